package helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CN86SettingActivity;
import com.prilenor.app.activity.account.CN86SubscribeActivity;
import com.prilenor.app.http.json.dto.User;

import display.ScreenUtils;
import factory.ViewModelFactory;
import logging.AppLogger;
import utils.DialogUtils;
import viewmodel.MainViewModel;

/**
 * What the drawer's screens (ui/fragment) ask of their host and of the app: the shared state
 * (NWApplication), the logged-in customer, whether a screen can still show a request's answer,
 * the title, messages, the keyboard and the 86Easy (China number) page. The screens import it
 * under several packages and names; each concept is one method here, the others call it.
 */
public class FragmentUtils {
    protected FragmentUtils() {
    }

    // ---- shared state and the customer

    /** The app's shared state (cached plan, usage, top-ups, files, ...). */
    public static NWApplication getApp(Fragment fragment) {
        return NWApplication.instance;
    }

    public static NWApplication appState(Fragment fragment) {
        return getApp(fragment);
    }

    public static NWApplication getUserInfo(Fragment fragment) {
        return getApp(fragment);
    }

    public static NWApplication sessionData(Fragment fragment) {
        return getApp(fragment);
    }

    public static NWApplication sharedState(Fragment fragment) {
        return getApp(fragment);
    }

    public static NWApplication session(Fragment fragment) {
        return getApp(fragment);
    }

    public static NWApplication getSession(Fragment fragment) {
        return getApp(fragment);
    }

    /** The 86Easy subscribe screens' state: their host (plan, reactivation, the line's China number). */
    public static CN86SubscribeActivity state(Fragment fragment) {
        return (CN86SubscribeActivity) fragment.requireActivity();
    }

    /** The logged-in customer; null while nobody is logged in. */
    public static User getUser(Fragment fragment) {
        return NWApplication.instance.getCustomer();
    }

    public static User currentUser(Fragment fragment) {
        return getUser(fragment);
    }

    public static User getAccountId(Fragment fragment) {
        return getUser(fragment);
    }

    public static User getLoginInfo(Fragment fragment) {
        return getUser(fragment);
    }

    public static User loginInfo(Fragment fragment) {
        return getUser(fragment);
    }

    public static User getToken(Fragment fragment) {
        return getUser(fragment);
    }

    public static User getPhone(Fragment fragment) {
        return getUser(fragment);
    }

    public static User userData(Fragment fragment) {
        return getUser(fragment);
    }

    /** The drawer's view model, shared by the activity's screens. */
    public static MainViewModel mainViewModel(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        return new ViewModelProvider(fragment.requireActivity(), ViewModelFactory.create(activity)).get(MainViewModel.class);
    }

    // ---- whether an answer can still be shown

    /** True once the screen can no longer show a request's answer (left, or its view is gone). */
    public static boolean isUnavailable(Fragment fragment) {
        return !fragment.isAdded() || fragment.getActivity() == null || fragment.isRemoving() || fragment.getView() == null;
    }

    // ---- title

    /** The host's title: the screen's name. */
    public static void setTitle(Fragment fragment, CharSequence title) {
        if (fragment.getActivity() != null) {
            ScreenUtils.setTitle(fragment, title == null ? null : title.toString());
        }
    }

