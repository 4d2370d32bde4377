/*
 * Tests ResourceLoader against image files. loadDrawable returns a new Drawable on each call over
 * one shared Bitmap kept in the static bitmapCache, returns null for a missing file, and gives a
 * NinePatchDrawable for .9.png names. NATIVE graphics mode makes Robolectric draw real pixels, so
 * the tests draw drawables and compare pixel colours. The order and the opened PayScreen give the
 * loader a live activity.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import payserver.PayServer;

/** Images come from files, are shared through the cache, and .9.png files stretch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceLoaderTest {
    private PayServer server;
    private PayScreen screen;
    private ResourceLoader loader;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        server.addOrder("t1", PayScreen.SECKEY, "金币", "6.00", "MOBILE_ZFB");
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        // getInstance takes the activity. ScreenFlowTest checks that this static instance is
        // cleared when the screen closes.
        loader = ResourceLoader.getInstance(screen.activity);
    }

    @After
    public void tearDown() {
        screen.close();
        server.stop();
    }

    @Test
    public void loadsImageFilesAndSharesThemThroughTheCache() {
        Drawable first = loader.loadDrawable("img_success.png");
        Drawable second = loader.loadDrawable("img_success.png");
        // 45 is the pixel width of img_success.png once loaded.
        assertEquals(45, first.getIntrinsicWidth());
        assertNotSame(first, second);
        // The two calls give separate Drawable objects over one Bitmap, so bounds or state set on
        // one do not reach the other.
        assertSame(((BitmapDrawable) first).getBitmap(), ((BitmapDrawable) second).getBitmap());
        // The cache keeps the first Drawable, keyed by the file name itself.
        assertSame(first, ResourceLoader.bitmapCache.cache.get("img_success.png"));
        // A missing file gives null instead of throwing.
        assertNull(loader.loadDrawable("no_such_image.png"));
    }

    @Test
    public void ninePatchFileStretchesItsMiddleAndKeepsItsBorder() {
        Drawable button = loader.loadDrawable("btn_nor.9.png");
        assertTrue(button instanceof NinePatchDrawable);
        CacheableDrawable cached = (CacheableDrawable) ResourceLoader.bitmapCache.cache.get("btn_nor.9.png");
        // The cache entry reports itself as held in the cache.
        assertTrue(cached.isCached());
        Rect padding = new Rect();
        assertTrue(button.getPadding(padding));
        // The padding of 3 on each side comes from the file's nine-patch padding markers.
        assertEquals(new Rect(3, 3, 3, 3), padding);
        int width = button.getIntrinsicWidth();
        // The canvas is four times wider and three times taller than the image, which forces the
        // middle region to stretch.
        Bitmap canvas = Bitmap.createBitmap(width * 4, button.getIntrinsicHeight() * 3, Bitmap.Config.ARGB_8888);
        button.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        button.draw(new Canvas(canvas));
        Bitmap inner = cached.getBitmap();
        // The centre of the stretched drawing must keep the colour of the source bitmap's centre.
        assertEquals(inner.getPixel(width / 2, inner.getHeight() / 2), canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        // The top-left corner is a fixed nine-patch region, so it must keep its source colour
        // after stretching.
        assertEquals(inner.getPixel(0, 0), canvas.getPixel(0, 0));
    }

    @Test
    public void stateBackgroundFollowsPressAndImagesAreSet() {
        TextView view = new TextView(screen.activity);
        loader.setStateBackground(view, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
        StateListDrawable states = (StateListDrawable) view.getBackground();
        int normal = centerColor(loader.loadDrawable("btn_nor.9.png"));
        int pressed = centerColor(loader.loadDrawable("btn_press.9.png"));
        // The two images must differ at their centre, or the state checks below would prove
        // nothing.
        assertTrue(normal != pressed);
        view.setEnabled(true);
        // When enabled and not pressed, the state list shows the first image.
        assertEquals(normal, centerColor(states.getCurrent()));
        view.setPressed(true);
        assertEquals(pressed, centerColor(states.getCurrent()));
        ImageView image = new ImageView(screen.activity);
        loader.setImage(image, "img_zfb.png");
        // img_zfb.png is 100 pixels wide.
        assertEquals(100, image.getDrawable().getIntrinsicWidth());
        loader.setBackground(image, "bg_dealinfo.png");
        // setBackground gives a plain BitmapDrawable for a file name without the .9 part.
        assertTrue(image.getBackground() instanceof BitmapDrawable);
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap and returns the centre pixel. For
     * a 45x45 image, that is pixel (22, 22). The intrinsic size must be positive, or createBitmap
     * throws.
     */
    private static int centerColor(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
