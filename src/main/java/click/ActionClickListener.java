package click;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;
import com.prilenor.app.activity.account.VASDetailActivity;

/**
 * Taps of the card change and VAS screens, by kind: 5 (a photo row's delete button, its tag the
 * row's position) takes the photo off the form; 7 (the VAS detail screen's back arrow) goes back;
 * 19, 20 and 21 (the drawer's eSIM add, list and terms screens' back arrows) go back.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5: {
                CustomerCreditCardChangeInfoActivity.PhotoListAdapter adapter = (CustomerCreditCardChangeInfoActivity.PhotoListAdapter) owner;
                int position = (Integer) v.getTag();
                if (position < adapter.photos.size()) {
                    adapter.photos.remove(position);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 7:
                ((VASDetailActivity) owner).onBackPressed();
                break;
            case 19:
            case 20:
            case 21:
                // the drawer's eSIM add, list and terms screens: back
                NavHostFragment.findNavController((Fragment) owner).navigateUp();
                break;
            default:
                throw new IllegalArgumentException("No click listener of kind " + kind);
        }
    }
}
