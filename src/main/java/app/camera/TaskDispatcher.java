/*
 * Bundles many unrelated single-method callbacks into one final class, where the int kind picks
 * the behaviour a call performs and the two Object fields hold that behaviour's operands, cast on
 * use. It covers camera futures (a GL snapshot for still capture, session reopen, a timeout, and
 * surface checks), a GL renderer input-format update, and startTask branches that launch async
 * work and return a tag naming it. It also covers event-store work: deleting events by id,
 * recording dropped counts, and loading a priority-filled batch of events with their metadata.
 * Library version entries are built from device and package data. Every method reads only first
 * and second, so the constructor that set them must match the kind and the casts of the method
 * later called.
 */
package app.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Surface;

import callbacks.CompletionCallback;

import camera2.CameraController;
import camera2.CaptureRunner;
import camera2.ErrorHandler;
import camera2.FocusController;
import camera2.SyncCaptureSession;

import cameracore.CameraInfoSource;
import cameracore.CaptureCharacteristics;
import cameracore.CaptureConfigItem;
import cameracore.ConfigOption;
import cameracore.DeferredSurface;
import cameracore.ImageAvailableListener;
import cameracore.ImageReaderSource;
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException;
import androidx.camera.core.imagecapture.TakePictureRequest;

import cameraprovider.ProcessCameraLock;

import cameraview.CaptureResultWaiter;
import cameraview.PreviewView2;
import cameraview.StreamStateObserver;
import cameraview.SurfaceCallback;

import cancellation.CancelListener;

import capture.CameraInfoHolder;

import collections.IndexedMap;

import com.google.firebase.FirebaseCommonRegistrar;
import com.prilenor.app.activity.account.KYCCN86CameraActivity;

import completer.CompleterAttacher;
import completer.CompletionFuture;
import completer.FutureCompleter;

import components.ComponentSpec;
import components.FunctionAdapter;
import components.InstanceFactory;

import com.google.firebase.inject.Deferred.DeferredHandler;
import deferred.DeferredValue;

import dualprocessing.DualGlRenderer;

import eventbuilder.EventBuilder;

import eventstore.DatabaseFunction;
import eventstore.EventConfig;
import eventstore.EventDatabase;
import eventstore.EventEntry;
import eventstore.EventMetadata;
import eventstore.EventTable;
import eventstore.HealthMetricsStore;

import executors.Executors2;

import futures.AsyncTransform;
import futures.FailedFuture;
import androidx.camera.core.impl.utils.futures.FutureChain;
import futures.FutureUtils;
import futures.TimeoutFuture;

import glutil.DynamicImageFormat;
import glutil.GlChecks;

import guard.GuardedSection;

import health.PayloadReason;

import imagereader.WrappedImageReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import listenable.PendingResult;

import priority.EventPriority;

import processing.GlPreviewRenderer;
import processing.RendererState;
import processing.SnapshotResolver;

import support.CancellableTask;
import support.SystemInfoProvider;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskContinuation;

import transport.EventQuery;

import versioninfo.LibraryVersionEntry;

import work.EventUploader;
import work.TaskRunnable;

/**
 * Each instance answers whichever interface method its creator wires it into; methods with no
 * switch ignore kind and rely only on the operand types.
 */
public final class TaskDispatcher implements CompleterAttacher, ImageAvailableListener, TaskContinuation, CompletionListener, InstanceFactory, CancelListener, TransformationListener, AsyncTransform, DeferredHandler, GuardedSection, DatabaseFunction {

    // selects which of the bundled operations this instance performs
    public final int kind;
    /**
     * Main operand of the chosen behaviour; its runtime type must match the cast used for this
     * kind or a ClassCastException follows.
     */
    public final Object first;
    /**
     * Secondary operand, such as a list, a surface or a completer reference, with the same type
     * rule as first.
     */
    public final Object second;

    /**
     * Builds kind 6, which startTask uses to register a capture-result waiter on cameraInfo and
     * keep it in waiters.
     */
    public TaskDispatcher(StreamStateObserver observer, CameraInfoSource cameraInfo, ArrayList waiters) {
        this.kind = 6;
        this.first = cameraInfo;
        this.second = waiters;
    }

