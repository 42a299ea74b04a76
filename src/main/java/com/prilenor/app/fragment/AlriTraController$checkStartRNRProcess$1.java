/*
 * Decides where to send the user after a start-process check returns an UploadPictureDTO, passing
 * the shared intent to one of several activities or showing an error dialog. The reply code is
 * checked first: "1004" goes to session handling, and "10059" reopens the start screen. Any other
 * non-"0" code, or missing data, shows an error. A "0" code with data is split by its data status.
 * For status "1" the LL status and the customer's settings pick the screen, and other statuses put
 * the order id on the intent first. Each launch goes through the controller's fragment and is
 * skipped when that fragment has no activity.
 */
package com.prilenor.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.camera.Formatter;
import constants.ActionCodes;

import com.prilenor.app.R;
import com.prilenor.app.activity.account.CN86SettingActivity;
import com.prilenor.app.activity.account.RNRStartActivity;
import com.prilenor.app.activity.account.RNRSuccessfulActivity;
import com.prilenor.app.activity.account.AlriTraActivity;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.dto.DataDTO;
import com.prilenor.app.http.json.dto.UploadPictureDTO;
import com.prilenor.app.http.json.dto.User;

import logging.AppLogger;

import app.helper.CustomerServiceHelper;

import callback.I86EasyCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.alritra.AlriTraController;

import app.webjs.AppPreferences;

public final class AlriTraController$checkStartRNRProcess$1 extends H_JsonTemplate.ResultCallback<UploadPictureDTO> {

    /**
     * Used for dialogs, strings and the power service, while screens are launched from the
     * fragment's activity.
     */
    public final Context $context;
    public final I86EasyCallback controller;
    /**
     * Shared by every target screen; onResponse may add "orderId" and "RNRStatus" extras before
     * passing it on.
     */
    public final Intent intent;

    public AlriTraController$checkStartRNRProcess$1(Context context, I86EasyCallback rnrController, Intent intent) {
        super();
        this.$context = context;
        this.controller = rnrController;
        this.intent = intent;
    }

    @Override
    public void onError(HttpResponse2 httpResponse, Exception exception) {
        // The server message comes first and the exception text is the fallback; with neither, the
        // error is dropped and no dialog appears.
        String message = httpResponse.message;
        if (message == null || message.length() == 0) {
            if (exception == null) {
                return;
            }
            message = exception.getMessage();
        }

        // A fixed error code from Formatter is appended to the message before it is shown.
        String errorMsg = ActionCodes.concat(message, Formatter.errorCode("#2000:3"));
        // Navigates up through the controller once the alert is dismissed
        final I86EasyCallback controller = this.controller;
        Function0<Unit> onDismiss = () -> {
            controller.failureToNavUp();
            return Unit.INSTANCE;
        };
        Formatter.showDialog(this.$context, errorMsg, onDismiss);
    }

