package com.mivorio.dev714841.app791279;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class LaunchListener implements b {
    LaunchListener() {
    }

    @Override
    public final void a() {
        // package_name is passed on its own and again inside the app_launch event parameters.
        a.a("package_name", "com.mivorio.dev714841.app791279");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev714841.app791279");
        a.a("app_launch", params);
    }
}
