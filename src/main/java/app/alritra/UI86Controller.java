package app.alritra;

/**
 * Adds cancel, visibility and refresh hooks; requestLlStatus calls onCancel when it cannot send a
 * request.
 */
public interface UI86Controller extends ResultCallback {
    void onCancel();

    boolean isShowing();

    void refresh();
}
