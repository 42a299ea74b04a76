package com.obmemex.sdk86easy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.SystemCallback.NetworkCallBack;
import com.obmemex.sdk86easy.activity.AlertDialogActivity;
import com.obmemex.sdk86easy.activity.FragmentHolder;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.prilenor.app.http.ServerSetting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/**
 * For the SIP SDK's tests: a small carrier server on a local port, answering the SDK's paths for one
 * account and computing each answer from the request, and the resets of the SDK's process-wide
 * state (Robolectric keeps static fields from one test to the next).
 */
public class SipTestSupport {
    static final String HK = "85291234567";
    static final String SIP_USER = "8613512345678";
    static final String SESSION = "session-1";
    static final String BW_PASSWORD = "bw-secret";
    /** Credit the account has left; 0 makes the credit check refuse calls. */
    static volatile double credit = 50;

    /** Every request the server got: "METHOD path?query" then the body. */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    static void start() throws Exception {
        reset();
        requests.clear();
        credit = 50;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", SipTestSupport::answer);
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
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
        server.stop(0);
        System.clearProperty(ServerSetting.PROPERTY);
    }

    private static void answer(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body);
        Uri form = Uri.parse("?" + body);
        int status = 200;
        String answer;
        try {
            if (path.startsWith("/cs/llv3/api/validate/")) {
                boolean ok = path.endsWith("/" + HK) && SESSION.equals(exchange.getRequestHeaders().getFirst("token"));
                status = ok ? 200 : 401;
                answer = new JSONObject().put("code", status).put("result", ok ? "SUCCESS" : "FAILED")
                        .put("description", ok ? "Validated" : "Invalid session").toString();
            } else if (path.equals("/cs/llv3/api/userInfo")) {
                answer = SIP_USER.equals(form.getQueryParameter("userId")) ? userInfo().toString()
                        : new JSONObject().put("code", "1").put("description", "Unknown user").toString();
            } else if (path.equals("/cs/llv3/api/checkCredit")) {
                answer = new JSONObject().put("code", HK.equals(form.getQueryParameter("hkNumber")) ? "0" : "504")
                        .put("description", "Credit").put("allow", credit > 0 ? "Y" : "N").put("credit", credit).toString();
            } else if (path.equals("/cs/llv3/api/ipLocation")) {
                answer = new JSONObject().put("code", "0").put("location", "HK").toString();
            } else if (path.startsWith("/com.broadsoft.xsi-actions/v2.0/user/" + SIP_USER + "@sip.example/")) {
                String auth = "Basic " + Base64.encodeToString((SIP_USER + "@sip.example:" + BW_PASSWORD).getBytes(), Base64.NO_WRAP);
                boolean ok = auth.equals(exchange.getRequestHeaders().getFirst("Authorization"));
                status = !ok ? 401 : exchange.getRequestMethod().equals("POST") ? 201 : 200;
                answer = "";
            } else {
                status = 404;
                answer = "";
            }
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject userInfo() throws Exception {
        JSONObject info = new JSONObject().put("code", "0").put("description", "Success").put("migration", false)
                .put("userName", SIP_USER).put("sipAuthenUser", SIP_USER).put("sipPassword", "sip-secret")
                .put("bwPassword", BW_PASSWORD).put("sipDomain", "sip.example").put("sbcIP", "sbc.example").put("sbcPort", "5060")
                .put("lianlianSbcIP", "sbc2.example").put("lianlianSbcPort", "5060").put("tunnelIP1", "tunnel1.example")
                .put("tunnelPort1", "443").put("tunnelIP2", "tunnel2.example").put("tunnelPort2", "443")
                .put("voipPushTokenDomain", "").put("voipPushTokenPort", "").put("creditDuration", "60")
                .put("creditStartupDuration", "5");
        return info;
    }

    /** The requests that hold the given text (method, path, query or body). */
    static long count(String text) {
        return requests.stream().filter(r -> r.contains(text)).count();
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

    private static void reset() throws Exception {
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
