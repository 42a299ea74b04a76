package listener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prilenor.app.activity.account.VASDetailActivity;

/**
 * Taps by kind: 3 (the VAS detail screen's first apply button, Call Filtering at $18 a month)
 * opens that plan's subscription; 15 and 18 (the drawer's eSIM details and new password screens'
 * back arrows) go back.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BackClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3:
                ((VASDetailActivity) owner).openSubscription(18);
                break;
            case 15:
            case 18:
                // the drawer's eSIM details and new password screens: back
                NavHostFragment.findNavController((Fragment) owner).navigateUp();
                break;
            default:
                throw new IllegalArgumentException("No click listener of kind " + kind);
        }
    }
}
