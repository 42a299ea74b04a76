package web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.view.ProgressWebView;

/**
 * The web page screen of the 3.6.3 screens (WBVLinkActivity, WBVFullActivity), laid out as the
 * app's VAS web page (VASWebActivity): a title bar over the app's ProgressWebView. It shows the
 * address given under "NW_WEBVIEW_URLTOSTRING" (title "Intent_Param_Nav_Title") through
 * openIntentLink, again whenever the intent brings another one or a login was asked for; links in
 * the page go through openLink.
 */
public class BaseWebActivity extends GenericActivity {
    public ProgressWebView webView;
    /** The intent's address last handed to openIntentLink. */
    public String intentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vas_web);
        String title = getIntent().getStringExtra("Intent_Param_Nav_Title");
        ((TextView) findViewById(R.id.txt_navigation_title)).setText(title == null ? "" : title);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = new ProgressWebView(this, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(url);
                return true;
            }
        });
        ((FrameLayout) findViewById(R.id.safetynet_webView)).addView(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        String url = getIntent().getStringExtra("NW_WEBVIEW_URLTOSTRING");
        if (url != null && !url.equals(intentUrl)) {
            intentUrl = url;
            openIntentLink(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /** The intent's address; screens that check it as a link override this (here, it opens in this page). */
    public void openIntentLink(String url) {
        loadUrl(url);
    }

    /** A link tapped in the page; screens decide where it opens (here, in this page). */
    public void openLink(String url) {
        loadUrl(url);
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** On a web screen a page opens in its own view. */
    @Override
    public void openWebPage(String url) {
        loadUrl(url);
    }

    /** Full screen hides the title bar, leaving the page alone on the screen. */
    public final void setFullScreen(boolean fullScreen) {
        ((View) findViewById(R.id.txt_navigation_title).getParent()).setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /** The link asks for a login before it opens (enable=checklogin_required). */
    public final boolean hasRequiredLoginParam(String url) {
        return url != null && url.contains("enable=checklogin_required");
    }

    /** The link offers a login but opens without one too (enable=checklogin_optional). */
    public final boolean hasOptionalLoginParam(String url) {
        return url != null && url.contains("enable=checklogin_optional");
    }

    /** The account login, coming back to this page, which opens the intent's address again. */
    public final void startLoginForward(String source) {
        intentUrl = null;
        openAccountLogin(source);
    }
}
