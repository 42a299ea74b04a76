/*
 * Runnable posted for ForgetPasswordPopup that shows its SMS dialog for case 0 and a network error
 * message for any other caseId.
 */
package com.prilenor.app.activity;

import com.prilenor.app.R;

public final class DialogRunnable implements Runnable {
   public final int caseId;
   public final ForgetPasswordPopup owner;

   public DialogRunnable(ForgetPasswordPopup owner, int caseId) {
      this.caseId = caseId;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.caseId) {
         case 0: {
            ForgetPasswordPopup owner = this.owner;
            // The isShowing check keeps a repeated post from showing the dialog twice.
            if (!owner.forgetSendSMSDialog.isShowing()) {
               owner.forgetSendSMSDialog.show();
            }

            return;
         }
         default: {
            ForgetPasswordPopup owner = this.owner;
            owner.showMessage(owner.context.getString(R.string.networkError_Text));
            return;
         }
      }
   }
}
