package com.prilenor.app.network;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

/** Errors the screens report before any request is made, with the message shown for each. */
public enum ErrorType {
    NO_NETWORK(R.string.networkError_Text);

    public final int messageId;

    ErrorType(int messageId) {
        this.messageId = messageId;
    }

    /** The message in the app's language. */
    public String getMessage() {
        return NWApplication.instance.getString(messageId);
    }
}
