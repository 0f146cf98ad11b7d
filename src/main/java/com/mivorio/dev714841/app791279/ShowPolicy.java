package com.mivorio.dev714841.app791279;

/**
 * When an interstitial's pending action runs relative to the ad.
 */
public final class ShowPolicy {
    // Runs the action before the ad check
    public static final int RUN_FIRST = 0;
    // Runs the action while the ad shows
    public static final int RUN_WITH_AD = 1;
    // Runs the action once the ad is finished, not after an error
    public static final int RUN_AFTER_AD = 2;
    // Runs the action once the ad is finished or has failed
    public static final int RUN_AFTER_AD_ALWAYS = 3;
}
