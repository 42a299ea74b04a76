package app.bill;

import androidx.lifecycle.ViewModelStoreOwner;

import com.prilenor.app.v3.ui.bill.BillUsageFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewOwnerGetter extends Lambda implements Function0 {
    public final int kind;
    public final Object value;

    public ViewOwnerGetter(Object obj, int i) {
        super(0);
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls the nested getter held in value and returns its result as a
        // ViewModelStoreOwner. Any other kind returns the held BillUsageFragment.
        switch (this.kind) {
            case 0:
                return ((ViewModelStoreOwner) ((ViewOwnerGetter) this.value).invoke());
            default:
                return ((BillUsageFragment) value);
        }
    }
}
