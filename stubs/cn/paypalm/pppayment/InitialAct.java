package cn.paypalm.pppayment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for PayPalm's payment plugin activity, which can't be had here. It records the order
 * it was started with and ends at once with its result: unpaid (-2) unless a test sets RESULT_PAID.
 */
public class InitialAct extends Activity {

    public static final int RESULT_PAID = 1;
    public static final int RESULT_UNPAID = -2;

    /** The result the next start answers with; only a test sets it. */
    public static volatile int nextResult = RESULT_UNPAID;
    /** The zsht_bundle_orders of the last start. */
    public static volatile String lastOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastOrders = getIntent().getStringExtra("zsht_bundle_orders");
        setResult(nextResult);
        finish();
    }
}
