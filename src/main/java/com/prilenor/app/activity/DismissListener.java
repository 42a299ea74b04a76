/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
