package app.watchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.binding.ScrollFormBinding;

/**
 * Watches one field of the change-password form and, after each edit, enables the submit button
 * only while all three password fields hold text.
 */
public final class FormTextWatcher implements TextWatcher {
    private final ScrollFormBinding binding;

    public FormTextWatcher(ScrollFormBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = !TextUtils.isEmpty(((EditText) binding.uptimeMillis).getText())
                && !TextUtils.isEmpty(((EditText) binding.transportField).getText())
                && !TextUtils.isEmpty(((EditText) binding.eventMillis).getText());
        ((View) binding.submitButton).setEnabled(filled);
    }
}
