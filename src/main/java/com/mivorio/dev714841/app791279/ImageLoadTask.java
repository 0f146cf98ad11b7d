/*
 * Loads the asset behind one ImageView tag. CaptionSettings.loadImage starts this task on a cache
 * miss. The view must already be tagged with the asset path, because that tag decides whether the
 * result is applied.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread and puts it into the image cache. The drawable is set on the
 * ImageView, and its tag cleared, only while the tag still holds this path: a recycled view that
 * now shows another photo is left alone.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> imageViewRef;
    private final String assetPath;
    private final Context context;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        // The weak reference lets a view that has left the screen be collected while decoding is
        // still running.
        this.imageViewRef = new WeakReference<>(imageView);
        this.assetPath = assetPath;
        // The application context outlives any screen, so a running task keeps no activity alive.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and a missing asset throws
            // IOException; both end as a null result.
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // On a null result nothing is cached, and the view keeps its tag and current image.
        if (drawable == null) {
            return;
        }
        // Caching comes before the view check, so a later loadImage for this path hits even if the
        // view was collected or reused.
        CaptionSettings.getInstance(context).put(assetPath, drawable);

        ImageView imageView = imageViewRef.get();
        if (imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
