/*
 * Web page activity shown full screen; a link opened from it starts another instance of this same
 * activity with the URL passed in an intent extra, instead of loading the link in place.
 */
package com.prilenor.app.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import web.BaseWebActivity;

public class WBVFullActivity extends BaseWebActivity {

    @Override
    public final void openLink(final String urlToString) {
        Intent intent = new Intent();
        intent.putExtra("NW_WEBVIEW_URLTOSTRING", urlToString);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openActivity(WBVFullActivity.class,intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
    }

}
