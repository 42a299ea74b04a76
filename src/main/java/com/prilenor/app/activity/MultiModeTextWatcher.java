/*
 * Serves two unrelated forms, with the constructor choosing the mode. Mode 0 watches an EditText
 * with an optional companion view. A tagged field is replaced by the single inserted character or
 * emptied, and the companion view is shown or made invisible by text length. Mode 1 works only
 * after an edit: it enables or disables a form's action button by comparing the text with stored
 * account data in the view model.
 */
package com.prilenor.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.binding.RelativeFormBinding;
import com.prilenor.app.http.json.dto.User;
import app.account.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MultiModeTextWatcher implements TextWatcher {
    /**
     * Typed as Object and cast back per mode: EditText and View for mode 0, RelativeFormBinding
     * and PaymentViewModel for mode 1. Mixing them with the wrong mode fails the cast.
     */
    public final Object target, extra;
    public final int mode;

    public MultiModeTextWatcher(EditText target, View extra) {
        mode = 0;
        this.target = target;
        this.extra = extra;
    }

    public MultiModeTextWatcher(RelativeFormBinding binding, PaymentViewModel viewModel) {
        mode = 1;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        target = binding;
        extra = viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(s, "s");
                break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mode 1 has nothing to do until the edit is complete, so it only reacts in
        // afterTextChanged.
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(s, "s");
                onTextChangeA(start, before, count, s);
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                afterTextChangeA(s);
                break;
            }
            default: {
                afterTextChangeB(s);
            }
        }
    }


    private void onTextChangeA(int start, int before, int count, CharSequence s) {
        EditText editText = (EditText) target;

        try {
            // An untagged field passes edits through untouched; the tag marks a field whose next
            // edit replaces all of its content.
            if (editText.getTag() == null) return;
            // Clearing the tag first makes the re-entrant callback from the setText below return
            // early, so the replacement runs once.
            editText.setTag(null);
            if (count > before) {
                // Example: a tagged field holding "abc" with "d" typed at index 3 becomes "d".
                String str = s.subSequence(start, start + 1).toString(); //insert new char
                editText.setText(str);
            } else {
                editText.setText("");//delete => set empty
                View imageView = (View) extra;
                if (imageView != null) {
                    // INVISIBLE, unlike GONE, keeps the view's space in the layout.
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }


    private void afterTextChangeA(Editable s) {
        View extra = (View) this.extra;
        Intrinsics.checkNotNullParameter(s, "s");
        try {
            int length = s.length();
            if (length > 0) {
                ((EditText) target).setSelection(((EditText) target).getText().toString().length());
                if (extra != null) {
                    extra.setVisibility(View.VISIBLE);
                }
            } else {
                if (extra != null) {
                    extra.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void afterTextChangeB(Editable s) {
        RelativeFormBinding binding = (RelativeFormBinding) target;
        PaymentViewModel viewModel = (PaymentViewModel) extra;
        try {
            // The button is disabled only when the typed text equals the stored email, the hint
            // equals the stored bill method name, and a customer exists whose getLanguage value
            // equals methodIndex. Any mismatch re-enables the button.
            if (s != null && s.toString().equals(viewModel.app.personal.getEmail()) && binding.hintText.getText().toString().equals(viewModel.app.personal.getBillMethodDTO().getBmName())) {
                User customer = viewModel.app.getCustomer();
                if (customer != null && viewModel.methodIndex == customer.getLanguage()) {
                    binding.actionButton.setEnabled(false);
                    return;
                }
            }
            binding.actionButton.setEnabled(true);
        } catch (Exception e) {
            // An exception skips the enabling step and leaves the button as it was.
            e.printStackTrace();
        }
    }


    private final void skipChangeA(int start, int count, int after, CharSequence s) {
    }

    private final void skipChangeB(int start, int count, int after, CharSequence s) {
    }
}
