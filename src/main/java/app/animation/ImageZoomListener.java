/*
 * On each click, moves and scales an ImageView towards a target rectangle, after cancelling any
 * animator still held in AnimationState. The new AnimatorSet is stored in that same shared slot.
 * When it ends or is cancelled, its MultiAnimatorListener restores the other view and clears the
 * slot, so at most one zoom is recorded at a time.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import common.AnimationState;

public final class ImageZoomListener implements View.OnClickListener {
    public final ImageView image;
    public final RectF rect;
    public final float scale;
    public final View view;

    public ImageZoomListener(ImageView imageView, RectF rectF, float f, View view) {
        this.image = imageView;
        this.rect = rectF;
        this.scale = f;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        Animator previousAnimator = AnimationState.runningAnimator;
        // Cancelling first makes the old animation's listener reset its views before the new one
        // starts; that listener may also clear the slot, which the new set refills below.
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // play plus with starts all four property animators together, so they share the set's
        // duration and interpolator.
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(this.image, View.X, this.rect.left));
        builder.with(ObjectAnimator.ofFloat(this.image, View.Y, this.rect.top));
        // The same scale goes to both axes, so the image keeps its aspect ratio.
        builder.with(ObjectAnimator.ofFloat(this.image, View.SCALE_X, this.scale));
        builder.with(ObjectAnimator.ofFloat(this.image, View.SCALE_Y, this.scale));
        animatorSet.setDuration(AnimationState.duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new MultiAnimatorListener(this.view, this.image));
        animatorSet.start();
        // Stored only after start, so a later click or a cancel or end listener can find and clear
        // it.
        AnimationState.runningAnimator = animatorSet;
    }
}
