package session;

import androidx.lifecycle.ViewModelStoreOwner;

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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * One Function0 class whose behaviour is chosen by kind, with value holding what that kind needs:
 * the view model store owner producers of the v3 fragments. Kinds 1 to 27 that are odd (but 9)
 * return the stored fragment. Even kinds invoke a nested ProviderWrapper and cast its result to
 * ViewModelStoreOwner.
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
            case 1:
                return (HomeFragment) this.value;
            case 3:
                return (QrCodeFragment) this.value;
            case 5:
                return (SettingsFragment) this.value;
            case 7:
                return (TopupFragment) this.value;
            case 11:
                return (ChangePasswordFragment) this.value;
            case 13:
                return (DataUsageFragment) this.value;
            case 15:
                return (EditPersonalInfoFragment) this.value;
            case 17:
                return (MyAccountConExpFragment) this.value;
            case 19:
                return (MyAccountFragment) this.value;
            case 21:
                return (MyFileFragment) this.value;
            case 23:
                return (BillCallDetailsFragment) this.value;
            case 25:
                return (BillFragment) this.value;
            case 27:
                return (BillPayFragment) this.value;
            // The even kinds delegate to a nested wrapper.
            default:
                return (ViewModelStoreOwner) ((ProviderWrapper) this.value).invoke();
        }
    }
}
