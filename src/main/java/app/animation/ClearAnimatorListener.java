/*
 * Clears the shared AnimationState.runningAnimator slot when an animation is cancelled or
 * finishes, so the next click finds no animator to cancel. Both callbacks do the same thing, and
 * the animation argument is only null-checked.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import common.AnimationState;

import kotlin.jvm.internal.Intrinsics;

public final class ClearAnimatorListener extends AnimatorListenerAdapter {
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        AnimationState.runningAnimator = null;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        AnimationState.runningAnimator = null;
    }
}
