/*
 * An image view that, when created inside a BaseActivity, gets a ClickHandler tied to that
 * activity; in any other context it has no click listener.
 */
package com.prilenor.app.view;

import app.advert.ClickHandler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilenor.app.activity.BaseActivity;

public class LogoImageView extends AppCompatImageView {

    public static final int DEFAULT_VALUE = 0;

    public LogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof BaseActivity)
            setOnClickListener(new ClickHandler((BaseActivity) context, 15));
    }
}
