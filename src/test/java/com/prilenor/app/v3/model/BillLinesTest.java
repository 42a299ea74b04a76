/*
 * Checks how a StatSummaryDtailsList bill line becomes a BillModel row and the call-details text,
 * and how CallDetailsLambda splits a call line into cells aligned by a header. line fixes the
 * description, unit and billing dates, so each test varies only quantities, unit cost and amount.
 * Each conversion is a suspend function run to completion by runBlocking on an empty context, and
 * the application supplies the strings for the text.
 */
package com.prilenor.app.v3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilenor.app.http.json.dto.StatSummaryDtailsList;

import app.core.CallDetailsLambda;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bill line as its row (BillModel) and as the call-details text (period, usage, unit cost); a call line's cells. */
@RunWith(RobolectricTestRunner.class)
public class BillLinesTest {
    /**
     * con, entitle and totalCon are shown in the text as the extra, included and total quantities:
     * 30, 100 and 130 give Extra usage 30, Included 100 and Usage 130.
     */
    private static StatSummaryDtailsList line(String con, String entitle, String totalCon, String unitCost, String amount) {
        StatSummaryDtailsList line = new StatSummaryDtailsList();
        line.setDesc("IDD calls");
        line.setCon(con);
        line.setEntitle(entitle);
        line.setTotalCon(totalCon);
        line.setMeasure("min");
        line.setUnitCost(unitCost);
        line.setBillAmount(amount);
        line.setBillStartDate("20261001");
        line.setBillEndDate("20261031");
        return line;
    }

    private static String text(StatSummaryDtailsList line) throws Exception {
        // The coroutine's continuation is passed to getMsgText as its last argument.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> BillModelKt.getMsgText(line, RuntimeEnvironment.getApplication(), c));
    }

    private static BillModel row(StatSummaryDtailsList line) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> BillModelKt.asModel(line, c));
    }

    @Test
    public void onlyALineWithAQuantityOpensCallDetails() throws Exception {
        // A nonzero quantity appends itself and the unit to the name and enables call details; "0"
        // does not enable them, and null quantities leave the name bare.
        BillModel calls = row(line("12", "0", "12", "2", "24.00"));
        assertEquals("IDD calls 12 min", calls.getNameText());
        assertTrue(calls.getHasCallDetail());
        assertFalse(row(line("0", "0", "0", "2", "0.00")).getHasCallDetail());
        assertEquals("IDD calls", row(line(null, null, null, null, "168.00")).getNameText());
    }

    @Test
    public void callDetailsTextShowsTheAllowanceOnlyWithOneAndTheUnitCostOnlyWhenItMakesTheTotal() throws Exception {
        // With an allowance, all three quantities show, and 30 x 0.5 = 15.00 matches the amount,
        // so the per-minute charge is shown.
        assertEquals("IDD calls<br/><br/>Billing period: 01/10/2026 - 31/10/2026<br/><br/>Included: 100 min<br/>Usage: 130 min<br/>"
                + "Extra usage: 30 min<br/><br/>Charge per min $0.5<br/><br/>Total: $15.00", text(line("30", "100", "130", "0.5", "15.00")));
        // No allowance: the usage is the line's own; 12 x 2 is not 30, so no unit cost.
        assertEquals("IDD calls<br/><br/>Billing period: 01/10/2026 - 31/10/2026<br/><br/>Usage: 12 min<br/><br/>Total: $30.00",
                text(line("12", "", "12", "2", "30.00")));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> cells(String line, List<String> header) throws Exception {
        // The lambda gets the line and the header and is run to completion by runBlocking; its
        // result is cast to the list of cells.
        return (List<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new CallDetailsLambda(line, header, null));
    }

    @Test
    public void aCallLinesCellsTakeTheirColumnsAlignment() throws Exception {
        // A header column may end with |L or |R, and each cell takes its column's letter.
        List<String> header = Arrays.asList("Date|L", "Number", "Min|R");
        // A column without an alignment centres; a value beyond the columns is dropped.
        assertEquals(Arrays.asList("05-11-2026|L", "8613512345678|C", "5|R"), cells("05-11-2026;8613512345678;5;9", header));
        // A line of one value is kept whole.
        assertEquals(Arrays.asList("Total;"), cells("Total;", header));
    }
}
