/*
 * Dialog click handler that picks its action by kind and ignores the clicked button index. Kinds 0
 * and 1 read a PromptRunnable and call onBackPressed on its host activity only when its
 * closeOnConfirm flag is set.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

public final class BackPressClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public BackPressClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                PromptRunnable prompt = (PromptRunnable) this.target;
                if (prompt.closeOnConfirm) {
                    ((BaseActivity) prompt.host).onBackPressed();
                }
                return;
            }
            case 1: {
                PromptRunnable prompt = (PromptRunnable) this.target;
                if (prompt.closeOnConfirm) {
                    ((BaseActivity) prompt.host).onBackPressed();
                }
                return;
            }
            // Any kind other than 0 or 1 lands here, so the target must then be a
            // ResetPasswordActivity or the cast throws.
            default:
                ResetPasswordActivity.backWithAnimation((ResetPasswordActivity) this.target);
                return;
        }
    }
}
