/*
 * Builds Flurry events that always carry a package_name parameter and logs them only while a
 * Flurry session is active. trackPageView and trackBannerAd share that check, and
 * isTrackingEnabled returns the same check to callers. All methods are static, so the class keeps
 * no state of its own.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method does nothing unless FlurryAgent.isSessionActive() returns true. Every event carries
 * package_name.
 */
public final class AnalyticsTracker {
    public static void trackPageView(String pageName) {
        if(FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev714841.app791279");
            // A null or empty page name leaves activity_type out, so the page_view event is still
            // logged with package_name alone.
            if(pageName != null && !pageName.equals("")) {
                params.put("activity_type", pageName);
            }

            FlurryAgent.logEvent("page_view", params);
        }

    }

    public static void trackBannerAd() {
        if(FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev714841.app791279");
            FlurryAgent.logEvent("banner_ad", params);
        }

    }

    public static boolean isTrackingEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void startSession(Context context) {
        if(FlurryAgent.isSessionActive()) {
            FlurryAgent.onStartSession(context);
        }

    }
}
