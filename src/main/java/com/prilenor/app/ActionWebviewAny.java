package com.prilenor.app;

import android.os.Bundle;

import dc.k_2;

import f3.z_2;

import constants.ActionCodes;

/**
 * Navigation action to an arbitrary web view page. url is required, title is optional.
 */
public final class ActionWebviewAny implements z_2 {

    public final String url;

    public final String title;

    public ActionWebviewAny(String url, String title) {
        k_2.e(url, "url");
        this.url = url;
        this.title = title;
    }

    @Override
    public int b() {
        return R.id.action_webview_any;
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        // A null title is stored as null under its key.
        bundle.putString("title", this.title);
        bundle.putString("url", this.url);
        return bundle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionWebviewAny)) {
            return false;
        }
        ActionWebviewAny actionWebviewAny = (ActionWebviewAny) other;
        if (!k_2.a(this.url, actionWebviewAny.url)) {
            return false;
        }
        return k_2.a(this.title, actionWebviewAny.title);
    }

    public int hashCode() {
        // The result is url * 31 plus the title hash, with 0 for a null title.
        int hashCode = this.url.hashCode() * 31;
        String title = this.title;
        return hashCode + (title == null ? 0 : title.hashCode());
    }

    public String toString() {
        return ActionCodes.concat("ActionWebviewAny(url=", this.url, ", title=", this.title, ")");
    }

}
