/*
 * Exposes the MemberOffersBridge calls to JavaScript in a WebView. Each method carries
 * @JavascriptInterface and is forwarded unchanged to a delegate given at construction, while the
 * WebView goes to BasicJSInterface.
 */
package app.webjs;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prilenor.app.jsinterface.BasicJSInterface;

import kotlin.jvm.internal.Intrinsics;

public class MemberOffersJsInterface extends BasicJSInterface implements MemberOffersBridge {

    /**
     * Receives every member-offer call; this class adds only the non-null checks.
     */
    public final MemberOffersBridge delegate;

    public MemberOffersJsInterface(MemberOffersBridge memberOffersBridge, WebView webView) {
        super(webView);
        Intrinsics.checkNotNullParameter(memberOffersBridge, "jsInterface");
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.delegate = memberOffersBridge;
    }

    @Override // app.webjs.MemberOffersBridge
    @JavascriptInterface
    public void memberoffers_showdetail(String str) {
        // A null url from the page throws here, so the delegate never sees one.
        Intrinsics.checkNotNullParameter(str, "url");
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
        // The suffix overload checks its argument the same way; the no-argument overload has
        // nothing to check.
        Intrinsics.checkNotNullParameter(str, "suffix");
        this.delegate.memberoffers_showqrcode(str);
    }
}
