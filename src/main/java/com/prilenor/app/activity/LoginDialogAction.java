/*
 * Callback that acts on a LoginFragment2 according to mode: 0 and 1 both validate and submit the
 * fragment's current form binding, and any other mode reports a failed login by passing false to
 * the fragment's loginCallback.
 */
package com.prilenor.app.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginDialogAction implements Function0 {
    public final int mode;
    public final LoginFragment2 fragment;

    public LoginDialogAction(LoginFragment2 fragment, int index) {
        this.mode = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                LoginFragment2 login = fragment;
                login.validateAndLogin(login.getBinding().viewBinding);
                break;
            }
            case 1: {
                LoginFragment2 register = fragment;
                register.validateAndLogin(register.getBinding().viewBinding);
                break;
            }
            // Nothing is called when loginCallback is null; Unit is still returned.
            default: {
                Function1 loginCallback = fragment.loginCallback;
                if (loginCallback != null) {
                    loginCallback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
