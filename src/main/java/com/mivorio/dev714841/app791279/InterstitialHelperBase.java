package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;

    /**
     * Static, so shared by every helper instance and by AudioServiceReceiver.
     */
    static boolean audioPending = false;
    static AudioItem currentAudio = null;
    static Context appContext = null;
    static AudioServiceReceiver audioReceiver = null;

    boolean adEnabled = true;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if ("".equals(action)) {
                String state = intent.getStringExtra("");

                // valueOf throws for a state name missing from PlaybackState.
                AudioPlayback.PlaybackState playbackState = AudioPlayback.PlaybackState.valueOf(state);
                switch (playbackState){
                    case Paused:
                        // Stores the paused item only while audioPending is set, then clears the
                        // flag, so one request records one item.
                        if (audioPending){
                            currentAudio = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Determines whether an ad can be shown in the given Activity
    protected abstract boolean canShowIn(Activity parent);

    protected abstract void loadAd();

    protected abstract boolean isAdLoaded();

    // Whether there is an ad to show now
    protected abstract boolean hasAdToShow();

    // Returns the policy deciding when the pending action runs relative to the ad
    protected abstract int getShowPolicy();

    protected void onAdDismissed(){
    }

    /**
     * Stores the action and runs it according to the show policy.
     * Returns whether there is an ad to show.
     */
    public final boolean showAd(Runnable action) {
        // Replaces any action from an earlier call that has not run yet.
        this.pendingAction = action;

        // RUN_FIRST runs the action before any ad check. Because runPendingAction clears it, the
        // branch below finds nothing left to run.
        if (getShowPolicy() == ShowPolicy.RUN_FIRST) {
            // Run action immediately if it should not be delayed
            runPendingAction();
        }

        boolean showAd = hasAdToShow();

        if (!showAd || getShowPolicy() == ShowPolicy.RUN_WITH_AD){
            // Run the action now if there is no ad or the policy does not wait for the ad
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        return showAd;
    }

    /**
     * Runs any pending action associated with this ad, at most once
     */
    private void runPendingAction(){
        // Cleared after running, so showAd and the finish methods never run the same action twice.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void finishAdFlow() {
        // Only the after-ad policies can still hold an action here, since RUN_FIRST and
        // RUN_WITH_AD ran it in showAd.
        if (getShowPolicy() == ShowPolicy.RUN_AFTER_AD ||
            getShowPolicy() == ShowPolicy.RUN_AFTER_AD_ALWAYS) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    protected final void finishAdFlowOnError() {
        // On error only RUN_AFTER_AD_ALWAYS runs the action. With RUN_AFTER_AD it stays stored
        // until the next showAd replaces it.
        if (getShowPolicy() == ShowPolicy.RUN_AFTER_AD_ALWAYS) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }
}
