/*
 * Checks the voice line's call log against the SIP core. After the line registers, the test makes
 * two calls: an outgoing call that is answered and then ended, and an incoming call the caller
 * ends before it is answered. The log must list both calls with the newest first and show the
 * unanswered one in red. Each test runs between SipTestSupport.start and stop, and the line is set
 * up with the HK account before any call is made.
 */
package com.obmemex.sdk86easy;

import static com.obmemex.sdk86easy.SipTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.activity.FragmentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    @Before
    public void setUp() throws Exception {
        SipTestSupport.start();
        SipTestSupport.init(SipTestSupport.HK, SipTestSupport.SIP_USER, SipTestSupport.SESSION);
    }

    @After
    public void tearDown() {
        SipTestSupport.stop();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this helper
     * only works after the activity is set up and the list has drawn that row.
     */
    private static TextView row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.numberOrNameText);
    }

    @Test
    public void callLogListsTheCallsNewestFirst() {
        Smartline86EasyManager manager = Smartline86EasyManager.getInstance();
        manager.setUpSipCore(null);
        // A call can only be placed on a registered line, so the test waits for registration
        // first.
        waitFor(() -> LinphoneStateManager.getInstance().getAlreadySipReg());
        Core core = InitLinphone.instance().getLinphoneCore();
        // An answered outgoing call, then an incoming call the caller gives up on.
        manager.getSipCore().voipCall("+8613800000001");
        waitFor(() -> FragmentHolder.isStreamRunning);
        manager.getSipCore().endCall();
        // This waits for the call to be gone and the stream to have stopped, so the incoming call
        // that follows is not mixed up with the first call.
        waitFor(() -> core.getCalls().length == 0 && !FragmentHolder.isStreamRunning);
        Call missed = core.raiseIncomingCall("sip:8613800000002@sip.example");
        waitFor(() -> missed.getState() == Call.State.IncomingReceived);
        // The call is ended while it is still ringing and before any answer, which makes it the
        // missed entry.
        missed.terminate();
        waitFor(() -> core.getCalls().length == 0);

        manager.showCallLog("en-us");
        FragmentHolder holder = Robolectric.buildActivity(FragmentHolder.class, SipTestSupport.startedActivity()).setup().get();
        waitFor(() -> true);
        RecyclerView list = holder.findViewById(R.id.calllog_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 holds the later, incoming call, which shows that the list puts the newest first.
        // Its number has no plus sign, while row 1 keeps the "+" it was dialled with.
        assertEquals("8613800000002", row(list, 0).getText().toString());
        assertEquals(Color.RED, row(list, 0).getCurrentTextColor());
        assertEquals("+8613800000001", row(list, 1).getText().toString());
    }
}
