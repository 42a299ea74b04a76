/*
 * Function0 that returns a fragment's arguments Bundle. kind picks the cast: 0 for TopupFragment,
 * 1 for DataUsageFragment, and any other value for MyAccountConExpFragment. A null Bundle throws
 * IllegalStateException naming the fragment.
 */
package app.topup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import com.prilenor.app.v3.ui.account.DataUsageFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.topup.TopupFragment;

public final class FragmentArgumentsProvider implements Function0 {

    /**
     * Must match the fragment's real type, or the cast in invoke throws ClassCastException.
     */
    public final int kind;

    public final Fragment fragment;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Fragment topupFragment = (TopupFragment) fragment;
                Bundle arguments = topupFragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + topupFragment + " has null arguments");
                }
                return arguments;
            }
            case 1: {
                Fragment dataUsageFragment = (DataUsageFragment) fragment;
                Bundle arguments = dataUsageFragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + dataUsageFragment + " has null arguments");
                }
                return arguments;
            }
        }
        Fragment accountFragment = (MyAccountConExpFragment) fragment;
        Bundle arguments = accountFragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + accountFragment + " has null arguments");
        }
        return arguments;
    }

    /**
     * No check happens here; a mismatch between kind and the fragment type only shows up when
     * invoke is called.
     */
    public FragmentArgumentsProvider(Fragment hostFragment, int n) {
        this.kind = n;
        this.fragment = hostFragment;
    }
}
