package com.obmemex.sdk86easy.activity.components;

import android.database.ContentObserver;

/**
 * Watches the contacts provider and passes every change to its callback. It has no handler, so the
 * callback runs on the thread that delivers the change.
 */
public class ContactsContentObserver extends ContentObserver {
    private final ContactsContentObserverCallback callback;

    public ContactsContentObserver(ContactsContentObserverCallback callback) {
        super(null);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        callback.onChange();
    }
}
