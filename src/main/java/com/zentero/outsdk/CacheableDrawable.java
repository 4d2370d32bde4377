package com.zentero.outsdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

/**
 * A nine-patch drawable made from a file, which knows whether the image cache holds it and keeps
 * its bitmap for the cache's size count.
 */
public final class CacheableDrawable extends NinePatchDrawable {

    private final Bitmap bitmap;
    private boolean cached;

    CacheableDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
        super(res, bitmap, chunk, padding, srcName);
        this.bitmap = bitmap;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isCached() {
        return cached;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
