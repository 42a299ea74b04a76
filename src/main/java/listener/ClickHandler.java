package listener;

import android.app.Activity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prilenor.app.R;

import com.prilenor.app.activity.account.VASDetailActivity;

/**
 * Taps by kind: 2 (the VAS detail screen's second apply button, Call Filtering at $22 a month)
 * opens that plan's subscription; 7 (the drawer header's image) closes the drawer; 9 and 17 (the
 * drawer's account menu and QR scanner) go back.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                ((VASDetailActivity) owner).openSubscription(22);
                break;
            case 7:
                // the drawer header's image: the drawer closes
                ((DrawerLayout) ((Activity) owner).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;
            case 9:
            case 17:
                // the drawer's account menu and QR scanner: back
                NavHostFragment.findNavController((Fragment) owner).navigateUp();
                break;
            default:
                throw new IllegalArgumentException("No click listener of kind " + kind);
        }
    }
}
