/*
 * Holds the views of one inflated day-pass layout so a screen can reach them as typed fields
 * instead of looking each up by id. The constructor takes every view once and keeps it, and
 * getRoot hands back the layout's top container.
 */
package com.prilenor.app.databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_daypass.xml (day passes: unused by kind, and the history). */
public final class FragmentDaypassBinding implements ViewBinding {
    /**
     * Private, so callers reach the top container only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewHistory;
    public final AppCompatTextView textSvcNo;

    public FragmentDaypassBinding(ConstraintLayout rootView, AppCompatButton button, RecyclerView recyclerView,
                                  RecyclerView recyclerViewHistory, AppCompatTextView textSvcNo) {
        this.rootView = rootView;
        this.button = button;
        this.recyclerView = recyclerView;
        this.recyclerViewHistory = recyclerViewHistory;
        this.textSvcNo = textSvcNo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
