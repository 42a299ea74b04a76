package comparators;

import com.prilenor.app.http.json.dto.StatSummaryDtailsList;

import java.util.Comparator;

/** The lines of a bill in the order the bill prints them (orderNo, ascending). */
public final class StatSummaryComparator implements Comparator<StatSummaryDtailsList> {
    @Override
    public int compare(StatSummaryDtailsList a, StatSummaryDtailsList b) {
        return Integer.compare(a.getOrderNo(), b.getOrderNo());
    }
}
