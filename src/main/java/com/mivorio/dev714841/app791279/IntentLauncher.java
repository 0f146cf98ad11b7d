/*
 * Starts an activity behind the interstitial. InterstitialHelper uses RUN_AFTER_AD_ALWAYS, so the
 * intent starts whether the ad finishes or fails.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
    /**
     * Starts intent through the interstitial flow: after the ad, or at once when there is none.
     */
    public static void launch(final Activity activity, final Intent intent) {
        AdHelper.interstitial.show(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
