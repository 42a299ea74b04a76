/*
 * Tests the dial pad's call button in three cases. In the first, a dialled number is checked for
 * credit, called, shown on the call screen and then hung up. In the second, an empty number places
 * no call. In the third, an account without credit gets an alert and no call. setUp only starts
 * SipTestSupport, so each test calls init itself with the account it needs.
 */
package com.obmemex.sdk86easy;

import static com.obmemex.sdk86easy.SipTestSupport.count;
import static com.obmemex.sdk86easy.SipTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.activity.AlertDialogActivity;
import com.obmemex.sdk86easy.activity.CallActivity;
import com.obmemex.sdk86easy.activity.FragmentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SipTestSupport.start();
    }

    @After
    public void tearDown() {
        SipTestSupport.stop();
    }

    /** makeCall as the app calls it: the dial pad in FragmentHolder. */
    private FragmentHolder openDialPad() {
        Smartline86EasyManager.getInstance().makeCall("", "en-us");
        FragmentHolder holder = Robolectric.buildActivity(FragmentHolder.class, SipTestSupport.startedActivity()).setup().get();
        // Each getNextStartedActivity call removes one recorded intent. Draining them here means
        // the next started activity the test reads comes from its own clicks.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission screens FragmentHolder asks for
        }
        return holder;
    }

    @Test
    public void dialledNumberIsCalledAndHungUp() {
        SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
        FragmentHolder holder = openDialPad();
        GridView keys = holder.findViewById(R.id.keypadGV);
        for (char digit : "13800138000".toCharArray()) {
            // Keys 1 to 9 sit at positions 0 to 8 and key 0 sits at position 10. For example, '3'
            // gives 2 and '0' gives 10.
            int position = digit == '0' ? 10 : digit - '1';
            keys.performItemClick(null, position, position);
        }
        holder.findViewById(R.id.callBtn).performClick();

        // Credit checked, line registered, call placed: the call screen opens.
        Intent callScreen = SipTestSupport.startedActivity();
        assertEquals(CallActivity.class.getName(), callScreen.getComponent().getClassName());
        // Exactly one credit query must carry the dialled number as calledNumber.
        assertEquals(1, count(SipTestSupport.CHECK_CREDIT, "calledNumber", "13800138000"));
        CallActivity activity = Robolectric.buildActivity(CallActivity.class, callScreen).setup().get();
        assertEquals("13800138000", ((TextView) activity.findViewById(R.id.callingNum)).getText().toString());

        // The test waits for both the running stream and the visible timer, because the timer can
        // lag behind the connection.
        waitFor(() -> FragmentHolder.isStreamRunning
                && activity.findViewById(R.id.callingTimer).getVisibility() == View.VISIBLE);
        assertTrue(CallUtils.isInCall && CallUtils.isConnected);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.callingTimer).getVisibility());
        Call call = InitLinphone.instance().getLinphoneCore().getCalls()[0];
        // The number dialled as 13800138000 reaches the call as +8613800138000.
        assertEquals("+8613800138000", call.getRemoteAddress().getUsername());

        activity.findViewById(R.id.endCallBtn).performClick();
        // The end button must both close the call screen and leave the core with no calls.
        waitFor(() -> activity.isFinishing() && InitLinphone.instance().getLinphoneCore().getCalls().length == 0);
        assertFalse(CallUtils.isInCall);
    }

    @Test
    public void emptyNumberIsNotDialled() {
        SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
        FragmentHolder holder = openDialPad();
        holder.findViewById(R.id.callBtn).performClick();
        waitFor(() -> true);
        // The number field stays empty after the tap.
        assertEquals("", ((EditText) holder.findViewById(R.id.callNumber)).getText().toString());
        // Only FragmentHolder's own credit query (called number "NA") reached the server.
        assertEquals(SipTestSupport.server.received(SipTestSupport.CHECK_CREDIT).size(),
                count(SipTestSupport.CHECK_CREDIT, "calledNumber", "NA"));
        assertEquals(0, InitLinphone.instance().getLinphoneCore().getCalls().length);
    }

    @Test
    public void callWithoutCreditIsRefusedWithAnAlert() {
        // the second account's line has no credit left
        SipTestSupport.init(SipTestSupport.NO_CREDIT_HK, SipTestSupport.NO_CREDIT_SIP_USER, SipTestSupport.NO_CREDIT_SESSION);
        FragmentHolder holder = openDialPad();
        ((EditText) holder.findViewById(R.id.callNumber)).setText("13800138000");
        holder.findViewById(R.id.callBtn).performClick();
        // The refusal starts AlertDialogActivity. Setting it up is what shows the dialog checked
        // below.
        Intent alert = SipTestSupport.startedActivity();
        Robolectric.buildActivity(AlertDialogActivity.class, alert).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert's text must be the app's R.string.E0, and the zero call count that follows
        // shows no call was placed.
        assertEquals(app.getString(R.string.E0), shadowOf(dialog).getMessage().toString());
        assertEquals(0, InitLinphone.instance().getLinphoneCore().getCalls().length);
    }
}
