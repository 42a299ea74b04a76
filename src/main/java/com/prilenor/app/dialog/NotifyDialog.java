package com.prilenor.app.dialog;

import android.os.Bundle;

import androidx.room.y;

import com.prilenor.app.R;
import com.prilenor.app.activity.DialogClickListener2;

import g.d_2;
import g.j_2;

/**
 * Builds a dialog from the "message" intent extra and a confirm label. getStringExtra returns null
 * when the extra is absent.
 */
public final class NotifyDialog extends j_2 {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String message = getIntent().getStringExtra("message");
        y builder = new y(this);
        d_2 params = (d_2) builder.x;
        params.k = false;
        params.f = message;
        String confirmText = getString(R.string.nw_confirm);
        DialogClickListener2 listener = new DialogClickListener2(this, 4);
        params.g = confirmText;
        params.h = listener;
        builder.a().show();
    }
}
