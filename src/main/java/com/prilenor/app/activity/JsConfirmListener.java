package com.prilenor.app.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** The confirm button of a page script's alert on the ad screen: answers the script with confirm. */
public final class JsConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
