/*
 * Clickable text span that opens a terms page. Its host is fixed when the span is built: either a
 * VASSubscribeActivity, or a BaseActivity with a type code. Codes 0 and 1 expect a
 * CN86SubscribeActivity, and any other code expects a MyAccountAddESIMActivity. A click posts a
 * ShowDisclaimerTask at the app's screen size to the host's handler; for codes 0 and 1, terms that
 * are not yet loaded are fetched instead. updateDrawState gives the span its host's link color.
 */
package com.prilenor.app.activity.account;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.esim.MyAccountAddESIMActivity;

import app.ui.ShowDisclaimerTask;

public final class LinkSpan extends ClickableSpan {

    /**
     * Host for the type-coded constructor; null when the span belongs to a VASSubscribeActivity.
     */
    public final BaseActivity activity;

    /**
     * 0 uses topupTc, 1 uses appFormTc, and any other value uses the eSIM screen's terms; the VAS
     * constructor sets -1.
     */
    public final int type;

    /** The VAS subscription screen whose terms the span shows (the span's own kind); else null. */
    public final VASSubscribeActivity subscribe;

    public LinkSpan(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
        this.subscribe = null;
    }

    /** The terms label of the VAS subscription's checkbox: a tap loads and shows the VAS's terms. */
    public LinkSpan(VASSubscribeActivity subscribe) {
        this.type = -1;
        this.activity = null;
        this.subscribe = subscribe;
    }

    @Override
    public final void onClick(View view) {
        // The VAS host is checked first because its type of -1 would otherwise reach the default
        // case and its MyAccountAddESIMActivity cast.
        if (subscribe != null) {
            subscribe.fetchTc(subscribe);
            return;
        }
        switch (type) {
            case 0:
                CN86SubscribeActivity topupActivity = (CN86SubscribeActivity) this.activity;
                // A null topupTc calls fetchTermsAndConditions(true); once it is set, the stored
                // text is shown directly.
                if (topupActivity.topupTc == null) {
                    topupActivity.fetchTermsAndConditions(true);
                } else {
                    topupActivity.handler.post(new ShowDisclaimerTask(topupActivity.currentActivity, topupActivity.topupTc, BaseActivity.screenWidth, BaseActivity.screenHeight));
                }
                break;
            case 1:
                CN86SubscribeActivity normalActivity = (CN86SubscribeActivity) this.activity;
                if (normalActivity.appFormTc == null) {
                    normalActivity.fetchAppForm(true);
                } else {
                    normalActivity.handler.post(new ShowDisclaimerTask(normalActivity.currentActivity, normalActivity.appFormTc, BaseActivity.screenWidth, BaseActivity.screenHeight));
                }
                break;
            default:
                // The eSIM terms are posted as they are, with no fetch step.
                MyAccountAddESIMActivity esimActivity = (MyAccountAddESIMActivity) this.activity;
                esimActivity.handler.post(new ShowDisclaimerTask(esimActivity.currentActivity, esimActivity.terms, BaseActivity.screenWidth, BaseActivity.screenHeight));
                break;
        }

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        if (subscribe != null) {
            super.updateDrawState(ds);
            ds.setColor(subscribe.getResources().getColor(R.color.orange));
            return;
        }
        // Types 0 and 1 skip super.updateDrawState, so they get neither the default link color nor
        // an underline; the default case keeps the framework's underline and replaces only the
        // color.
        switch (type) {
            case 0:
                ds.setColor(((CN86SubscribeActivity) this.activity).getResources().getColor(R.color.bule));
                ds.setUnderlineText(false);
                break;
            case 1:
                ds.setColor(((CN86SubscribeActivity) this.activity).getResources().getColor(R.color.bule));
                ds.setUnderlineText(false);
                break;
            default:
                super.updateDrawState(ds);
                ds.setColor(((MyAccountAddESIMActivity) this.activity).getResources().getColor(R.color.orange_light));

        }

    }
}
