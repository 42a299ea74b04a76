package com.prilenor.app.v3.ui.exclusive;

import com.prilenor.app.NWApplication;
import app.camera.UserExclusiveBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.t_2;

import app.callbacks2.ToolbarHelper;

import com.prilenor.app.R;
import com.prilenor.app.activity.HostActivity;
import com.prilenor.app.activity.LoginDialogFragment;

import dc.k_2;

import viewutils.TextStyler;

import logging.AppLogger;

import display.ScreenUtils;

/**
 * Hosts two child fragments, one in the login container and one in the web container. Both
 * children receive this fragment's arguments Bundle.
 */
public final class UserExclusiveFragment extends Fragment {
    public UserExclusiveBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        k_2.e(inflater, "inflater");
        int resourceId;
        View view = inflater.inflate(R.layout.fragment_user_exclusive, viewGroup, false);
        // resourceId tracks the current lookup, so the exception below names the missing
        // container.
        resourceId = R.id.login_Fragment;
        FragmentContainerView loginFragment = (FragmentContainerView) TextStyler.findChildViewById(view, R.id.login_Fragment);
        if (loginFragment != null) {
            resourceId = R.id.web_Fragment;
            FragmentContainerView webFragment = (FragmentContainerView) TextStyler.findChildViewById(view, R.id.web_Fragment);
            if (webFragment != null) {
                UserExclusiveBinding binding = new UserExclusiveBinding((ScrollView) view, loginFragment, webFragment, 14);
                ToolbarHelper.applyToolbarMargin(binding);
                this.binding = binding;
                ScrollView root = (ScrollView) view;
                k_2.d(root, "getRoot(...)");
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
        // Removing "showqr" and "url" means a later view reads the defaults: false for showqr and
        // null for url.
        Bundle arguments = getArguments();
        if (arguments != null) {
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
        k_2.e(view, "view");
        super.onViewCreated(view, bundle);
        AppLogger logger = AppLogger.INSTANCE;
        AppLogger.log("UserExclusiveFragment onViewCreated");
        Bundle arguments = getArguments();
        // showQR is null only when there are no arguments. A missing key yields false.
        Boolean showQR = arguments == null ? null : Boolean.valueOf(arguments.getBoolean("showqr"));
        Bundle arguments2 = getArguments();
        String URL = arguments2 == null ? null : arguments2.getString("url");
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            // This copy has to happen before the arguments are handed to the child fragments
            // below.
            arguments3.putString("NW_WEBVIEW_URLTOSTRING", URL);
        }
        AppLogger.log("UserExclusiveFragment onCreateView showqr=" + showQR + ", URL=" + URL);
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        // One transaction adds both children. HostActivity goes into the login container and
        // LoginDialogFragment(0) into the web container.
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        UserExclusiveBinding userExclusiveBinding = this.binding;
        k_2.b(userExclusiveBinding);
        int loginFragmentContainerId = ((FragmentContainerView) userExclusiveBinding.loginContainer).getId();
        Bundle arguments4 = getArguments();
        Fragment hostFragment = new HostActivity();
        hostFragment.setArguments(arguments4);
        transaction.f(loginFragmentContainerId, hostFragment, null);
        UserExclusiveBinding userExclusiveBinding2 = this.binding;
        k_2.b(userExclusiveBinding2);
        int webFragmentId = ((FragmentContainerView) userExclusiveBinding2.webContainer).getId();
        Bundle arguments5 = getArguments();
        Fragment hostFragment2 = new LoginDialogFragment(0);
        hostFragment2.setArguments(arguments5);
        transaction.f(webFragmentId, hostFragment2, null);
        // The commit path runs only while transaction.g is false. Otherwise the
        // IllegalStateException at the end is thrown.
        if (!transaction.g) {
            transaction.h = false;
            transaction.q.y(transaction, false);
            UserExclusiveBinding userExclusiveBinding3 = this.binding;
            k_2.b(userExclusiveBinding3);
            ((FragmentContainerView) userExclusiveBinding3.webContainer).setVisibility(8);
            FragmentActivity mActivity = getActivity();
            if (mActivity != null) {
                FragmentManager supportFragmentManager = mActivity.getSupportFragmentManager();
                if (!(supportFragmentManager == null)) {
                    // The "dialog_login" dialog is dismissed through f() only when NWApplication.instance.isLoggedIn()
                    // is true and the dialog is added, visible and a t_2.
                    Fragment dialogByTag = supportFragmentManager.C("dialog_login");
                    if (dialogByTag != null) {
                        boolean isAuth = NWApplication.instance.isLoggedIn();
                        if (isAuth && dialogByTag.isAdded() && dialogByTag.isVisible() && (dialogByTag instanceof t_2)) {
                            AppLogger.log("UserExclusiveFragment onViewCreated to dismiss");
                            ((t_2) dialogByTag).f();
                        }
                    }
                }
            }
            ScreenUtils.trackScreen(this);
            return;
        }
        throw new IllegalStateException("This transaction is already being added to the back stack");
    }
}
