/*
 * Focus-change listener shared by several screens. It chooses its behavior by mode and casts
 * target to the matching type. Modes 0 to 2 show the soft keyboard for the view that gains focus,
 * using the popup's context or the activity itself. Mode 3 forwards the event to a list view's own
 * listener and then clicks the focused view. Any other mode forwards to a SearchView's listener,
 * with the SearchView as the source.
 */
package com.prilenor.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.prilenor.app.view.LinearListView;

public final class ShowKeyboardOnFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    /**
     * target must match the type its mode casts to, or onFocusChange throws ClassCastException.
     * The types are ForgetPasswordPopup for 0, PersonalInfoActivity for 1, ResetPasswordActivity
     * for 2, LinearListView for 3 and SearchView otherwise.
     */
    public ShowKeyboardOnFocusListener(Object obj, int i2) {
        this.mode = i2;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z2) {
        switch (this.mode) {
            case 0:
                if (z2) {
                    ForgetPasswordPopup forgetPasswordPopup = (ForgetPasswordPopup) this.target;
                    if (view == null) {
                        return;
                    }
                    ((InputMethodManager) forgetPasswordPopup.context.getSystemService("input_method")).showSoftInput(view, 2);
                    return;
                }
                return;
            case 1:
                // The cast happens before the focus check, so a wrong target throws even when
                // focus is lost.
                Context context2 = (PersonalInfoActivity) this.target;
                if (z2) {
                    if (view == null) {
                        return;
                    }
                    ((InputMethodManager) context2.getSystemService("input_method")).showSoftInput(view, 2);
                    return;
                }
                return;
            case 2:
                Context context3 = (ResetPasswordActivity) this.target;
                if (z2) {
                    if (view == null) {
                        return;
                    }
                    ((InputMethodManager) context3.getSystemService("input_method")).showSoftInput(view, 2);
                    return;
                }
                return;
            case 3:
                LinearListView linearListView = (LinearListView) this.target;
                // The list's own listener hears both gain and loss, and it runs before the click.
                View.OnFocusChangeListener onFocusChangeListener = linearListView.onFocusChangeListener;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, z2);
                }
                if (z2) {
                    view.performClick();
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                View.OnFocusChangeListener onFocusChangeListener2 = searchView.getOnFocusChangeListener();
                if (onFocusChangeListener2 != null) {
                    // Passes the SearchView as the source, not the view whose focus changed.
                    onFocusChangeListener2.onFocusChange(searchView, z2);
                    return;
                }
                return;
        }
    }
}
