package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.dto.LandingBean;

import common.AppUtils;

/**
 * An ad of the landing data shown in a web view over the 3.6.3 home screen (FloatAdWebView): the
 * ad's content page; a tap opens its target (type "web" in the browser, others in the app's web
 * page); message 1 on handler hides it (the ad's time is up).
 */
public abstract class BaseAdView extends FrameLayout {
    public final String tag = getClass().getSimpleName();
    /** The web view showing the ad; its tag is the ad. */
    public WebView view;
    public GestureDetector gestureDetector;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setVisibility(View.GONE);
            }
        }
    };

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        view = new WebView(context);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        addView(view);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                openAd();
                return true;
            }
        });
    }

    public void loadAd(LandingBean.AdBean adBean) {
        view.setTag(adBean);
        String content = adBean.getContentURL();
        AppUtils.logDebug(tag, "loadAd: " + content);
        if (content != null && content.length() != 0) {
            view.loadUrl(content);
        }
    }

    /** The shown ad's target, as the ad screen opens it. */
    public final void openAd() {
        Object ad = view.getTag();
        if (!(ad instanceof LandingBean.AdBean) || ((LandingBean.AdBean) ad).getClickToURL() == null) {
            return;
        }
        LandingBean.AdBean bean = (LandingBean.AdBean) ad;
        if ("web".equals(bean.getType()) || !(getContext() instanceof GenericActivity)) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getClickToURL())));
        } else {
            ((GenericActivity) getContext()).openWebLinkWithTitle(bean.getClickToURL(), bean.getTitle());
        }
    }
}
