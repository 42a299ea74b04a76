/*
 * Shows a non-cancelable login prompt for a pending URL, with login and skip/cancel buttons. The
 * dialog's two listeners keep a reference back to this runnable and read its activity and url
 * fields to decide what happens next.
 */
package com.prilenor.app.activity.webview;

import com.prilenor.app.R;
import app.callbacks.AlertDialogs;

class LoginTipsRunnable implements Runnable {

	final WBVLinkActivity activity;
	final String message;
    final String url;

    LoginTipsRunnable(WBVLinkActivity activity, String message, String url) {
		super();
		this.activity = activity;
		this.message = message;
        this.url = url;
    }

	@Override
	public void run() {
		// With the activity's isActive flag false, nothing is shown.
		if (!activity.isActive) {
			return;
		}
		// The negative button reads cancel when the URL requires login and skip otherwise;
		// setCancelable(false) means one of the two buttons must be chosen.
		AlertDialogs.buildDialog(activity.activityContext, "", message,
				activity.hasRequiredLoginParam(url) ? activity.getString(R.string.nw_cancel) : activity.getString(R.string.nw_myworld_skip),
				new SkipLoginListener(this),
				activity.getString(R.string.nw_myworld_login), new LoginListener(this)).setCancelable(false).show();
	}
}
