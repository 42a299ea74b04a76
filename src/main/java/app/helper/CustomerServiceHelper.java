package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prilenor.app.ActionToTopup;
import com.prilenor.app.ActionWebviewAny;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.AccountLoginKt;
import com.prilenor.app.activity.account.VASWebActivity;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.v3.model.VasModel;

import app.alritra.AlriTraController;
import app.alritra.EasyEntryCallback;
import app.vas.CommonUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Screen-to-screen helpers of the v3 screens: ask the customer to log in (again), open a page in
 * the app's web view, a VAS page, the China roaming top-up or another activity, and dial a
 * number.
 */
public final class CustomerServiceHelper {
    private CustomerServiceHelper() {
    }

    /**
     * Shows the login dialog over the fragment's activity (no customer yet, or the session
     * expired); the callback gets TRUE after a login, FALSE when showing the dialog failed.
     */
    public static void requireLogin(Fragment fragment, Function1 callback) {
        requireLogin(fragment.requireActivity(), callback);
    }

    public static void requireLogin(FragmentActivity activity, Function1 callback) {
        AccountLoginKt.showLoginDialog(activity.getSupportFragmentManager(), callback);
    }

    /**
     * Runs the action once the customer is confirmed logged in: at once (it gets TRUE) when they
     * are, otherwise after the login dialog, which hands on its result.
     */
    public static void confirmAndRun(Fragment fragment, Function1 action) {
        if (NWApplication.instance.isLoggedIn()) {
            action.invoke(Boolean.TRUE);
        } else {
            requireLogin(fragment, action);
        }
    }

    /** Runs the action now. */
    public static void runAction(Function0 action) {
        action.invoke();
    }

    /** Runs the task on the main thread after the current work. */
    public static void schedule(Runnable task) {
        NWApplication.instance.mainHandler.post(task);
    }

    /** Opens the page in the app's web view (destination action_webview_any). */
    public static void openWebPage(Fragment fragment, String url, String title) {
        CommonUtils.findNavController(fragment).navigate(new ActionWebviewAny(url, title));
    }

    /**
     * Opens the VAS page (call filtering or SafetyNet report) of the model's sid; the China number
     * (86Easy) goes to the line's 86Easy screen (AlriTraController).
     */
    public static void openVas(Fragment fragment, VasModel model) {
        if (model.getItem() == VAS.ChinaNumber || model.getItem() == VAS.Call200ES) {
            AlriTraController.goto86Easy(fragment.requireContext(), new EasyEntryCallback(fragment));
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), VASWebActivity.class);
        intent.putExtra("VAS", model.getItem());
        intent.putExtra("INTENT_SAFETYNET", model.getSid());
        fragment.startActivity(intent);
    }

    /** Opens the China roaming data top-up. */
    public static void openRoaming(Fragment fragment) {
        CommonUtils.findNavController(fragment).navigate(new ActionToTopup(fragment.getString(R.string.nw_account_china_topup), "china", null, null));
    }

    /** Starts the activity; a given intent (its extras and flags) is sent to that class. */
    public static void startActivity(Activity activity, Class<?> cls, Intent intent) {
        Intent target = intent == null ? new Intent() : intent;
        target.setClass(activity, cls);
        activity.startActivity(target);
    }

    /** Opens the dialer with the number filled in. */
    public static void dial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
