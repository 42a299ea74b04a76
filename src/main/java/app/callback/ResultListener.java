/*
 * Callback contract through which a finished ResultData is handed to a listener.
 */
package app.callback;

import app.result.ResultData;

public interface ResultListener {
    void onResult(ResultData resource);
}
