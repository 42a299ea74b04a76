// Stand-in for Linphone's org.linphone.core.Call (the SDK is not served): one call of the stand-in
// engine. No audio flows; the call only moves through its states, one state per Core.iterate():
// outgoing OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning (the far end
// answers by itself); incoming IncomingReceived, then on accept() Connected, StreamsRunning;
// terminate() gives End, Released.
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.Arrays;

public class Call {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
        Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End, PausedByRemote,
        UpdatedByRemote, IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote, EarlyUpdating
    }

    public enum Dir {
        Outgoing, Incoming
    }

    private final Core core;
    private final Dir dir;
    private final Address remote;
    /** The states still to come, delivered one per Core.iterate(). */
    final ArrayDeque<State> pending = new ArrayDeque<>();
    State state = State.Idle;
    boolean microphoneMuted;
    boolean speakerMuted;

    Call(Core core, Dir dir, Address remote, State... states) {
        this.core = core;
        this.dir = dir;
        this.remote = remote;
        pending.addAll(Arrays.asList(states));
    }

    /** The state last delivered, or the last one queued once it is ending. */
    State target() {
        return pending.isEmpty() ? state : pending.peekLast();
    }

    public Dir getDir() {
        return dir;
    }

    public Address getRemoteAddress() {
        return remote;
    }

    public State getState() {
        synchronized (core) {
            return state;
        }
    }

    public int accept() {
        synchronized (core) {
            if (target() != State.IncomingReceived) {
                return -1;
            }
            pending.add(State.Connected);
            pending.add(State.StreamsRunning);
            return 0;
        }
    }

    public int terminate() {
        synchronized (core) {
            State t = target();
            if (t == State.End || t == State.Released) {
                return -1;
            }
            pending.clear();
            pending.add(State.End);
            pending.add(State.Released);
            return 0;
        }
    }

    int pause() {
        if (target() != State.StreamsRunning) {
            return -1;
        }
        pending.add(State.Pausing);
        pending.add(State.Paused);
        return 0;
    }

    public int resume() {
        synchronized (core) {
            if (target() != State.Paused) {
                return -1;
            }
            pending.add(State.Resuming);
            pending.add(State.StreamsRunning);
            return 0;
        }
    }

    public void setMicrophoneMuted(boolean muted) {
        microphoneMuted = muted;
    }

    public void setSpeakerMuted(boolean muted) {
        speakerMuted = muted;
    }

    public int sendDtmf(char dtmf) {
        return 0;
    }
}