    /**
     * Builds kind 10, which startTask uses to initialise the GL preview renderer for the given
     * surface.
     */
    public TaskDispatcher(GlPreviewRenderer renderer, CameraSurface surface) {
        this.kind = 10;
        Map map = Collections.EMPTY_MAP;
        this.first = renderer;
        this.second = surface;
    }

    /**
     * Builds kind 12, the same renderer initialisation as kind 10 but for the dual renderer.
     */
    public TaskDispatcher(DualGlRenderer renderer, CameraSurface surface) {
        this.kind = 12;
        Map map = Collections.EMPTY_MAP;
        this.first = renderer;
        this.second = surface;
    }

    /**
     * Builds kind 20; the lock goes into second and the runtime into first, matching the casts in
     * startTask's default branch.
     */
    public TaskDispatcher(ProcessCameraLock lock, CameraRuntime runtime) {
        this.kind = 20;
        this.second = lock;
        this.first = runtime;
    }

    /**
     * General constructor; the caller must give operands whose types fit the branch that kind
     * selects.
     */
    public TaskDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Passes the stored reader to the stored listener and never uses readerSource, so the listener
     * always sees the wrapper held in first.
     */
    @Override
    public void onImageAvailable(ImageReaderSource readerSource) {
        switch (this.kind) {
            case 1: {
                GuardedImageReader reader = (GuardedImageReader) this.first;
                ImageAvailableListener surface = (ImageAvailableListener) this.second;
                surface.onImageAvailable(reader);
                return;
            }
            default: {
                WrappedImageReader pageItem = (WrappedImageReader) this.first;
                ImageAvailableListener surface = (ImageAvailableListener) this.second;
                surface.onImageAvailable(pageItem);
                return;
            }
        }
    }

    /**
     * Chains the next async step onto a finished step's result; the branch is chosen by kind.
     */
    @Override
    public PendingResult apply(Object ret) {
        switch (this.kind) {
            // Takes a still picture by snapshotting the GL preview stream, with JPEG-style
            // settings read from the first capture config item.
            case 13: {
                TakePictureRequest takePictureRequest = (TakePictureRequest) this.first;
                ArrayList arrayList = (ArrayList) this.second;

                Void ignored = (Void) ret;
                ImageCaptureHost captureHost = (ImageCaptureHost) takePictureRequest.captureHost;

                // arrayList must not be empty, since get(0) would throw IndexOutOfBoundsException
                // before any future is returned.
                CaptureCharacteristics options = ((CaptureConfigItem) arrayList.get(0)).options;
                ConfigOption qualityOption = CaptureConfigItem.QUALITY_OPTION;
                Object qualityValue = 100;
                // retrieveOption throws IllegalArgumentException for an absent option, so a
                // missing quality keeps 100; with both options absent the snapshot uses quality
                // 100 and rotation 0.
                try {
                    qualityValue = options.retrieveOption(qualityOption);
                } catch (IllegalArgumentException e) {
                    // the default stays in place
                }
                Integer qualityInteger = (Integer) qualityValue;
                // An option that is present but holds null is not replaced by the default and
                // fails here with a NullPointerException.
                Objects.requireNonNull(qualityInteger);
                int quality = qualityInteger;

                CaptureCharacteristics rotationOptions = ((CaptureConfigItem) arrayList.get(0)).options;
                ConfigOption rotationOption = CaptureConfigItem.ROTATION_OPTION;
                Object rotationValue = 0;
                try {
                    rotationValue = rotationOptions.retrieveOption(rotationOption);
                } catch (IllegalArgumentException e) {
                    // the default stays in place
                }
                Integer rotationInteger = (Integer) rotationValue;
                Objects.requireNonNull(rotationInteger);
                int rotation = rotationInteger;

                // Without a preview stream the pipeline has not started, so the branch returns a
                // failed future instead of throwing.
                PreviewStream previewStream = ((CameraInfoHolder) captureHost.owner).previewStream;
                return previewStream != null
                        ? FutureUtils.wrap(AppUtils.runTask(new SnapshotResolver((GlPreviewRenderer) previewStream.renderer, quality, rotation)))
                        : new FailedFuture(new Exception("Failed to take picture: pipeline is not ready."), 1);
            }
            // Cancels pending captures and closes the surface before reopening, and returns the
            // reopen future so the chain waits on the new session.
            case 15: {
                CaptureRunner captureRunner = (CaptureRunner) this.first;
                DeferredSurface surfaceHolder = (SurfaceHolder) this.second;
                Void ignored = (Void) ret;
                captureRunner.cancelPending();
                surfaceHolder.close();
                return captureRunner.reopen();
            }
            case 17: {
                CameraController nullCameraController = (CameraController) this.first;
                CompletionFuture childHolderGuard = (CompletionFuture) this.second;
                // Bounds the wait on childHolderGuard to 3 seconds (3000 ms), timed on the
                // controller's scheduler.
                return AppUtils.runTask(new TimeoutFuture(childHolderGuard, nullCameraController.scheduler, TimeUnit.SECONDS.toMillis(3L), 1));
            }
            // Checks the surfaces resolved for a capture session before it is opened; arrayList
            // holds the deferred surfaces in the same order as ret.
            default: {
                SyncCaptureSession syncCaptureSession = (SyncCaptureSession) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                List<Surface> list = (List<Surface>) ret;
                StringBuilder k = new StringBuilder("[");
                k.append(syncCaptureSession);
                k.append("] getSurface done with results: ");
                k.append(list);
                AppUtils.logDebug("SyncCaptureSessionBase", k.toString());
                // An empty list fails with IllegalArgumentException. A null entry marks a closed
                // surface: indexOf finds the first null, so [s0, null, s2] reports
                // arrayList.get(1). Otherwise the list passes through as an immediate success.
                return list.isEmpty() ? new FailedFuture(new IllegalArgumentException("Unable to open capture session without surfaces"), 1) : list.contains(null) ? new FailedFuture(new SurfaceClosedException("Surface closed", (DeferredSurface) arrayList.get(list.indexOf(null))), 1) : FutureUtils.immediate(list);
            }
        }
    }

