/*
 * Holds a pipeline's cache, decoder and listeners. The first constructor assigns fresh objects to
 * all three and then registers a PipelineCallback bound to this holder with the registry; the
 * second sets only listeners.
 */
package app.image;

import h6.j_2;

import java.util.ArrayList;

import p8.p_2;

import t2.i_2;

import app.callback.b_2;

public final class PipelineHolder {
    public volatile Object cache;
    public volatile Object decoder;
    public final Object listeners;

    public PipelineHolder(p_2 registry) {
        b_2 configStore = new b_2();
        j_2 objectCache = new j_2();
        this.decoder = configStore;
        this.listeners = new ArrayList();
        this.cache = objectCache;
        PipelineCallback callback = new PipelineCallback(this);
        registry.a(callback);
    }

    public PipelineHolder(i_2 contextStream) {
        this.listeners = contextStream;
    }
}
