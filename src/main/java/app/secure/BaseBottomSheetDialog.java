package app.secure;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base class of the app's bottom sheet dialogs.
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /** Closes the sheet (its buttons' "close"). */
    public void f() {
        dismiss();
    }
}
