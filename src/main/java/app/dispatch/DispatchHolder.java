package app.dispatch;

import actionmode.ActionModeCallback;
import actionmode.ModeHandle;

import analytics.EventLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.d1_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.h2_2;
import androidx.recyclerview.widget.x1_2;

import com.google.common.util.concurrent.ListenableFuture;
import async.ResultMessage;

import binding.CardBinding;

import bitmap.BitmapHolder;
import bitmap.BitmapWriter;

import bson.BsonKind;

import callbacks.CallbackHolder;

import camera.AbortException;
import app.camera.AppUtils;
import camera.CameraError;
import camera.CameraStatus;
import app.camera.DispatchRunnable;
import app.camera.MultiTypeCallback;
import camera.ObserverTask;
import camera.StatusException;
import app.camera.UserExclusiveBinding;

import constants.ActionCodes;
import camera2.CameraEngine;
import camera2.CaptureCallbackAdapter;
import camera2.CaptureRunner;

import androidx.camera.core.impl.CameraStateRegistry.CameraRegistration;
import camerastate.InternalCameraState;
import camerastate.ObservableState;
import androidx.camera.core.impl.StateObservable.ObserverWrapper;
import camerastate.StateObserver;
import camerastate.StateRegistry;

import codecs.BsonCodec;
import codecs.TypeClassMap;

import collection.IndexedMap;
import collection.LongSparseMap;
import collection.SimpleMap;
import collection.SparseMarkers;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v6;
import com.google.firebase.messaging.x_2;

import compat.HandlerHolder;

import context.ContextHolder;

import delegate.ActionModeHost;
import delegate.ActionModeListener;
import delegate.FadeListener;

import emoji.EmojiGlyph;
import emoji.ImageSpan;
import emoji.SpanCallback;
import emoji.SpanText;

import encoder.EncoderHandle;
import encoder.MediaEncoder;
import encoder.RunnableTask;

import encoding.EncodeOptions;
import encoding.FileEncoder;

import executors.Executors2;

import fontresult.FontResult;

import fonts.CallbackExecutor;

import futures.InitTask;
import futures.TimeoutScheduler;

import app.helper.AppHelper;

import http.CallTransformer;
import http.ExecutorCall;
import http.RemoteCall;

import app.image.ImageUtils;

import inject.InstanceProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import lifecycle.LifecycleHolder;
import lifecycle.ManagerRemover;

import checks.ThreadChecks;

import options.DataOptions;

import pool.DecodeCallback;

import app.webjs.AppPreferences;

import processing.GlPreviewRenderer;
import processing.OutputPacket;
import processing.RendererState;
import processing.ViewSizeState;

import registry.CodecException;
import registry.CodecLookup;

import resource.DrawableResource;

import app.secure.MultiTaskHelper;

import settings.ContextSettings;

import store.SettingsBinding;

import tasks.MessagingCallback;
import tasks.MessagingTask;
import tasks.TaskSource;

import tree.EmptyTreeNode;

import typeface.FontCallback;

import app.vas.CommonUtils;

import video.VideoRecorder;

import viewcompat.ViewAnimation;
import androidx.core.view.ViewCompat;
import viewcompat.ViewInsets;

import app.alritra.ResultCallback;

/**
 * Each constructor fixes what primary and secondary hold for one role, and every method casts them
 * to its own types, so calling a method meant for another kind throws ClassCastException.
 */
public class DispatchHolder implements ResultCallback, ObservableState, b0_2, ActionModeCallback, CardBinding, MessagingCallback, InstanceProvider, CallTransformer, SpanCallback, FileEncoder {
    public static DispatchHolder instance;
    public Object primary;
    public Object secondary;

    // selects which role this holder plays
    public final int kind;

    public DispatchHolder(int kind, boolean ignored) { this.kind = kind; }

