/*
 * Routes capture events to different targets chosen by kind. Kind 2 sends each completed result to
 * the repeating callbacks of every child use case of a shared adapter, tagged with that child's
 * bundle. Kind 0 stores the result's image info in a metadata reader under its timestamp and then
 * asks the reader to match images. Kind 1 responds to errors by handing a task to the default
 * executor. Any other kind ignores both events.
 */
package app.camera;

import capture.SessionSettings;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Capture callback whose behaviour is selected by kind.
public final class ForwardingCaptureCallback extends capture.CaptureCallback {
    /**
     * Cast to the adapter, the reader or left as is, depending on kind.
     */
    public final Object target;
    public final int kind;

    public ForwardingCaptureCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCaptureCompleted(int sessionId, capture.ImageTransformer result) {
        switch (this.kind) {
            case 2: {
                // Forward the result to the repeating callbacks of every child use case.
                sharing.SharedCameraAdapter adapter = (sharing.SharedCameraAdapter) target;
                Iterator it2 = ((HashSet<CameraUseCase>) adapter.children).iterator();
                while (it2.hasNext()) {
                    CameraUseCase useCase = (CameraUseCase) it2.next();
                    SessionSettings sessionConfig = useCase.sessionConfig;
                    for (capture.CaptureCallback captureCallback : (List<capture.CaptureCallback>) sessionConfig.repeatingCaptureConfig.captureCallbacks) {
                        // A new wrapper is built for each callback, carrying the child's own
                        // repeating tag bundle.
                        captureCallback.onCaptureCompleted(sessionId, new sharing.TaggedCaptureResult(result, sessionConfig.repeatingCaptureConfig.tagBundle, -1L));
                    }
                }
                break;
                }
            case 0: {
                ImageMetadataReader reader = (ImageMetadataReader) target;
                synchronized (reader.lock) {
                    // Results that arrive after the reader is closed are dropped under the same
                    // lock that close uses.
                    if (!reader.closed) {
                        Long timestamp = result.getTimestamp();
                        imageinfo.CaptureResultImageInfo info = new imageinfo.CaptureResultImageInfo(result);
                        reader.pendingImageInfos.put(timestamp, info);
                        // Matching is retried after every stored entry, so an image that is
                        // already waiting can pair at once.
                        reader.matchImages();
                    }
                }
                break;
                }
        }
    }

    @Override
    public void onError(int i) {
        switch (this.kind) {
            // The work runs on the default executor, not on the thread that reported the error.
            case 1: executors.Executors2.defaultExecutor().execute(new TargetRunnable(this, 6)); return;
        }
    }
}
