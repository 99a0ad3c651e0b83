/*
 * Builds the app's single image loader lazily on first request, on the request queue that
 * VolleyUtils owns. The loader's in-memory cache is an LruCache bounded in bytes: sizeOf reports
 * each bitmap's byte count against a limit of one twentieth of the maximum heap. Volley asks this
 * cache before it starts any network request for a URL.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * One ImageLoader for the whole app, on the queue that VolleyUtils uses; the adapters load course
 * thumbnails through it. Decoded bitmaps are kept in a small in-memory cache, a twentieth of the
 * heap.
 */
public class VolleyImageRequestQueue {

    private static VolleyImageRequestQueue mInstance;
    private final ImageLoader mImageLoader;

    private VolleyImageRequestQueue(Context context) {
        RequestQueue requestQueue = VolleyUtils.getRequestQueue(context);
        // Measured in bytes, because sizeOf below counts bytes: a 256 MiB heap gives 13,421,772
        // bytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 20);
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Must use the same unit as cacheSize; returning 1 here would turn the limit into
                // a count of bitmaps.
                return value.getByteCount();
            }
        };
        mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Only the first caller's context is used; VolleyUtils turns it into the application context,
     * so an activity passed here is not kept.
     */
    public static synchronized VolleyImageRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyImageRequestQueue(context);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
