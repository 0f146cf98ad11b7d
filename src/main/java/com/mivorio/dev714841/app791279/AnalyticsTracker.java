package com.mivorio.dev714841.app791279;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method does nothing unless a.a() returns true. Every event carries package_name.
 */
public final class AnalyticsTracker {
    public static void trackPageView(String pageName) {
        if(a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev714841.app791279");
            // A null or empty page name leaves out activity_type instead of sending a blank value.
            if(pageName != null && !pageName.equals("")) {
                params.put("activity_type", pageName);
            }

            a.a("page_view", params);
        }

    }

    public static void trackBannerAd() {
        if(a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev714841.app791279");
            a.a("banner_ad", params);
        }

    }

    public static boolean isTrackingEnabled() {
        return a.a();
    }

    public static void startSession() {
        if(a.a()) {
            a.b();
        }

    }
}
