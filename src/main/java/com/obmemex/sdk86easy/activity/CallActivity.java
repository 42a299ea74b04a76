/*
 * Hosts the call screen. It applies the manager's locale, hides the top bar's navigation and
 * phone-number row, and adds a CallScreenFrag on a fresh start. On creation it sets window flags
 * so the screen shows over the lock screen, turns on and stays on; onDestroy clears them.
 * addDialPadInCall and backInCallScreen swap between the call screen and a dial pad through the
 * static fragmentManager. While a call is active, pausing shows the floating window and resuming
 * hides it. Once audio permission is granted, the activity restarts itself with the manager's
 * call-screen intent.
 */
package com.obmemex.sdk86easy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.obmemex.sdk86easy.activity.components.LanguageUtil;
import com.obmemex.sdk86easy.floatingview.FloatWindow;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CallActivity extends BaseTopBarActivity {
    private static final String TAG = "CallActivity";
    /**
     * Static and reassigned in each onCreate; onDestroy clears it only if it still belongs to this
     * instance, so a newer CallActivity keeps its own manager.
     */
    private static FragmentManager fragmentManager;
    private static FragmentTransaction fragmentTransaction;
    private DialPadFrag dialPadFrag;
    private CallScreenFrag callScreenFrag;
    /**
     * Bound to the main looper so registerCallTimer can be called from any thread.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before BaseTopBarActivity.onCreate assigns the static manager, so
        // it may still be null here.
        if (m86Manager == null) {
            m86Manager = Smartline86EasyManager.getInstance();
        }

        String locale = m86Manager.getLocale();
        if (locale == null) locale = "en";

        Context newBase = LanguageUtil.attachBaseContext(base, locale);

        super.attachBaseContext(newBase);
    }

    /**
     * auto check permission for audio
     */
    private void checkPermission() {
        ArrayList permissionList = new ArrayList();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (permissionList.size() != 0) {
            String[] permissions = (String[]) permissionList.toArray(new String[permissionList.size()]);
            // Request code 102 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, permissions, 102);
        }
    }

    private void clearWindowFlag() {
        Window window = getWindow();
        PrintLog.print("activity.getWindow: "+window);
        // Below API 27 the window flag is used; from 27 on, ActivityHelper is called instead.
        if (Build.VERSION.SDK_INT < 27) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            ActivityHelper.hideWhenLocked(this);
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PrintLog.print("clear show_when_locked, keep_screen_on, turn_screen_on");
    }

    public static void registerCallTimer() {
        // Posting makes CallScreenFrag.registerCallDurationTimer run on the main thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                CallScreenFrag.registerCallDurationTimer();
            }
        });
    }

    private void setWindowFlag() {
        Window window = getWindow();
        PrintLog.print("activity.getWindow: "+window);
        if (Build.VERSION.SDK_INT < 27) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            ActivityHelper.showWhenLocked(this);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrintLog.print("set show_when_locked, keep_screen_on, turn_screen_on");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrintLog.print("CallActivity oncreate");

        GetPhoneContacts.getInstance().setApplication(getApplication());

        findViewById(R.id.navBackBtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.navOptionBtn).setVisibility(View.GONE);
        findViewById(R.id.userPhoneNumGroup2).setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the existing
        // CallScreenFrag, so adding another would show two.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentDisplay, new CallScreenFrag());
            fragmentTransaction.commit();
        }
        checkPermission();
        setWindowFlag();
        // When a stream is already running as the activity opens, the duration timer is registered
        // again.
        if (FragmentHolder.isStreamRunning) {
            registerCallTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        clearWindowFlag();
        if (fragmentManager == getSupportFragmentManager()) {
            fragmentManager = null;
            fragmentTransaction = null;
        }
    }

    public void addDialPadInCall(CallScreenFrag callScreenFrag) {
        // Detaching removes the call screen's view but keeps the fragment, so backInCallScreen can
        // attach it again; the dial pad takes the same container.
        fragmentTransaction = fragmentManager.beginTransaction();
        dialPadFrag = new DialPadFrag();
        this.callScreenFrag = callScreenFrag;
        DialPadFrag.dialPadInCall = true;
        FragmentHolder.callScreenFrag = callScreenFrag;
        fragmentTransaction.detach(callScreenFrag);
        fragmentTransaction.add(R.id.fragmentDisplay, dialPadFrag);
        fragmentTransaction.commit();
    }

    public void backInCallScreen() {
        // Relies on callScreenFrag and dialPadFrag having been set by addDialPadInCall on this
        // same instance.
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.attach(callScreenFrag);
        fragmentTransaction.remove(dialPadFrag);

        fragmentTransaction.commit();
        DialPadFrag.dialPadInCall = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed:" + CallUtils.isInCall);
        // Back does nothing unless a call is connected; for the four listed variants it is sent to
        // the manager as the smsSegment button instead of closing.
        if (CallUtils.isConnected) {

            SharedPreferences pref = getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
            String variant = pref.getString("appVariant", "");

            if ("clubsim".equals(variant) || "cspp".equals(variant) || "csl".equals(variant) || "1010".equals(variant)) {
                m86Manager.responseButtonEvent(R.id.smsSegment);
            } else {
                super.onBackPressed();
                if (!CallUtils.isInCall) {
                    overridePendingTransition(0, 0);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        this.overridePendingTransition(0, 0);
        // During a call the floating window takes over while this screen is in the background;
        // onResume hides it again.
        if (CallUtils.isInCall) {
            FloatWindow.get().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        FloatWindow.get().hide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // Only the first result is checked, which matches the single RECORD_AUDIO request; the
            // activity then finishes and relaunches with the manager's call-screen intent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent callScreenIntent = m86Manager.getCallScreenIntent();
                finish();
                CallActivity.this.startActivity(callScreenIntent);
            }
        }
    }


}
