/*
 * Closes the dialog when it is clicked; modes 0 and 1 first pass it through a Kotlin
 * null-parameter check, mode 2 dismisses it directly, and any other mode leaves it open.
 */
package com.prilenor.app.activity.account;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissDialogClickListener(int mode) {
        this.mode = mode;
    }

    private final void dismissDialog(DialogInterface dialogInterface, int which) {
    }

    /**
     * The which argument is ignored, so every button or item click behaves alike.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
        }
    }
}
