/*
 * Supplies the options menu for one of three fragments, chosen by mode: 0 the home screen, 1 the
 * study page, any other value the web page. onCreateMenu adds items only for the home screen.
 * onMenuItemSelected either navigates from home to the contact page or settings, or on the two web
 * pages runs the fragment's Up-button task on the UI thread. The host must be the fragment type
 * its mode expects, or the first callback fails on the cast.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.webview.StudyFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import androidx.navigation.fragment.NavHostFragment;
import app.webview.StudyFragmentTask;
import app.webview.WebV3FragmentTask;
import kotlin.jvm.internal.Intrinsics;

public final class MenuHandler implements MenuProvider {
    public final int mode;
    /**
     * Cast in each branch to the fragment type of that mode.
     */
    public final Fragment host;

    public MenuHandler(Fragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    private final void emptyHomeMenuHook(Menu menu) {}

    private final void emptyStudyMenuHook(Menu menu) {}

    private final void emptyWebMenuHook(Menu menu) {}

    private final void emptyHomeMenuUpdate(Menu menu) {}

    private final void emptyStudyMenuUpdate(Menu menu) {}

    private final void emptyWebMenuUpdate(Menu menu) {}

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int mode = this.mode;
        Fragment host = this.host;
        boolean handled = false;
        switch (mode) {
            case 0: {
                HomeFragment homeFragment = (HomeFragment) host;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                switch (menuItem.getItemId()) {
                    // Contact page: when isNotEnglish() is true the URL uses the path without the
                    // eng segment, otherwise the path with it, filled into the same host.
                    case R.id.menu_headphone: {
                        NavController navController = NavHostFragment.findNavController(homeFragment);
                        String url = String.format(NWApplication.isNotEnglish() ? "https://%s/app/webview/contact/"
                                : "https://%s/eng/app/webview/contact/", "m.carrier.example");
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        // the page's title (its label), which keeps the web page's extra menu off it
                        bundle.putString("title", homeFragment.getString(R.string.contact_us));
                        navController.navigate(R.id.action_webview_contact, bundle, null);
                        break;
                    }
                    case R.id.menu_settings:
                        NavHostFragment.findNavController(homeFragment).navigate(R.id.navigation_settings, null, null);
                        break;
                    default:
                        break;
                }
                // Reports the item as not handled, even after navigating.
                return false;
            }
            case 1: {
                StudyFragment studyFragment = (StudyFragment) host;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // Up button: runs the fragment's task of kind 1 on the UI thread. The item is
                // reported as handled even when the fragment has no activity and nothing runs.
                if (menuItem.getItemId() == android.R.id.home) {
                    Activity activity = studyFragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new StudyFragmentTask(studyFragment, 1));
                    }
                    handled = true;
                }
                return handled;
            }
            default: {
                WebV3Fragment webFragment = (WebV3Fragment) host;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // Same handling as mode 1, for the web fragment.
                if (menuItem.getItemId() == android.R.id.home) {
                    Activity activity2 = webFragment.getActivity();
                    if (activity2 != null) {
                        activity2.runOnUiThread(new WebV3FragmentTask(webFragment, 1));
                    }
                    handled = true;
                }
                return handled;
            }
        }
    }

    /**
     * onMenuClosed and onPrepareMenu do nothing in any mode.
     */
    @Override
    public final void onMenuClosed(Menu menu) {
        int mode = this.mode;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                // Only the home screen inflates items; the other modes check their arguments and
                // leave the menu empty.
                menuInflater.inflate(R.menu.menu_landing, menu);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                return;
            default:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                return;
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        int mode = this.mode;
    }
}
