/*
 * Handles a dialog button press by leaving the held fragment's screen, with the stored action
 * choosing how: 0 goes through the activity's back handling, and any other value navigates up in
 * the fragment's navigation graph.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;

    public final Fragment fragment;

    public DialogButtonListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                fragment.requireActivity().onBackPressed();
                break;
            default:
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
        }
    }
}
