/*
 * Defines an ad slot's contract: readiness, a priority for ranking, a fit check against a view,
 * and showing into a group at an index, which reports success.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad slot's content. AdHelper shows the ready one of highest priority.
 */
public abstract class AdPlaceholder {
    public abstract boolean show(Activity activity, ViewGroup group, int index);

    protected abstract boolean canShow(Activity activity, View view);

    protected abstract boolean isReady();

    protected abstract int getPriority();
}