    /**
     * Ignores kind. It switches the renderer's input format to YUV only for an HDR request whose
     * transform has a camera transform, and uses the default format in every other case.
     */
    @Override
    public void onTransformationUpdate(TransformInfo transformInfo) {
        final GlPreviewRenderer glPreviewRenderer = (GlPreviewRenderer) this.first;
        final SurfaceRequestHandle surfaceRequest = (SurfaceRequestHandle) this.second;

        DynamicImageFormat imageFormat;
        if (surfaceRequest.dynamicRange.isHdr() && transformInfo.hasCameraTransform) {
            imageFormat = DynamicImageFormat.YUV;
        } else {
            imageFormat = DynamicImageFormat.DEFAULT;
        }

        RendererState rendererState = glPreviewRenderer.state;
        // The renderer must already be initialised and this must run on its GL thread, as these
        // two checks demand.
        GlChecks.checkInitialized((AtomicBoolean) rendererState.initialized, true);
        GlChecks.checkGlThread((Thread) rendererState.glThread);
        // The program is rebuilt only when the format changes, so repeated updates with the same
        // format do nothing.
        if ((DynamicImageFormat) rendererState.inputFormat != imageFormat) {
            rendererState.inputFormat = imageFormat;
            rendererState.configureProgram(rendererState.textureId);
        }
    }

    /**
     * Passes the deferred value to both handlers, first then second; an exception from the first
     * stops the second.
     */
    @Override
    public void dispatchEvent(DeferredValue deferredValue) {
        DeferredHandler eventBus = (DeferredHandler) this.first;
        DeferredHandler storeListener = (DeferredHandler) this.second;
        eventBus.dispatchEvent(deferredValue);
        storeListener.dispatchEvent(deferredValue);
    }

