/*
 * In kind 0, the only kind the constructor sets, this resets a zoom animation's views once it
 * stops: the first view is made fully opaque, the ImageView is hidden, and the shared
 * AnimationState.runningAnimator is cleared. Cancel and end run the same steps. Any other kind
 * falls through to the empty AnimatorListenerAdapter callbacks.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import common.AnimationState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 (the only kind constructed) uses a View and an ImageView; the other kinds of the merged
 * class (library animator listeners nothing here constructs) are left out.
 */
public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Chooses the branch in each callback; the constructor always sets 0.
     */
    public final int kind;
    /**
     * Holds the plain View passed first to the constructor; its alpha is restored to 1.
     */
    public final Object image;
    /**
     * Holds the ImageView that is hidden when the animation stops.
     */
    public final Object v;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                View view = (View) this.image;
                view.setAlpha(1.0f);
                ((ImageView) this.v).setVisibility(8);
                AnimationState.runningAnimator = null;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                View view = (View) this.image;
                view.setAlpha(1.0f);
                ((ImageView) this.v).setVisibility(8);
                AnimationState.runningAnimator = null;
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    public MultiAnimatorListener(View view, ImageView imageView) {
        this.kind = 0;
        this.image = view;
        this.v = imageView;
    }
}
