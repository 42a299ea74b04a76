/*
 * Keeps typed references to the views of an inflated contract-expiry layout so a screen can use
 * them without id lookups. Each is passed in once through the constructor and never replaced, and
 * getRoot returns the top container for setContentView or a fragment's view.
 */
package com.prilenor.app.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.dispatch.ImageRequest;

import com.prilenor.app.view.DebitNoteAdWebView;

/** View binding of fragment_myaccount_conexp.xml (contract expiry). */
public final class FragmentMyaccountConexpBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final DebitNoteAdWebView bannerWebview;
    public final AppCompatTextView textDue;
    public final AppCompatTextView textReDirect;
    /**
     * Stored with the type ImageRequest as given. This class only keeps the reference.
     */
    public final ImageRequest viewAccountPhone;

    public FragmentMyaccountConexpBinding(ConstraintLayout rootView, DebitNoteAdWebView bannerWebview,
                                          AppCompatTextView textDue, AppCompatTextView textReDirect,
                                          ImageRequest viewAccountPhone) {
        this.rootView = rootView;
        this.bannerWebview = bannerWebview;
        this.textDue = textDue;
        this.textReDirect = textReDirect;
        this.viewAccountPhone = viewAccountPhone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
