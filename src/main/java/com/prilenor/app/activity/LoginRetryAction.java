/*
 * Function0 callback for LoginFragment that reruns OTP login validation for cases 0 and 1 and
 * otherwise reports a failed login.
 */
package com.prilenor.app.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginRetryAction implements Function0 {
   public final int caseId;
   public final LoginFragment owner;

   public LoginRetryAction(LoginFragment owner, int caseId) {
      this.caseId = caseId;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.caseId) {
         case 0: {
            LoginFragment owner = this.owner;
            owner.validateLoginOtp(owner.getBinding().viewBinding);
            break;
         }
         case 1: {
            LoginFragment owner = this.owner;
            owner.validateLoginOtp(owner.getBinding().viewBinding);
            break;
         }
         // Any other case reports Boolean.FALSE to the fragment's login callback, if one was set.
         default: {
            Function1 loginCallback = this.owner.loginCallback;
            if (loginCallback != null) {
               loginCallback.invoke(Boolean.FALSE);
            }
         }
      }

      // Unit is returned to satisfy Function0; callers get no result value.
      return Unit.INSTANCE;
   }
}
