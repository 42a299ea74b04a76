package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import f3.c0_2;

import logging.AppLogger;

import constants.ActionCodes;

public abstract class WebContentLayout extends FrameLayout
{

    /**
     * Adds enable=true only while the login is valid, using '&' if a query already exists, e.g.
     * "p?a=1" becomes "p?a=1&enable=true".
     */
    public static void forwardToWebFragment(c0_2 navcontroller, String s, String s1)
    {
        String s2;
        if (NWApplication.instance.isLoggedIn())
        {
            s2 = ActionCodes.builder(s).append(s.contains("?") ? "&enable=true" : "?enable=true").toString();
        } else
        {
            s2 = s;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", s2);
        bundle.putString("title", s1);
        // Navigation failures are logged and swallowed, so callers never see them.
        try
        {
            navcontroller.d(R.id.navigation_webview_any, bundle, null);
            return;
        }
        catch (Exception exception)
        {
            Log.e("DEBUG", (new StringBuilder("forwardWebView4Fragment ")).append(exception.getMessage()).toString(), exception);
        }
    }

    public String logTag;
    public Context context;
    public WebView webView;
    public ProgressBar progressBar;
    public GestureDetector gestureDetector;

    public final void setWebTextContent(String s)
    {
        // s is inserted as raw markup inside a minimal document, not as escaped text.
        StringBuffer stringbuffer = new StringBuffer("<html><head></head><body>");
        stringbuffer.append(s);
        stringbuffer.append("</body></html>");
        webView.loadDataWithBaseURL(null, stringbuffer.toString(), "text/html", "utf-8", null);
        AppLogger.debug(logTag, (new StringBuilder("SetWebTextContent: ")).append(stringbuffer).toString());
    }

    public WebContentLayout(Context context1, AttributeSet attributeset)
    {
        super(context1, attributeset);
    }
}
