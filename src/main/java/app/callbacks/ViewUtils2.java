package app.callbacks;

import androidx.fragment.app.Fragment;

import com.prilenor.app.NWApplication;
import com.prilenor.app.view.ProgressWebView;

import app.helper.CustomerServiceHelper;
import homescreen.HomeWebView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The web pages' links into the app's own screens ("direct_jump_app=..."). */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /**
     * Opens the screen the link names (ActionTask kind 0). Without a logged-in customer the login
     * dialog comes first; after a login, [onLoggedIn] runs and then the jump.
     */
    public static void handleDirectJump(Fragment fragment, String url, Function0 onLoggedIn) {
        ActionTask jump = new ActionTask(url, 0, fragment);
        if (NWApplication.instance.getCustomer() != null) {
            jump.invoke();
            return;
        }
        CustomerServiceHelper.requireLogin(fragment, loggedIn -> {
            if (Boolean.TRUE.equals(loggedIn)) {
                if (onLoggedIn != null) {
                    onLoggedIn.invoke();
                }
                jump.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /** After a login made from a web page: shows [url], or the page again for the new account. */
    public static void loggedInCallback(ProgressWebView webView, String url) {
        HomeWebView.loggedInCallback(webView, url);
    }
}
