/*
 * Wraps the list's title row, whose whole layout is a single AppCompatTextView; inflate builds it
 * and bind wraps it, with no child lookups.
 */
package com.prilenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;

/** View binding of item_edit_personal_info_head.xml: the title row (a single text) of the list. */
public final class ItemEditPersonalInfoHeadBinding implements ViewBinding {
    private final AppCompatTextView rootView;

    private ItemEditPersonalInfoHeadBinding(AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public AppCompatTextView getRoot() {
        return rootView;
    }

    public static ItemEditPersonalInfoHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, then added only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_edit_personal_info_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEditPersonalInfoHeadBinding bind(View root) {
        // The layout's root view is the text itself, so bind only casts it.
        return new ItemEditPersonalInfoHeadBinding((AppCompatTextView) root);
    }
}
