/*
 * Drives one interstitial flow per call to show. The base class's showAd decides whether an ad
 * goes first. The placeholder is then shown, and the flow ends through finishAdFlow or
 * finishAdFlowOnError; under this helper's policy both run the action.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;

/**
 * The app's interstitial, over NoOpInterstitialAd.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    private final AdPlaceholder ad = new NoOpInterstitialAd();
    private Activity activity;

    /**
     * Runs action through the interstitial flow in activity.
     */
    void show(Activity activity, Runnable action) {
        // Set before showAd because hasAdToShow, which is called during showAd, reads this field
        // to check the screen.
        this.activity = activity;
        if (showAd(action)) {
            if (ad.show(activity, null, 0)) {
                finishAdFlow();
            } else {
                finishAdFlowOnError();
            }
        }
        // AdHelper holds this helper statically, so the screen is not kept past its flow.
        this.activity = null;
    }

    @Override
    protected boolean canShowIn(Activity parent) {
        return ad.canShow(parent, parent.getWindow().getDecorView());
    }

    @Override
    protected void loadAd() {
        // The placeholder has nothing to load.
    }

    @Override
    protected boolean isAdLoaded() {
        return ad.isReady();
    }

    @Override
    protected boolean hasAdToShow() {
        // Reads the activity field, so the answer only has meaning while show is running.
        return isAdLoaded() && canShowIn(activity);
    }

    @Override
    protected int getShowPolicy() {
        return ShowPolicy.RUN_AFTER_AD_ALWAYS;
    }
}
