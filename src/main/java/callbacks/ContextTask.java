package callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.alritra.ResultCallback;
import app.binding.ListScreenBinding;
import app.binding.RelativeFormBinding;

import com.prilenor.app.NWApplication;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

/**
 * Answer of the real-name registration check (AlriTraController.checkRnrStatus): the China number
 * row of the screen is shown, with the number, only when the registration is done. Kind 23 is the
 * edit-personal-info screen, kind 24 the account screen.
 */
public final class ContextTask implements ResultCallback {
    private final Fragment fragment;
    private final int kind;

    public ContextTask(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean result) {
        String chinaNumber = NWApplication.instance.getTelx();
        int visibility = result ? View.VISIBLE : View.GONE;
        if (kind == 23) {
            RelativeFormBinding binding = ((EditPersonalInfoFragment) fragment).binding;
            if (binding != null) {
                binding.footerText.setText(chinaNumber);
                binding.contentLayout.setVisibility(visibility);
            }
        } else {
            ListScreenBinding binding = ((MyAccountFragment) fragment).binding;
            if (binding != null) {
                binding.noteText.setText(chinaNumber);
                binding.detailLayout.setVisibility(visibility);
            }
        }
    }
}
