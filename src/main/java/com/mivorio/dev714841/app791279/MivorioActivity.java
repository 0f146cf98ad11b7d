/*
 * Base screen for the app. onCreate applies the detail style when a subclass asks for it, builds
 * the content through the subclass's setContentView hook, and then shows or hides the action bar.
 * onStart and onResume report the session and the page view to AnalyticsTracker. Subclasses answer
 * the abstract questions that steer all of this. ThemeHelper combines the theme name with the
 * parent names to decide whether a parent is reachable.
 */
package com.mivorio.dev714841.app791279;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overrides must be on the theme before the window is made.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);

        // The subclass builds its views here, after super.onCreate and before the action bar is
        // read below.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, and then neither show nor hide
        // runs.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.startSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to a screen logs another page view of its type.
        AnalyticsTracker.trackPageView(getActivityTypeForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back to the screen that opened this one.
        if (item.getItemId() == android.R.id.home) {
            // Finishing pops this screen rather than starting a parent, so the screen below
            // reappears as it was left.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    /**
     * The app has no background image, so the unpinned no-image overrides apply.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public static class ThemeHelper {
        /**
         * True when the screen's theme name contains themeName, ignoring case, and the screen
         * names a parent to go back to.
         */
        public boolean canReachParent(MivorioActivity activity, String themeName) {
            String entryName = activity.getResources().getResourceEntryName(ThemeResolver.resolveThemeId(activity));
            // Example: a theme entry AppTheme.Detail with themeName detail gives true only if
            // getParentClassNamesArray is non-empty. Activity000 returns no parent names, so the
            // result is false for it.
            return entryName.toLowerCase().contains(themeName.toLowerCase())
                    && activity.getParentClassNamesArray().length > 0;
        }
    }
}
