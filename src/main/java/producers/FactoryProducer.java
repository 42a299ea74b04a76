package producers;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import viewmodels.SavedStateViewModelFactory;
import viewmodels.ViewModelFactory;

/**
 * The factoryProducer of a v3 screen's view model (by kind): 6 TopupFragment, 19 DataUsageFragment
 * (the same top-up view model), 20
 * MyAccountConExpFragment, 21 MyFileFragment, 22 BillCallDetailsFragment, 23 BillFragment, 24
 * BillPayFragment. Screens whose view model reads navigation arguments get a saved-state factory
 * over the fragment's arguments.
 */
public final class FactoryProducer implements Function0 {
    private final Fragment fragment;
    private final int kind;

    public FactoryProducer(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6:
            case 19:
                return new SavedStateViewModelFactory(fragment, fragment.getArguments(), fragment.requireContext(), 3);
            case 20:
                return new ViewModelFactory(fragment.requireContext(), 1);
            case 21:
                return new ViewModelFactory(fragment.requireContext(), 2);
            case 22:
                return new SavedStateViewModelFactory(fragment, fragment.getArguments(), fragment.requireContext(), 0);
            case 23:
                return new ViewModelFactory(fragment.requireContext(), 3);
            default:
                return new SavedStateViewModelFactory(fragment, fragment.getArguments(), fragment.requireContext(), 1);
        }
    }
}
