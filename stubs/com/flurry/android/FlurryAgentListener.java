/*
 * Stand-in for the Flurry agent's session listener (see FlurryAgent.java): told when a session
 * starts.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
