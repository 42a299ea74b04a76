/*
 * Wraps one inflated row of the list, holding its root ConstraintLayout with the row's text and
 * its bottom divider line; inflate builds the view tree and hands it to bind, which finds the two
 * children by id.
 */
package com.prilenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;

/** View binding of item_edit_personal_info.xml: one choice of the bill-method / language list. */
public final class ItemEditPersonalInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView textContent;
    public final View bottomLine;

    private ItemEditPersonalInfoBinding(ConstraintLayout rootView, AppCompatTextView textContent, View bottomLine) {
        this.rootView = rootView;
        this.textContent = textContent;
        this.bottomLine = bottomLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemEditPersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attachToParent false, so it takes the parent's layout params
        // without being added; it is added by hand only when the caller asks.
        View root = inflater.inflate(R.layout.item_edit_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEditPersonalInfoBinding bind(View root) {
        // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
        return new ItemEditPersonalInfoBinding((ConstraintLayout) root,
                root.findViewById(R.id.text_content), root.findViewById(R.id.bottom_line));
    }
}
