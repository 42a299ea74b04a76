package utils;

import kotlin.Pair;

/** Where a phrase stands in a text: (start, end), both null when it is not there. */
public final class TextRangeUtils {
    private TextRangeUtils() {
    }

    public static Pair<Integer, Integer> findRange(String whole, String part) {
        int start = whole == null || part == null ? -1 : whole.indexOf(part);
        return start < 0 ? new Pair<>(null, null) : new Pair<>(start, start + part.length());
    }
}
