/*
 * Holds a top-up screen's state as a value: each change builds a new object through copy, which
 * takes the fields to change and a mask naming which of them keep their old values. equals,
 * hashCode and toString all cover the same seven fields, so two states built from equal values
 * compare equal and hash alike.
 */
package app.topup;

import com.prilenor.app.v3.model.TopupModel;

import java.util.Objects;

/**
 * Immutable state of a top-up screen: the message to show (resource id first, then text), the
 * progress and confirming flags, session expiry, whether the top-up went through, and the top-up
 * offer shown.
 */
public final class TopupUiState {
    public final Integer errorMessageId;
    public final String errorMessage;
    public final boolean isShowProgressBar;
    public final boolean isConfirming;
    public final boolean sessionExpired;
    public final TopupModel topupModel;
    /**
     * The only field copy has no parameter for, so a state with a different value here must come
     * from the constructor.
     */
    public final boolean isSuccessfulChange;

    public TopupUiState(Integer errorMessageId, String errorMessage, boolean isShowProgressBar, boolean isConfirming,
                        boolean sessionExpired, TopupModel topupModel, boolean isSuccessfulChange) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.isShowProgressBar = isShowProgressBar;
        this.isConfirming = isConfirming;
        this.sessionExpired = sessionExpired;
        this.topupModel = topupModel;
        this.isSuccessfulChange = isSuccessfulChange;
    }

    /**
     * Each set bit in mask keeps that field's old value: 1 errorMessageId, 2 errorMessage, 4
     * isShowProgressBar, 8 isConfirming, 16 sessionExpired, 32 topupModel. isSuccessfulChange is
     * always kept. For example, 55 replaces only isConfirming.
     */
    public static TopupUiState copy(TopupUiState state, Integer errorMessageId, String errorMessage, boolean isShowProgressBar,
                                    boolean isConfirming, boolean sessionExpired, TopupModel topupModel, int mask) {
        // Each bit is tested on its own, so one call can keep any mix of fields; mask 0 takes all
        // six arguments, and 63 keeps all six old values, which gives a state equal to the one
        // passed in.
        if ((mask & 1) != 0) {
            errorMessageId = state.errorMessageId;
        }
        if ((mask & 2) != 0) {
            errorMessage = state.errorMessage;
        }
        if ((mask & 4) != 0) {
            isShowProgressBar = state.isShowProgressBar;
        }
        if ((mask & 8) != 0) {
            isConfirming = state.isConfirming;
        }
        if ((mask & 16) != 0) {
            sessionExpired = state.sessionExpired;
        }
        if ((mask & 32) != 0) {
            topupModel = state.topupModel;
        }
        return new TopupUiState(errorMessageId, errorMessage, isShowProgressBar, isConfirming, sessionExpired, topupModel, state.isSuccessfulChange);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopupUiState)) {
            return false;
        }
        TopupUiState o = (TopupUiState) other;
        // Objects.equals compares the nullable fields by value, so two null messages match and an
        // Integer id is compared by its number, not its identity.
        return Objects.equals(errorMessageId, o.errorMessageId) && Objects.equals(errorMessage, o.errorMessage)
                && isShowProgressBar == o.isShowProgressBar && isConfirming == o.isConfirming
                && sessionExpired == o.sessionExpired && Objects.equals(topupModel, o.topupModel)
                && isSuccessfulChange == o.isSuccessfulChange;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal states always give equal hashes.
        return Objects.hash(errorMessageId, errorMessage, isShowProgressBar, isConfirming, sessionExpired, topupModel, isSuccessfulChange);
    }

    @Override
    public String toString() {
        return "TopupUiState(errorMessageId=" + errorMessageId + ", errorMessage=" + errorMessage
                + ", isShowProgressBar=" + isShowProgressBar + ", isConfirming=" + isConfirming
                + ", sessionExpired=" + sessionExpired + ", topupModel=" + topupModel
                + ", isSuccessfulChange=" + isSuccessfulChange + ")";
    }
}
