package com.prilenor.app.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.prilenor.app.dto.GalleryDataBean;

import app.core.UiUpdateCoroutine;
import app.ui.WaitingDialogHelper;
import binding.GalleryActivityBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * KYC gallery screen: the photo the KYC camera took (app.dispatch.ImageRequest kind 15 hands it
 * over as "PHOTOPATH", a GalleryDataBean). loadGallery decodes it off the main thread, turned
 * upright by its rotation, and shows it (UiUpdateCoroutine kind 3); "use this photo" brings real-name
 * step 2 back with the photo's file as "PHOTO_PATH" (UiUpdateCoroutine kind 4), "retake" goes back to
 * the camera. waitingDialog is the progress shown while the image loads.
 */
public class KYCCN86GalleryActivity extends AppCompatActivity {
    public WaitingDialogHelper waitingDialog;
    public GalleryActivityBinding binding;
    public GalleryDataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GalleryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        data = getIntent().getParcelableExtra("PHOTOPATH");
        binding.retakeButton.setOnClickListener(view -> finish());
        binding.confirmButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, RNRStep2Activity.class).putExtra("PHOTO_PATH", data.getPath())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new UiUpdateCoroutine(this, intent, null, 4));
        });
        waitingDialog = new WaitingDialogHelper(this);
        waitingDialog.showWaitingDialog();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> loadGallery(this, continuation));
    }

    /**
     * Suspending: decodes the photo on the calling thread, then shows it on the main thread
     * (UiUpdateCoroutine kind 3, which also hides waitingDialog). completion is the caller's
     * continuation, or the GalleryLoadContinuation that resumes this call.
     */
    public static Object loadGallery(KYCCN86GalleryActivity activity, Continuation completion) {
        GalleryLoadContinuation continuation;
        if (completion instanceof GalleryLoadContinuation
                && (((GalleryLoadContinuation) completion).continuationState & Integer.MIN_VALUE) != 0) {
            continuation = (GalleryLoadContinuation) completion;
            continuation.continuationState -= Integer.MIN_VALUE;
        } else {
            continuation = new GalleryLoadContinuation(activity, (ContinuationImpl) completion);
        }
        switch (continuation.continuationState) {
            case 0:
                ResultKt.throwOnFailure(continuation.result);
                Bitmap picture = BitmapFactory.decodeFile(activity.data.getPath());
                picture = TransformationUtils.rotateImage(picture, activity.data.getPictureDegree());
                continuation.continuationState = 1;
                Object shown = BuildersKt.withContext(Dispatchers.getMain(), new UiUpdateCoroutine(activity, picture, null, 3), continuation);
                if (shown == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return shown;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(continuation.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
