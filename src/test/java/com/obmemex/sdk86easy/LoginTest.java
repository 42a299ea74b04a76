/*
 * Checks init86Easy and the line's later registration against the local carrier server. A known
 * account gets code 0 and the success string, and its SIP line registers. With voice turned on,
 * once the network is reported up, an FCM push registration is posted to the XSP path. Two failure
 * cases check that init still answers with code -1 and a descriptive message: an unknown user
 * refused by the server, and a server that cannot be reached.
 */
package com.obmemex.sdk86easy;

import static com.obmemex.sdk86easy.SipTestSupport.received;
import static com.obmemex.sdk86easy.SipTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        SipTestSupport.start();
    }

    @After
    public void tearDown() {
        SipTestSupport.stop();
    }

    @Test
    public void validatesTheUserAndRegistersTheLine() {
        Object[] result = SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
        Context app = RuntimeEnvironment.getApplication();
        // init fills result[0] with the callback's code and result[1] with its message.
        assertEquals(0, result[0]);
        assertEquals(app.getString(R.string.initSuccess), result[1]);
        // Exactly one validation POST, with the line's number as the last path segment.
        assertEquals(1, received("POST", "/cs/llv3/api/validate/" + SipTestSupport.HK).size());

        Smartline86EasyManager manager = Smartline86EasyManager.getInstance();
        manager.setUpSipCore(null);
        // The registered flag is set from the engine's thread, hence the wait.
        waitFor(() -> LinphoneStateManager.getInstance().getAlreadySipReg());

        // Voice on: once the network is up the line's push registration goes to the XSP server.
        boolean[] registered = new boolean[1];
        // A one-element array lets the anonymous listener report back; only RegOrDeregGCMToken
        // matters here, the other callbacks are empty.
        manager.addListener(new ButtonCallback() {
            public void SmsButtonCallback() { }
            public void HomeButtonCallBack() { }
            public void SettingButtonCallBack() { }
            public void TopUpButtonCallBack() { }
            public void RegOrDeregGCMToken(boolean success, String message) {
                registered[0] = success;
            }
        });
        manager.setCallState(true, "fcm-token-1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports no network by itself; calling onAvailable on every registered
        // callback acts as the network coming up, which is what sends the push registration.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> registered[0]);
        String push = received("POST", "/com.broadsoft.xsi-actions/v2.0/user/" + SipTestSupport.SIP_USER
                + "@sip.example/profile/pushnotificationregistrations/new").get(0).body;
        // The body is the failure message, so a mismatch shows the XML that was actually sent.
        assertTrue(push, push.contains("<token>fcm-token-1</token>") && push.contains("<registrationId>" + SipTestSupport.SIP_USER));
        assertEquals("HK", manager.getIPLocation());
    }

    @Test
    public void refusedUserGetsTheServersMessage() {
        // The user and session match no account in the server's data.
        Object[] result = SipTestSupport.init(SipTestSupport.HK, "8613000000000", "stale-session");
        // The validation answer (401 here) is only logged: the SDK goes on, and the carrier's
        // refusal of the line's details is what the app is told.
        assertEquals(-1, result[0]);
        String message = (String) result[1];
        assertTrue(message, message.startsWith(RuntimeEnvironment.getApplication().getString(R.string.initFail))
                && message.endsWith("Response Code: 1 Response description: Unknown user"));
    }

    @Test
    public void unreachableServerStillAnswersTheInit() {
        // With the server stopped before init, the request fails to connect, yet the callback
        // still fires (code 999 in the message), so init's wait returns.
        SipTestSupport.server.stop();
        Object[] result = SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
        assertEquals(-1, result[0]);
        assertTrue((String) result[1], ((String) result[1]).contains("Response Code: 999"));
    }
}
