/*
 * Turns one result value into an action on a target fixed at construction: invoke switches on p,
 * casts x to the type that case expects and acts on it. In most cases a true value carries on the
 * screen's work, such as opening the QR code activity, loading a QR code, running a task or
 * launching a loader coroutine. A false value either does nothing or pops the fragment off its
 * navigation back stack. Case 12 takes a String and returns a String, cases 3 and 4 return null,
 * and the rest return Unit.INSTANCE. Because p and x are final, one instance always takes the same
 * branch.
 */
package androidx.room;

import com.prilenor.app.NWApplication;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.account.DataUsageLoader;
import app.account.MyFileCoroutine;
import app.account.StatusViewModel;
import app.bill.BillCallDetailsLoader;
import app.bill.BillUsageLoader;
import app.callbacks.ActionTask;
import app.camera.Formatter;

import com.prilenor.app.activity.BaseActivity;
import com.obmemex.sdk86easy.activity.BaseFragment;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.activity.esim.MyAccountSIMDetailsActivity;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.ui.account.ChangePasswordFragment;
import com.prilenor.app.v3.ui.account.DataUsageFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.account.MyFileFragment;
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment;
import com.prilenor.app.v3.ui.bill.BillUsageFragment;
import com.prilenor.app.v3.ui.qrcode.QrCodeFragment;
import com.prilenor.app.v3.ui.setting.SettingsFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.dispatch.ImageRequest;
import kotlin.jvm.functions.Function1;
import app.helper.CustomerServiceHelper;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import kotlin.text.StringsKt;
import app.callbacks2.ToolbarHelper;
import app.alritra.ResultCallback;
import app.vas.CommonUtils;

/* Single-argument callback (login and permission results) whose behaviour is chosen by the case
 * index p; x is the captured target. */
public final class w_2 implements Function1 {
    /**
     * Selects the branch in invoke. Values 2 to 6, 8, 9, 12 and 16 to 20 each have their own case,
     * and every other value falls to the default branch.
     */
    public final int p;
    /**
     * Each case casts this to its own type, so an object that does not match the case chosen by p
     * makes invoke throw ClassCastException when that cast runs.
     */
    public final Object x;

    public w_2(Object obj, int i) {
        this.p = i;
        this.x = obj;
    }

