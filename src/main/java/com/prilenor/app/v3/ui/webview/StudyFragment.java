package com.prilenor.app.v3.ui.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.a0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.view.ProgressWebView;

import common.BindingLazy;
import app.camera.MultiTypeCallback;

import compat.CompatActionBar;
import compat.CompatActivity;


import functions.Action0;

import helpers.WebMenuProvider;
import helpers.WebViewSetup;

import java.util.Objects;

import logging.AppLog;

import navigation.NavFinder;

import app.callbacks2.ToolbarHelper;

import webactions.StudyAction;

public final class StudyFragment extends Fragment {
    public BindingLazy binding;

    public a0_2 backCallback;

    public final void loadPage() {
        Bundle arguments = getArguments();
        String url;
        if (arguments == null || (url = arguments.getString("url")) == null) {
            url = String.format(NWApplication.isNotEnglish() ? "https://%s/customerservice/179.jhtml"
                    : "https://%s/eng/customerservice/179.jhtml", "m.telco.example");
        }
        ((ProgressWebView) this.binding.webView).loadUrl(url);
    }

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
                NavFinder.find(this).popBack();
            } catch (Exception exception) {
                AppLog.error("tryCatch " + exception.getMessage());
            }
            return;
        } catch (Exception exception) {
            try {
                NavFinder.find(this).popBack();
            } catch (Exception navException) {
                u3_2.w("tryCatch ", navException.getMessage());
            }
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        StudyAction backAction = new StudyAction(this, 1);
        a0_2 callback = new a0_2(backAction, 0);
        onBackPressedDispatcher.addCallback(this, callback);
        this.backCallback = callback;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BindingLazy inflated = BindingLazy.inflate(inflater, container);
        ToolbarHelper.applyToolbarMargin(inflated);
        this.binding = inflated;
        FragmentActivity activity = getActivity();
        CharSequence title = null;
        CompatActivity compatActivity;
        if (activity instanceof CompatActivity) {
            compatActivity = (CompatActivity) activity;
        } else {
            compatActivity = null;
        }
        if (compatActivity != null) {
            CompatActionBar supportActionBar = compatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                title = supportActionBar.getTitle();
            }
        }
        AppLog.info("title=" + title);
        // The contact page gets no extra menu
        if (!Objects.equals(title, getString(R.string.contact_us))) {
            ComponentActivity menuHost = getActivity();
            if (menuHost != null) {
                menuHost.addMenuProvider(new WebMenuProvider(this, 1), getViewLifecycleOwner());
            }
        }
        SwipeRefreshLayout root = (SwipeRefreshLayout) this.binding.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        a0_2 callback = this.backCallback;
        if (callback != null) {
            callback.a = false;
            Object enabledListener = callback.c;
            if (enabledListener != null) {
                ((Action0) enabledListener).invoke();
            }
        }
        a0_2 latestCallback = this.backCallback;
        if (latestCallback != null) {
            latestCallback.a();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarHelper.setup(this);
        WebViewSetup.configure((ProgressWebView) this.binding.webView, this, new StudyAction(this, 0), null, null, 12);
        if (getArguments() == null) {
            ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new MultiTypeCallback(this, 21));
        } else {
            ((SwipeRefreshLayout) this.binding.swipeRefresh).setEnabled(false);
        }
        loadPage();
    }

}
