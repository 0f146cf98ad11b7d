/*
 * Finds the theme resource a screen was declared with, by reading its ActivityInfo from the
 * PackageManager. MivorioActivity.ThemeHelper turns the id into an entry name.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {
    /**
     * The screen's theme resource id: the activity's own, else the application's.
     */
    public static int resolveThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}
