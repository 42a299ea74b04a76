/*
 * Dialog cancel handler that dispatches on kind: kind 0 forwards a PersonalInfoActivity, kind 1
 * sends a ResetPasswordActivity on to personal info, and kind 2 or any other kind runs the target
 * as a Function0.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final int kind;

    public final Object target;

    public DialogCancelListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((PersonalInfoActivity) this.target).handleForward();
                return;
            case 1:
                ((ResetPasswordActivity) this.target).goToPersonalInfo();
                return;
            case 2: {
                Function0 action = (Function0) this.target;
                // Only kind 2 allows a null action, in which case cancelling does nothing.
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            // Every other kind expects a confirm action.
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