    @Override
    public Object invoke(Object it) {
        // Every case except 3 and 12 unboxes it as a Boolean, so a null argument throws
        // NullPointerException there; case 3 passes null on unchanged.
        switch (this.p) {
            case 2:
                final Fragment fragment = (BaseFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    BaseActivity baseActivity = null;
                    // A BaseActivity host opens the screen through its own startNextActivity, and
                    // any other host goes through CustomerServiceHelper. A detached fragment has a
                    // null activity and fails both checks, so nothing is opened.
                    if (fragment.getActivity() instanceof BaseActivity) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof BaseActivity) {
                            baseActivity = (BaseActivity) activity;
                        }
                        if (baseActivity != null) {
                            baseActivity.startNextActivity(UserQrCodeActivity.class);
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            CustomerServiceHelper.startActivity(activity, UserQrCodeActivity.class, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            // The Boolean is forwarded as it is, and this case returns null rather than
            // Unit.INSTANCE.
            case 3:
                ((ResultCallback) this.x).onResult((Boolean) it);
                return null;
            case 4:
                MyAccountSIMDetailsActivity simDetailsActivity = (MyAccountSIMDetailsActivity) this.x;
                Boolean granted = (Boolean) it;
                int code = MyAccountSIMDetailsActivity.defaultCode;
                simDetailsActivity.getClass();
                // Only true leads to shareQrCode; false is ignored.
                if (granted.booleanValue()) {
                    simDetailsActivity.shareQrCode();
                }
                return null;
            case 5:
                QrCodeFragment qrCodeFragment = (QrCodeFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    // popOnDismiss is static, so setting it affects every QrCodeFragment, not just
                    // this one, and it is set before loadQrCode runs.
                    QrCodeFragment.popOnDismiss = true;
                    qrCodeFragment.loadQrCode();
                } else {
                    // On false, the navigation controller goes to launchDeferred with false, and
                    // case 6 makes the same call with true. Any exception from finding the
                    // controller or from the call is logged as a warning and swallowed, so invoke
                    // does not throw from here.
                    try {
                        ToolbarHelper.launchDeferred(CommonUtils.findNavController(qrCodeFragment), false);
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 6:
                SettingsFragment settingsFragment = (SettingsFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    try {
                        ToolbarHelper.launchDeferred(CommonUtils.findNavController(settingsFragment), true);
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 8:
                AlriTraFragment easyFragment = (AlriTraFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    easyFragment.ensureLoggedIn();
                }
                return Unit.INSTANCE;
            case 9:
                ActionTask task = (ActionTask) this.x;
                // The task runs directly inside invoke on the caller's thread, and only for true.
                if (((Boolean) it).booleanValue()) {
                    task.invoke();
                }
                return Unit.INSTANCE;
            case 12:
                String text = (String) this.x;
                String line = (String) it;
                // Only the line is checked for null; x is cast without a check.
                Intrinsics.checkNotNullParameter(line, "it");
                // A blank line replaces text only when it is at least as long. With text "ab", a
                // line of three spaces is returned as it is, while a single space keeps "ab". A
                // non-blank line is combined with text through Formatter.format.
                if (StringsKt.isBlank(line)) {
                    if (line.length() >= text.length()) {
                        text = line;
                    }
                } else {
                    text = Formatter.format(text, line);
                }
                return text;
            case 16:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.x;
                // Only false acts here, popping this fragment off the back stack; true returns
                // without doing anything. Cases 17 to 20 and the default branch pop the same way
                // on false.
                if (!((Boolean) it).booleanValue()) {
                    try {
                        CommonUtils.findNavController(changePasswordFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 17:
                final DataUsageFragment dataUsageFragment = (DataUsageFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    // getViewLifecycleOwner throws if the fragment has no view at this point. The
                    // coroutine runs in the view lifecycle's scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    LifecycleOwner viewLifecycleOwner = dataUsageFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DataUsageLoader(dataUsageFragment, 0).invoke((kotlin.coroutines.Continuation) cont));
                } else {
                    try {
                        CommonUtils.findNavController(dataUsageFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 18:
                MyAccountConExpFragment conExpFragment = (MyAccountConExpFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    var binding = conExpFragment.binding;
                    // checkNotNull throws when binding is null, so this branch must run while the
                    // fragment's binding is set; nothing after it runs otherwise.
                    Intrinsics.checkNotNull(binding);
                    AppCompatTextView phoneView = (AppCompatTextView) ((ImageRequest) binding.viewAccountPhone).phoneText;
                    User user = NWApplication.instance.getCustomer();
                    // With no current customer the text is set to null, which leaves the phone
                    // view empty. loadStatus on the view model runs after the text is set.
                    phoneView.setText(user != null ? user.getPhone() : null);
                    ((StatusViewModel) conExpFragment.viewModel.getValue()).loadStatus();
                } else {
                    try {
                        CommonUtils.findNavController(conExpFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 19:
                final MyFileFragment myFileFragment = (MyFileFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = myFileFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MyFileCoroutine(myFileFragment, 1).invoke((kotlin.coroutines.Continuation) cont));
                } else {
                    try {
                        CommonUtils.findNavController(myFileFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 20:
                final BillCallDetailsFragment callDetailsFragment = (BillCallDetailsFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = callDetailsFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // Cases 17 and 19 wrap their loaders in a lambda, but here the loader object
                    // itself is passed as the coroutine body.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillCallDetailsLoader(callDetailsFragment, null, 0));
                } else {
                    try {
                        CommonUtils.findNavController(callDetailsFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            default:
                // Every p without a case of its own lands here, so x must be a BillUsageFragment for any
                // such value.
                final BillUsageFragment billUsageFragment = (BillUsageFragment) this.x;
                // Same pattern as case 20, with BillUsageLoader started in the view lifecycle
                // scope on true and a back-stack pop on false.
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = billUsageFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillUsageLoader(billUsageFragment, null, 0));
                } else {
                    try {
                        CommonUtils.findNavController(billUsageFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
