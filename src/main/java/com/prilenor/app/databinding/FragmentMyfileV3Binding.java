/*
 * Gives a screen typed access to the views of an inflated my-files layout: a loading bar, a list,
 * a no-files text and a nested binding for an included service-number block. The constructor
 * stores each once, and getRoot returns the top RelativeLayout.
 */
package com.prilenor.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import bindings.ServiceNumberBinding;

/** View binding of fragment_myfile_v3.xml (my files). */
public final class FragmentMyfileV3Binding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ContentLoadingProgressBar loadingProgressBar;
    public final RecyclerView recyclerView;
    public final AppCompatTextView txtNoFile;
    /**
     * A nested binding rather than a single view, so the included block's own views are reached
     * through it.
     */
    public final ServiceNumberBinding viewServiceNumber;

    public FragmentMyfileV3Binding(RelativeLayout rootView, ContentLoadingProgressBar loadingProgressBar,
                                   RecyclerView recyclerView, AppCompatTextView txtNoFile,
                                   ServiceNumberBinding viewServiceNumber) {
        this.rootView = rootView;
        this.loadingProgressBar = loadingProgressBar;
        this.recyclerView = recyclerView;
        this.txtNoFile = txtNoFile;
        this.viewServiceNumber = viewServiceNumber;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
