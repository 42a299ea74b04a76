package session;

import androidx.lifecycle.d1_2;

import com.prilenor.app.v3.ui.account.ChangePasswordFragment;
import com.prilenor.app.v3.ui.account.DataUsageFragment;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;
import com.prilenor.app.v3.ui.account.MyFileFragment;
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment;
import com.prilenor.app.v3.ui.bill.BillFragment;
import com.prilenor.app.v3.ui.bill.BillPayFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.qrcode.QrCodeFragment;
import com.prilenor.app.v3.ui.setting.SettingsFragment;
import com.prilenor.app.v3.ui.topup.TopupFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.Set;

import p2.y;

/**
 * One Function0 class whose behaviour is chosen by kind, with value holding what that kind needs.
 * Kinds 1 to 27 that are odd return the stored fragment. Even kinds from 2 upward, and default,
 * invoke a nested ProviderWrapper and cast its result to d1_2.
 */
public final class ProviderWrapper extends Lambda implements Function0 {

    public final int kind;
    public final Object value;

    public ProviderWrapper(Object obj, int i) {
        super(0);
        this.kind = i;
        this.value = obj;
    }

    @Override 
    public final Object invoke() {
        // Every kind must be paired with a value of the matching type. A wrong pair fails with
        // ClassCastException only when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                // Each call builds a new SettingsDataStore around the same p2.f_2.
                p2.f_2 dataStore = (p2.f_2) this.value;
                return new SettingsDataStore(dataStore);
            case 1:
                return (HomeFragment) this.value;
            case 2:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 3:
                return (QrCodeFragment) this.value;
            case 4:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 5:
                return (SettingsFragment) this.value;
            case 6:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 7:
                return (TopupFragment) this.value;
            case 8:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 9:
                // The absolute path is recorded in y.Y while holding y.Z, so a second registration
                // of the same file throws instead of sharing it. The path is added only after the
                // check, so a throw leaves the set unchanged.
                y yVar = (y) this.value;
                File file = (File) yVar.p.invoke();
                String absolutePath = file.getAbsolutePath();
                // Only one active DataStore may use a given file
                synchronized (y.Z) {
                    Set set = y.Y;
                    if (set.contains(absolutePath)) {
                        throw new IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                    }
                    Intrinsics.d(absolutePath, "it");
                    set.add(absolutePath);
                }
                return file;
            case 10:
                // The file is returned only if kc.i_2.d0 of its name on '.' equals preferences_pb.
                // Any other name throws before the file reaches the caller.
                File file2 = (File) ((db.a_2) this.value).invoke();
                String name = file2.getName();
                Intrinsics.d(name, "getName(...)");
                if (!kc.i_2.d0(name, '.', "").equals("preferences_pb")) {
                    throw new IllegalStateException("File extension for file: " + file2 + " does not match required extension for Preferences file: preferences_pb");
                }
                return file2;
            case 11:
                return (ChangePasswordFragment) this.value;
            case 12:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 13:
                return (DataUsageFragment) this.value;
            case 14:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 15:
                return (EditPersonalInfoFragment) this.value;
            case 16:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 17:
                return (MyAccountConExpFragment) this.value;
            case 18:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 19:
                return (MyAccountFragment) this.value;
            case 20:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 21:
                return (MyFileFragment) this.value;
            case 22:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 23:
                return (BillCallDetailsFragment) this.value;
            case 24:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 25:
                return (BillFragment) this.value;
            case 26:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
            case 27:
                return (BillPayFragment) this.value;
            // Covers kind 28 and any larger value, always delegating to a nested wrapper.
            default:
                return (d1_2) ((ProviderWrapper) this.value).invoke();
        }
    }
}
