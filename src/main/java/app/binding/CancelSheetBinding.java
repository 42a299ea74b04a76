/*
 * Holds the cancel sheet's root frame and its two buttons so the dialog code can reach them
 * directly. getRoot returns that frame. Nothing here inflates the layout or looks views up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_cancel_bottom_sheet (the VAS cancel sheet): its root, close button and shop button. */
public final class CancelSheetBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView buttonClose;
    @NonNull
    public final AppCompatButton buttonShop;

    /**
     * Only stores the three views it is given. The caller must have found them in the inflated
     * sheet.
     */
    public CancelSheetBinding(@NonNull FrameLayout root, @NonNull ImageView buttonClose, @NonNull AppCompatButton buttonShop) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.buttonShop = buttonShop;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
