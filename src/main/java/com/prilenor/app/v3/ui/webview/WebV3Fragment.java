/*
 * Shows a web page whose address is resolved from the fragment arguments: a link format from the
 * application's landing data matched by link name, else a non-empty url argument, else the data of
 * an Intent stored in the arguments. System back presses go first to the page's own history and
 * then to the navigation back stack, with the callback added in onCreate, disabled and removed in
 * onDestroyView, and added again in onViewCreated only while disabled. A non-empty title argument
 * becomes the screen title. Pull-to-refresh works only without arguments, and checked exceptions
 * from loadPage are rethrown unchanged through rethrow.
 */
package com.prilenor.app.v3.ui.webview;

import com.prilenor.app.NWApplication;
import android.content.Intent;
import android.net.Uri;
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

import com.prilenor.app.R;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.view.ProgressWebView;

import common.BindingLazy;
import display.ScreenUtils;
import app.camera.MultiTypeCallback;

import app.callbacks.MenuHandler;
import helpers.WebViewSetup;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import logging.AppLogger;

import app.callbacks2.ToolbarHelper;

import webactions.WebAction;

public final class WebV3Fragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; loadPage uses it unchecked.
     */
    public BindingLazy binding;

    public OnBackPressedCallback backCallback;

    /**
     * Resolves the address in a fixed order and loads it; target carries a found flag and the
     * resolved address.
     */
    public final void loadPage() {
        try {
            Bundle arguments = getArguments();
            String linkName;
            if (arguments == null || (linkName = arguments.getString("linkname")) == null) {
                linkName = "";
            }
            // Never assigned, so it is null whenever no Intent is found.
            Uri uri = null;
            String title = arguments != null ? arguments.getString("title") : null;
            String data;
            if (arguments != null) {
                data = arguments.getString("data");
            } else {
                data = null;
            }
            String url;
            if (arguments != null) {
                url = arguments.getString("url");
            } else {
                url = null;
            }
            LandingBean landing = NWApplication.instance.landing;
            // This list is only logged; the match below reads the landing data again.
            List list = landing != null ? landing.getLinkFormat() : null;
            AppLogger.debug("linkname=" + linkName + "&title=" + title + "&data=" + data + " , " + list);
            LandingBean currentLanding = NWApplication.instance.landing;
            Pair target;
            resolve: {
                // A link format matching the link name builds the page address
                if (currentLanding != null) {
                    List<LandingBean.LinkFormat> linkFormats = currentLanding.getLinkFormat();
                    if (linkFormats != null) {
                        Iterator iterator = ((Iterable) linkFormats).iterator();
                        Object match;
                        // Picks the first format whose name equals linkName, or null when none
                        // does.
                        do {
                            if (!iterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = iterator.next();
                        } while (!Objects.equals(((LandingBean.LinkFormat) match).getName(), linkName));
                        LandingBean.LinkFormat format = (LandingBean.LinkFormat) match;
                        if (format != null) {
                            AppLogger.debug("linkFormat=" + format);
                            String formatPath = format.getFormat();
                            // A format already holding a query uses "&" for the data, otherwise
                            // "?"; for example, a format "/a/b" with data "id%3D5" yields the
                            // fixed host followed by "/a/b?id=5".
                            String separator = StringsKt.contains(formatPath, "?", false) ? "&" : "?";
                            String resolvedUrl = "https://m.telco.example" + format.getFormat() + separator
                                    + (data != null ? URLDecoder.decode(data, "utf-8") : "");
                            Boolean found = Boolean.TRUE;
                            target = new Pair(found, resolvedUrl);
                            break resolve;
                        }
                    }
                }
                // Used only when no link format matched.
                if (url != null && url.length() != 0) {
                    Boolean found = Boolean.TRUE;
                    target = new Pair(found, url);
                } else {
                    Boolean found = Boolean.FALSE;
                    // A false flag sends control to the Intent fallback below.
                    target = new Pair(found, "");
                }
            }
            if ((Boolean) target.getFirst()) {
                String targetUrl = (String) target.getSecond();
                AppLogger.info("load url=" + targetUrl);
                ((ProgressWebView) this.binding.webView).loadUrl(targetUrl);
                return;
            }
            // Reached only when no link format matched and the url argument is null or empty.
            Bundle urlArguments = getArguments();
            String fallbackUrl;
            // Without a url argument, the data of an Intent stored under the first key is loaded
            if (urlArguments == null || (fallbackUrl = urlArguments.getString("url")) == null) {
                Bundle intentArguments = getArguments();
                Object value;
                if (intentArguments != null) {
                    Bundle keyArguments = getArguments();
                    Set<String> keys;
                    String firstKey;
                    if (keyArguments != null && (keys = keyArguments.keySet()) != null) {
                        // On a non-empty bundle this is the first key in the key set's iteration
                        // order; on an empty bundle, first throws NoSuchElementException, which
                        // the outer catch rethrows.
                        firstKey = (String) CollectionsKt.first(keys);
                    } else {
                        firstKey = null;
                    }
                    value = intentArguments.get(firstKey);
                } else {
                    value = null;
                }
                Intent intent;
                if (value instanceof Intent) {
                    intent = (Intent) value;
                } else {
                    intent = null;
                }
                // Without an Intent under that key, the address becomes an empty string.
                Uri fallbackData = intent != null ? intent.getData() : uri;
                fallbackUrl = fallbackData != null ? fallbackData.toString() : "";
            }
            AppLogger.info("load url=".concat(fallbackUrl));
            ((ProgressWebView) this.binding.webView).loadUrl(fallbackUrl);
        } catch (Throwable thrown) {
            // Passes the original exception on unchanged, checked or not.
            throw rethrow(thrown);
        }
    }

    /**
     * Same back handling as in the study page: page history first, then a pop of the navigation
     * back stack, with failed pops only logged.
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
        WebAction backAction = new WebAction(this, 2);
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
        CharSequence charSequence = null;
        AppCompatActivity compatActivity;
        if (activity instanceof AppCompatActivity) {
            compatActivity = (AppCompatActivity) activity;
        } else {
            compatActivity = null;
        }
        if (compatActivity != null) {
            ActionBar supportActionBar = compatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                charSequence = supportActionBar.getTitle();
            }
        }
        AppLogger.info("actionbar title=" + charSequence);
        // The contact page gets no extra menu
        if (!Objects.equals(charSequence, getString(R.string.contact_us))) {
            ComponentActivity menuHost = getActivity();
            if (menuHost != null) {
                // Tied to the view lifecycle owner, so the menu provider is removed when the view
                // is destroyed.
                menuHost.addMenuProvider(new MenuHandler(this, 2), getViewLifecycleOwner());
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
        // On the first view the callback is still enabled from onCreate and is left as is; after
        // onDestroyView disabled and removed it, it is enabled and added back.
        if (this.backCallback != null && !this.backCallback.isEnabled()) {
            this.backCallback.setEnabled(true);
            requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        }
        Bundle arguments = getArguments();
        String charSequence;
        if (arguments != null) {
            charSequence = arguments.getString("title");
        } else {
            charSequence = null;
        }
        // A missing or empty title argument leaves the current screen title.
        if (charSequence != null && charSequence.length() != 0) {
            Bundle titleArguments = getArguments();
            ScreenUtils.setTitle(this, titleArguments != null ? titleArguments.getString("title") : null);
        }
        WebViewSetup.configure((ProgressWebView) this.binding.webView, this, new WebAction(this, 0), null,
                new WebAction(this, 1));
        // With arguments present, refreshing is turned off.
        if (getArguments() == null) {
            ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new MultiTypeCallback(this, 22));
        } else {
            ((SwipeRefreshLayout) this.binding.swipeRefresh).setEnabled(false);
        }
        loadPage();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // the path end.
        throw (T) thrown;
    }

}
