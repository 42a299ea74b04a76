/*
 * Shows the splash layout and starts app initialization on a background thread; each resume then
 * opens HomeActivity after 500 ms, passing its own intent, and finishes.
 */
package com.prilenor.app.activity;

import android.os.Bundle;

import com.prilenor.app.R;
import com.prilenor.app.util.AppInitializer;

public class SplashActivity extends GenericActivity {
    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle b) {
        setupStatusBar();
        super.setTouchEnabled(false);
        super.onCreate(b);
        setContentView(R.layout.nw_splash);

        new Thread(new Runnable() {
            @Override
            public void run() {
                AppInitializer.initialize(activityContext, 0);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityToTop();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Forwarding getIntent carries any notification extras to HomeActivity, which
                // reads them in loadLandingOrIntentTarget.
                launchActivityWithAnim(HomeActivity.class, getIntent(), AnimType.NONE);
                finish();
            }
        };
        handler.postDelayed(r, 500);
    }
}
