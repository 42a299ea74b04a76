package com.obmemex.sdk86easy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.SystemCallback.NetworkCallBack;
import com.obmemex.sdk86easy.activity.AlertDialogActivity;
import com.obmemex.sdk86easy.activity.FragmentHolder;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.prilenor.app.http.ServerSetting;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.realm.Realm;
import stubserver.CarrierServer;

/**
 * For the SIP SDK's tests: the carrier-server stand-in (stubserver.CarrierServer) on a local port,
 * answering the SDK's paths from stubs/server/accounts.json, and the resets of the SDK's
 * process-wide state (Robolectric keeps static fields from one test to the next).
 */
public class SipTestSupport {
    /** The 86Easy line of the first test account (its "easy86" data). */
    static final String HK = "85291234567";
    static final String SIP_USER = "8613512345678";
    static final String SESSION = "session-1";
    /** The second test account's line, which has no credit left. */
    static final String NO_CREDIT_HK = "85298765432";
    static final String NO_CREDIT_SIP_USER = "8613598765432";
    static final String NO_CREDIT_SESSION = "session-2";
    static final String CHECK_CREDIT = "/cs/llv3/api/checkCredit";

    static CarrierServer server;

    static void start() throws Exception {
        reset();
        server = CarrierServer.start(0, Path.of("stubs/server/accounts.json"));
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        // The phone is on vibrate: Robolectric has no default ringtone to play.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    static void stop() {
        try {
            InitLinphone.instance().undoSipReg();
        } catch (RuntimeException notStarted) {
            // no SIP engine was made
        }
        server.stop();
        System.clearProperty(ServerSetting.PROPERTY);
    }

    /** The requests the server got for path with the given method. */
    static List<CarrierServer.Request> received(String method, String path) {
        return server.received(path).stream().filter(r -> r.method.equals(method)).collect(Collectors.toList());
    }

    /** The requests the server got for path whose parameter name has the given value. */
    static long count(String path, String name, String value) {
        return server.received(path).stream().filter(r -> value.equals(r.param(name))).count();
    }

    /** Runs the main looper until the condition holds (the SDK works on its own threads too). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the SDK started last, once it has started one. */
    static Intent startedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** init86Easy as the app calls it; returns the result code and message. */
    static Object[] init(String hk, String sipUser, String session) {
        Object[] result = new Object[2];
        Smartline86EasyManager.getInstance().init86Easy(RuntimeEnvironment.getApplication(), hk, sipUser,
                (code, message) -> {
                    result[1] = message;
                    result[0] = code;
                }, session, "app", "csl", "en-us", false, "4.1.2");
        waitFor(() -> result[0] != null);
        return result;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else {
            field.set(null, null);
        }
    }

    public static void reset() throws Exception {
        clear(Smartline86EasyManager.class, "Instance");
        clear(CallUtils.class, "INSTANCE");
        clear(LinphoneStateManager.class, "instance");
        clear(GetPhoneContacts.class, "instance");
        clear(Realm.class, "STORES");
        clear(FragmentHolder.class, "mRealm");
        CallUtils.isInCall = false;
        CallUtils.isConnected = false;
        CallUtils.connectBaseTime = 0;
        FragmentHolder.isActivityCreated = false;
        FragmentHolder.isPushIncoming = false;
        FragmentHolder.isStreamRunning = false;
        FragmentHolder.isMakingCall = false;
        FragmentHolder.phoneFromContact = null;
        FragmentHolder.dialNumMap.clear();
        NetworkCallBack.setIsSendingRequest(false);
        AlertDialogActivity.code = null;
    }
}
