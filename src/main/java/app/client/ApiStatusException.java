/*
 * A StatusException built from a play-services Status, which is passed straight to the parent.
 */
package app.client;

import app.camera.StatusException;

import com.google.android.gms.common.api.Status;

public final class ApiStatusException extends StatusException {

    public ApiStatusException(Status status) {
        super(status);
    }
}
