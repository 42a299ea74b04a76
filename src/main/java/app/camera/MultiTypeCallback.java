/*
 * One class serves as refresh listener, visibility toggle, boolean result callback and activity
 * result callback for several screens. The kind given at construction picks both the screen type
 * that target is cast to and the action taken, so every method must be called only with a kind
 * that matches its target. Target and kind are final, so one instance stays bound to a single
 * screen. Refresh and result callbacks either reload the screen or leave it. onActivityResult
 * ignores kind and always treats target as a top-up fragment.
 */
package app.camera;


import app.binding.RnrStartBinding;
import app.binding.RnrSuccessfulBinding;

import com.prilenor.app.activity.account.RNRStartActivity;
import com.prilenor.app.activity.account.RNRSuccessfulActivity;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.activity.esim.MyAccountESIMActivity;
import com.prilenor.app.activity.esim.MyAccountSIMDetailsActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilenor.app.NWApplication;
import com.prilenor.app.v3.ui.webview.StudyFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.prilenor.app.v3.ui.topup.TopupFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.AppLogger;

// Shared callback implementation; the behaviour of each method is selected by kind.
public final class MultiTypeCallback implements app.alritra.ResultCallback,
                                                SwipeRefreshLayout.OnRefreshListener, androidx.activity.result.ActivityResultCallback {
    /**
     * Its runtime type must match the cast for this kind, or a ClassCastException is thrown.
     */
    public final Object target;
    public final int kind;

    public MultiTypeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Pull to refresh of the study page (21) and the web page (default): with the network up the
     * page is reloaded and the spinner stopped 1500 ms later; without it the spinner stops at once.
     */
    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 21: {
                StudyFragment fragment = (StudyFragment) this.target;
                SwipeRefreshLayout refreshLayout = fragment.binding.swipeRefresh;
                // Without a network the page is not reloaded and the spinner stops at once.
                if (NWApplication.instance.isNetworkAvailable()) {
                    fragment.loadPage();
                    // The spinner stops 1500 ms after the reload starts, whether or not the page
                    // has finished loading.
                    NWApplication.instance.mainHandler.postDelayed(() -> refreshLayout.setRefreshing(false), 1500L);
                } else {
                    refreshLayout.setRefreshing(false);
                }
                return;
                }
            default: {
                WebV3Fragment fragment2 = (WebV3Fragment) this.target;
                SwipeRefreshLayout refreshLayout2 = fragment2.binding.swipeRefresh;
                if (NWApplication.instance.isNetworkAvailable()) {
                    fragment2.loadPage();
                    NWApplication.instance.mainHandler.postDelayed(() -> refreshLayout2.setRefreshing(false), 1500L);
                } else {
                    refreshLayout2.setRefreshing(false);
                }
                return;
                }
        }
    }

    /**
     * Kind 12 shows or hides the start button. Any other kind treats target as the success screen.
     * In that case the confirm button follows z and the back button does the opposite. The values
     * 0 and 8 are View.VISIBLE and View.GONE.
     */
    public void updateButtonVisibility(boolean z) {
        switch (this.kind) {
            case 12: {
                RnrStartBinding binding = ((RNRStartActivity) this.target).binding;
                if (binding == null) {
                    // A binding that is not yet set raises the uninitialized property error. The
                    // following throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.startButton.setVisibility(z ? 0 : 8);
                return;
                }
            default: {
                RNRSuccessfulActivity rNRSuccessfulActivity = (RNRSuccessfulActivity) this.target;
                RnrSuccessfulBinding billFragmentBinding = rNRSuccessfulActivity.binding;
                int i = 8;
                if (billFragmentBinding != null) {
                    billFragmentBinding.confirmButton.setVisibility(z ? 0 : 8);
                    // The binding is read and checked again before the back button is set.
                    RnrSuccessfulBinding billFragmentBinding2 = rNRSuccessfulActivity.binding;
                    if (billFragmentBinding2 != null) {
                        // Example: z true gives confirm 0 and back 8. z false gives confirm 8 and
                        // back 0.
                        if (!z) i = 0;
                        billFragmentBinding2.backButton.setVisibility(i);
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

    @Override
    public void onResult(boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 14: {
                UserQrCodeActivity userQrCodeActivity = (UserQrCodeActivity) obj;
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

    @Override
    public void onActivityResult(Object obj) {
        TopupFragment fragment = (TopupFragment) target;
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK. A successful result reloads only when the returned intent has
        // "reload" set to true. Without it, nothing happens.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null && intent.getBooleanExtra("reload", false)) {
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // TopupTask kind 1 loads the top-up data again.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new recharge.TopupTask(fragment, null, 1));
            }
        } else {
            // Any result other than OK navigates up. A failure to find or use the nav controller
            // is only logged, so the fragment stays where it is.
            try {
                app.vas.CommonUtils.findNavController(fragment).navigateUp();
            } catch (Exception e) {
                AppLogger.warn("tryCatch " + e.getMessage());
            }
        }
    }
}
