package com.obmemex.sdk86easy.activity.components;

import android.app.Activity;
import android.app.AlertDialog;

import com.obmemex.sdk86easy.R;

/**
 * Tells the user that the line is being registered for calls.
 */
public class SipRegAlertDialog extends AlertDialog {
    public SipRegAlertDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.sipRegistering));
    }
}
