/*
 * Opened by tapping a missed-call notification; validates the user, then shows the call log in
 * FragmentHolder and always finishes itself.
 */
package com.obmemex.sdk86easy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.UserValidation.ValidationManager;
import com.obmemex.sdk86easy.API.UserValidation.ValidationManagerCallback;
import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.R;

public class MissCallIntentActivity extends Activity {

    private void validateUser() {
        ValidationManagerCallback callbackInterface = new ValidationManagerCallback() {
            @Override
            public void onValidatedUser(boolean validatedUser) {
                // A failed validation closes this activity without showing anything.
                if (validatedUser) {
                    showCallLog();
                } else {
                    MissCallIntentActivity.this.finish();
                }
            }
        };
        ValidationManager apiController = new ValidationManager(this, callbackInterface);
        apiController.validateUser();
    }

    private void showCallLog() {
        // During a call the tap is ignored, leaving the call screen in place.
        if (CallUtils.isInCall) {
            PrintLog.print("user is in call, ignore misscallnotification");
            finish();
        } else if (FragmentHolder.isActivityCreated) {
            finish();
            FragmentHolder.replaceFragment(R.layout.fragment_calllog);
        } else {
            Intent i = new Intent(this, FragmentHolder.class);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK and 65536 FLAG_ACTIVITY_NO_ANIMATION;
            // selectFragmentId is set first so the new holder opens the call log.
            i.addFlags(268435456).addFlags(65536);
            FragmentHolder.selectFragmentId = R.layout.fragment_calllog;
            finish();
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validateUser();
    }
}
