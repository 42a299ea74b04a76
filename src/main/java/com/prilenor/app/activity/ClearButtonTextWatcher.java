/*
 * Drives the clear button of either the mobile number or the password login field and treats the
 * field's tag as a one-shot marker. While the tag is null, only mobile number insertions are
 * checked, against a 16-character cap. When the tag is set, the next edit replaces the whole field
 * with the single typed character, or empties it on deletion. For the mobile field, that tagged
 * edit also clears the password and hides its button. afterTextChanged then moves the cursor to
 * the end and shows or hides the button by text length.
 */
package com.prilenor.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

/**
 * TextWatcher 用于显示／隐藏 ClearButton，支持 mobileNumberEdit 限制 16 字符，其余一律简单隐藏按钮
 */
public final class ClearButtonTextWatcher implements TextWatcher {

    public final EditText editText;
    public final LoginViewBinding inputs;
    /**
     * Stays null when the watched field is neither of the two login inputs, which is why every use
     * below is null-checked.
     */
    public ImageView clearButton;

    public ClearButtonTextWatcher(EditText editText, LoginViewBinding inputs) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        this.editText = editText;
        this.inputs = inputs;
        if (editText == inputs.mobileNumberEdit) {
            clearButton = inputs.mobileClearButton;
        } else if (editText == inputs.passwordEdit) {
            clearButton = inputs.passwordClearButton;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        try {
            // 特化处理 mobileNumberEdit: 16 字符限制，且不触碰密码控制
            if (editText.getTag() == null) {
                if (editText == inputs.mobileNumberEdit) {
                    AppLogger.debug("EditTextChangeWatcher", "onTextChanged: " + s + ",start=" + start + ",before=" + before + ",count=" + count);
                    // Caps the mobile field at 16 characters. An insertion at index 16 or later
                    // truncates the text to what comes before it, so characters 0 to 15 are kept.
                    // An earlier insertion that leaves more than 16 characters truncates to 16.
                    // Deletions are left alone.
                    if (count > before) {
                        if (start < 16 && s.length() <= 16) return; // 0-15 within cap - nothing
                        // 16+
                        String str = s.subSequence(0, Math.max(start, 16)).toString();
                        AppLogger.info("EditTextChangeWatcher", "Str Changed: " + str);
                        editText.setText(str);
                    }
                }
                // 对于其他 EditText：什么都不处理
                return;
            } else {
                // Clearing the tag before the setText calls below sends their re-entrant callbacks
                // down the untagged path, so the replacement happens only once.
                editText.setTag(null);
            }
            if (editText == inputs.mobileNumberEdit) {
                AppLogger.debug("EditTextChangeWatcher", "onTextChanged: " + s + ",start=" + start + ",before=" + before + ",count=" + count);
                if (count > before) {
                    // Example: a tagged field holding "1234" with "5" typed at index 4 becomes
                    // just "5".
                    String str = s.subSequence(start, start + 1).toString();
                    AppLogger.info("EditTextChangeWatcher", "Str Changed: " + str);
                    editText.setText(str);
                } else {
                    editText.setText("");
                    if (clearButton != null) {
                        clearButton.setVisibility(View.GONE);
                    }
                }
                // 只在 mobileNumberEdit 改变时顺带清空密码
                inputs.passwordEdit.setTag(null);
                inputs.passwordEdit.setText("");
                inputs.passwordClearButton.setVisibility(View.GONE);
                return;
            }
            // 其他 EditText: 直接清空并隐藏按钮
            editText.setText("");
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error("EditTextChangeWatcher", "onTextChanged Exception: " + e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        try {
            int len = s.length();
            if (len > 0) {
                // Moves the cursor to the end, which matters after the setText calls above, since
                // those reset the content.
                editText.setSelection(editText.getText().toString().length());
                if (clearButton != null) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error("EditTextChangeWatcher", "afterTextChanged Exception: " + e);
        }
    }
}
