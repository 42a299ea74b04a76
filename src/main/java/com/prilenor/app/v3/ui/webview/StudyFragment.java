/*
 * Shows a web page in a ProgressWebView inside a pull-to-refresh layout, sending system back
 * presses first to the page's own history and then to the navigation back stack. The back callback
 * is added in onCreate, disabled and removed in onDestroyView, and removed and added again in
 * onViewCreated, so each new view has an active callback. loadPage takes the url argument or
 * builds a default customer-service address whose path depends on the app language.
 * Pull-to-refresh works only when the fragment has no arguments.
 */
package com.prilenor.app.v3.ui.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.view.ProgressWebView;

import common.BindingLazy;
import app.camera.MultiTypeCallback;

import app.callbacks.MenuHandler;
import helpers.WebViewSetup;

import java.util.Objects;

import logging.AppLogger;

import app.callbacks2.ToolbarHelper;
import display.ScreenUtils;

import webactions.StudyAction;

public final class StudyFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; loadPage reads it unchecked, so it
     * must run while the view exists.
     */
    public BindingLazy binding;

    public OnBackPressedCallback backCallback;

    /**
     * A url argument wins; otherwise the fixed host is put into a page path chosen by whether the
     * app language is English.
     */
    public final void loadPage() {
        Bundle arguments = getArguments();
        String url;
        if (arguments == null || (url = arguments.getString("url")) == null) {
            url = String.format(NWApplication.isNotEnglish() ? "https://%s/customerservice/179.jhtml"
                    : "https://%s/eng/customerservice/179.jhtml", "m.telco.example");
        }
        ((ProgressWebView) this.binding.webView).loadUrl(url);
    }

    /**
     * Goes back inside the page while it has history, otherwise pops the navigation back stack;
     * any exception, including one from the web view check, also ends in a pop, and a failed pop
     * is only logged.
     */
    public final void handleBack() {
        try {
            BindingLazy current = this.binding;
            if (current != null && ((ProgressWebView) current.webView).canGoBack()) {
                BindingLazy latest = this.binding;
                if (latest != null) {
                    ((ProgressWebView) latest.webView).goBack();
                }
                return;
            }
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception exception) {
                AppLogger.error("tryCatch " + exception.getMessage());
            }
            return;
        } catch (Exception exception) {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception navException) {
                AppLogger.error("tryCatch " + navException.getMessage());
            }
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        StudyAction backAction = new StudyAction(this, 1);
        // Added enabled, with this fragment as lifecycle owner, so the dispatcher drops it when
        // the fragment is destroyed.
        OnBackPressedCallback callback = OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, backAction);
        this.backCallback = callback;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BindingLazy inflated = BindingLazy.inflate(inflater, container);
        ToolbarHelper.applyToolbarMargin(inflated);
        this.binding = inflated;
        FragmentActivity activity = getActivity();
        CharSequence title = null;
        AppCompatActivity compatActivity;
        if (activity instanceof AppCompatActivity) {
            compatActivity = (AppCompatActivity) activity;
        } else {
            compatActivity = null;
        }
        if (compatActivity != null) {
            ActionBar supportActionBar = compatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                title = supportActionBar.getTitle();
            }
        }
        AppLogger.info("title=" + title);
        // The contact page gets no extra menu
        if (!Objects.equals(title, getString(R.string.contact_us))) {
            ComponentActivity menuHost = getActivity();
            if (menuHost != null) {
                // Tied to the view lifecycle owner, so the menu provider is removed when the view
                // is destroyed.
                menuHost.addMenuProvider(new MenuHandler(this, 1), getViewLifecycleOwner());
            }
        }
        SwipeRefreshLayout root = (SwipeRefreshLayout) this.binding.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        // The callback is disabled and then removed so no back press reaches a fragment without a
        // view.
        OnBackPressedCallback callback = this.backCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }
        OnBackPressedCallback latestCallback = this.backCallback;
        if (latestCallback != null) {
            latestCallback.remove();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);
        OnBackPressedCallback callback = this.backCallback;
        if (callback != null) {
            // Removing before adding keeps the callback from being registered twice and puts it
            // last in the dispatcher, which calls the most recently added callback first.
            callback.remove();
            callback.setEnabled(true);
            requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        }
        WebViewSetup.configure((ProgressWebView) this.binding.webView, this, new StudyAction(this, 0), null, null);
        // With arguments present, refreshing is turned off.
        if (getArguments() == null) {
            ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new MultiTypeCallback(this, 21));
        } else {
            ((SwipeRefreshLayout) this.binding.swipeRefresh).setEnabled(false);
        }
        loadPage();
    }

}
