/*
 * Saves the "no more prompts" choice each time a checkbox changes, then sets CN86SettingActivity's
 * checkbox to the same state.
 */
package com.prilenor.app.activity.account;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.webjs.AppPreferences;

public final class NoMorePromptsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CN86SettingActivity activity;

    public NoMorePromptsCheckListener(CN86SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SharedPreferences sharedPreferences = (SharedPreferences) AppPreferences.getInstance().preferences;
        if (sharedPreferences != null) {
            // commit() writes synchronously. With no preferences object the value is not saved,
            // but the checkbox below is still updated.
            sharedPreferences.edit().putBoolean("prefs_item_no_more_prompts", z).commit();
        }
        // CompoundButton calls its listener only when the state really changes, so setting a box
        // to the state it already has fires nothing.
        this.activity.noMorePromptsCheckbox.setChecked(z);
    }
}
