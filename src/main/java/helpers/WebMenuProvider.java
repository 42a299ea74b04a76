package helpers;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.prilenor.app.v3.ui.webview.StudyFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

/**
 * Toolbar menu of the web pages: adds no items and takes the Up arrow as "back", which steps back
 * in the page history or leaves the page. Kind 1 serves a StudyFragment, kind 2 a WebV3Fragment.
 */
public final class WebMenuProvider implements MenuProvider {
    public final Fragment fragment;
    public final int kind;

    public WebMenuProvider(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            if (this.kind == 1) {
                activity.runOnUiThread(((StudyFragment) this.fragment)::handleBack);
            } else {
                activity.runOnUiThread(((WebV3Fragment) this.fragment)::handleBack);
            }
        }
        return true;
    }
}
