/*
 * Serves as a two-step Kotlin-style callback: it first receives a contacts permission result, then
 * a picked contact URI, and reports that contact to the web page. In mode 0, a granted permission
 * stores a mode 1 instance in AppUtils.accountManager and then launches AppUtils.dialogLauncher.
 * In mode 1, it reads the contact's display name and first phone number from the contacts provider
 * and strips spaces from the number. It then pushes a JSON message, tagged with the activity's
 * pendingUrl as actionId, through the activity's jsBridge into its webView. invoke returns null in
 * every case.
 */
package com.prilenor.app.activity.account;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.prilenor.app.view.ProgressWebView;

import androidx.activity.result.ActivityResultLauncher;

import app.camera.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.webjs.VasJsBridge;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class ContactPickCallback implements Function1<Object, Object> {
    /**
     * 0 selects permission handling; any other value selects contact reading.
     */
    public final int mode;
    public final VASWebActivity activity;

    public ContactPickCallback(VASWebActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // mode 0 handles the permission result, any other mode the picked contact URI
    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        VASWebActivity activity = this.activity;

        switch (mode) {
            case 0: {
                // A denied permission falls through with no launch and no message to the page.
                Boolean granted = (Boolean) value;
                if (granted) {
                    // The mode 1 instance is stored before launching; if dialogLauncher is null,
                    // the stored instance still changes but nothing opens.
                    AppUtils.accountManager = new ContactPickCallback(activity, 1);
                    ActivityResultLauncher launcher = AppUtils.dialogLauncher;
                    if (launcher != null) {
                        launcher.launch(null);
                    }
                }
                break;
            }
            default: {
                Uri uri = (Uri) value;
                Cursor cursor = null;
                // A null URI sends nothing to the page.
                if (uri != null) {
                    VasJsBridge jsBridge = activity.jsBridge;
                    ProgressWebView webView = activity.webView;
                    String actionId = activity.pendingUrl;
                    // These checks throw if the bridge, view or pending action id is null, and
                    // they sit outside the try, so that exception is not caught here.
                    Intrinsics.checkNotNullParameter(jsBridge, "web5gJS");
                    Intrinsics.checkNotNullParameter(webView, "webView");
                    Intrinsics.checkNotNullParameter(actionId, "actionId");

                    try {
                        cursor = activity.getContentResolver().query(uri, null, null, null, null);
                        // Only the first row is read; an empty or null cursor sends nothing back
                        // to the page.
                        if (cursor != null && cursor.moveToFirst()) {
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                            // Phone rows are looked up by the contact's _id, and only the first
                            // row's data1 column is used, so a contact with several numbers
                            // reports just one.
                            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
                            // Stays empty when the contact has no phone rows, so number is then
                            // sent as an empty string.
                            String phone = "";
                            if (phones != null) {
                                try {
                                    if (phones.moveToFirst()) {
                                        phone = phones.getString(phones.getColumnIndex("data1"));
                                        Intrinsics.checkNotNullExpressionValue(phone, "getString(...)");
                                    }
                                } finally {
                                    phones.close();
                                }
                            }

                            cursor.close();
                            HashMap params = new HashMap();
                            params.put("action", "getUserContactInfo");
                            // Code "0" goes with every message this callback sends; a failed read
                            // sends no message at all.
                            params.put("code", "0");
                            params.put("actionId", actionId);
                            HashMap data = new HashMap();
                            data.put("name", name);
                            // Only plain spaces are removed: "555 123 4567" becomes "5551234567",
                            // while dashes and other whitespace stay.
                            Pattern p = Pattern.compile(" ");
                            Intrinsics.checkNotNullExpressionValue(p, "compile(...)");
                            String number = p.matcher(phone).replaceAll("");
                            Intrinsics.checkNotNullExpressionValue(number, "replaceAll(...)");
                            data.put("number", number);
                            params.put("data", data);
                            // Serialized shape is {action, code, actionId, data:{name, number}}.
                            String jsonStr = (new Gson()).toJson(params);
                            jsBridge.customAppToWebDataWithJson(jsonStr, webView);
                        }
                    } catch (Exception e) {
                        // Query or column errors are logged and swallowed, so the page may get no
                        // reply for this actionId.
                        AppLogger.logException(String.valueOf(e.getMessage()), e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }

        return null;
    }
}
