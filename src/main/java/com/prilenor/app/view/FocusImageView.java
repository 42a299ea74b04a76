/*
 * Holds the three images of a camera focus marker (normal, succeeded and failed), read from layout
 * attributes, and starts hidden. Construction fails with a RuntimeException unless all three are
 * given, so each getter returns a real resource id.
 */
package com.prilenor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilenor.app.R;
import com.prilenor.app.ThemeAttrIds;

public final class FocusImageView extends AppCompatImageView {

    @SuppressWarnings("unused")
    public final static int DEFAULT_RESOURCE = 0;

    public int focusImageId;
    public int focusSucceedImageId;
    public int focusFailedImageId;

    public final Animation showAnimation;
    public final Handler handler;

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.focusImageId = -1;
        this.focusSucceedImageId = -1;
        this.focusFailedImageId = -1;
        Animation loadAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.focusview_show);
        this.showAnimation = loadAnimation;
        // Handler() binds to the looper of the thread that builds the view.
        this.handler = new Handler();
        this.setVisibility(View.GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrIds.buttonAttrs);

        // The indices differ from declaration order: 1 is the normal image, 2 the succeeded one
        // and 0 the failed one. A value of -1 marks an attribute that is absent.
        this.focusImageId = typedArray.getResourceId(1, -1);
        this.focusSucceedImageId = typedArray.getResourceId(2, -1);
        this.focusFailedImageId = typedArray.getResourceId(0, -1);
        typedArray.recycle();

        if (this.focusImageId == -1 || this.focusSucceedImageId == -1 || this.focusFailedImageId == -1) {
            throw new RuntimeException("mFocusImg,mFocusSucceedImg,mFocusFailedImg is null");
        }
    }

    /** The succeeded and failed images under the names the focus result (n_2 kind 3) reads. */
    public int getFocusSuccessRes() {
        return focusSucceedImageId;
    }

    public int getFocusFailRes() {
        return focusFailedImageId;
    }
}
