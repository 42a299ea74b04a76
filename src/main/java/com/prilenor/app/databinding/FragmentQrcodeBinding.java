/*
 * Keeps the views of an inflated QR-code layout as final fields filled once by the constructor.
 * The screen can then reach the close button, code image and title without id lookups.
 */
package com.prilenor.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_qrcode.xml (the QR-code tab). */
public final class FragmentQrcodeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView buttonClose;
    public final AppCompatImageView imageQrcode;
    public final AppCompatTextView textTitle;

    public FragmentQrcodeBinding(ConstraintLayout root, AppCompatImageView buttonClose,
                                 AppCompatImageView imageQrcode, AppCompatTextView textTitle) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.imageQrcode = imageQrcode;
        this.textTitle = textTitle;
    }

    /**
     * Declared to return View, so callers that need the ConstraintLayout use the public root field
     * instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
