/*
 * Drives two restored paths against the StandIn server rule: the home screen's share button, once
 * logged in, opens the top-up page, and SessionFetchLambda kind 3 turns a UsageDetailsBean into
 * its display lines. The top-up test logs in and waits for the service request to reach the server
 * before tapping. It then checks the phone number the options request carried and what the option,
 * history and due-date views show. The usage test builds beans by hand and runs the lambda on a
 * blocking coroutine, so no screen is involved.
 */
package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.R;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.Remarks;
import com.prilenor.app.http.json.dto.Summary;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.topup.TopupFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import session.SessionFetchLambda;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The screens whose cut kinds came back: the top-up page, logged in, and a bill's usage lines (BillsTest opens them). */
@RunWith(RobolectricTestRunner.class)
public class RestoredScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Delegates to HomeTest.rows, so the rows here are read the same way as in the home tests.
     */
    static List<String> rows(RecyclerView list) {
        return HomeTest.rows(list);
    }

    @Test
    public void homeTopupButtonShowsTheAccountsOptionsAndHistory() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        assertTrue(LoginSupport.logIn(activity, "91234567", "pass1234"));
        // The tap waits until the service request has reached the server, and then for 500 ms more
        // of main-thread time, so home has had that answer before the top-up button is pressed.
        LoginSupport.runUntil(() -> !standIn.server.received("/nwhs/myServiceV4").isEmpty());
        LoginSupport.runFor(500);

        ((HomeFragment) StartTest.shown(activity)).binding.shareButton.performClick();
        // Both conditions are needed: the fragment can be shown before its options request has
        // been sent, and the row checks below read what that request returns.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof TopupFragment
                && !standIn.server.received("/nwhs/vbpTopupV4").isEmpty()));
        LoginSupport.runFor(500);

        // The options request carries the logged-in number, 91234567, as its phone parameter.
        assertEquals("91234567", standIn.server.received("/nwhs/vbpTopupV4").get(0).param("phone"));
        View page = StartTest.shown(activity).requireView();
        assertEquals(Arrays.asList("1GB $38", "5GB $98"), rows(page.findViewById(R.id.recycler_view_button)));
        assertEquals(Arrays.asList("10-11-2026", "1GB $38"), rows(page.findViewById(R.id.recycler_view_history)));
        assertEquals(activity.getString(R.string.bill_cut_off_date, "25-12-2026"), ((TextView) page.findViewById(R.id.txt_due)).getText().toString());
    }

    /** The usage lines of a bean (SessionFetchLambda kind 3, as BillUsageViewModel runs it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> usageLines(String period, List<String> summary, String title, List<String> remark) throws Exception {
        UsageDetailsBean bean = new UsageDetailsBean();
        Summary s = new Summary();
        s.setPeriod(period);
        s.setSummary(summary);
        bean.setSummary(s);
        Remarks r = new Remarks();
        r.setTitle(title);
        r.setRemark(remark);
        bean.setRemarks(r);
        // The lambda, built with the bean and kind 3, is run to completion by runBlocking on an
        // empty context, and its result is cast to the list of lines; the raw casts are why the
        // warnings are suppressed.
        return (List<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new SessionFetchLambda(bean, null, 3));
    }

    @Test
    public void usageLinesKeepThePeriodOnlyWhenItHasTwoPartsAndRemarksOnlyWithATitle() throws Exception {
        // Each period entry has two parts, so "Bill|X;Jan|Y;" yields the first part of each,
        // joined as "Bill:Jan", ahead of the summary line; a null title leaves the remarks out
        // entirely.
        assertEquals(Arrays.asList("Bill:Jan", "a"), usageLines("Bill|X;Jan|Y;", Arrays.asList("a"), null, Arrays.asList("r")));
        // One part: the period is dropped (logged), the rest still comes.
        assertEquals(Arrays.asList("a", "", "T", "r"), usageLines("Bill|X", Arrays.asList("a"), "T", Arrays.asList("r")));
        // A blank period and a null summary give only the remarks.
        assertEquals(Arrays.asList("", "T"), usageLines("  ", null, "T", new ArrayList<>()));
    }
}
