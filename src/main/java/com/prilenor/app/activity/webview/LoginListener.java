/*
 * Handles the prompt's login button: saves the pending URL as an intent extra on the activity,
 * then starts the login flow with the "MyWorld" tag.
 */
package com.prilenor.app.activity.webview;

import android.content.DialogInterface;

class LoginListener implements DialogInterface.OnClickListener {

	final LoginTipsRunnable runnable;

	LoginListener(LoginTipsRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The URL goes onto the activity's intent before login starts, so it travels with that
		// intent.
		runnable.activity.getIntent().putExtra("NW_WEBVIEW_URLTOSTRING", runnable.url);
		runnable.activity.startLoginForward("MyWorld");
	}
}
