/*
 * Checks whether the app can set wallpapers and opens the system wallpaper chooser. The checks use
 * MivorioApplication.getInstance, so the application must already have been created.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class WallpaperHelper {
    /**
     * Whether this device lets the app set a wallpaper. The check exists from API 23; below it the
     * answer is yes.
     */
    public static boolean isWallpaperSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
        }
        return true;
    }

    /**
     * Whether an activity handles ACTION_SET_WALLPAPER.
     */
    public static boolean hasWallpaperIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void openWallpaperSettings(Activity activity) {
        // Nothing is resolved here, so with no handler startActivity throws
        // ActivityNotFoundException; hasWallpaperIntent is the check to make first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
