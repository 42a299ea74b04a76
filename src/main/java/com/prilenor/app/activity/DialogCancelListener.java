/*
 * When the dialog is cancelled, the fragment is forwarded to the next activity through
 * AccountLoginKt.forwardToNextActivity, with the stored callback. Mode 0 does only that.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import logging.AppLogger;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Fragment fragment;
    public final Function1 callback;

    public DialogCancelListener(Fragment fragment, Function1 callback, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                AccountLoginKt.forwardToNextActivity(fragment, callback);
                break;
            default:
                AppLogger logger = AppLogger.instance;
                // Any mode other than 0 logs the cancel as an error before forwarding the same
                // way.
                AppLogger.error("dialog cancel");
                AccountLoginKt.forwardToNextActivity(fragment, callback);
                break;
        }
    }
}
