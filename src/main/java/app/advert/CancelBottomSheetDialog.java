/*
 * Bottom sheet that inflates dialog_cancel_bottom_sheet and looks up its children by ID.
 * onCreateView checks four required child views in order and builds CancelSheetBinding from the
 * root, close image and shop button. It then wires ActionClickListener action 0 to the shop button
 * and action 1 to the close button. binding holds a value only between onCreateView and
 * onDestroyView.
 */
package app.advert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.CancelSheetBinding;
import com.prilenor.app.R;
import app.secure.BaseBottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class CancelBottomSheetDialog extends BaseBottomSheetDialog {
    public CancelSheetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.TransparentBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.dialog_cancel_bottom_sheet, container, false);
        // i tracks the ID being checked, so the exception names the first missing view; for
        // example, with button_close present and button_shop absent, i is button_shop.
        int i = R.id.button_close;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.button_close);
        if (appCompatImageView != null) {
            i = R.id.button_shop;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.button_shop);
            if (appCompatButton != null) {
                i = R.id.list;
                // list and text_title are only checked for presence; the binding does not keep
                // them.
                if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.list)) != null) {
                    i = R.id.text_title;
                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.text_title)) != null) {
                        this.binding = new CancelSheetBinding((FrameLayout) inflate, appCompatImageView, appCompatButton);
                        appCompatButton.setOnClickListener(new ActionClickListener(this, 0));
                        CancelSheetBinding currentBinding = this.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        ((AppCompatImageView) currentBinding.buttonClose).setOnClickListener(new ActionClickListener(this, 1));
                        CancelSheetBinding rootBinding = this.binding;
                        Intrinsics.checkNotNull(rootBinding);
                        FrameLayout frameLayout = (FrameLayout) rootBinding.root;
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "getRoot(...)");
                        return frameLayout;
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name that goes into the
        // NullPointerException message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After onDestroyView the binding is null, so it no longer refers to the destroyed views.
        this.binding = null;
    }
}
