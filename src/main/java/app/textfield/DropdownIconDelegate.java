package app.textfield;

import android.view.View;

/**
 * End icon of a text field that opens a drop-down list. The icon is shown active while the field
 * has focus and checked while the list is open.
 */
public final class DropdownIconDelegate {
    public final View icon;
    public boolean editTextFocused;
    /** Set while the list was opened by the last touch and not yet dismissed. */
    public boolean popupDirty;

    public DropdownIconDelegate(View icon) {
        this.icon = icon;
    }

    public void refreshIconState() {
        icon.setActivated(editTextFocused);
    }

    public void setIconChecked(boolean checked) {
        icon.setSelected(checked);
    }
}
