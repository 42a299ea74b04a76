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
import actions.EntryAction;
import app.bill.BillCallDetailsLoader;
import app.bill.BillUsageLoader;
import app.callbacks.ActionTask;
import app.camera.Formatter;
import kotlin.collections.AbstractCollection;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.BaseFragment;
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
import kotlinx.coroutines.BuildersKt;
import app.dispatch.ImageRequest;
import kotlin.jvm.functions.Function1;
import app.helper.CustomerServiceHelper;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import logging.AppLogger;
import androidx.navigation.NavBackStackEntry;

import okhttp3.internal.cache.DiskLruCache;

import okio.ForwardingFileSystem;
import okio.Path;

import app.sqlite.SqliteDatabase;
import text.IntMapper;
import text.StringIndexUtils;
import app.callbacks2.ToolbarHelper;
import app.alritra.ResultCallback;
import app.vas.CommonUtils;
import com.prilenor.app.v3.model.VasModel;

/* Single-argument callback whose behaviour is chosen by the case index p; x is the captured target. */
public final class w_2 implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 20 each have their own case, and every other value
     * falls to the default branch.
     */
    public final int p;
    /**
     * The target of the callback. Each case casts it to its own type, so an object that does not
     * match p fails with a ClassCastException when invoke runs.
     */
    public final Object x;

    public w_2(Object obj, int i) {
        this.p = i;
        this.x = obj;
    }

    /**
     * Casts the argument to the type the chosen case expects. Most cases return Unit.INSTANCE,
     * cases 3 and 4 return null, and the mapping cases return their computed value.
     */
    @Override
    public Object invoke(Object it) {
        switch (this.p) {
            case 0:
                a0_2 delegate = (a0_2) this.x;
                SqliteDatabase sqliteDatabase = (SqliteDatabase) it;
                Intrinsics.e(sqliteDatabase, "db");
                delegate.g = sqliteDatabase;
                return Unit.INSTANCE;
            case 1:
                i0_2 database = (i0_2) this.x;
                a_2 config = (a_2) it;
                Intrinsics.e(config, "config");
                return database.createOpenHelper(config);
            case 2:
                final Fragment fragment = (BaseFragment) this.x;
                // The QR code activity opens only on true. On false, or when the fragment has no
                // activity, nothing happens.
                if (((Boolean) it).booleanValue()) {
                    BaseActivity baseActivity = null;
                    // A BaseActivity host opens the screen through its own startNextActivity. Any
                    // other host goes through CustomerServiceHelper instead.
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
            case 3:
                ((ResultCallback) this.x).onResult((Boolean) it);
                return null;
            case 4:
                MyAccountSIMDetailsActivity simDetailsActivity = (MyAccountSIMDetailsActivity) this.x;
                Boolean granted = (Boolean) it;
                int code = MyAccountSIMDetailsActivity.defaultCode;
                simDetailsActivity.getClass();
                // Only a granted result shares the QR code. A denial returns without doing
                // anything.
                if (granted.booleanValue()) {
                    simDetailsActivity.shareQrCode();
                }
                return null;
            case 5:
                QrCodeFragment qrCodeFragment = (QrCodeFragment) this.x;
                // The static popOnDismiss flag is set before the QR code loads, so it is already
                // true when loading begins.
                if (((Boolean) it).booleanValue()) {
                    QrCodeFragment.popOnDismiss = true;
                    qrCodeFragment.loadQrCode();
                } else {
                    // A failure to find or use the nav controller is logged and swallowed, so the
                    // callback still returns Unit.INSTANCE.
                    try {
                        ToolbarHelper.launchDeferred(CommonUtils.findNavController(qrCodeFragment), false, 2);
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 6:
                SettingsFragment settingsFragment = (SettingsFragment) this.x;
                // Navigation happens only on true. A false result has no effect.
                if (((Boolean) it).booleanValue()) {
                    try {
                        ToolbarHelper.launchDeferred(CommonUtils.findNavController(settingsFragment), false, 3);
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 7:
                final VasModel vasModel = (VasModel) this.x;
                final NavBackStackEntry entry = (NavBackStackEntry) it;
                Intrinsics.e(entry, "entry");
                // Each back-stack entry gets its own EntryAction, built around the same captured
                // vasModel.
                return new EntryAction(vasModel, 1, entry);
            case 8:
                AlriTraFragment easyFragment = (AlriTraFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    easyFragment.ensureLoggedIn();
                }
                return Unit.INSTANCE;
            case 9:
                ActionTask task = (ActionTask) this.x;
                if (((Boolean) it).booleanValue()) {
                    task.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                com.google.firebase.messaging.x_2 messaging = (com.google.firebase.messaging.x_2) this.x;
                if (((Boolean) it).booleanValue()) {
                    // The callback is read from messaging.x at call time, not at construction, and
                    // a null callback is skipped.
                    Function1 callback = (Function1) messaging.x;
                    if (callback != null) {
                        callback.invoke(null);
                    }
                }
                return Unit.INSTANCE;
            case 11:
                return ((IntMapper) this.x).map((Integer) it);
            case 12:
                String text = (String) this.x;
                String line = (String) it;
                Intrinsics.e(line, "it");
                // A blank line replaces text only when it is at least as long. For example, text
                // "ab" with line "   " gives "   ", but with line " " gives "ab". A non-blank line
                // is combined through Formatter.format.
                if (StringIndexUtils.isBlank(line)) {
                    if (line.length() >= text.length()) {
                        text = line;
                    }
                } else {
                    text = Formatter.format(text, line);
                }
                return text;
            case 13:
                return DiskLruCache.b((DiskLruCache) this.x, (IOException) it);
            case 14:
                return ForwardingFileSystem.b((ForwardingFileSystem) this.x, (Path) it);
            case 15:
                // Compares by identity, so a collection that contains itself prints "(this
                // Collection)" instead of formatting itself inside its own text.
                return it == ((AbstractCollection) this.x) ? "(this Collection)" : String.valueOf(it);
            case 16:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.x;
                // A false result pops the back stack. A true result leaves this screen in place.
                if (!((Boolean) it).booleanValue()) {
                    try {
                        CommonUtils.findNavController(changePasswordFragment).f();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 17:
                final DataUsageFragment dataUsageFragment = (DataUsageFragment) this.x;
                // The loader runs in the scope of the view lifecycle owner, not the fragment's own
                // lifecycle. False pops the back stack instead.
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = dataUsageFragment.getViewLifecycleOwner();
                    Intrinsics.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.n(LifecycleOwnerKt.e(viewLifecycleOwner), null, new DataUsageLoader(dataUsageFragment, null, 0), 3);
                } else {
                    try {
                        CommonUtils.findNavController(dataUsageFragment).f();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 18:
                MyAccountConExpFragment conExpFragment = (MyAccountConExpFragment) this.x;
                // The phone number is shown before the status load starts. With no current user,
                // the view's text is set to null.
                if (((Boolean) it).booleanValue()) {
                    androidx.lifecycle.x0_2 binding = conExpFragment.binding;
                    Intrinsics.b(binding);
                    AppCompatTextView phoneView = (AppCompatTextView) ((ImageRequest) binding.M).phoneView;
                    User user = NWApplication.instance.getCustomer();
                    phoneView.setText(user != null ? user.getPhone() : null);
                    ((StatusViewModel) conExpFragment.viewModel.getValue()).loadStatus();
                } else {
                    try {
                        CommonUtils.findNavController(conExpFragment).f();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 19:
                final MyFileFragment myFileFragment = (MyFileFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = myFileFragment.getViewLifecycleOwner();
                    Intrinsics.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.n(LifecycleOwnerKt.e(viewLifecycleOwner), null, new MyFileCoroutine(myFileFragment, null, 1), 3);
                } else {
                    try {
                        CommonUtils.findNavController(myFileFragment).f();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            case 20:
                final BillCallDetailsFragment callDetailsFragment = (BillCallDetailsFragment) this.x;
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = callDetailsFragment.getViewLifecycleOwner();
                    Intrinsics.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.n(LifecycleOwnerKt.e(viewLifecycleOwner), null, new BillCallDetailsLoader(callDetailsFragment, null, 0), 3);
                } else {
                    try {
                        CommonUtils.findNavController(callDetailsFragment).f();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
            default:
                // Every p outside 0 to 20 lands here, so x must be a BillUsageFragment for any
                // such value.
                final BillUsageFragment billUsageFragment = (BillUsageFragment) this.x;
                // As in cases 17 to 20, true starts the loader in the view lifecycle scope and
                // false pops the back stack, with navigation errors only logged.
                if (((Boolean) it).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = billUsageFragment.getViewLifecycleOwner();
                    Intrinsics.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.n(LifecycleOwnerKt.e(viewLifecycleOwner), null, new BillUsageLoader(billUsageFragment, null, 0), 3);
                } else {
                    try {
                        CommonUtils.findNavController(billUsageFragment).f();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
