package com.prilenor.app.activity.account;

import java.io.IOException;
import logging.AppLogger;
import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;

import app.ui.ShowDisclaimerTask;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.dto.Easy86PlanBean;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.JsonRequestBase;
import com.prilenor.app.ui.fragment.CN86SubscribeFragment;
import com.prilenor.app.ui.fragment.CN86SuccessFragment;

import java.util.concurrent.Executors;

/**
 * Hosts CN86SubscribeFragment, the 86Easy subscribe screen. It also keeps the subscription terms
 * and the application form for LinkSpan types 0 and 1, fetched from the server on first use.
 */
public class CN86SubscribeActivity extends BaseActivity {
    /** Text of the subscription terms (86easy_tc.xml); null until fetched. */
    public String topupTc;
    /** Text of the application form (86easy_appform.xml); null until fetched. */
    public String appFormTc;
    /** Plan read from 86EasyChargeVoice.xml; its mspcode goes into the subscribe request. */
    public Easy86PlanBean.Easy86Plan easy86Plan;
    /** Set by the extra "isReactivation": confirm then re-activates instead of subscribing. */
    public boolean isReactivation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReactivation = getIntent().getBooleanExtra("isReactivation", false);
        FragmentContainerView container = new FragmentContainerView(this);
        container.setId(R.id.cn86_fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cn86_fragment_container, new CN86SubscribeFragment())
                    .commit();
        }
    }

    /** Fetches the terms into topupTc; with show true they are then shown in the disclaimer. */
    public final void fetchTermsAndConditions(boolean show) {
        fetchText(NWApplication.isNotEnglish() ? "https://%s/app/86easy_tc.xml" : "https://%s/eng/app/86easy_tc.xml", true, show);
    }

    /** Fetches the application form into appFormTc; with show true it is then shown. */
    public final void fetchAppForm(boolean show) {
        fetchText(NWApplication.isNotEnglish() ? "https://%s/app/86easy_appform.xml" : "https://%s/eng/app/86easy_appform.xml", false, show);
    }

    private void fetchText(String urlFormat, final boolean terms, final boolean show) {
        final String url = String.format(urlFormat, common.AppUtils.getHost());
        if (JsonRequestBase.executor == null) {
            JsonRequestBase.executor = Executors.newFixedThreadPool(5);
        }
        JsonRequestBase.executor.execute(() -> {
            HttpResponse2 response = JsonRequest2.get(url);
            // A failed request leaves the text unset, so the next tap fetches again.
            String read = null;
            try {
                read = response.isSuccessful() ? CommunicTools.readStreamToString(response.inputStream) : null;
            } catch (IOException e) {
                AppLogger.error("CN86SubscribeActivity", "fetchText " + e.getMessage());
            }
            final String text = read;
            handler.post(() -> {
                if (text == null) {
                    return;
                }
                if (terms) {
                    topupTc = text;
                } else {
                    appFormTc = text;
                }
                if (show) {
                    handler.post(new ShowDisclaimerTask(currentActivity, text, screenWidth, screenHeight));
                }
            });
        });
    }

    /** The line's China number, as the last status request read it. */
    public String phoneNumber() {
        return app.getTelx();
    }

    /** Replaces the subscribe screen with the success screen. */
    public final void showSuccess() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cn86_fragment_container, new CN86SuccessFragment())
                .commitAllowingStateLoss();
    }
}
