package constants;

/**
 * Maps the codes of an enum whose values start at 1 to their ordinal.
 */
public final class ActionCodes {
    private ActionCodes() {
    }

    public static int indexOf(int code) {
        return code - 1;
    }
}
