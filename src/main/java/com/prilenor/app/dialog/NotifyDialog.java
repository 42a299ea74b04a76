/*
 * Shows the intent's "message" extra in an alert that back and outside taps cannot dismiss, so the
 * confirm button is the only way out. That button's click goes to a DialogClickListener2 built
 * with this activity and 4.
 */
package com.prilenor.app.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.prilenor.app.R;
import com.prilenor.app.activity.DialogClickListener2;

public final class NotifyDialog extends AppCompatActivity {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String message = getIntent().getStringExtra("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        String confirmText = getString(R.string.nw_confirm);
        DialogClickListener2 listener = new DialogClickListener2(this, 4);
        builder.setPositiveButton(confirmText, listener);
        builder.create().show();
    }
}
