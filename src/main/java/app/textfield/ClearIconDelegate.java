package app.textfield;

import android.view.View;
import android.widget.EditText;

/**
 * End icon of a text field that clears its text. The icon shows while the field has focus and
 * holds text.
 */
public final class ClearIconDelegate {
    public final EditText editText;
    public final View icon;

    public ClearIconDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public boolean shouldShowIcon() {
        return editText.hasFocus() && editText.getText().length() > 0;
    }

    /** Fades the icon in or out; a hidden icon also stops taking touches. */
    public void animateIcon(boolean show) {
        icon.setVisibility(View.VISIBLE);
        icon.setClickable(show);
        icon.animate().alpha(show ? 1f : 0f).setDuration(100L);
    }
}
