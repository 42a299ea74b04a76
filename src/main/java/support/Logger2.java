package support;

import androidx.fragment.app.Fragment;

import com.prilenor.app.v3.ui.bill.BillUsageFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import viewmodels.SavedStateViewModelFactory;

/**
 * Factory producer of BillUsageFragment's view model (the only kind built, 25): a
 * SavedStateViewModelFactory of variant 2 (BillUsageViewModel), whose SavedStateHandle starts from
 * the fragment's arguments (billDate, amount).
 */
public final class Logger2 extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public Logger2(Fragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BillUsageFragment billUsageFragment = (BillUsageFragment) fragment;
        return new SavedStateViewModelFactory(billUsageFragment, billUsageFragment.getArguments(),
                billUsageFragment.requireContext(), 2);
    }
}
