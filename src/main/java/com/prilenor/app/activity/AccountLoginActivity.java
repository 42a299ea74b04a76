package com.prilenor.app.activity;

import android.os.Bundle;

import kotlin.Unit;

/**
 * The account login of the 3.6.3 screens: the app's login dialog (AccountLoginKt.showLoginDialog)
 * over an empty screen, which closes when the dialog has its answer.
 */
public class AccountLoginActivity extends GenericActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AccountLoginKt.showLoginDialog(getSupportFragmentManager(), loggedIn -> {
                finish();
                return Unit.INSTANCE;
            });
        }
    }
}
