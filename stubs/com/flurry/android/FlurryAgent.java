/*
 * Stand-in for the Flurry analytics agent, which can't be had here: a plain replacement with just
 * the members this app calls, under the agent's own names, and a start of its own. It sends
 * nothing; it logs each session, event and property through android.util.Log under the tag
 * "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static boolean started;
    private static FlurryAgentListener listener;

    /**
     * Starts the agent for the app; listener is told of each session that starts.
     */
    public static void start(Context context, FlurryAgentListener sessionListener) {
        listener = sessionListener;
        started = true;
        Log.i(TAG, "agent started for " + context.getPackageName());
    }

    /**
     * Whether the agent is started. The stand-in's session runs from then on.
     */
    public static boolean isSessionActive() {
        return started;
    }

    /**
     * Starts a session and tells the listener.
     */
    public static void onStartSession(Context context) {
        Log.i(TAG, "session started");
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    /**
     * Logs an event with its parameters.
     */
    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /**
     * Logs a session property.
     */
    public static void addSessionProperty(String key, String value) {
        Log.i(TAG, "property " + key + "=" + value);
    }
}
