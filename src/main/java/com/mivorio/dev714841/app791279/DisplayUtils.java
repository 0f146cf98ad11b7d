/*
 * Reports the default display's width in pixels and whether the platform version has multi-window;
 * callers use these to size grid columns.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayUtils {
    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * True where the platform has multi-window (API 24 and up), in which a list can be narrower or
     * wider than the display.
     */
    public static boolean shouldAdjustColumns(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
