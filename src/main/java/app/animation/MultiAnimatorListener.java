package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import common.AnimationState;

import containers.TokenMap;

import kotlin.jvm.internal.Intrinsics;

import tasks.CancelableTask;

import ui.view.AlphaHolder;
import ui.view.AnimatorCallbacks;
import ui.view.ViewUtils;

/**
 * The behaviour and the types behind image and v depend on kind: 0 uses a View and an ImageView, 1
 * a TokenMap and a CancelableTask, 2 AnimatorCallbacks, any other an AlphaHolder and a View.
 */
public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object image;
    public final Object v;

    /**
     * The first argument becomes v and the second image, the reverse order of the two-argument
     * constructor.
     */
    public MultiAnimatorListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.v = obj;
        this.image = obj2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            // Cancel and end do the same for kind 0: restore full alpha, hide the ImageView (8 is
            // View.GONE) and release the shared animator.
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                View view = (View) this.image;
                view.setAlpha(1.0f);
                ((ImageView) this.v).setVisibility(8);
                AnimationState.runningAnimator = null;
                break;
            case 2:
                ((AnimatorCallbacks) this.v).onCancel();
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
            case 1:
                ((TokenMap) this.image).remove(animation);
                ((CancelableTask) this.v).activeAnimators.remove(animation);
                break;
            case 2:
                ((AnimatorCallbacks) this.v).onEnd();
                break;
            default:
                ((AlphaHolder) this.v).alpha.setValue(1.0f);
                ViewUtils.finishAnimation((View) this.image);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 1:
                ((CancelableTask) this.v).activeAnimators.add(animation);
                break;
            case 2:
                ((AnimatorCallbacks) this.v).onStart();
                break;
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
