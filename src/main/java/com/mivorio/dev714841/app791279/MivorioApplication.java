package com.mivorio.dev714841.app791279;

import android.app.Application;

import com.flurry.android.a;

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
        a.a(this, new LaunchListener());
    }
}
