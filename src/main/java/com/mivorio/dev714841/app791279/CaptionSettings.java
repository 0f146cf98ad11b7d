/*
 * Holds one app-wide LruCache of decoded drawables, keyed by asset path. loadImage returns a hit
 * or starts an ImageLoadTask on a miss, and that task calls put once it has decoded the image.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's image cache, one instance for the app, keyed by asset path.
 */
public final class CaptionSettings {
    private static CaptionSettings instance;

    private final LruCache<String, BitmapDrawable> cache;

    private CaptionSettings() {
        // An eighth of the heap, counted in KiB.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Sizes are in KiB to match the limit. A 1000 by 1000 ARGB_8888 bitmap is
                // 4,000,000 bytes, or 3906 KiB; on a 256 MiB heap the limit is 32768 KiB.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized CaptionSettings getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionSettings();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for assetPath, or starts task, which fills the cache, and returns
     * null.
     */
    public BitmapDrawable loadImage(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // An AsyncTask can be executed only once, so every call needs a fresh task. A miss
            // always returns null, and the image arrives later.
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
