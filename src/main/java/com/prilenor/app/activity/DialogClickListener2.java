/*
 * Dialog button handler that maps kind to one action on target, ignoring which button was clicked.
 * Kinds 0 and 1 move the personal-info and reset-password flows on, kind 2 backs out of the eSIM
 * account screen, kind 3 posts a change-SIM request, kind 4 finishes a NotifyDialog, kind 5 saves
 * a checkbox state, and kind 6 or any other kind runs the target as a Function0. Each branch casts
 * target without a check, so its type must match the kind it was built with.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prilenor.app.R;
import com.prilenor.app.activity.esim.MyAccountESIMActivity;
import com.prilenor.app.activity.esim.MyAccountSIMDetailsActivity;
import com.prilenor.app.dialog.NotifyDialog;
import com.prilenor.app.http.json.JsonRequest2;

import app.webjs.AppPreferences;
import kotlin.jvm.functions.Function0;
import request.RequestBodies;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public DialogClickListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((PersonalInfoActivity) this.target).handleForward();
                return;
            case 1:
                ((ResetPasswordActivity) this.target).goToPersonalInfo();
                return;
            case 2:
                ((MyAccountESIMActivity) this.target).onBackPressed();
                return;
            case 3: {
                MyAccountSIMDetailsActivity activity = (MyAccountSIMDetailsActivity) this.target;
                // The EID from the activity's enquiry fills both of the first two body arguments,
                // followed by the ICCID and the customer phone from the shared app object.
                String body = RequestBodies.buildChangeSimBody(activity.enquiry.getEid(), activity.enquiry.getEid(), activity.enquiry.getIccid(), BaseActivity.app.getCustomerPhone());
                // The response goes to the activity's changeSimCallback, and the waiting-for-SMS
                // text is shown while the request is pending.
                new JsonRequest2(activity).postWithProgress("https://m.carrier.example/service/changeSIM", body, activity.changeSimCallback, activity.getString(R.string.esim_waiting_for_sms_two));
                return;
            }
            case 4:
                ((NotifyDialog) this.target).finish();
                return;
            case 5: {
                // Remembers whether the user asked to hide the Play Services notice
                CompoundButton checkBox = (CheckBox) ((View) this.target).findViewById(R.id.checkbox_ignore);
                AppPreferences store = AppPreferences.getInstance();
                boolean checked = checkBox.isChecked();
                SharedPreferences preferences = (SharedPreferences) store.preferences;
                // With no SharedPreferences loaded, the choice is dropped silently; otherwise
                // commit writes synchronously on the calling thread and its boolean result is
                // ignored.
                if (preferences != null) {
                    preferences.edit().putBoolean("ignoreGooglePlayServicesUnavailableNotice", checked).commit();
                }
                return;
            }
            case 6:
                ((Function0) this.target).invoke();
                return;
            // Every kind other than 0 to 6 lands here, so the target must be a confirm action.
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
