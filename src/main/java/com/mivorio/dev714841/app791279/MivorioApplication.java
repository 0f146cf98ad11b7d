/*
 * Keeps the running Application in a static field for code that has no Context, such as
 * WallpaperHelper. getInstance returns null until onCreate has run.
 */
package com.mivorio.dev714841.app791279;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Starts the analytics agent. LaunchListener logs app_launch when a session starts.
        FlurryAgent.start(this, new LaunchListener());
    }
}
