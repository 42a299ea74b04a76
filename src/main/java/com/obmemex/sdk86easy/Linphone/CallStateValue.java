/*
 * Maps Linphone's Call.State values onto a parallel enum whose toString yields the state's name.
 * It also holds the latest mapped state together with a free-form call message.
 * setCurrentCallState translates a Call.State and logs the result. The getters and
 * setCurrentCallMessage only read and write the two public fields, which callers can also reach
 * directly.
 */
package com.obmemex.sdk86easy.Linphone;

import com.obmemex.sdk86easy.API.PrintLog;

import org.linphone.core.Call;

/**
 * Call state with string
 */
public class CallStateValue {
    /**
     * Each constant carries its own name as its string label. Two labels differ from the Linphone
     * names: Call.State.Referred maps to Refered and Call.State.End maps to CallEnd.
     */
    public enum callState {
        Idle("Idle"),
        IncomingReceived("IncomingReceived"),
        OutgoingInit("OutgoingInit"),
        OutgoingProgress("OutgoingProgress"),
        OutgoingRinging("OutgoingRinging"),
        OutgoingEarlyMedia("OutgoingEarlyMedia"),
        Connected("Connected"),
        StreamsRunning("StreamsRunning"),
        Pausing("Pausing"),
        Paused("Paused"),
        Resuming("Resuming"),
        Refered("Refered"),
        Error("Error"),
        CallEnd("CallEnd"),
        PausedByRemote("PausedByRemote"),
        UpdatedByRemote("UpdatedByRemote"),
        IncomingEarlyMedia("IncomingEarlyMedia"),
        Updating("Updating"),
        Released("Released"),
        EarlyUpdatedByRemote("EarlyUpdatedByRemote"),
        EarlyUpdating("EarlyUpdating");

        private String state;
        /**
         * Runs once per constant when the enum class is first initialized, so loading the enum
         * writes 21 log lines, one per state in declaration order.
         */
        callState(String state) {
            this.state = state;
            PrintLog.print("CallStateValue Page", "state result = " + this.state);

        }

        /**
         * Returns the stored label, so string concatenation such as the log at the end of
         * setCurrentCallState prints CallEnd rather than the Linphone name End; each call also
         * writes its own log line.
         */
        @Override
        public String toString() {
            PrintLog.print("CallStateValue Page", "state toString result = " + this.state);

            return this.state;
        }
    }

    /**
     * Null until setCurrentCallState first matches a state.
     */
    public callState currentCallState;
    /**
     * Written only through setCurrentCallMessage or direct field access; nothing here derives it
     * from the call state.
     */
    public String currentCallMessage;

    public String getCurrentCallMessage() {
        return currentCallMessage;
    }

    public callState getCurrentCallState() {
        return currentCallState;
    }

    public void setCurrentCallMessage(String message) {
        this.currentCallMessage = message;
    }

    /**
     * Setup call state
     * @param mCallState The call state in linphone
     */
    public void setCurrentCallState(Call.State mCallState) {
        // Compares by identity against each Linphone constant in turn. A state with no branch, or
        // null, matches nothing and leaves currentCallState at its previous value. For example,
        // Call.State.End sets CallEnd.
        if (mCallState == Call.State.Idle) {
            currentCallState = callState.Idle;
        } else if (mCallState == Call.State.IncomingReceived) {
            currentCallState = callState.IncomingReceived;
        } else if (mCallState == Call.State.OutgoingInit) {
            currentCallState = callState.OutgoingInit;
        } else if (mCallState == Call.State.OutgoingProgress) {
            currentCallState = callState.OutgoingProgress;
        } else if (mCallState == Call.State.OutgoingRinging) {
            currentCallState = callState.OutgoingRinging;
        } else if (mCallState == Call.State.OutgoingEarlyMedia) {
            currentCallState = callState.OutgoingEarlyMedia;
        } else if (mCallState == Call.State.Connected) {
            currentCallState = callState.Connected;
        } else if (mCallState == Call.State.StreamsRunning) {
            currentCallState = callState.StreamsRunning;
        } else if (mCallState == Call.State.Pausing) {
            currentCallState = callState.Pausing;
        } else if (mCallState == Call.State.Paused) {
            currentCallState = callState.Paused;
        } else if (mCallState == Call.State.Resuming) {
            currentCallState = callState.Resuming;
        } else if (mCallState == Call.State.Referred) {
            currentCallState = callState.Refered;
        } else if (mCallState == Call.State.Error) {
            currentCallState = callState.Error;
        } else if (mCallState == Call.State.End) {
            currentCallState = callState.CallEnd;
        } else if (mCallState == Call.State.PausedByRemote) {
            currentCallState = callState.PausedByRemote;
        } else if (mCallState == Call.State.UpdatedByRemote) {
            currentCallState = callState.UpdatedByRemote;
        } else if (mCallState == Call.State.IncomingEarlyMedia) {
            currentCallState = callState.IncomingEarlyMedia;
        } else if (mCallState == Call.State.Updating) {
            currentCallState = callState.Updating;
        } else if (mCallState == Call.State.Released) {
            currentCallState = callState.Released;
        } else if (mCallState == Call.State.EarlyUpdatedByRemote) {
            currentCallState = callState.EarlyUpdatedByRemote;
        } else if (mCallState == Call.State.EarlyUpdating) {
            currentCallState = callState.EarlyUpdating;
        }

        // Logs null if no state has been matched yet.
        PrintLog.print("CallStateValue Page", "currentCallState = "+ currentCallState);
    }

}
