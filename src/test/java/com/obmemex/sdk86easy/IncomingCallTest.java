/*
 * Runs the SDK's incoming-call path under Robolectric against the local carrier server. Each test
 * starts from cleared SDK statics and a validated line, then pushes a new-call message through
 * Smartline86EasyManager.inComingCall and builds CallActivity from the intent the SDK started. One
 * test answers the call and follows it until the media stream runs. The other sends a call update
 * before the call is answered and follows the missed-call notification into the call log. The SDK
 * works on its own threads, so later state is checked through waitFor, which pumps the main looper
 * in 20 ms steps for up to ten seconds.
 */
package com.obmemex.sdk86easy;

import static com.obmemex.sdk86easy.SipTestSupport.count;
import static com.obmemex.sdk86easy.SipTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.activity.CallActivity;
import com.obmemex.sdk86easy.activity.CallLogFragment;
import com.obmemex.sdk86easy.activity.FragmentHolder;
import com.obmemex.sdk86easy.activity.MissCallIntentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private static final String CALLER = "8613800001111";

    /**
     * start() must come first: it clears the singletons and flags Robolectric keeps between tests,
     * then starts the server. init blocks until init86Easy's callback reports.
     */
    @Before
    public void setUp() throws Exception {
        SipTestSupport.start();
        SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
    }

    /**
     * stop() undoes SIP registration if an engine was made, then stops the server and clears its
     * URL property.
     */
    @After
    public void tearDown() {
        SipTestSupport.stop();
    }

    /** The app's push service hands the SDK a new-call push; the call screen opens. */
    private CallActivity pushNewCall() {
        // The call id "call-1" is the one the missed-call test's update reuses and the one in the
        // decline URL it waits for.
        Smartline86EasyManager.getInstance().inComingCall("NEWCALL", "call-1", CALLER, SipTestSupport.HK, "1111",
                "en-us", false, "trace-1", "HK");
        // startedActivity waits for the SDK to ask for an activity and consumes that intent, so
        // the screen gets the extras the SDK put on it.
        return Robolectric.buildActivity(CallActivity.class, SipTestSupport.startedActivity()).setup().get();
    }

    @Test
    public void incomingCallOpensTheCallScreenAndIsAnswered() {
        CallActivity screen = pushNewCall();
        // The shown number is the caller argument of the push.
        assertEquals(CALLER, ((TextView) screen.findViewById(R.id.callingNum)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.acceptCallBtnGroup).getVisibility());

        screen.findViewById(R.id.acceptCallBtn).performClick();
        // Credit allowed: the line registers and the call, which reaches it then, is taken.
        waitFor(() -> LinphoneStateManager.getInstance().getAlreadySipReg());
        // The SIP call is raised only after registration; its URI's user part is the pushed caller
        // number.
        InitLinphone.instance().getLinphoneCore().raiseIncomingCall("sip:" + CALLER + "@sip.example");
        // isStreamRunning is a static flag that reset() clears, so only this call can set it.
        waitFor(() -> FragmentHolder.isStreamRunning);
        assertTrue(CallUtils.isConnected);
        // count keeps the credit-check requests whose callType parameter is "I"; exactly one must
        // have been sent.
        assertEquals(1, count(SipTestSupport.CHECK_CREDIT, "callType", "I"));
        // the call screen switches on the main thread, after the engine's thread reports the stream
        waitFor(() -> screen.findViewById(R.id.acceptCallBtnGroup).getVisibility() == View.GONE
                && screen.findViewById(R.id.callingTimer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void missedCallNotificationOpensTheCallLog() {
        // The returned screen isn't needed; building it puts the ringing screen up before the
        // update arrives.
        pushNewCall();
        // The caller hangs up before the call was taken.
        Smartline86EasyManager.getInstance().inComingCall("CALL_UPD", "call-1", CALLER, SipTestSupport.HK, "1111",
                "en-us", false, "trace-1", "HK");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted off the main thread, so it is awaited rather than read at
        // once.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification missed = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("You missed a call from: " + CALLER, missed.extras.getString(Notification.EXTRA_TEXT));
        // The decline reaches the XSI URL of this line's user and call id exactly once, sent
        // asynchronously.
        waitFor(() -> count("/com.broadsoft.xsi-actions/v2.0/user/" + SipTestSupport.SIP_USER + "@sip.example/calls/call-1",
                "decline", "true") == 1);

        // Replaying the notification's content intent does what a tap does; FragmentHolder is then
        // built from whatever activity that start led to.
        Robolectric.buildActivity(MissCallIntentActivity.class, shadowOf(missed.contentIntent).getSavedIntent()).setup();
        FragmentHolder holder = Robolectric.buildActivity(FragmentHolder.class, SipTestSupport.startedActivity()).setup().get();
        // The condition holds at once, but waitFor still idles the main looper afterwards, which
        // runs pending fragment work.
        waitFor(() -> true);
        assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.fragmentDisplay) instanceof CallLogFragment);
        RecyclerView list = holder.findViewById(R.id.calllog_recyclerview);
        // Row 0 must already be bound; findViewHolderForAdapterPosition returns null otherwise and
        // this line would throw.
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.numberOrNameText);
        assertEquals(CALLER, first.getText().toString());
    }
}
