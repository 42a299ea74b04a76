package com.prilenor.app.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler: action 0 sends a back press to the host activity, and every other value
 * takes the default path.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;

    public final androidx.fragment.app.g0_2 fragment;

    public DialogButtonListener(androidx.fragment.app.g0_2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                fragment.requireActivity().onBackPressed();
                break;
            default:
                ya.i_2.h(fragment).f();
                break;
        }
    }
}