    public DispatchHolder(int kind, Object secondary, Object primary, boolean ignored) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public DispatchHolder(
            Object primary,
            int kind,
            Object secondary
    ) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Synchronized so concurrent first calls share one instance; it is created as kind 0 with both
     * slots empty.
     */
    public static synchronized DispatchHolder getInstance() {
        if (instance == null) {
            instance =
                    new DispatchHolder(
                            0,
                            false
                    );
            instance.primary = null;
            instance.secondary = null;
        }
        return instance;
    }

    private void ignoreError(Throwable ignored) {}



    public void onAnalyticsEvent(int i, Bundle bundle) {
        Locale locale = Locale.US;
        String message =
                "Analytics listener received message. ID: "
                        + i
                        + ", Extras: "
                        + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // Events without a "name" are dropped; a missing "params" bundle becomes an empty one, so
        // the logger never receives null extras.
        String string = bundle.getString("name");
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            EventLogger logger;
            // An "_o" origin of "clx" goes to the logger in primary and everything else to
            // secondary; a null logger quietly drops the event.
            if ("clx".equals(bundle2.getString("_o"))) {
                logger = (DataOptions) primary;
            } else {
                logger = (MultiTaskHelper) secondary;
            }
            if (logger != null) {
                logger.logEvent(string, bundle2);
            }
        }
    }

    public void dispatchResult(FontResult result) {
        CallbackExecutor executor = (CallbackExecutor) secondary;
        FontCallback callback = (FontCallback) primary;
        int stateCode = result.resultCode;
        // A result code of 0 means a typeface was loaded; any other code is passed through to the
        // callback as the failure reason.
        if (stateCode == 0) {
            Typeface typeface = result.typeface;
            executor.execute(
                    new ResultMessage(
                            callback,
                            4,
                            typeface));
        } else {
            executor.execute(new com.google.android.material.datepicker.g_2(stateCode, 1, callback));
        }
    }

    /**
     * Flag 4 is PRE and 8 is POST. A PRE take on flags 12 leaves 8 and keeps the entry; a PRE take
     * on flags 4 leaves 0 and recycles it. Bit 1 alone does not keep the entry alive.
     */
    public c1_2 takeCallback(x1_2 key, int expectedFlags) {
        IndexedMap cache = (IndexedMap) primary;
        int index = cache.indexOfKey(key);
        if (index >= 0) {
            h2_2 value = (h2_2) cache.valueAt(index);
            if (value != null) {
                int flags = value.a;
                // Returns null when the key is absent or the requested flag is not set, so each
                // callback is handed out at most once.
                if ((flags & expectedFlags) != 0) {
                    int remaining = (value.a = flags & ~expectedFlags);
                    c1_2 callback;
                    if (expectedFlags == 4) {
                        callback = value.b;
                    } else if (expectedFlags == 8) {
                        callback = value.c;
                    } else {
                        // Only reached when the flag is set, so a mask other than 4 or 8 fails
                        // here after the flags have already been cleared.
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    // Once neither PRE nor POST is left, the entry is removed and wiped before
                    // returning it to the pool, so a reused entry never carries stale callbacks.
                    if ((remaining & 12) == 0) {
                        cache.removeAt(index);
                        value.a = 0;
                        value.b = null;
                        value.c = null;
                        h2_2.d.a(value);
                    }
                    return callback;
                }
            }
        }
        return null;
    }

    /**
     * Clears only bit 1 (-2 is ~1); PRE and POST callbacks stay in place and the entry is never
     * removed here.
     */
    public void clearPendingFlag(x1_2 key) {
        h2_2 value = (h2_2) ((IndexedMap) primary).get(key);
        if (value == null) {
            return;
        }
        value.a = value.a & -2;
    }

    /**
     * Drops the key from both maps and recycles its entry; an unknown key is a no-op in each.
     */
    public void removeEntry(x1_2 key) {
        LongSparseMap tokens = (LongSparseMap) secondary;
        // Scans from the end and stops at the first match, so only one slot is released even if
        // the key appears twice.
        for (int i =
                     tokens.size() - 1;
             i >= 0;
             i--) {
            if (key != tokens.valueAt(i)) {
                continue;
            }
            Object[] values = tokens.values;
            Object existing = values[i];
            Object marker = SparseMarkers.DELETED;
            // The slot is marked deleted rather than shifted, and the garbage flag asks the map to
            // compact later; an already deleted slot is left untouched.
            if (existing != marker) {
                values[i] = marker;
                tokens.garbage = true;
            }
            break;
        }
        IndexedMap cache = (IndexedMap) primary;
        h2_2 value = (h2_2) cache.remove(key);
        if (value != null) {
            value.a = 0;
            value.b = null;
            value.c = null;
            h2_2.d.a(value);
        }
    }

    /**
     * Wraps the caller's callback so captures are reported through the adapter on the handler held
     * in secondary.
     */
    public int startRepeating(CaptureRequest captureRequest, CallbackHolder holder, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        CaptureCallbackAdapter sessionCaptureCallback = new CaptureCallbackAdapter(holder, captureCallback);
        HandlerHolder glHandler = (HandlerHolder) secondary;
        return ((CameraCaptureSession) primary).setRepeatingRequest(captureRequest, sessionCaptureCallback, glHandler.handler);
    }

    public void onCameraStateChanged(InternalCameraState internalState, CameraError error) {
        CameraStatus stateResult;

        // Maps internal states to public status codes: ordinals 0 and 2 give 5, 1 and 4 give 4, 5
        // gives 2, 6 and 7 give 3.
        switch (internalState.ordinal()) {
            case 0:
            case 2:
                stateResult = new CameraStatus(5, error);
                break;

            case 1:
            case 4:
                stateResult = new CameraStatus(4, error);
                break;

            // Ordinal 3 has no error of its own; it reports 2 while any registered camera is still
            // CLOSING and 1 otherwise. The lock keeps the registrations stable during the scan.
            case 3:
                StateRegistry registry = (StateRegistry) primary;

                synchronized (registry.lock) {
                    boolean hasClosing = false;

                    for (Map.Entry entry :
                            (Set<Map.Entry>) registry.registrations.entrySet()) {

                        if (((CameraRegistration) entry.getValue()).state == InternalCameraState.CLOSING) {
                            hasClosing = true;
                            break;
                        }
                    }

                    stateResult = hasClosing ? new CameraStatus(2, null) : new CameraStatus(1, null);
                }
                break;

            case 5:
                stateResult = new CameraStatus(2, error);
                break;

            case 6:
            case 7:
                stateResult = new CameraStatus(3, error);
                break;

            default:
                throw new IllegalStateException("Unknown internal camera state: " + internalState);
        }
        AppUtils.logDebug("CameraStateMachine", "New public camera state " + stateResult + " from " + internalState + " and " + error);
        // Publishes only on change, so repeated callbacks with an equal status cause no extra
        // observer notifications.
        if (!Objects.equals((CameraStatus) ((f0_2) secondary).d(), stateResult)) {
            AppUtils.logDebug("CameraStateMachine", "Publishing new public camera state " + stateResult);
            ((f0_2) secondary).j(stateResult);
        }
    }

    public void notifyListeners(boolean all, Status status) {
        Map pendingCopy;
        Map sourcesCopy;
        // Snapshots both maps under their own locks, so the callbacks below run without holding
        // either lock.
        synchronized (primary) {
            pendingCopy = new HashMap((Map) primary);
        }

        synchronized (secondary) {
            sourcesCopy = new HashMap((Map) secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingCopy.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                // keys of this map are never of a usable type
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) sourcesCopy.entrySet()) {
            // With all set every source fails; otherwise only sources whose value is true do.
            if (all || (Boolean) entry.getValue()) ((TaskSource) entry.getKey()).setError(new StatusException(status));
        }
    }

    public void applyRules(
            x_2 event,
            UserExclusiveBinding appRequest
    ) {

        TreeMap properties = (TreeMap) this.secondary;
        v6 eventWrapper = new v6(appRequest);

        TreeMap rules = (TreeMap) this.primary;

        // Each rule runs against a fresh clone of the event taken beforehand; a result of mode 2,
        // or one that is not numeric (-1), puts that clone back and discards what the rule
        // changed.
        for (Integer rule : (Set<Integer>) rules.keySet()) {
            com.google.android.gms.internal.measurement.c_2 originalEvent =
                    (com.google.android.gms.internal.measurement.c_2)
                            ((com.google.android.gms.internal.measurement.c_2)
                                    appRequest.event).clone();

            com.google.android.gms.internal.measurement.n_2 result =
                    ((o_2) rules.get(rule)).a(
                            event,
                            Collections.singletonList(
                                    eventWrapper
                            )
                    );

            int mode = -1;

            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                mode = g4_2.m((
                        (com.google.android.gms.internal.measurement.g_2) result
                ).p);
            }

            if (mode == 2 || mode == -1) {
                appRequest.event =
                        originalEvent;
            }
        }

        // Property evaluation runs every entry but never restores or replaces appRequest.event.
        for (Integer property : (Set<Integer>) properties.keySet()) {
            com.google.android.gms.internal.measurement.n_2 value =
                    ((o_2) properties.get(property)).a(
                            event,
                            Collections.singletonList(
                                    eventWrapper
                            )
                    );

            if (value instanceof com.google.android.gms.internal.measurement.g_2) {
                g4_2.m((
                        (com.google.android.gms.internal.measurement.g_2) value
                ).p);
            }
        }
    }

    @Override
    public boolean encode(Object obj, File out, EncodeOptions options) {
        DrawableResource resource = (DrawableResource) obj;
        Bitmap b =
                ((BitmapDrawable) resource.get())
                        .getBitmap();

        // The bitmap is written through the BitmapWriter in secondary, with the callback in
        // primary attached to the holder.
        return ((BitmapWriter) secondary)
                .encode(
                        new BitmapHolder(b,
                                (DecodeCallback) primary
                        ),
                        out,
                        options
                );
    }

    @Override
    public void onFailure(Throwable th) {
        switch (kind) {
            // An AbortException cancels the pending timeout; any other failure still completes the
            // init task with null, exactly as success does.
            case 1:
                if (th instanceof
                        AbortException) {
                    com.bumptech.glide.c_2.i(null, ((TimeoutScheduler) secondary).cancel(false));
                    break;
                }
                com.bumptech.glide.c_2.i(null, ((InitTask) primary).set(null));
                break;

            case 4:
                AppHelper.checkMainThread();
                CaptureJob job = (CaptureJob) primary;
                x0_2 node = (x0_2) secondary;
                // Only the job still attached to the node is cleared; a failure from a job already
                // replaced leaves the newer job and its request alone.
                if (job == (CaptureJob) node.x) {
                    AppUtils.logWarning(
                            "CaptureNode",
                            "request aborted, id=" + ((CaptureJob) node.x).id
                    );
                    ImageRequest pending = (ImageRequest) node.M;
                    if (pending != null) {
                        pending.request = null;
                    }
                    node.x = null;
                }
                break;

            case 15:
                ViewSizeState viewSizeState =
                        (ViewSizeState) primary;
                int requestType = viewSizeState
                        .targets;

                // Cancellation from the video target (2) is logged only at debug level; every
                // other failure is a warning with the throwable.
                if (requestType == 2 && th instanceof CancellationException) {
                    AppUtils.logDebug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    AppUtils.logWarningWithThrowable("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + CommonUtils.captureModeToString(requestType), th);
                }
                break;

            case 22:
                break;

            default:
                AppUtils.logDebug("Recorder", "Error in ReadyToReleaseFuture: " + th);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                com.bumptech.glide.c_2.i(null, ((InitTask) primary).set(null));
                break;

            case 4:
                break;

            case 15:

                OutputPacket packet =
                        (OutputPacket) obj;

                packet.getClass();

                GlPreviewRenderer previewRenderer =
                        (GlPreviewRenderer) ((UserExclusiveBinding) secondary).renderer;

                // A renderer that is already released cannot take the packet, so it is closed here
                // to release it instead of being submitted.
                if (previewRenderer.released.get()) {
                    packet.close();
                } else {
                    previewRenderer.submit(
                            new com.google.firebase.messaging.n_2(previewRenderer, 13, packet),
                            new DispatchRunnable(packet, 24)
                    );
                }
                break;

            // Removing the finished session comes first, because the camera is closed only once no
            // sessions remain pending.
            case 22:
                ((CameraEngine) secondary).pendingSessions.remove((CaptureRunner) primary);

                // Closing is considered only for state indices 1 and 4, for 5, or for 6 with a
                // nonzero error code; all other states return here.
                int cameraState = ActionCodes.indexOf(((CameraEngine) secondary).state);
                if (cameraState != 1 && cameraState != 4) {
                    if (cameraState != 5 && (cameraState != 6 || ((CameraEngine) secondary).errorCode == 0)) {
                        break;
                    }
                    ((CameraEngine) secondary).debugLog("Camera reopen required. Checking if the current camera"
                            + " can be closed safely.", null);
                }

                if (((CameraEngine) secondary).pendingSessions.isEmpty()) {
                    CameraEngine cameraEngine = (CameraEngine) secondary;
                    // Clearing the device after closing it keeps a later success from closing it
                    // again.
                    if (cameraEngine.device != null) {
                        cameraEngine.debugLog("closing camera", null);
                        ((CameraEngine) secondary).device.close();
                        ((CameraEngine) secondary).device = null;
                    }
                }
                break;

            default:

                EncoderHandle videoEncoder =
                        (EncoderHandle) obj;
                VideoRecorder videoEncoding =
                        (VideoRecorder) secondary;

                AppUtils.logDebug("Recorder", "VideoEncoder can be released: " + videoEncoder);

                // A null encoder skips the whole reset, including the renderer state and status
                // updates.
                if (videoEncoder != null) {
                    Future future = videoEncoding.releaseFuture;
                    // The encoder is released here only if the scheduled release could still be
                    // cancelled and the recorder's current encoder is the very one that reported
                    // ready.
                    if (future != null && future.cancel(false)) {
                        MediaEncoder encoder = videoEncoding.encoder;
                        if (encoder != null && encoder == videoEncoder) {
                            VideoRecorder.releaseEncoder(encoder);
                        }
                    }

                    videoEncoding.rendererState = (RendererState) primary;
                    videoEncoding.resetInput(null);
                    videoEncoding.updateStatus(false);
                }
                break;
        }
    }

    @Override
    public boolean onActionItemClicked(ModeHandle mode, MenuItem menuItem) {
        return ((ActionModeCallback) primary).onActionItemClicked(mode, menuItem);
    }

    @Override
    public Object decorate(RemoteCall call) {
        Executor executor = (Executor) secondary;
        // Without an executor the call is returned unchanged; otherwise callbacks are routed
        // through that executor.
        return executor == null ? call : new ExecutorCall(executor, call);
    }

    @Override
    public Object cancelAndRemove(MessagingTask task) {
        AppPreferences prefsRing =
                (AppPreferences) primary;

        Pair topicAndFilter =
                (Pair) secondary;

        // Removal happens under the preferences lock, and the task is returned as given whether or
        // not the pair was present.
        synchronized (prefsRing) {
            ((SimpleMap) prefsRing.pending).remove(topicAndFilter);
        }
        return task;
    }

    @Override
    public boolean applySpan(CharSequence charSequence, int start, int end, EmojiGlyph glyph) {
        // Glyphs with flag 4 are skipped, and true is returned so processing of the rest of the
        // text continues.
        if ((glyph.flags & 4) > 0) {
            return true;
        }
        // The text is wrapped once and reused for later glyphs; an existing Spannable is used as
        // is, anything else is copied into a SpannableString.
        if (primary == null) {
            primary = new SpanText(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((SpanFactory) this.secondary).getClass();
        ImageSpan imageSpan = new ImageSpan(glyph);
        SpanText imageView =
                (SpanText) this.primary;
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join the
        // span.
        imageView.setSpan(imageSpan, start, end, 33);
        return true;
    }

    @Override
    public Type getType() {
        return (Type) primary;
    }

    @Override
    public Object get() {
        ContextSettings settings = new ContextSettings(
                (Context) ((ContextHolder) primary).context,
                (DataOptions) ((MultiTaskHelper) secondary).get()
        );
        return settings;
    }

    @Override
    public View getRoot() {
        return (AppCompatTextView) primary;
    }

    @Override
    public x_2 h(com.google.android.gms.internal.measurement.n_2 event) {
        x_2 imageBinding = (x_2) primary;
        imageBinding.F((String) secondary, event);
        return imageBinding;
    }

    @Override
    public void addListener(Executor executor, StateObserver listener) {
        // A listener registered again has its old wrapper deactivated under the same lock, so only
        // the new wrapper delivers from now on.
        synchronized (secondary) {
            ObserverWrapper previouslyRegisteredListener = (ObserverWrapper) ((HashMap) secondary).get(listener);
            if (previouslyRegisteredListener != null) {
                previouslyRegisteredListener.active.set(false);
            }
            ObserverWrapper imageListener = new ObserverWrapper(executor, listener);
            ((HashMap) secondary).put(listener, imageListener);
            // Both the old and the new wrapper go to one task on the default executor, so the
            // listener is never called while this lock is held.
            Executors2.defaultExecutor().execute(new RunnableTask(this, previouslyRegisteredListener, imageListener, 5));
        }
    }

    @Override
    public Object getSpans() {
        return (SpanText) this.primary;
    }

    @Override
    public ListenableFuture createFuture() {
        return AppUtils.runTask(new MultiTypeCallback(this, 5));
    }

    @Override
    public boolean prepareActionMode(ModeHandle mode, Menu menu) {
        return ((ActionModeCallback) primary).prepareActionMode(mode, menu);
    }

    @Override
    public void removeListener(StateObserver listener) {
        synchronized (secondary) {
            // The wrapper is deactivated before the removal task is queued, so no further state
            // reaches the listener; unknown listeners are ignored.
            ObserverWrapper imageListener = (ObserverWrapper) ((HashMap) secondary).remove(listener);
            if (imageListener != null) {
                imageListener.active.set(false);
                Executors2.defaultExecutor().execute(new ObserverTask(this, 25, imageListener));
            }

        }
    }

    @Override
    public boolean onCreateActionMode(ModeHandle mode, Menu menu) {
        ViewGroup viewGroup =
                ((ActionModeHost) secondary).subDecor;
        WeakHashMap map = ViewCompat.animations;
        // Insets are requested again on the sub-decor before the delegate builds its menu.
        ViewInsets.requestApplyInsets(viewGroup);
        return ((ActionModeCallback) primary).onCreateActionMode(mode, menu);
    }

    @Override
    public int getEncodeStrategy(EncodeOptions options) {
        return 2;
    }

    /**
     * The delegate is told first; then the pending popup show is cancelled, the mode view fades to
     * alpha 0, the host is notified and its mode cleared, and insets and state are refreshed last.
     */
    @Override
    public void onDestroyActionMode(ModeHandle mode) {
        ((ActionModeCallback) primary).onDestroyActionMode(mode);
        ActionModeHost engine =
                (ActionModeHost) secondary;
        if (engine.actionModePopup != null) {
            engine.window.getDecorView().removeCallbacks(engine.showPopupTask);
        }
        if (engine.actionModeView != null) {
            // A fade still running is cancelled so two animations never drive the mode view at
            // once.
            ViewAnimation running = engine.fadeAnimation;
            if (running != null) running.cancel();
            ViewAnimation orig = ViewCompat.animate(engine.actionModeView);
            orig.alpha(0.0f);
            engine.fadeAnimation = orig;
            orig.setListener(new FadeListener(this, 2));
        }
        ((ActionModeListener) engine.callback).onSupportActionModeFinished(engine.actionMode);
        engine.actionMode = null;
        ViewGroup viewGroup = engine.subDecor;
        WeakHashMap map = ViewCompat.animations;
        ViewInsets.requestApplyInsets(viewGroup);
        engine.updateState();
    }

    /**
     * Entries are stored already formatted as key=value strings, in insertion order, for toString.
     */
    public void addParam(Object value, String key) {
        String item = u3_2.o(key, "=", String.valueOf(value));
        ((ArrayList) primary).add(item);
    }

    /**
     * Creates a pooled entry on first use and sets POST (8) without touching a PRE callback
     * already stored.
     */
    public void setPostCallback(x1_2 key, c1_2 callback) {
        IndexedMap cache = (IndexedMap) primary;
        h2_2 v = (h2_2) cache.get(key);
        if (v == null) {
            v = h2_2.a();
            cache.put(key, v);
        }
        v.c = callback;
        v.a = v.a | 8;
    }

    public int captureBurst(ArrayList list, CallbackHolder holder, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        CaptureCallbackAdapter sessionCaptureCallback = new CaptureCallbackAdapter(holder, captureCallback);
        HandlerHolder glHandler = (HandlerHolder) secondary;
        return ((CameraCaptureSession) primary).captureBurst(list, sessionCaptureCallback, glHandler.handler);
    }

    /**
     * Failure to create the marker is logged, not thrown.
     */
    public void createMarkerFile() {
        String str = (String) this.primary;
        try {
            SettingsBinding binding =
                    (SettingsBinding) this.secondary;
            binding.getClass();
            new File((File) binding.filesDir, str).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + str, e);
        }
    }

    @Override
    public String toString() {
        // Kind 13 prints the class name of secondary followed by the added entries, for example
        // Foo{a=1, b=2}; an empty list prints Foo{}.
        switch (kind) {
            case 13:
                final StringBuilder sb = new StringBuilder(100);
                sb.append(secondary.getClass().getSimpleName());
                sb.append('{');
                final ArrayList list = (ArrayList) primary;
                final int size = list.size();
                for (int i = 0; i < size; ++i) {
                    sb.append((String) list.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();

        }
    }

    /**
     * Lookups index the 256-slot table by type code; an empty slot throws, naming either the
     * missing class mapping or the missing codec for the mapped class.
     */
    public BsonCodec getCodec(BsonKind type) {
        BsonCodec[] typeCodecs =
                (BsonCodec[]) secondary;

        BsonCodec codec = typeCodecs[
                type.code
                ];

        if (codec == null) {
            Class<?> codecClass =
                    ((TypeClassMap) primary)
                            .get(type);

            if (codecClass == null) {
                throw new CodecException(
                        "No class mapped for BSON type " + type + "."
                );
            }
            throw new CodecException(
                    "Can't find a codec for " + codecClass + "."
            );
        }
        return codec;
    }

    public com.bumptech.glide.l_2 getRequestManager(
            Context context,
            com.bumptech.glide.b_2 navController,
            p_2 imageLoader,
            d1_2 fragmentActivity,
            boolean startNow
    ) {
        // The manager map is a plain HashMap, so it is read and written only on the main thread.
        ThreadChecks.assertMainThread();
        ThreadChecks.assertMainThread();

        HashMap requestManagerRing =
                (HashMap) primary;

        com.bumptech.glide.l_2 managerRecord =
                (com.bumptech.glide.l_2) requestManagerRing.get(imageLoader);

        // One manager exists per lifecycle key; later calls return the stored one and ignore
        // startNow.
        if (managerRecord == null) {
            LifecycleHolder lifecycleHolder = new LifecycleHolder(imageLoader);

            ImageUtils factory = (ImageUtils) secondary;
            EmptyTreeNode treeNode = new EmptyTreeNode();
            factory.getClass();
            com.bumptech.glide.l_2 updatedRecord =
                    new com.bumptech.glide.l_2(
                            navController,
                            lifecycleHolder,
                            treeNode,
                            context
                    );

            requestManagerRing.put(imageLoader, updatedRecord);

            // The listener gets this holder and the key, so the stored manager can be found by the
            // same key it was put under.
            lifecycleHolder.addListener(new ManagerRemover(this, imageLoader));

            if (startNow) updatedRecord.k();

            return updatedRecord;

        } else {

            return managerRecord;
        }
    }

    public boolean checkNetworkPermission(Context context) {
        // A null value means the permission has not been checked yet; the answer is cached here,
        // and 0 is PERMISSION_GRANTED.
        if (((Boolean) secondary) == null) {
            secondary = (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        // Level 3 is Log.DEBUG; a missing permission is logged on every call, not only the first.
        if (!(Boolean) secondary && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (Boolean) secondary;
    }

    public boolean checkWakeLockPermission(Context context) {
        // Cached the same way as the network permission check, but in primary.
        if (((Boolean) primary) == null) {
            primary = (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!(Boolean) primary && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (Boolean) primary;
    }

    public DispatchHolder(ImageUtils imageUtils) {
        kind = 9;
        primary = new HashMap();
        secondary = imageUtils;
    }

    public DispatchHolder(Object obj) {
        kind = 13;
        secondary = obj;
        primary = new ArrayList();
    }

    /**
     * Kinds 5, 6 and 11 get their own container pairs; every other kind gets the indexed map and
     * sparse map used by the flag callbacks.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;

        switch (kind) {
            case 5:
                primary = new f0_2();
                secondary = new HashMap();
                break;

            case 6:
                primary = new TreeMap();
                secondary = new TreeMap();
                break;
            case 11:
                // Both maps are weak-keyed and synchronized, and notifyListeners locks each map on
                // its own while copying it.
                primary = Collections.synchronizedMap(new WeakHashMap());
                secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            default:
                primary = new IndexedMap(0);
                secondary = new LongSparseMap();
                break;
        }
    }

    public DispatchHolder(CameraCaptureSession cameraCaptureSession, HandlerHolder glHandler) {
        kind = 25;
        // getClass() here rejects a null session right away with a NullPointerException.
        cameraCaptureSession.getClass();
        primary = cameraCaptureSession;
        secondary = glHandler;
    }

    public DispatchHolder(TypeClassMap
                                  bsonTypeClassMap,
                          CodecLookup codecRegistry) {

        kind = 14;

        // One slot per possible type code; slots without a codec stay null.
        secondary =
                new BsonCodec[256];

        com.bumptech.glide.d_2.o(
                bsonTypeClassMap,
                "bsonTypeClassMap"
        );

        primary = bsonTypeClassMap;

        com.bumptech.glide.d_2.o(
                codecRegistry,
                "codecRegistry"
        );

        for (BsonKind bsonType :
                (Set<BsonKind>) bsonTypeClassMap.classes.keySet()) {

            Class<?> clazz =
                    bsonTypeClassMap.get(bsonType);

            if (clazz != null) {
                try {
                    ((BsonCodec[]) secondary)[bsonType.code] =
                            codecRegistry.get(clazz);
                } catch (CodecException ignored) {
                }
            }
        }
    }

    public DispatchHolder(StateRegistry registry) {
        kind = 23;

        primary = registry;

        f0_2 liveData = new f0_2();
        secondary = liveData;

        // Seeded with status 5 so observers receive a value as soon as they subscribe, before any
        // state change arrives.
        liveData.j(new CameraStatus(5, null));
    }
}
