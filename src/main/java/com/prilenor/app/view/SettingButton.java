/*
 * An image view that, when created with an Activity context, uses a SettingClickListener built
 * from itself and that context as its click handler; with any other context it gets no listener.
 */
package com.prilenor.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ui.SettingClickListener;

public class SettingButton extends AppCompatImageView {

    public SettingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            setOnClickListener(new SettingClickListener(this, context));
        }
    }

}
