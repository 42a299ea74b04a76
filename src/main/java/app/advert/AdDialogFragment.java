/*
 * Full-screen dialog that shows an advertisement in a WebView built in code. onViewCreated creates
 * and configures the WebView, attaches the chrome and view clients, adds it to the container and
 * then calls loadContent. loadContent reads the ad DTO from the "INTENT_DTO_DATA" argument, loads
 * its URL or a fallback HTML message, and tags the WebView with the DTO. onStart sizes the dialog
 * window by the DTO's style, and onDestroyView stops, detaches and destroys the WebView. The
 * webView, webContainer and adDto fields are read by AdWebViewClient and AdjustHeightCallback as
 * well.
 */
package app.advert;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import app.callbacks.AlertDialogs;
import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.dto.LandingBean;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import java.io.Serializable;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class AdDialogFragment extends DialogFragment {
    /**
     * Log tag that AdWebChromeClient, AdWebViewClient and AdjustHeightCallback also read from this
     * fragment.
     */
    public final String logTag = "AdvertisementDialog";

    /**
     * Assigned in onViewCreated before loadContent runs; every later use goes through a throwing
     * null check.
     */
    public WebView webView;
    public FrameLayout webContainer;
    /**
     * Set by loadContent and read by onStart, AdWebViewClient.onPageFinished and the window
     * sizing, so those need loadContent to have found an AdBean first.
     */
    public LandingBean.AdBean adDto;

    /**
     * Does nothing when there are no arguments or the stored value is not an AdBean; in that case
     * adDto stays null.
     */
    public final void loadContent() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable result = arguments.getSerializable("INTENT_DTO_DATA");
            if (result != null && (result instanceof LandingBean.AdBean)) {
                LandingBean.AdBean adBean = (LandingBean.AdBean) result;
                this.adDto = adBean;
                String contentURL = adBean.getContentURL();
                AppLogger.log("SetWebViewRequest: " + contentURL);

                // When offline, an alert is shown and nothing is loaded, but the WebView is still
                // tagged with the DTO below.
                if (!CommunicTools.isNetworkAvailable(requireContext())) {
                    String msg = getString(R.string.networkError_Text);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                    AlertDialogs.create(requireContext(), msg, new JsDialogClickListener(null, 0), new JsDialogClickListener(null, 1)).show();
                } else {
                    // A null or empty contentURL loads a local HTML page built from the
                    // service_not_available string; the null base URL gives that page no origin.
                    if (contentURL == null || contentURL.length() == 0) {
                        // Text display
                        String serviceNotAvailable = getString(R.string.service_not_available);
                        String webTextContent = "<html><head></head><body>" + serviceNotAvailable + "</body></html>";
                        WebView webView = this.webView;
                        // Reaching this throw means loadContent ran before onViewCreated assigned
                        // webView.
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("webView");
                            throw null;
                        }
                        webView.loadDataWithBaseURL(null, webTextContent, "text/html", "utf-8", null);
                        AppLogger.debug(logTag, "SetWebTextContent: " + webTextContent);
                    } else {
                        // Standard loading
                        WebView webView = this.webView;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("webView");
                            throw null;
                        }
                        webView.loadUrl(contentURL);
                    }
                }

                // Tag WebView with the ad data for URL handling in shouldOverrideUrlLoading
                WebView webView = this.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                LandingBean.AdBean adDto = this.adDto;
                if (adDto == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adDto");
                    throw null;
                }
                // AdWebViewClient.handleUrl reads this tag to decide how to open a clicked link;
                // without it handleUrl returns false and the WebView navigates by itself.
                webView.setTag(adDto);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme has to be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        return inflater.inflate(R.layout.nw_landing_advertisement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        View webContainerView = view.findViewById(R.id.container_webviewCont);
        Intrinsics.checkNotNullExpressionValue(webContainerView, "findViewById(...)");
        this.webContainer = (FrameLayout) webContainerView;

        View close = view.findViewById(R.id.btnClose);
        close.setOnClickListener(new ClickHandler(this, 0));

        // Setup WebView
        WebView newWebView = new WebView(requireContext());
        newWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        WebSettings settings = newWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        // Multiple windows are off and scripts cannot open windows, so pop-ups stay in this
        // WebView or reach handleUrl as link loads.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each showing fetch the ad page again rather than reuse cached
        // copies.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        // The fragment constructor selects mode 0, which turns JavaScript alerts into app dialogs.
        newWebView.setWebChromeClient(new AdWebChromeClient(this));
        newWebView.setWebViewClient(new AdWebViewClient(this));

        this.webView = newWebView;
        
        FrameLayout webContainerLayout = this.webContainer;
        if (webContainerLayout != null) {
            webContainerLayout.addView(newWebView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webContainer");
            throw null;
        }

        // Must come after webView is assigned, because loadContent loads into it and tags it.
        loadContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                if (getDialog() != null) {
                    // Touching outside the dialog does not cancel it.
                    getDialog().setCanceledOnTouchOutside(false);
                }

                // Any exception while reading the style or sizing the window falls back to a
                // MATCH_PARENT window.
                try {
                    if (adDto == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adDto");
                        throw null;
                    }
                    String rawStyle = adDto.getStyle();
                    String style;
                    if (rawStyle != null) {
                        // The style is trimmed and compared without case, so " square " counts as
                        // Square; a null style matches neither.
                        style = StringsKt.trim((CharSequence) rawStyle).toString();
                    } else {
                        style = null;
                    }
                    boolean isSquare = "Square".equalsIgnoreCase(style);
                    boolean isFit = "Fit".equalsIgnoreCase(style);
                    if (adDto == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adDto");
                        throw null;
                    }
                    AppLogger.info(logTag, "Ad style: " + adDto.getStyle() + ", isSquare: " + isSquare + ", isFit: " + isFit);

                    if (isSquare) {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // Square side is 95% of the shorter screen side; for example, 1080x2340
                        // gives 1080 * 0.95 = 1026 px wide.
                        int size = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.95f);
                        if (adDto == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adDto");
                            throw null;
                        }
                        String adjust = adDto.getAdjust();
                        float percent = 0f;
                        // adjust such as "20%" or "20" yields 20; a null, blank or non-numeric
                        // value yields 0.
                        if (adjust != null && !StringsKt.isBlank(adjust)) {
                            String cleaned = StringsKt.trim((CharSequence) StringsKt.removeSuffix(StringsKt.trim((CharSequence) adjust).toString(), "%")).toString();
                            Float f = StringsKt.toFloatOrNull(cleaned);
                            percent = f != null ? f.floatValue() : 0f;
                        }
                        // Height grows by the adjust percent, so 1026 with 20 gives 1231. It is
                        // then clamped to 1 through 98% of screen height (2293 on a 2340 screen),
                        // and -150 gives -513, which is clamped to 1.
                        int height = (int) (size * (1 + percent / 100f));
                        height = RangesKt.coerceIn(height, 1, (int) (dm.heightPixels * 0.98f));
                        window.setLayout(size, height);
                    } else if (isFit) {
                        // Fit starts as a full window; AdWebViewClient.onPageFinished later
                        // resizes it to the page height through AdjustHeightCallback.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        // Any other style, null included, fills the window.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                } catch (Exception e) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                View decorView = window.getDecorView();
                if (adDto == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adDto");
                    throw null;
                }
                String styleName = adDto.getStyle();
                // Here the style is compared without trimming. Fit keeps only the stable-layout
                // bit, so content is not laid out under the status bar; every other style keeps
                // both bits.
                int systemUiVisibility = 1280; // SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                if (styleName != null && "Fit".equalsIgnoreCase(styleName)) {
                    systemUiVisibility = 256; // SYSTEM_UI_FLAG_LAYOUT_STABLE 
                }
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        }
    }

    /**
     * The WebView is stopped and its history cleared, then it is removed from the container before
     * destroy is called, and super runs last.
     */
    @Override
    public void onDestroyView() {
        // Stop and clean up WebView
        WebView ref = this.webView;
        if (ref != null) {
            ref.stopLoading();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        WebView ref2 = this.webView;
        if (ref2 != null) {
            ref2.clearHistory();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        FrameLayout containerLayout = this.webContainer;
        if (containerLayout != null) {
            containerLayout.removeAllViews();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webContainer");
            throw null;
        }

        WebView ref3 = this.webView;
        if (ref3 != null) {
            ref3.destroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        super.onDestroyView();
    }
}
