/*
 * One focus listener serving several kinds of owner, selected by type. Type 0 forces the soft
 * keyboard up on focus. Type 1 animates a ClearIconDelegate's icon. Type 2 records a
 * DropdownIconDelegate's focus state and resets its icon and popup on blur. Any other type treats
 * the target as a ChangePasswordFragment: it shows the keyboard on focus and re-checks the submit
 * button. The target must match its type, or the cast throws ClassCastException.
 */
package com.prilenor.app.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatButton;

import app.binding.ScrollFormBinding;
import app.textfield.ClearIconDelegate;
import app.textfield.DropdownIconDelegate;
import app.util.AppUtils;

import com.prilenor.app.v3.ui.account.ChangePasswordFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    // selects how the focus change of the target is handled
    public final int type;
    /**
     * Not read for type 0, so it may be null there.
     */
    public final Object target;

    public FocusChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                {
                    if (hasFocus) {
                        if (view != null) {
                            // "input_method" is the input method service name. The instanceof test
                            // also covers a null service.
                            Object systemService = view.getContext().getSystemService("input_method");
                            InputMethodManager manager;
                            if (systemService instanceof InputMethodManager) {
                                manager = (InputMethodManager) systemService;
                            } else {
                                manager = null;
                            }
                            if (manager != null) {
                                manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    ClearIconDelegate delegate = (ClearIconDelegate) this.target;
                    // Runs on both gaining and losing focus. The icon state depends only on
                    // shouldShowIcon(), not on hasFocus.
                    delegate.animateIcon(delegate.shouldShowIcon());
                    return;
                }
            case 2:
                {
                    DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
                    delegate.editTextFocused = hasFocus;
                    delegate.refreshIconState();
                    // Losing focus unchecks the icon and clears popupDirty, after refreshIconState
                    // has already seen editTextFocused become false.
                    if (!hasFocus) {
                        delegate.setIconChecked(false);
                        delegate.popupDirty = false;
                    }
                    return;
                }
            default:
                {
                    ChangePasswordFragment fragment = (ChangePasswordFragment) this.target;
                    // A null view skips the keyboard step, but the submit button is still
                    // re-checked.
                    if (hasFocus && view != null) {
                        Object systemService = view.getContext().getSystemService("input_method");
                        InputMethodManager manager;
                        if (systemService instanceof InputMethodManager) {
                            manager = (InputMethodManager) systemService;
                        } else {
                            manager = null;
                        }
                        if (manager != null) {
                            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                        }
                    }
                    ScrollFormBinding binding = fragment.binding;
                    View submitButton = (AppCompatButton) binding.submitButton;
                    ScrollFormBinding currentBinding = fragment.binding;
                    // Re-evaluated on every focus change in either direction. Leaving a freshly
                    // filled field therefore enables submit, and clearing one disables it.
                    submitButton.setEnabled(AppUtils.areFieldsFilled(currentBinding));
                    return;
                }
        }
    }
}
