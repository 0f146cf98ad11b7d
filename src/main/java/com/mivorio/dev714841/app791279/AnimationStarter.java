/*
 * Runnable that later starts a stored animation on a view held only weakly, so a pending run does
 * not keep the view alive.
 */
package com.mivorio.dev714841.app791279;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = this.viewRef.get();
        // Does nothing once the view has been collected, when no animation was given, or when the
        // view is GONE; INVISIBLE views still animate.
        if(view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }

    }
}
