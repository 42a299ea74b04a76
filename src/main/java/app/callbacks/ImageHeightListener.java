package app.callbacks;

import app.binding.ScreenDetailBinding;
import app.camera.ConcatHelper;
import app.constraint.ConstraintSetBuilder;
import logging.AppLogger;
import display.ScreenUtils;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Sizes the cover image once from topList's laid-out position, then unregisters itself.
 */
public final class ImageHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int extraHeight;
    public final ScreenDetailBinding owner;

    public ImageHeightListener(ScreenDetailBinding screenDetailBinding, int extraHeight) {
        this.owner = screenDetailBinding;
        this.extraHeight = extraHeight;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ScreenDetailBinding screenDetailBinding = this.owner;
        View imageView = screenDetailBinding.coverImage;
        // Needs a finished layout, because getBottom reads 0 before one. For example, a bottom
        // edge at 400 plus an extra 48 gives a height of 448 pixels.
        imageView.getLayoutParams().height = screenDetailBinding.topList.getBottom() + this.extraHeight;
        ConstraintSetBuilder constraintSetBuilder = new ConstraintSetBuilder();
        ConstraintLayout constraintLayout = screenDetailBinding.contentLayout;
        constraintSetBuilder.clone(constraintLayout);
        int viewId = imageView.getId();
        // The "h," prefix makes ConstraintLayout derive the height from this ratio and the width.
        String dimensionRatio = ConcatHelper.concat("h,", ScreenUtils.screenWidth(), ":", imageView.getLayoutParams().height);
        constraintSetBuilder.getConstraint(viewId).layout.dimensionRatio = dimensionRatio;
        constraintSetBuilder.applyTo(constraintLayout);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.log("setupImageUIBackgroundHeight calcHeight in: " + imageView.getLayoutParams().height + "=" + (screenDetailBinding.topList.getBottom() + this.extraHeight));
        // Must be removed from the same observer it was added to; otherwise it runs again on every
        // layout pass.
        screenDetailBinding.topList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
