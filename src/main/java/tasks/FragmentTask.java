package tasks;

import androidx.fragment.app.Fragment;

import app.account.PaymentViewModel;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

/**
 * Background step after the edit-personal-info screen saved (kind 2): the stored personal details
 * take the new e-mail address (the bill method was already copied onto them before sending).
 */
public final class FragmentTask extends Thread {
    private final Fragment fragment;
    private final int kind;

    public FragmentTask(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        PaymentViewModel viewModel = ((EditPersonalInfoFragment) fragment).getViewModel();
        Personal personal = NWApplication.instance.personal;
        if (personal != null && viewModel.emailChanged) {
            personal.setEmail(viewModel.message);
        }
    }
}
