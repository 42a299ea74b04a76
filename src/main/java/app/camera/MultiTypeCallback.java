package app.camera;

import com.prilenor.app.NWApplication;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.prilenor.app.activity.account.RNRStartActivity;
import com.prilenor.app.activity.account.RNRSuccessfulActivity;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.activity.esim.MyAccountESIMActivity;
import com.prilenor.app.activity.esim.MyAccountSIMDetailsActivity;
import com.prilenor.app.v3.ui.topup.TopupFragment;
import com.prilenor.app.v3.ui.webview.StudyFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

// Shared callback implementation; the behaviour of each method is selected by kind.
public final class MultiTypeCallback implements capture.ValueCallback2,
                                                futures.CameraXInitCallback,
                                                EventListener.Factory,
                                                tasks.MessagingListener,
                                                ObjectConstructor,
                                                app.alritra.ResultCallback,
                                                transform.FutureCallbackHolder,
                                                activityresult.ActivityResultListener,
                                                refresh.RefreshListener,
                                                callback.ToggleCallback
{
    /**
     * Its runtime type must match what the chosen kind casts it to, otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in each method; a value not listed there takes that method's default
     * branch.
     */
    public final int kind;

    public MultiTypeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onImageAvailable(capture.ImageReaderSource imageReader) {
        switch (this.kind) {
            case 0: {
                ImageMetadataReader reader = (ImageMetadataReader) this.target;
                // Counted under the reader's lock before onImageIncoming runs, so code holding the
                // same lock already sees this image as pending.
                synchronized (reader.lock) {
                    reader.pendingImageCount++;
                }
                reader.onImageIncoming(imageReader);
                return;
                }
            default: {
                androidx.lifecycle.x0_2 node = (androidx.lifecycle.x0_2) this.target;
                // Stays 0 unless a retry is consumed in the catch path below.
                int retried = 0;
                try {
                    CapturedImage image = imageReader.acquireLatestImage();
                    if (image != null) {
                        node.w(image);
                    } else {
                        // No image could be acquired: fail the pending request, retrying it while retries remain.
                        pipeline.ProcessingRequest current = (pipeline.ProcessingRequest) node.x;
                        if (current != null) {
                            int requestId = current.requestId;
                            CaptureException failure = new CaptureException("Failed to acquire latest image", null);
                            threading.ThreadChecks.checkMainThread();
                            // Re-read the pending request and compare ids, so a failure is only
                            // applied to the request whose id was read above.
                            pipeline.ProcessingRequest latest = (pipeline.ProcessingRequest) node.x;
                            if (latest != null && latest.requestId == requestId) {
                                pipeline.RequestCallback requestCallback = latest.callback;
                                pipeline.PictureRequest pictureRequest = requestCallback.request;
                                threading.ThreadChecks.checkMainThread();
                                // An aborted request gets neither a failure report nor a retry.
                                if (!requestCallback.aborted) {
                                    threading.ThreadChecks.checkMainThread();
                                    // Each failed acquisition consumes one retry. With
                                    // remainingRetries 2 it drops to 1 and the request is retried;
                                    // at 0 the failure is final.
                                    int remaining = pictureRequest.remainingRetries;
                                    int willRetry;
                                    if (remaining > 0) {
                                        pictureRequest.remainingRetries = remaining - 1;
                                        willRetry = 1;
                                    } else {
                                        willRetry = 0;
                                    }
                                    // Only a final failure reaches the app executor; a failure
                                    // that will be retried is never reported to the app.
                                    if (willRetry == 0) {
                                        threading.ThreadChecks.checkMainThread();
                                        pictureRequest.appExecutor.execute(new TargetPairRunnable(pictureRequest, 22, failure));
                                    }
                                    // The current attempt is completed and its future failed in
                                    // both cases, before any retry is queued.
                                    requestCallback.markComplete();
                                    requestCallback.captureCompleter.setException(failure);
                                    if (willRetry != 0) {
                                        requestCallback.retryControl.retryRequest(pictureRequest);
                                    }
                                }
                            }
                        }
                    }
                } catch (IllegalStateException e) {
                    // Same handling as a null image, but the IllegalStateException is kept as the
                    // cause.
                    pipeline.ProcessingRequest current = (pipeline.ProcessingRequest) node.x;
                    if (current != null) {
                        int requestId = current.requestId;
                        CaptureException failure = new CaptureException("Failed to acquire latest image", e);
                        threading.ThreadChecks.checkMainThread();
                        pipeline.ProcessingRequest latest = (pipeline.ProcessingRequest) node.x;
                        if (latest != null && latest.requestId == requestId) {
                            pipeline.RequestCallback requestCallback = latest.callback;
                            pipeline.PictureRequest pictureRequest = requestCallback.request;
                            threading.ThreadChecks.checkMainThread();
                            if (!requestCallback.aborted) {
                                threading.ThreadChecks.checkMainThread();
                                int remaining = pictureRequest.remainingRetries;
                                if (remaining > 0) {
                                    pictureRequest.remainingRetries = remaining - 1;
                                    retried = 1;
                                }
                                if (retried == 0) {
                                    threading.ThreadChecks.checkMainThread();
                                    pictureRequest.appExecutor.execute(new TargetPairRunnable(pictureRequest, 22, failure));
                                }
                                requestCallback.markComplete();
                                requestCallback.captureCompleter.setException(failure);
                                if (retried != 0) {
                                    requestCallback.retryControl.retryRequest(pictureRequest);
                                }
                            }
                        }
                    }
                }
                return;
                }
        }
    }

    @Override
    public ListenableFuture apply(Object r) {
        preview.StreamStateObserver target = (preview.StreamStateObserver) this.target;
        Void it = (Void) r;
        return target.implementation.waitForNextFrame();
    }

    @Override
    public void refreshOrRetry() {
        switch (this.kind) {
            case 21: {
                StudyFragment fragment = (StudyFragment) this.target;
                NWApplication status = NWApplication.instance;
                // A missing status is treated the same as u() returning true, and the page is
                // reloaded.
                if (status == null || status.isNetworkAvailable()) {
                    fragment.loadPage();
                    Handler helper = NWApplication.instance.mainHandler;
                    // The runnable is posted to the main-thread handler 1500 ms after the reload
                    // starts.
                    webview.StudyRefreshRunnable mWebViewPageFinished = new webview.StudyRefreshRunnable(fragment, 0);
                    helper.postDelayed(mWebViewPageFinished, 1500L);
                } else {
                    // Without a reload the spinner is stopped at once; checkNotNull throws if the
                    // binding has been cleared.
                    PreviewStream previewStream = fragment.binding;
                    Intrinsics.checkNotNull(previewStream);
                    ((SwipeRefreshLayout) previewStream.refreshLayout).setRefreshing(false);
                }
                return;
                }
            default: {
                WebV3Fragment fragment2 = (WebV3Fragment) this.target;
                NWApplication status2 = NWApplication.instance;
                // Same rule as the case above, applied to WebV3Fragment.
                if (status2 == null || status2.isNetworkAvailable()) {
                    fragment2.loadUrlFromArguments();
                    Handler helper2 = NWApplication.instance.mainHandler;
                    webview.WebRefreshRunnable mWebViewPageFinished2 = new webview.WebRefreshRunnable(fragment2, 0);
                    helper2.postDelayed(mWebViewPageFinished2, 1500L);
                } else {
                    PreviewStream previewStream2 = fragment2.binding;
                    Intrinsics.checkNotNull(previewStream2);
                    ((SwipeRefreshLayout) previewStream2.refreshLayout).setRefreshing(false);
                }
                return;
                }
        }
    }

    @Override
    public Object construct() {
        // For kind 9 the target is a Constructor; for any other kind it is a Class.
        switch (this.kind) {
            case 9: return ConstructorConstructor.s((Constructor)(this).target);
            default: return ConstructorConstructor.e((Class)(this).target);
        }
    }

    @Override
    public EventListener create(Call call) {
        return _UtilJvmKt.b(
                (EventListener) target, call);
    }

    @Override
    public void onActivityResult(Object obj) {
        TopupFragment fragment = (TopupFragment) target;
        activityresult.ActivityResult result = (activityresult.ActivityResult) obj;
        // -1 is Activity.RESULT_OK. A reload runs only when the result is OK and the "reload"
        // extra is true; any other result code navigates up.
        if (result.p == -1) {
            Intent intent = result.x;
            if (intent != null && intent.getBooleanExtra("reload", false)) {
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                coroutines.CoroutineBuilders.launch(androidx.lifecycle.r0_2.e(viewLifecycleOwner), coroutines.AppDispatchers.background, new app.topup.ReloadTopupBlock(fragment, null, 0), 2);
            }
        } else {
            // A failure to navigate up is logged and not rethrown.
            try {
                app.vas.CommonUtils.findNavController(fragment).navigateUp();
            } catch (Exception e) {
                diagnostics.AppLogger logger = diagnostics.AppLogger.INSTANCE;
                u3_2.w("tryCatch ", e.getMessage());
            }
        }
    }

    /**
     * Posts the request body as gzip-compressed JSON. Returns 500 when the host cannot be reached,
     * 400 when the body cannot be written, the status plus Location for 301, 302 and 307, and on
     * 200 the next wait in milliseconds read from the body.
     */
    public capture.HttpResponse postRequest(transport.DataOptions dataOptions) throws IOException {
        cct.TransportBackend target = (cct.TransportBackend) this.target;
        URL url = (URL) dataOptions.url;
        String tag = logging.TextStyler.tagFor("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s; the read timeout comes from the backend.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(target.readTimeout);
        conn.setDoOutput(true);
        // Redirects are not followed, so the caller receives the Location URL and decides what to
        // do with it.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "datatransport/" + "3.3.0" + " " + "android/");
        // Must match the GZIPOutputStream the body is written through.
        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) dataOptions.apiKey;
        if (str != null) {
            conn.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Closing the gzip stream here writes its trailer, and this happens before the response
        // code is read.
        try (OutputStream os = conn.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(os)) {
            results.EncoderHolder encoderHolder = target.dataEncoder;
            backend.LogRequestBatch request = (backend.LogRequestBatch) dataOptions.requestBody;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            json.EncoderConfig config = (json.EncoderConfig) encoderHolder.encoderConfig;
            json.JsonValueWriter valueWriter = new json.JsonValueWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            valueWriter.write(request);
            valueWriter.close();
            valueWriter.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            logging.TextStyler.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new capture.HttpResponse(500, null, 0L);
        } catch (encoding.EncodingException | IOException e2) {
            logging.TextStyler.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new capture.HttpResponse(400, null, 0L);
        }
        // getResponseCode may throw IOException, which is not caught here.
        int responseCode = conn.getResponseCode();
        String tag2 = logging.TextStyler.tagFor("CctTransportBackend");
        if (Log.isLoggable(tag2,4)) {
            Log.i(tag2,String.format("Status Code: %d",responseCode));
        }
        logging.TextStyler.debug("CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"));
        logging.TextStyler.debug("CctTransportBackend", "Content-Encoding: %s", conn.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // A redirect without a Location header makes the URL constructor throw
            // MalformedURLException, which propagates to the caller.
            URL url2 = new URL(conn.getHeaderField("Location"));
            return new capture.HttpResponse(responseCode, url2, 0L);
        }
        // Any other non-200 status is returned with no URL and a zero wait, and the body is not
        // read.
        if (responseCode != 200) {
            return new capture.HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = conn.getInputStream();
        capture.HttpResponse response;
        try {
            // The body is decompressed only when the server declares gzip.
            InputStream inputStream2 = "gzip".equals(conn.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                long waitMillis = backend.LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream2))).nextRequestWaitMillis;
                response = new capture.HttpResponse(responseCode, null, waitMillis);
            } catch (Throwable th) {
                if (inputStream2 != null) {
                    try {
                        inputStream2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream2 != null) {
                inputStream2.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    public void updateButtonVisibility(boolean z) {
        switch (this.kind) {
            case 12: {
                androidx.lifecycle.x0_2 binding = ((RNRStartActivity) this.target).binding;
                // A binding that was never set throws an uninitialized-property exception.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((Button) binding.L).setVisibility(z ? 0 : 8);
                return;
                }
            default: {
                RNRSuccessfulActivity rNRSuccessfulActivity = (RNRSuccessfulActivity) this.target;
                databinding.BillFragmentBinding billFragmentBinding = rNRSuccessfulActivity.binding;
                int i = 8;
                if (billFragmentBinding != null) {
                    ((Button) billFragmentBinding.confirmButton).setVisibility(z ? 0 : 8);
                    databinding.BillFragmentBinding billFragmentBinding2 = rNRSuccessfulActivity.binding;
                    if (billFragmentBinding2 != null) {
                        // The back button always takes the opposite state. With z true the confirm
                        // button is shown and the back button is gone.
                        if (!z) i = 0;
                        ((Button) billFragmentBinding2.backButton).setVisibility(i);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
                }
        }
    }

    /**
     * True continues loading for the target screen; false leaves it as if back were pressed.
     */
    @Override
    public void onResult(boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 14: {
                UserQrCodeActivity userQrCodeActivity = (UserQrCodeActivity) obj;
                int i2 = UserQrCodeActivity.INITIAL_VALUE;
                if (z) {
                    userQrCodeActivity.loadFrontendId();
                    return;
                } else {
                    userQrCodeActivity.onBackPressed();
                    return;
                }
                }
            case 15: {
                MyAccountESIMActivity myAccountESIMActivity = (MyAccountESIMActivity) obj;
                int i3 = MyAccountESIMActivity.defaultCode;
                if (z) {
                    myAccountESIMActivity.loadEsimList();
                    return;
                } else {
                    myAccountESIMActivity.onBackPressed();
                    return;
                }
                }
            default: {
                MyAccountSIMDetailsActivity myAccountSIMDetailsActivity = (MyAccountSIMDetailsActivity) obj;
                int i4 = MyAccountSIMDetailsActivity.defaultCode;
                if (z) {
                    myAccountSIMDetailsActivity.requestActivationCode();
                    return;
                } else {
                    myAccountSIMDetailsActivity.onBackPressed();
                    return;
                }
                }
        }
    }

    public boolean onCommitContent(inputcontent.CommittedContent content, int flags, Bundle bundle) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) target;
        // Flag 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION. On API 25 and above the permission is
        // requested first, and if that fails the content is rejected with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((j2.g_2) content.impl).d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((j2.g_2) content.impl).h();
            // The caller's bundle is copied rather than changed; a null bundle gets a fresh one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        j2.g_2 contentInfo = (j2.g_2) content.impl;
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.c()));

        ui.view.ContentBuilder builder;

        // API 31 and above use the platform builder, while older levels fill the compat builder
        // directly. Source 2 is the input-method source.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentInfoBuilder(clipData, 2);
        } else {
            ui.view.CompatContentBuilder compatBuilder = new ui.view.CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(contentInfo.e());
        builder.setExtras(bundle);
        // performReceiveContent returns the part it did not handle, so true means the view
        // consumed all of it.
        return ui.view.ViewCompat.performReceiveContent(appCompatEditText, builder.build())==null;
    }

    /**
     * Each branch hands the completer to its target and returns a tag that only labels the future.
     */
    @Override
    public Object completeFuture(futures.InitTask completer) {
        switch (this.kind) {
            case 1: {
                provider.DataFetcher target = (provider.DataFetcher) this.target;
                target.config.executor.execute(new TargetPairRunnable(target, 7, completer));
                return "fetchData";
                }
            case 5: {
                app.dispatch.DispatchHolder target = (app.dispatch.DispatchHolder) this.target;
                executors.Executors2.defaultExecutor().execute(new TargetPairRunnable(target, 26, completer));
                // The uptime makes each tag distinct per call.
                return target + " [fetch@" + SystemClock.uptimeMillis() + "]";
                }
            case 18: {
                preview.PreviewView2 target = (preview.PreviewView2) this.target;
                target.nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
                }
            case 25: {
                surface.SettableCompletion target = (surface.SettableCompletion) this.target;
                target.completer = completer;
                return "SettableFuture hashCode: " + target.hashCode();
                }
            case 26: {
                surface.SurfaceOutputHolder target = (surface.SurfaceOutputHolder) this.target;
                target.closeFutureCompleter = completer;
                return "SurfaceOutputImpl close future complete";
                }
            default: {
                coroutines.CompletionSource target = (coroutines.DeferredJob) this.target;
                target.invokeOnCompletion(false, true, new deferred.FutureCompletionHandler(completer, 0, target));
                return "Deferred.asListenableFuture";
            }
        }
    }

    @Override
    public void onComplete(tasks.MessagingTask task) {
        switch (this.kind) {
            case 6: com.google.firebase.messaging.g0_2.b((Intent) target);return;
            case 7: ((com.google.firebase.messaging.i0_2) target).b.c(null);return;
            // false lets a task that is already running finish without being interrupted.
            default: ((ScheduledFuture) target).cancel(false);return;
        }
    }
}
