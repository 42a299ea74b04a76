package app.alritra;

/**
 * Adds cancel, visibility, refresh and navigate-up hooks; requestLlStatus calls onCancel when it
 * cannot send a request.
 */
public interface UI86Controller extends ResultCallback {
    void onCancel();

    boolean isShowing();

    void refresh();

    /** Run when an error alert of the 86Easy flow is dismissed: leaves the screen. */
    void failureToNavUp();
}
