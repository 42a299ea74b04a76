/*
 * Raises the soft keyboard for a view as soon as it gains focus, using the input method service
 * from the view's context; losing focus, a null view or a missing service does nothing.
 */
package com.prilenor.app.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view != null) {
            Object systemService = view.getContext().getSystemService("input_method");
            InputMethodManager inputManager = null;
            if (systemService instanceof InputMethodManager) {
                inputManager = (InputMethodManager) systemService;
            }

            if (inputManager != null) {
                inputManager.showSoftInput(view, 2);
            }
        }
    }
}