    /**
     * While holding first's monitor, removes the entry keyed by topic, then returns messagingTask
     * unchanged so the chain carries on.
     */
    @Override
    public Object removeToken(PendingTask messagingTask) {
        com.google.firebase.messaging.k_2 messagingToken = (com.google.firebase.messaging.k_2) this.first;
        String topic = (String) this.second;
        synchronized (messagingToken) {
            ((IndexedMap) messagingToken.b).remove(topic);

            return messagingTask;
        }
    }

    /**
     * Runs a store operation and returns null; kind 21 deletes events, and every other kind
     * records dropped counts.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 21: {
                EventUploader credentialProvider = (EventUploader) this.first;
                Iterable events = (Iterable) this.second;
                EventDatabase eventDatabase = (EventDatabase) (EventTable) credentialProvider.eventStore;
                // With no events nothing is compiled or run, so an empty id list never reaches the
                // database.
                if (events.iterator().hasNext()) {
                    String queryString = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(events);
                    eventDatabase.getDatabase().compileStatement(queryString).execute();
                }

                return null;
            }
            // Records each map entry's count as dropped events under the invalid-payload reason,
            // keyed by the entry's name.
            default: {
                EventUploader credentialProvider = (EventUploader) this.first;

                Map<String, Integer> invalidEvents = (HashMap<String, Integer>) this.second;
                for (Map.Entry<String, Integer> event : invalidEvents.entrySet()) {

                    final HealthMetricsStore eventStore = (HealthMetricsStore) credentialProvider.healthStore;
                    final int count = ((Integer) event.getValue()).intValue();
                    String key = event.getKey();
                    ((EventDatabase) eventStore).recordDropped(count, PayloadReason.INVALID_PAYLOD, key);
                }

                return null;
            }
        }
    }

    /**
     * Builds a component value from the given container; kind 8 adds tracing, and other kinds
     * build a library version entry.
     */
    @Override
    public Object collectSystemInfo(androidx.lifecycle.x0_2 coroutineScope) {
        switch (this.kind) {
            case 8: {
                String sectionName = (String) this.first;
                ComponentSpec task = (ComponentSpec) this.second;
                // The finally block ends the trace section even when the factory throws, so begin
                // and end stay paired.
                try {
                    Trace.beginSection(sectionName);
                    return task.factory.collectSystemInfo(coroutineScope);
                } finally {
                    Trace.endSection();
                }
            }
            // Reads the Context from the container, then picks the entry's value by the provider's
            // own kind, not this dispatcher's.
            default: {
                String libraryName = (String) this.first;
                SystemInfoProvider systemInfoCollector = (SystemInfoProvider) this.second;

                Context context = (Context) coroutineScope.a(Context.class);
                String versionInfo = null;

                String simpleSchemeName;

                switch (systemInfoCollector.kind) {
                    // Checks form factors in a fixed order (tv, watch, auto, then embedded only on
                    // API 26 and up), else an empty string; a device reporting both tv and watch
                    // yields "tv".
                    case 11: {
                        int sdkVersion = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            simpleSchemeName = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            simpleSchemeName = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            simpleSchemeName = "auto";
                        } else if (sdkVersion >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            simpleSchemeName = "embedded";
                        } else {
                            simpleSchemeName = "";
                        }
                        return new LibraryVersionEntry(libraryName, simpleSchemeName);
                    }
                    case 10: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is read only on API 24 and up; older devices or a null
                        // ApplicationInfo give an empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            versionInfo = String.valueOf(applicationInfo.minSdkVersion);
                        } else {
                            versionInfo = "";
                        }
                        return new LibraryVersionEntry(libraryName, versionInfo);
                    }
                    case 9: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            versionInfo = String.valueOf(applicationInfo.targetSdkVersion);
                        } else {
                            versionInfo = "";
                        }
                        return new LibraryVersionEntry(libraryName, versionInfo);
                    }
                    // A non-null installer name goes through FirebaseCommonRegistrar.a; with no
                    // installer recorded the value is empty.
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            versionInfo = FirebaseCommonRegistrar.a(installerPackageName);
                        } else {
                            versionInfo = "";
                        }
                        return new LibraryVersionEntry(libraryName, versionInfo);
                    }
                }
            }
        }
    }

    /**
     * Each branch starts work that will later complete taskCompleter, and returns a string that
     * names the operation.
     */
    @Override
    public Object startTask(FutureCompleter taskCompleter) {
        switch (this.kind) {
            case 0: {
                CameraRuntime cameraX = (CameraRuntime) this.first;
                KYCCN86CameraActivity appContext = (KYCCN86CameraActivity) this.second;
                Executor mainThreadExecutor = cameraX.executor;
                // The start time comes from elapsedRealtime, which is monotonic and unaffected by
                // wall-clock changes, and is taken before the init runnable is posted.
                long startTimeMillis = SystemClock.elapsedRealtime();
                mainThreadExecutor.execute(new InitRunnable(cameraX, appContext, mainThreadExecutor, 1, taskCompleter, startTimeMillis));
                return "CameraX initInternal";
            }
            // Starts nothing; it only stores the completer so another party can complete it when
            // the surface is recreated.
            case 2: {
                SurfaceRequestHandle surfaceRequest = (SurfaceRequestHandle) this.first;
                AtomicReference<FutureCompleter> taskCompleterRef = (AtomicReference) this.second;
                taskCompleterRef.set(taskCompleter);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
            }
            case 6: {
                CameraInfoSource captureSession = (CameraInfoSource) this.first;
                ArrayList waiters = (ArrayList) this.second;
                // The waiter is added to waiters before it is registered, so it is already tracked
                // when the first capture callback reaches it.
                CaptureResultWaiter waiter = new CaptureResultWaiter(taskCompleter, captureSession);
                waiters.add(waiter);
                ((CameraInfoSource) captureSession).addCaptureCallback(Executors2.direct(), waiter);
                return "waitForCaptureResult";
            }
            // Gives the surface to the preview's surface request, passing a callback built around
            // taskCompleter.
            case 7: {
                PreviewView2 previewView = (PreviewView2) this.first;
                Surface surface = (Surface) this.second;
                AppUtils.logDebug("TextureViewImpl", "Surface set on Preview.");
                previewView.surfaceRequest.provideSurface(surface, Executors2.direct(), new SurfaceCallback(taskCompleter, 1));
                return "provideSurface[request=" + previewView.surfaceRequest + " surface=" + surface + "]";
            }
            case 10: {
                GlPreviewRenderer glPreviewRenderer = (GlPreviewRenderer) this.first;
                CameraSurface surfaceEntry = (CameraSurface) this.second;
                Map unused = Collections.EMPTY_MAP;
                // Runs initialisation through executeSafely with an error handler, so a failure
                // goes to that handler instead of the caller.
                glPreviewRenderer.executeSafely(new TaskRunnable(glPreviewRenderer, surfaceEntry, taskCompleter),
                        new ErrorHandler(0));
                return "Init GlRenderer";
            }
            case 12: {
                DualGlRenderer holder = (DualGlRenderer) this.first;
                CameraSurface surfaceEntry = (CameraSurface) this.second;
                Map unused = Collections.EMPTY_MAP;
                holder.executeSafely(new TaskRunnable(holder, surfaceEntry, taskCompleter),
                        new ErrorHandler(0));
                return "Init GlRenderer";
            }
            case 16: {
                CameraController nullCameraController = (CameraController) this.first;
                AtomicReference<FutureCompleter> completerReference = (AtomicReference) this.second;
                // Posts the on-screen flash start to the main executor; the runnable holds the
                // completer and the reference.
                Executors2.main().execute(new TaskRunnable(nullCameraController, completerReference, taskCompleter, 16));
                return "OnScreenFlashStart";
            }
            case 18: {
                FocusController controller = (FocusController) this.first;
                MeteringRequest request = (MeteringRequest) this.second;
                // Starts focus and metering on the controller's own executor, not the calling
                // thread.
                controller.executor.execute(new TaskRunnable(controller, taskCompleter, request, 17));
                return "startFocusAndMetering";
            }
            // Serves kind 20 and any kind not listed above. It initialises the camera runtime
            // under the process camera lock.
            default: {
                ProcessCameraLock processCameraLock = (ProcessCameraLock) this.second;
                CameraRuntime innerLock = (CameraRuntime) this.first;
                // The chain is built and its callback attached while the lock is held, so this
                // setup is serialised with other holders of the same lock.
                synchronized (processCameraLock.lock) {
                    // Starts from a future that already holds null, so the async transform runs
                    // the initializer at once and its outcome reaches taskCompleter through the
                    // callback.
                    FutureChain chain = FutureChain.from(FailedFuture.NULL_FUTURE);
                    androidx.fragment.app.k_2 initializer = new androidx.fragment.app.k_2(innerLock, 4);
                    FutureUtils.addCallback(FutureUtils.transformAsync(chain, new FunctionAdapter(initializer, 13), Executors2.direct()),
                            new CompletionCallback(19, taskCompleter, innerLock, false), Executors2.direct());
                }
                return "ProcessCameraProvider-initializeCameraX";
            }
        }
    }

    /**
     * Cancels the task first, then runs the stored action.
     */
    @Override
    public void onCancel() {
        CancellableTask cancellableTask = (CancellableTask) this.first;
        androidx.fragment.app.d_2 cancelAction = (androidx.fragment.app.d_2) this.second;
        cancellableTask.cancel();
        cancelAction.run();
    }

    /**
     * Ignores the finished task and passes the stored intent to first.
     */
    @Override
    public void onComplete(PendingTask task) {
        ((com.google.firebase.messaging.h) this.first).a((Intent) this.second);
    }

    /**
     * Loads at most loadBatchSize events for the query, filling from other priorities when needed,
     * then attaches the metadata stored for them.
     */
    @Override
    public Object applyToDatabase(Object params) {
        EventDatabase eventDatabase2 = (EventDatabase) this.first;
        EventQuery second = (EventQuery) this.second;
        SQLiteDatabase database = (SQLiteDatabase) params;
        EventConfig eventConfig = eventDatabase2.config;
        List<EventEntry> eventIds = eventDatabase2.loadEvents(database, second, eventConfig.loadBatchSize);
        // Other priorities are tried in enum order, skipping the one already queried.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != second.priority) {
                // For example, with a batch size of 100 and 60 events on the first load, the next
                // priority may add at most 40; once none remain the loop stops.
                int i = eventConfig.loadBatchSize - eventIds.size();
                if (i <= 0) {
                    break;
                }
                eventIds.addAll(eventDatabase2.loadEvents(database, second.withPriority(priority), i));
            }
        }

        // Maps each event id (boxed Long) to the set of its metadata rows.
        HashMap map = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("event_id IN (");
        // Joins the ids with commas, so ids 4 and 7 give "event_id IN (4,7)".
        for (int i2 = 0; i2 < eventIds.size(); i2++) {
            sb.append(((EventEntry) eventIds.get(i2)).id);
            if (i2 < eventIds.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');

        // The cursor is closed in finally, so it is released even if reading a row throws.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long j = cursor.getLong(0);
                // Boxing j to Long here matches the key type used by put, so rows for the same
                // event collect in one set.
                Set metadata = (Set) map.get(j);
                if (metadata == null) {
                    metadata = new HashSet();
                    map.put(j, metadata);
                }

                metadata.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }

        // Replaces entries in place through the iterator; events with no metadata rows stay as
        // loaded.
        ListIterator<EventEntry> listIterator = eventIds.listIterator();
        while (listIterator.hasNext()) {

            final EventEntry eventEntry = (EventEntry) listIterator.next();
            final long eventId = eventEntry.id;
            if (map.containsKey(eventId)) {
                EventBuilder builder = eventEntry.event.toBuilder();

                for (EventMetadata eventMetadata : (Set<EventMetadata>) map.get(eventId)) {
                    builder.addMetadata(eventMetadata.name, eventMetadata.value);
                }
                // The rebuilt entry keeps the same id and context, and only its event gains the
                // metadata.
                listIterator.set(new EventEntry(eventId, eventEntry.context, builder.build()));
            }
        }
    // The list comes back in load order: the requested priority first, then the other priorities.
    return eventIds;
    }
}
