/*
 * Describes a web-view navigation for R.id.action_webview_renew, carrying a url, a title and a
 * subpath. b() returns that action ID and a() builds the Bundle. The bundle also holds the keys
 * linkname and data, which are always set to null.
 */
package com.prilenor.app;

import app.camera.u_2;

import android.os.Bundle;

import dc.k_2;

import f3.z_2;

import constants.ActionCodes;

public final class ActionWebviewRenew implements z_2 {

    public final String title;

    public final String url;

    public final String subpath;

    /**
     * The parameters come in the order url, title, subpath, and none of them is checked for null
     * here.
     */
    public ActionWebviewRenew(String url, String title, String subpath) {
        this.url = url;
        this.title = title;
        this.subpath = subpath;
    }

    @Override
    public int b() {
        return R.id.action_webview_renew;
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("url", this.url);
        bundle.putString("linkname", null);
        bundle.putString("title", this.title);
        bundle.putString("data", null);
        bundle.putString("subpath", this.subpath);
        return bundle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionWebviewRenew)) {
            return false;
        }
        ActionWebviewRenew actionWebviewRenew = (ActionWebviewRenew) other;
        return this.url.equals(actionWebviewRenew.url) && k_2.a(this.title, actionWebviewRenew.title) && this.subpath.equals(actionWebviewRenew.subpath);
    }

    public int hashCode() {
        // 29791 is 31 cubed, so the result is url·31⁴ + title·31 + subpath, with a null title
        // adding 0. For example, hashes 1, 2 and 3 give 923521 + 62 + 3 = 923586.
        int hashCode = this.url.hashCode() * 29791;
        String title = this.title;
        return this.subpath.hashCode() + ((hashCode + (title == null ? 0 : title.hashCode())) * 31);
    }

    public String toString() {
        StringBuilder builder = ActionCodes.builder("ActionWebviewRenew(url=", this.url, ", linkname=null, data=null, title=", this.title, ", subpath=");
        return u_2.F(builder, this.subpath, ")");
    }
}
