/*
 * Single-method callback that receives a boolean outcome.
 */
package app.alritra;

public interface ResultCallback {
    void onResult(boolean result);
}
