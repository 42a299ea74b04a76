/*
 * Configures a bottom sheet dialog's sheet each time the dialog is shown. It turns off
 * fit-to-contents and hiding, then sets both peek and maximum height to the screen height minus
 * the action bar size, so the sheet opens at the full height left below the bar.
 */
package com.prilenor.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prilenor.app.R;
import display.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final HostActivity fragment;

    public BottomSheetShowListener(BottomSheetDialog dialog, HostActivity fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        FrameLayout bottomSheetLayout = (FrameLayout) bottomSheet;
        // The cast passes a null lookup straight through, so a dialog without the design bottom
        // sheet view is left unchanged.
        if (bottomSheetLayout == null) {
            return;
        }

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
        behavior.setFitToContents(false);
        // With hiding off, dragging the sheet down cannot move it into the hidden state.
        behavior.setHideable(false);

        int peekHeight = ScreenUtils.screenHeight();
        Context context = fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // Example: a 2000 px screen and a 150 px action bar dimension give a height of 1850 px.
        peekHeight -= context.getResources().getDimensionPixelSize(R.dimen.action_bar_size);

        behavior.setPeekHeight(peekHeight);
        // Using the same value for peek and max height makes the sheet open at its full allowed
        // height and never grow past it.
        behavior.setMaxHeight(peekHeight);
    }
}
