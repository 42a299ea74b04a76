/*
 * Handles the prompt's skip/cancel button. When login is optional for the URL, it opens the page
 * anyway, first rewriting the URL to carry the current login state.
 */
package com.prilenor.app.activity.webview;

import android.content.DialogInterface;

class SkipLoginListener implements DialogInterface.OnClickListener{

	final LoginTipsRunnable runnable;

	SkipLoginListener(LoginTipsRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For a required-login URL this button is cancel, so the dialog just closes.
		if (runnable.activity.hasRequiredLoginParam(runnable.url)) return;
		String newUrl = runnable.url;
		if (runnable.activity.hasOptionalLoginParam(newUrl)) {
			// For example, "enable=checklogin_optional" becomes "enable=true" when isLoggedIn()
			// yields true; every occurrence is replaced.
			newUrl = runnable.url.replace("enable=checklogin_optional", "enable=" + runnable.activity.appState.isLoggedIn());
		}
		runnable.activity.openWebPage(newUrl);
	}
}
