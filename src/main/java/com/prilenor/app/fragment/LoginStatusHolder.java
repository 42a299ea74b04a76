package com.prilenor.app.fragment;

/** Whether the customer's login has been checked in this process and whether it holds. */
public final class LoginStatusHolder {
    private static final LoginStatusHolder INSTANCE = new LoginStatusHolder();

    public boolean loggedIn;
    public boolean loginChecked;

    private LoginStatusHolder() {
    }

    public static LoginStatusHolder getInstance() {
        return INSTANCE;
    }
}
