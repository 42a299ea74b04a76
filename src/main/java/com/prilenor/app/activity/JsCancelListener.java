package com.prilenor.app.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** The cancel button of a page script's alert on the ad screen: answers the script with cancel. */
public final class JsCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
