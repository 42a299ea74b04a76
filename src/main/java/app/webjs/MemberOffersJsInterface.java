package app.webjs;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prilenor.app.jsinterface.BasicJSInterface;

import dc.k_2;

/**
 * Exposes MemberOffersBridge to page JavaScript and forwards each call with unchanged arguments to
 * the delegate.
 */
public class MemberOffersJsInterface extends BasicJSInterface implements MemberOffersBridge {

    public final MemberOffersBridge delegate;

    public MemberOffersJsInterface(MemberOffersBridge memberOffersBridge, WebView webView) {
        super(webView);
        k_2.e(memberOffersBridge, "jsInterface");
        k_2.e(webView, "webView");
        this.delegate = memberOffersBridge;
    }

    @Override // app.webjs.MemberOffersBridge
    @JavascriptInterface
    public void memberoffers_showdetail(String str) {
        k_2.e(str, "url");
        this.delegate.memberoffers_showdetail(str);
    }

    @Override // app.webjs.MemberOffersBridge
    @JavascriptInterface
    public void memberoffers_showqrcode() {
        this.delegate.memberoffers_showqrcode();
    }

    @Override // app.webjs.MemberOffersBridge
    @JavascriptInterface
    public void memberoffers_showqrcode(String str) {
        k_2.e(str, "suffix");
        this.delegate.memberoffers_showqrcode(str);
    }
}
