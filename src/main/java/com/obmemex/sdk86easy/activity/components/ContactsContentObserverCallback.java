package com.obmemex.sdk86easy.activity.components;

/**
 * Told when the device's contacts change.
 */
public interface ContactsContentObserverCallback {
    void onChange();
}
