package callback;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.alritra.UI86Controller;

import com.prilenor.app.activity.AccountLoginKt;

/**
 * Link between the 86Easy flow and the v3 screen that started it: AlriTraController reports cancel
 * and results here and opens the next screens from the fragment's activity. The screen decides
 * what cancel, results, isShowing and refresh do.
 */
public abstract class I86EasyCallback implements UI86Controller {
    public final Fragment fragment;

    protected I86EasyCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Run when an error alert of the flow is dismissed: leaves the screen that started it. */
    public void failureToNavUp() {
        NavHostFragment.findNavController(fragment).navigateUp();
    }

    /** Response code 1004 (session expired): asks the user to log in again. */
    public void handleExpiredSession() {
        AccountLoginKt.showLoginDialog(fragment.getParentFragmentManager(), null);
    }
}
