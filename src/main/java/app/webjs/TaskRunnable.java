/*
 * Bundles a target, an int value and a payload so that a later run makes one call. That call
 * either steps a WebView through history and loads a url, notifies a RecyclerView adapter,
 * forwards a camera capture or device-state event, or replaces usage rows through a DAO. run casts
 * the fields to the types each kind expects. A caller must therefore pair kind with a matching
 * target and payload; a mismatch throws ClassCastException only when run executes.
 */
package app.webjs;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.webkit.WebView;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.v3.data.db.DataUsageDao;
import com.prilenor.app.v3.data.db.ServiceUsageDao;

import java.util.ArrayList;
import java.util.List;

import app.usage.UsageRepository;
import app.alritra.WebViewActionTask;

// Runs one of several deferred actions, chosen by kind.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;
    public final Object payload;

    /**
     * This constructor takes value first and kind second.
     */
    public TaskRunnable(int i, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.value = i;
        this.payload = payload;
    }

    /**
     * This constructor takes kind last and restricts the payload to an AutoCloseable. Both
     * constructors fill the same fields.
     */
    public TaskRunnable(Object target, AutoCloseable closeable, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = closeable;
        this.value = i;
    }

    @Override
    public final void run() {
        // The default branch is written before case 0, but arrow cases do not fall through. Only
        // kinds outside 0 to 6 reach it, so 7 and every other unlisted value replace service usage
        // rows.
        switch (this.kind) {
            case 1 -> {
                // The target is the adapter whose item at value changed with the payload.
                RecyclerView.Adapter adapter = (RecyclerView.Adapter) this.target;
                adapter.notifyItemChanged(this.value, this.payload);
            }
            case 2 -> {
                CameraCaptureCallback captureCallback = (CameraCaptureCallback) this.target;
                // Cases 2 and 3 pass value through as the first argument of the callback along
                // with the cast payload.
                captureCallback.onCaptureFailed(this.value, (CameraCaptureFailure) this.payload);
            }
            case 3 -> {
                CameraCaptureCallback captureCallback = (CameraCaptureCallback) this.target;
                captureCallback.onCaptureCompleted(this.value, (CameraCaptureResult) this.payload);
            }
            case 4 -> {
                // The target is the wrapped capture callback the call is forwarded to.
                CameraCaptureSession.CaptureCallback captureCallback = (CameraCaptureSession.CaptureCallback) this.target;
                CameraCaptureSession captureSession = (CameraCaptureSession) this.payload;
                captureCallback.onCaptureSequenceAborted(captureSession, this.value);
            }
            case 5 -> {
                // The target is the wrapped device state callback the error is forwarded to.
                CameraDevice.StateCallback stateCallback = (CameraDevice.StateCallback) this.target;
                CameraDevice cameraDevice = (CameraDevice) this.payload;
                stateCallback.onError(cameraDevice, this.value);
            }
            case 6 -> {
                UsageRepository repository = (UsageRepository) this.target;
                List list = (List) this.payload;
                // deleteAll(value) runs before insertAll(list); this code does not wrap the two
                // calls in a transaction.
                DataUsageDao dao = repository.database.dataUsageDao();
                dao.deleteAll(this.value);
                dao.insertAll(list);
            }
            default -> {
                UsageRepository repository2 = (UsageRepository) this.target;
                ArrayList list2 = (ArrayList) this.payload;
                ServiceUsageDao dao2 = repository2.database.serviceUsageDao();
                dao2.deleteAll(this.value);
                dao2.insertAll(list2);
            }
            case 0 -> {
                WebView v = (WebView) this.target;
                String url = (String) this.payload;
                // goBackOrForward moves value steps through history, with negative values going
                // back. For example, value -1 with a null url just goes back one page.
                v.goBackOrForward(this.value);
                // Only with a url is a page loaded and a WebViewActionTask of kind 4 posted to the
                // WebView to run 1000 ms later.
                if (url != null) {
                    v.loadUrl(url);
                    v.postDelayed(new WebViewActionTask(v, 4), 1000L);
                }
            }
        }
    }
}
