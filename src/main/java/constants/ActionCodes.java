package constants;

/**
 * Maps the codes of an enum whose values start at 1 to their ordinal, and joins values into
 * strings (request parameters, log lines, toString texts).
 */
public final class ActionCodes {
    private ActionCodes() {
    }

    public static int indexOf(int code) {
        return code - 1;
    }

    /** The parts' strings one after another ("null" for a null part). */
    public static String concat(Object... parts) {
        return append(new StringBuilder(), parts).toString();
    }

    /** A builder holding the parts, for more to be appended. */
    public static StringBuilder builder(Object... parts) {
        return append(new StringBuilder(), parts);
    }

    /** Appends the parts to the builder and returns it. */
    public static StringBuilder append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** The back action of a swipe gesture code: 1 for a right swipe (2), 2 for a down swipe (3), else 0. */
    public static int toAction(int gesture) {
        return gesture == 2 ? 1 : gesture == 3 ? 2 : 0;
    }
}
