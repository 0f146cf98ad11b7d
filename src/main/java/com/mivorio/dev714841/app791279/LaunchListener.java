/*
 * Flurry callback that, on each session start, tags the session with package_name and logs an
 * app_launch event carrying the same value.
 */
package com.mivorio.dev714841.app791279;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class LaunchListener implements FlurryAgentListener {
    LaunchListener() {
    }

    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev714841.app791279");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev714841.app791279");
        FlurryAgent.logEvent("app_launch", params);
    }
}
