package com.prilenor.app.v3;

import static com.prilenor.app.v3.RestoredScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.ActionToBillDetail;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment;
import com.prilenor.app.v3.ui.bill.BillFragment;
import com.prilenor.app.v3.ui.bill.BillPayFragment;
import com.prilenor.app.v3.ui.bill.BillUsageFragment;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bills, logged in: a bill's details, the other months, a month's call details and usage. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own StandIn and
     * its request counts start from none.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /** Waits until the screen of type shows and the stand-in got count requests for path, then for it to settle. */
    private View shown(LandingMainActivity activity, Class<? extends Fragment> type, String path, int count) {
        assertTrue(type.getSimpleName(), LoginSupport.runUntil(() -> type.isInstance(StartTest.shown(activity))
                && standIn.server.received(path).size() >= count));
        // A received request is not yet a drawn response: the extra 500 ms gives the reply time to
        // reach the views.
        LoginSupport.runFor(500);
        return StartTest.shown(activity).requireView();
    }

    /**
     * Throws if the id is absent from page or is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Logs in and opens the bill of the home screen, as its bill card does. */
    private LandingMainActivity openBill(String phone, String password) throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        assertTrue(LoginSupport.logIn(activity, phone, password));
        // Navigates as the home screen's bill card would, with bill date "20261201" and amount
        // "198.00", instead of tapping the card.
        Navigation.findNavController(activity, R.id.nav_host_container).navigate(new ActionToBillDetail("20261201", "198.00"));
        return activity;
    }

    @Test
    public void otherBillsLeadToAMonthItsCallsAndItsUsage() throws Exception {
        LandingMainActivity activity = openBill("91234567", "pass1234");
        View bill = shown(activity, BillPayFragment.class, "/nwhs/getStatementDetails", 1);
        assertEquals("$198.0", text(bill, R.id.text_pay_amount));
        assertEquals("Bill details", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Monthly fee", "HK$168.00", "IDD calls 12 min", "HK$24.00", "Roaming data", "HK$6.00"),
                rows(bill.findViewById(R.id.recycler_view)));

        bill.findViewById(R.id.button_other_bill).performClick();
        View list = shown(activity, BillFragment.class, "/nwhs/getStatementSummary", 1);
        assertEquals(Arrays.asList("01-12-2026", "01-11-2026", "01-10-2026"), rows(list.findViewById(R.id.recycler_view)));

        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Child 1 is the second month, 01-11-2026, so the second statement-details request carries
        // billDate 20261101; the count is 2 because the first request is still counted.
        bill = shown(activity, BillPayFragment.class, "/nwhs/getStatementDetails", 2);
        assertEquals("20261101", standIn.server.received("/nwhs/getStatementDetails").get(1).param("billDate"));
        // The statement summary is fetched for the first bill only, then kept by the app.
        assertEquals(1, standIn.server.received("/service/getStatementSummary").size());
        assertEquals("Bill date 01-11-2026", text(bill, R.id.text_pay_date_label) + " " + text(bill, R.id.text_pay_date));
        assertEquals("$176.0", text(bill, R.id.text_pay_amount));
        assertEquals(Arrays.asList("Monthly fee", "HK$168.00", "IDD calls 4 min", "HK$8.00"), rows(bill.findViewById(R.id.recycler_view)));

        ((RecyclerView) bill.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        View calls = shown(activity, BillCallDetailsFragment.class, "/nwhs/getDetails", 1);
        assertEquals("8.00", standIn.server.received("/nwhs/getDetails").get(0).param("charge"));
        assertEquals("IDD calls", text(calls, R.id.header_view));
        assertEquals("Call details", activity.getSupportActionBar().getTitle());
        // Worked numbers: 4 min at $2.00 per min give $8.00, matching the two call rows below, 3
        // min for $6.00 plus 1 min for $2.00.
        assertEquals("IDD calls\n\nBilling period: 01/10/2026 - 31/10/2026\n\nUsage: 4 min\n\nCharge per min $2.00\n\nTotal: $8.00",
                text(calls, R.id.txtContent));
        assertEquals(Arrays.asList("Date", "Time", "Number", "Minutes", "Charge", "09-10-2026", "18:30", "8613512345678", "3", "$6.00",
                "21-10-2026", "12:00", "8613598765432", "1", "$2.00"), rows(calls.findViewById(R.id.recycler_view)));

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The count of 2 is already met after the back press, so this waits only for the bill
        // screen to show again.
        shown(activity, BillPayFragment.class, "/nwhs/getStatementDetails", 2).findViewById(R.id.button_check_usage).performClick();
        View usage = shown(activity, BillUsageFragment.class, "/nwhs/getDetailsShort", 1);
        // The usage request is keyed by the shown bill's date, 20261101, not the first bill's.
        assertEquals("20261101", standIn.server.received("/nwhs/getDetailsShort").get(0).param("postDate"));
        assertEquals(Arrays.asList("Bill period:01-10-2026 - 31-10-2026", "Local data: 20.1GB of 30GB", "Local voice: 95 of 3000 min",
                "Remarks", "Roaming usage is billed in the next month."),
                rows(usage.findViewById(R.id.recycler_view)));
    }

    @Test
    public void anAccountWithoutBillsShowsNoRecords() throws Exception {
        LandingMainActivity activity = openBill("61234567", "pass6789");
        shown(activity, BillPayFragment.class, "/nwhs/getStatementDetails", 1).findViewById(R.id.button_other_bill).performClick();
        View list = shown(activity, BillFragment.class, "/nwhs/getStatementSummary", 1);
        // An empty summary shows the no-data text and leaves the list's adapter with zero items.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_not_data).getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