    @Override
    public void onResponse(Object obj) {
        UploadPictureDTO uploadPictureDTO = (UploadPictureDTO) obj;
        Fragment frag = this.controller.fragment;
        // A reply that arrives after the fragment was detached is ignored, so no dialog or screen
        // opens over a page the user has left.
        if (!frag.isAdded()) {
            AppLogger.info("AlriTra", "checkStartRNRProcess=>Do nothing, isActive=false");
            return;
        }
        if (uploadPictureDTO == null) {
            Formatter.showDialog(this.$context, this.$context.getString(R.string.error_system_busy) + Formatter.errorCode("#4000:3"), null);
            return;
        }

        final String code = uploadPictureDTO.getCode().toString();
        // Session expiry is checked before the data, so it applies even when data is present.
        if ("1004".equals(code)) {
            this.controller.handleExpiredSession();
            return;
        }

        final String status;
        final String message = uploadPictureDTO.getMessage();
        final DataDTO data = uploadPictureDTO.getData();
        status = uploadPictureDTO.getStatus();
        AppLogger.info("AlriTra", "RNR: " + code + ", " + message + ", status: " + status);
        // Only code "0" with data reaches the status checks; for example, code "0" with null data
        // falls here and shows the busy dialog with "#3000:0:null".
        if (data == null || !"0".equals(code)) {
            if ("10059".equals(code)) {
                Fragment fragment = this.controller.fragment;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    CustomerServiceHelper.startActivity(activity, RNRStartActivity.class, this.intent);
                    return;
                }
                return;
            }

            Formatter.showDialog(this.$context, this.$context.getString(R.string.error_system_busy) + Formatter.errorCode("#3000:" + uploadPictureDTO.getCode() + ":" + (data != null ? data.getStatus() : null)), null);

        } else if ("1".equals(data.getStatus())) {

            // A LL status other than SUSPEND or ACTIVE (case ignored) leaves this branch with no
            // dialog and no navigation.
            if ("SUSPEND".equalsIgnoreCase(AlriTraController.application.getLLStatus())) {

                String smsMessage = this.$context.getString(R.string.easy86_suspend_message);
                Formatter.showDialog(this.$context, smsMessage, null);

            } else
            if ("ACTIVE".equalsIgnoreCase(AlriTraController.application.getLLStatus())) {

                User user = AlriTraController.application.getCustomer();
                // Only a customer with isVoiceChinaNumber true goes through the battery check;
                // everyone else goes straight to AlriTraActivity.
                if (user != null && user.isVoiceChinaNumber()) {

                    PowerManager powerManager = (PowerManager) this.$context.getSystemService("power");
                    boolean isIgnoringBatteryOptimizations = powerManager
                            .isIgnoringBatteryOptimizations(this.$context.getPackageName());
                    SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
                    // Without preferences the prompt counts as turned off, so a missing store
                    // never sends the user to the settings screen.
                    boolean noMorePrompt = preferences != null
                            ? preferences.getBoolean("prefs_item_no_more_prompts", false) : true;
                    // For example, ignoring=false and noMorePrompt=false opens
                    // CN86SettingActivity; any other pair opens AlriTraActivity.
                    if (!isIgnoringBatteryOptimizations && !noMorePrompt) {
                        Fragment fragment = this.controller.fragment;
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            CustomerServiceHelper.startActivity(activity, CN86SettingActivity.class, this.intent);
                        }

                    } else {
                        Fragment fragment = this.controller.fragment;
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            CustomerServiceHelper.startActivity(activity, AlriTraActivity.class, this.intent);
                        }
                    }
                } else {
                    Fragment fragment = this.controller.fragment;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        CustomerServiceHelper.startActivity(activity, AlriTraActivity.class, this.intent);
                    }
                }
            }

        } else {
            // The order id is added for every status in this branch, including those that end in
            // the error dialog.
            this.intent.putExtra("orderId", data.getOrderId());
            // Status "7" or "4" opens the success screen, "2" opens the start screen with the
            // status passed along, and any other value shows the busy dialog.
            if ("7".equals(data.getStatus()) || "4".equals(data.getStatus())) {
                Fragment fragment = this.controller.fragment;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    CustomerServiceHelper.startActivity(activity, RNRSuccessfulActivity.class, this.intent);
                    return;
                }
                return;
            } else if ("2".equals(data.getStatus())) {
                this.intent.putExtra("RNRStatus", data.getStatus());
                Fragment fragment = this.controller.fragment;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    CustomerServiceHelper.startActivity(activity, RNRStartActivity.class, this.intent);
                    return;
                }
                return;
            }

            // The error code carries the literal code 0 and the unmatched status; for example,
            // status "3" gives "#3000:0:3".
            Formatter.showDialog(this.$context, this.$context.getString(R.string.error_system_busy) + Formatter.errorCode("#3000:0:" + data.getStatus()), null);
        }
    }
}
