/*
 * Logs every IME action from a login field. On Done it hides the keyboard from that view, runs the
 * callback and reports the event as consumed. Previous is only logged, and every other action
 * returns false, so default handling continues.
 */
package com.prilenor.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import logging.AppLogger;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final Function0 callback;

    public LoginEditorActionListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionId: ");
        sb.append(actionId);
        sb.append(", KeyEvent: ");
        sb.append(event);
        AppLogger.debug("AccountLoginFragment", sb.toString());

        if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            AppLogger.debug("AccountLoginFragment", "IME_ACTION_PREVIOUS");
        }

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AccountLoginKt.hideKeyboard(v);
            // The keyboard is hidden before the callback runs, so the callback starts with it
            // already closed.
            callback.invoke();
            return true;
        }

        return false;
    }
}
