/*
 * Native ad slot with no behaviour: show, canShow and isReady all return false and getPriority
 * returns 0, whatever the inputs.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpNativeAd extends AdPlaceholder {
    @Override
    public final boolean show(Activity activity, ViewGroup group, int index) {
        // Returns false without adding any view to the group at the given index.
        return false;
    }

    @Override
    protected final boolean canShow(Activity activity, View view) {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
