package qrcodemodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The factoryProducer of a screen's view model when the screen gives none (kind 0): the default
 * factory of the view model's store owner, or else of the fragment.
 */
public final class OwnerFactory implements Function0<ViewModelProvider.Factory> {
    private final Fragment fragment;
    private final int kind;
    private final Lazy owner;

    public OwnerFactory(Fragment fragment, int kind, Lazy owner) {
        this.fragment = fragment;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        Object storeOwner = owner.getValue();
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory();
        }
        return fragment.getDefaultViewModelProviderFactory();
    }
}
