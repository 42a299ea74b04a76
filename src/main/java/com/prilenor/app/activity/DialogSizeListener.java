package com.prilenor.app.activity;

import android.app.Dialog;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import display.ScreenUtils;

/**
 * Runs on every layout pass. The window is kept 85% of the screen wide and at least that tall,
 * growing with the content. mode 0 expects a LoginDialogFragment and any other mode a
 * RegisterDialogFragment; the wrong pairing throws ClassCastException.
 */
public final class DialogSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // selects which kind of fragment is being sized
    public final int mode;
    public final DialogFragment fragment;
    public final Dialog dialog;

    public DialogSizeListener(Dialog dialog, DialogFragment fragment, int index) {
        super();
        this.mode = index;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0: {
                LoginFragment2 login = (LoginDialogFragment) this.fragment;
                Dialog root = dialog;
                if (root != null) {
                    Window window = root.getWindow();
                    if (window != null) {
                        // For a 1000 px wide screen the width is 850. A 600 px root gives height
                        // 850, and a 1200 px root gives 1200.
                        window.setLayout((int) (ScreenUtils.screenWidth() * 0.85F), Math.max((int) (ScreenUtils.screenWidth() * 0.85F), login.getBinding().root.getHeight()));
                    }
                }
                break;
            }
            default: {
                RegisterDialogFragment obj = (RegisterDialogFragment) this.fragment;
                Dialog usrDlg = dialog;
                if (usrDlg != null) {
                    Window window = usrDlg.getWindow();
                    if (window != null) {
                        window.setLayout((int) (ScreenUtils.screenWidth() * 0.85F), Math.max((int) (ScreenUtils.screenWidth() * 0.85F), obj.getBinding().root.getHeight()));
                    }
                }
                break;
            }
        }
    }
}
