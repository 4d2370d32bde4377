/*
 * Runs one HTTP POST on its own thread and turns the outcome into a single callback code posted to
 * the main looper. run calls load, which opens the connection, sends the parameters as a UTF-8
 * form body and reads the reply only on status 200. run then maps a blank reply, a parse failure
 * or each kind of exception to a code and hands it to deliver. cancel may be called from any
 * thread: it sets a volatile flag, disconnects the connection that load published and interrupts,
 * and deliver checks the flag so that a cancelled request reports CANCELLED with a null answer.
 */
package com.zentero.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts one form request, parses the JSON answer and hands it to the callback on the main thread.
 * A cancelled request reports CANCELLED instead of its answer.
 */
public final class HttpLoadThread extends Thread {

    /**
     * Used for both the connect timeout and the read timeout, so each phase can stall for up to
     * 20000 ms before SocketTimeoutException turns into TIMEOUT.
     */
    private static final int TIMEOUT_MS = 20000;

    private final String url;
    private final Map<?, ?> params;
    private final Map<?, ?> headers;
    private final HttpLoaderCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * cancel writes these on another thread and run reads them, hence volatile. connection stays
     * null until load has opened it, so a cancel before then only sets the flag and interrupts.
     */
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    HttpLoadThread(String url, Map<?, ?> params, Map<?, ?> headers, HttpLoaderCallback callback) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
        // Read once into a local so that the null check and the disconnect act on the same
        // connection.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        interrupt();
    }

    @Override
    public void run() {
        int code;
        JSONObject answer = null;
        try {
            String body = load();
            // A non-200 status makes load return null, so it gives NO_ANSWER just as a blank body
            // does. A body that is not a JSON object throws JSONException and lands in the last
            // catch as OTHER_ERROR.
            if (body == null || body.trim().isEmpty()) {
                code = HttpLoaderCallback.NO_ANSWER;
            } else {
                answer = new JSONObject(body);
                code = HttpLoaderCallback.OK;
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so this catch has to stay before the
            // IOException one or timeouts would be reported as IO_ERROR.
            LogUtil.e("HttpLoadThread", "timeout " + url, e);
            code = HttpLoaderCallback.TIMEOUT;
        } catch (IOException e) {
            LogUtil.e("HttpLoadThread", "io " + url, e);
            code = HttpLoaderCallback.IO_ERROR;
        } catch (Exception e) {
            LogUtil.e("HttpLoadThread", "error " + url, e);
            code = HttpLoaderCallback.OTHER_ERROR;
        }
        deliver(code, answer);
    }

    private void deliver(int code, JSONObject answer) {
        // The flag is read once here, so a cancel that arrives after this point no longer changes
        // the posted result.
        final int result = cancelled ? HttpLoaderCallback.CANCELLED : code;
        final JSONObject response = cancelled ? null : answer;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(result, response);
            }
        });
    }

    private String load() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Published before any network step so that cancel can disconnect a connect, write or read
        // that is in progress.
        connection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<?, ?> h : headers.entrySet()) {
                    conn.setRequestProperty(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
                }
            }
            // Null parameters give an empty body, which is still sent as a POST.
            byte[] data = encode(params).getBytes(StandardCharsets.UTF_8);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on every path, including the non-200 return and any exception.
            conn.disconnect();
        }
    }

    private static String encode(Map<?, ?> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<?, ?> e : params.entrySet()) {
            // Entries with a null value are left out. For example {a=1, b=null, c=x y} encodes to
            // a=1&c=x+y, since URLEncoder turns a space into a plus. The pairs follow the map's
            // own iteration order.
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