    public static void updateTitle(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    public static void setBackTitle(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    public static void setToolbarTitle(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    public static void setScreenTitle(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    public static void setNavigationTitle(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    public static void setActionBarTitle(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    public static void setPageLabel(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
    }

    /** The screen shown: its name as the title, reported to analytics. */
    public static void trackScreen(Fragment fragment, CharSequence title) {
        setTitle(fragment, title);
        ScreenUtils.trackScreen(fragment, String.valueOf(title));
    }

    /** The action bar subtitle: the label of destination destinationId (none for null). */
    public static void setSubtitle(Fragment fragment, Integer destinationId) {
        NavDestination destination = destinationId == null ? null : navController(fragment).getGraph().findNode(destinationId);
        setSubtitle(fragment, destination == null ? null : destination.getLabel());
    }

    public static void setSubtitle(Fragment fragment, CharSequence subtitle) {
        ActionBar bar = actionBar(fragment);
        if (bar != null) {
            bar.setSubtitle(subtitle);
        }
    }

    private static ActionBar actionBar(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    // ---- messages

    /** A message in a dialog with one confirm button; nothing for an empty one or a screen that is gone. */
    public static void showMessage(Fragment fragment, String message) {
        if (message == null || message.length() == 0 || fragment.getActivity() == null) {
            return;
        }
        DialogUtils.createDialog(fragment.getActivity(), message, null, true).show();
    }

    public static void showError(Fragment fragment, String message) {
        showMessage(fragment, message);
    }

    public static void showErrorMessage(Fragment fragment, String message) {
        showMessage(fragment, message);
    }

    public static void showNotice(Fragment fragment, String message) {
        showMessage(fragment, message);
    }

    public static void showAlert(Fragment fragment, String message) {
        showMessage(fragment, message);
    }

    public static void showWarning(Fragment fragment, String message) {
        showMessage(fragment, message);
    }

    /** The server's displayMessage of an answer, when it has one. */
    public static void showDisplayMessage(Fragment fragment, String message) {
        showMessage(fragment, message);
    }

    /** A short message at the bottom of the screen; nothing for an empty one. */
    public static void showToast(Fragment fragment, String message) {
        if (message == null || message.length() == 0 || fragment.getContext() == null) {
            return;
        }
        ScreenUtils.showMessage(fragment, message);
    }

    /** A question with OK and cancel; OK runs confirm. */
    public static void showConfirmDialog(Fragment fragment, String message, DialogInterface.OnClickListener confirm) {
        if (fragment.getActivity() != null) {
            DialogUtils.createConfirmDialog(fragment.getActivity(), message, confirm).show();
        }
    }

    public static void showConfirm(Fragment fragment, String message, DialogInterface.OnClickListener confirm) {
        showConfirmDialog(fragment, message, confirm);
    }

    // ---- keyboard and panels

    public static void hideKeyboard(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard when the field it is set on loses the focus. */
    public static View.OnFocusChangeListener focusListener(final Fragment fragment) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(fragment);
                }
            }
        };
    }

    /** Slides a panel (the terms shown over a screen) up into view. */
    public static void animateIn(Fragment fragment, View panel) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        panel.startAnimation(animation);
    }

    public static void setupContentLayout(Fragment fragment, View panel) {
        animateIn(fragment, panel);
    }

    // ---- navigation

    public static NavController navController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** The 86Easy China number page (its setting screen). */
    public static void openChinaNumberPage(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.requireContext(), CN86SettingActivity.class));
    }

    /**
     * For a customer whose China number has no service (chinaNoVas "1" or "2"): a notice (message,
     * or the app's own text) whose button opens the China number page; refresh reloads the
     * customer first.
     */
    public static void showChinaNumberInfo(final Fragment fragment, boolean refresh, final String message) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (refresh) {
            UserSession.refreshUser(fragment);
        }
        DialogUtils.createChoiceDialog(context, context.getString(R.string.nw_prompt),
                message != null ? message : context.getString(R.string.nw_china_number_no_service),
                context.getString(R.string.nw_cancel), null, context.getString(R.string.nw_account_chinanumber),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openChinaNumberPage(fragment);
                    }
                }).show();
    }

    public static void refresh(Fragment fragment, boolean refresh, String message) {
        showChinaNumberInfo(fragment, refresh, message);
    }

    /** The activity resumed with fragment shown (first: its first resume). */
    public static void notifyResume(Fragment fragment, boolean first) {
        AppLogger.debug("FragmentUtils", "resume " + fragment.getClass().getSimpleName() + (first ? " (first)" : ""));
    }
}
