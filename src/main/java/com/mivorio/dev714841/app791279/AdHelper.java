/*
 * Picks and shows banner ads, and holds the app's single interstitial in a static field that
 * IntentLauncher uses.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
    private static final AdPlaceholder[] banners = {new NoOpBannerAd(), new NoOpNativeAd(), new NoOpVideoAd()};

    static final InterstitialHelper interstitial = new InterstitialHelper();

    /**
     * Shows the ready banner of highest priority that can show in layout, else hides layout.
     */
    public static void showBanner(Activity activity, LinearLayout layout) {
        AdPlaceholder best = null;
        // Only a ready slot that can show in this layout counts. The strict greater-than keeps the
        // earlier slot on a tie, so with priorities 1, 3, 3 the second slot wins.
        for (AdPlaceholder banner : banners) {
            if (banner.isReady() && banner.canShow(activity, layout)
                    && (best == null || banner.getPriority() > best.getPriority())) {
                best = banner;
            }
        }

        // The layout is made visible, and a banner tracked, only when show reports success;
        // otherwise the layout is set to GONE.
        if (best != null && best.show(activity, layout, 0)) {
            layout.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackBannerAd();
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public static void setupAdLayout(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        showBanner(activity, layout);
    }

    /**
     * Loads the next interstitial once a flow has ended.
     */
    public static void onInterstitialFinished() {
        interstitial.loadAd();
    }
}
