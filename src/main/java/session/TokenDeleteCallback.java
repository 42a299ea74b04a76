package session;

/** Told when the deletion of the app's push token has finished. */
public interface TokenDeleteCallback {
    void onComplete(boolean isSuccessful);
}
