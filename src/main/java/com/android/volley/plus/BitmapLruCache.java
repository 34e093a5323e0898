/*
 * An in-memory image cache for Volley's ImageLoader, keyed by URL, whose capacity counts bitmap
 * bytes instead of entries.
 */
package com.android.volley.plus;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for ImageLoader, bounded by the bitmaps' byte count.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // For example, a 100x100 ARGB_8888 bitmap uses 40000 bytes of maxBytes.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
