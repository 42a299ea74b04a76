/*
 * Hosts two child fragments in two containers: a HostActivity instance in the login container and
 * a hidden LoginDialogFragment(0) in the web container, and both get this fragment's arguments
 * bundle. Before they are added, the "url" argument is copied under the key
 * NW_WEBVIEW_URLTOSTRING. After the children are committed, an open "dialog_login" dialog on the
 * activity is dismissed if the user is already logged in. When the view is destroyed, the "showqr"
 * and "url" arguments are removed, so a later view sees the defaults.
 */
package com.prilenor.app.v3.ui.exclusive;

import com.prilenor.app.NWApplication;
import app.camera.UserExclusiveBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import app.callbacks2.ToolbarHelper;

import com.prilenor.app.R;
import com.prilenor.app.activity.HostActivity;
import com.prilenor.app.activity.LoginDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import display.ScreenUtils;

public final class UserExclusiveFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated relies on it being set.
     */
    public UserExclusiveBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int resourceId;
        View view = inflater.inflate(R.layout.fragment_user_exclusive, viewGroup, false);
        // resourceId tracks the lookup in progress, so the exception below names the first
        // container that is missing.
        resourceId = R.id.login_Fragment;
        FragmentContainerView loginFragment = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.login_Fragment);
        if (loginFragment != null) {
            resourceId = R.id.web_Fragment;
            FragmentContainerView webFragment = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.web_Fragment);
            if (webFragment != null) {
                UserExclusiveBinding binding = new UserExclusiveBinding((ScrollView) view, loginFragment, webFragment, 14);
                ToolbarHelper.applyToolbarMargin(binding);
                this.binding = binding;
                ScrollView root = (ScrollView) view;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AppLogger logger = AppLogger.INSTANCE;
        AppLogger.log("onDestroyView UserExclusiveFragment");
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Once removed, the next onViewCreated reads showqr as false and url as null, and then
            // overwrites NW_WEBVIEW_URLTOSTRING with that null.
            arguments.remove("showqr");
        }
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            arguments2.remove("url");
        }
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AppLogger logger = AppLogger.INSTANCE;
        AppLogger.log("UserExclusiveFragment onViewCreated");
        Bundle arguments = getArguments();
        // getBoolean returns false for a missing key, so showQR is null only when there is no
        // arguments bundle at all; here it is used only in the log line.
        Boolean showQR = arguments == null ? null : Boolean.valueOf(arguments.getBoolean("showqr"));
        Bundle arguments2 = getArguments();
        String URL = arguments2 == null ? null : arguments2.getString("url");
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            // Both children below receive this bundle, so this entry is in place before they are
            // created.
            arguments3.putString("NW_WEBVIEW_URLTOSTRING", URL);
        }
        AppLogger.log("UserExclusiveFragment onCreateView showqr=" + showQR + ", URL=" + URL);
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        // One transaction adds whichever children are not already present. HostActivity goes into the login container and
        // LoginDialogFragment(0) into the web container.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserExclusiveBinding userExclusiveBinding = this.binding;
        Intrinsics.checkNotNull(userExclusiveBinding);
        int loginFragmentContainerId = ((FragmentContainerView) userExclusiveBinding.loginContainer).getId();
        Bundle arguments4 = getArguments();
        // A new instance is built on every call but is added only if its container is empty; when
        // a child already sits there, for example one restored after recreation, the new instance
        // is dropped.
        Fragment hostFragment = new HostActivity();
        hostFragment.setArguments(arguments4);
        // The lookup uses the child fragment manager, so it finds only children of this fragment
        // that sit in that container.
        if (fragmentManager.findFragmentById(loginFragmentContainerId) == null) {
            transaction.add(loginFragmentContainerId, hostFragment, null);
        }
        UserExclusiveBinding userExclusiveBinding2 = this.binding;
        Intrinsics.checkNotNull(userExclusiveBinding2);
        int webFragmentId = ((FragmentContainerView) userExclusiveBinding2.webContainer).getId();
        Bundle arguments5 = getArguments();
        Fragment hostFragment2 = new LoginDialogFragment(0);
        hostFragment2.setArguments(arguments5);
        if (fragmentManager.findFragmentById(webFragmentId) == null) {
            transaction.add(webFragmentId, hostFragment2, null);
        }
        // commit schedules the transaction, so the children are attached after this method
        // returns, not at this line.
        transaction.commit();
        UserExclusiveBinding userExclusiveBinding3 = this.binding;
        Intrinsics.checkNotNull(userExclusiveBinding3);
        ((FragmentContainerView) userExclusiveBinding3.webContainer).setVisibility(8);
        FragmentActivity mActivity = getActivity();
        if (mActivity != null) {
            FragmentManager supportFragmentManager = mActivity.getSupportFragmentManager();
            if (!(supportFragmentManager == null)) {
                // The "dialog_login" dialog is dismissed only when the customer is logged in and the
                // dialog is added, visible and a DialogFragment.
                Fragment dialogByTag = supportFragmentManager.findFragmentByTag("dialog_login");
                if (dialogByTag != null) {
                    // Logged-in state is read from the NWApplication.instance singleton, which has
                    // to be set by the time this view is created.
                    boolean isAuth = NWApplication.instance.isLoggedIn();
                    if (isAuth && dialogByTag.isAdded() && dialogByTag.isVisible() && (dialogByTag instanceof DialogFragment)) {
                        AppLogger.log("UserExclusiveFragment onViewCreated to dismiss");
                        ((DialogFragment) dialogByTag).dismiss();
                    }
                }
            }
        }
        ScreenUtils.trackScreen(this);
    }
}
