/*
 * Turns a pending future of surfaces into the future of a CallbackToFutureAdapter: attachCompleter
 * links cancellation from the adapter's side to timeout and forwards timeout's outcome to the
 * completer. Both links run on the given executor.
 */
package capture;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

/**
 * Completes with the surfaces of a surface list once all of them are ready (kind 0, the only
 * kind): fails when one of them is closed, or when the wait timed out.
 */
public final class CameraPipeline implements CallbackToFutureAdapter.Resolver<List<Surface>> {
    public final ListenableFuture<List<Surface>> timeout;
    public final Executor executor;
    public final List<DeferrableSurface> surfaces;
    public final int kind;

    public CameraPipeline(ListenableFuture<List<Surface>> timeout, Executor executor, List<DeferrableSurface> surfaces, int kind) {
        this.timeout = timeout;
        this.executor = executor;
        this.surfaces = surfaces;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<List<Surface>> completer) {
        // Cancelling the adapter's future also cancels timeout, with interruption allowed, so the
        // wait does not go on after nobody needs it.
        completer.addCancellationListener(() -> timeout.cancel(true), executor);
        Futures.addCallback(timeout, new FutureCallback<List<Surface>>() {
            @Override
            public void onSuccess(List<Surface> result) {
                // A null entry marks a closed surface, and its index in result picks the matching
                // entry of surfaces: for result [s0, null], surfaces.get(1) is reported. Only the
                // first null is reported.
                if (result.contains(null)) {
                    DeferrableSurface closed = surfaces.get(result.indexOf(null));
                    completer.setException(new DeferrableSurface.SurfaceClosedException("Deferrable surface is closed", closed));
                    return;
                }
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                // A TimeoutException is passed on unchanged, so callers can tell a timeout apart;
                // any other failure is wrapped in an IllegalStateException.
                completer.setException(t instanceof TimeoutException ? t : new IllegalStateException(t));
            }
        }, executor);
        // The adapter uses the returned object as a label for its future in toString output.
        return "surfaceList";
    }
}
