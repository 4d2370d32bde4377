/*
 * Wraps an android.util.LruCache whose budget is counted in bytes of bitmap memory rather than in
 * entries. instance is a public static field that nothing in this class assigns.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * The process-wide cache of decoded images, keyed by file name and sized by bitmap bytes; the
 * least recently used images go first.
 */
public final class BitmapLruCache {

    public static BitmapLruCache instance;
    public LruCache<String, Drawable> cache;

    public BitmapLruCache(CacheConfig config) {
        // LruCache rejects a maximum size of zero or less, so a config left at 0 becomes 1.
        cache = new LruCache<String, Drawable>(Math.max(1, config.maxSize)) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                Bitmap bitmap = value instanceof BitmapDrawable ? ((BitmapDrawable) value).getBitmap()
                        : value instanceof CacheableDrawable ? ((CacheableDrawable) value).getBitmap() : null;
                // A drawable with no reachable bitmap counts as 1. A 100 by 100 ARGB_8888 bitmap
                // counts 100 * 100 * 4 = 40000.
                return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount());
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Drawable oldValue, Drawable newValue) {
                // Called on eviction, on explicit removal and on replacement by put, so the flag
                // is cleared whenever the drawable leaves the cache.
                if (oldValue instanceof CacheableDrawable) {
                    ((CacheableDrawable) oldValue).setCached(false);
                }
            }
        };
    }
}
