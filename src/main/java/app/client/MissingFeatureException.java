/*
 * Unchecked exception that carries the missing DefaultListener; its message is "Missing " plus
 * String.valueOf(feature), so a null feature gives "Missing null".
 */
package app.client;

import app.feature.DefaultListener;

public final class MissingFeatureException extends UnsupportedOperationException {

    public final DefaultListener feature;

    public MissingFeatureException(DefaultListener feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(feature));
    }
}
