/*
 * Shows the guest screen. onCreateView inflates fragment_guest, wraps it in a BillFragmentBinding
 * and hands the binding and the fragment to CommonHelper.bindTo. It then records the screen name
 * "Guest" through ScreenUtils and returns the binding's root ConstraintLayout.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import display.ScreenUtils;
import kotlin.jvm.internal.Intrinsics;
import app.common.BillFragmentBinding;

import com.bumptech.glide.CommonHelper;
import com.prilenor.app.R;

public final class GuestFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        BillFragmentBinding binding = BillFragmentBinding.bind(inflater.inflate(R.layout.fragment_guest, container, false));

        CommonHelper.bindTo(binding, this);

        ScreenUtils.trackScreen(this, "Guest");

        ConstraintLayout constraintLayout = (ConstraintLayout) binding.rootView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return constraintLayout;
    }
}
