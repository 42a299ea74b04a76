/*
 * Reacts to boot broadcasts. It logs the action of every intent it receives, and only for the
 * boot-completed action it calls initVoiceIfEligible on the AlriTraManager singleton with the
 * application context.
 */
package com.prilenor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.AppLogger;

import app.alritra.AlriTraManager;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.log("Boot completed: " + intent.getAction());
        // Any other action that reaches this receiver is only logged.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AppLogger.log("Boot completed: call init86Easy");
            AlriTraManager.getInstance().initVoiceIfEligible((NWApplication) context.getApplicationContext());
        }
    }
}
