/*
 * Extends the member-offer JavaScript bridge with navigation calls, so one object registered on a
 * WebView answers both sets. Each annotated method checks its String arguments with Kotlin
 * intrinsics, except shareAndroidButton, and then forwards to delegate2. Where the method returns
 * a boolean, it passes that result back. The member-offer methods, inherited unchanged, still go
 * to the parent's delegate.
 */
package app.webjs;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationJsInterface extends MemberOffersJsInterface implements NavigationBridge {

    /**
     * Target for every NavigationBridge call, kept apart from the inherited delegate that serves
     * the member-offer calls.
     */
    public final NavigationBridge delegate2;

    /**
     * super runs first and checks memberOffersBridge under the name jsInterface, so a null there
     * is reported with that name before the memberOfferJS check here is reached.
     */
    public NavigationJsInterface(NavigationBridge navigationBridge, MemberOffersBridge memberOffersBridge, WebView webView) {
        super(memberOffersBridge, webView);
        Intrinsics.checkNotNullParameter(navigationBridge, "jsInterface");
        Intrinsics.checkNotNullParameter(memberOffersBridge, "memberOfferJS");
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.delegate2 = navigationBridge;
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void chinaNumberVasSubscribed(String str) {
        // A null status from the page throws here, not in the delegate.
        Intrinsics.checkNotNullParameter(str, "status");
        this.delegate2.chinaNumberVasSubscribed(str);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoChinaNumberByVas() {
        this.delegate2.gotoChinaNumberByVas();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoConExpPeriod() {
        this.delegate2.gotoConExpPeriod();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public boolean gotoLogin() {
        // The boolean from the delegate is returned to the calling JavaScript unchanged.
        return this.delegate2.gotoLogin();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public boolean gotoLoginAwaitResult(String str) {
        // The callback function name is only checked and forwarded as a string; this class never
        // runs it.
        Intrinsics.checkNotNullParameter(str, "callbackFunction");
        return this.delegate2.gotoLoginAwaitResult(str);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public boolean gotoLoginRenewalAwaitResult(String str) {
        Intrinsics.checkNotNullParameter(str, "callbackFunction");
        return this.delegate2.gotoLoginRenewalAwaitResult(str);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public boolean gotoLoginVasAwaitResult(String str) {
        Intrinsics.checkNotNullParameter(str, "callbackFunction");
        return this.delegate2.gotoLoginVasAwaitResult(str);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoMyAccount() {
        this.delegate2.gotoMyAccount();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoMyBill() {
        this.delegate2.gotoMyBill();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoMyFiles() {
        this.delegate2.gotoMyFiles();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoPayment() {
        this.delegate2.gotoPayment();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoPersonlInfo() {
        this.delegate2.gotoPersonlInfo();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoPhonedb() {
        this.delegate2.gotoPhonedb();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoResetPassword() {
        this.delegate2.gotoResetPassword();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoService() {
        this.delegate2.gotoService();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void gotoServicePlan() {
        this.delegate2.gotoServicePlan();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void redirectOpen(String str) {
        // Both redirect methods reject a null url. Any difference between them lies in the
        // delegate.
        Intrinsics.checkNotNullParameter(str, "url");
        this.delegate2.redirectOpen(str);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void redirectOpenFull(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.delegate2.redirectOpenFull(str);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void returnBack() {
        this.delegate2.returnBack();
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void setFullView(boolean z) {
        // The flag is a primitive, so there is nothing to null-check.
        this.delegate2.setFullView(z);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public void shareAndroidButton(String str, String str2) {
        // Unlike the other String-taking methods, neither argument is checked, so nulls from the
        // page reach the delegate.
        this.delegate2.shareAndroidButton(str, str2);
    }

    @Override // app.webjs.NavigationBridge
    @JavascriptInterface
    public boolean gotoLoginAwaitResult(String str, String str2) {
        // Overload with a title before the callback name. Title is checked first, so a call with
        // both null reports title.
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "callbackFunction");
        return this.delegate2.gotoLoginAwaitResult(str, str2);
    }
}
