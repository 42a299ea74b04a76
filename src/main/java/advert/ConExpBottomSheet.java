package advert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prilenor.app.R;

/**
 * Bottom sheet of the account screen's contract line when there is no current contract period
 * (no expiry date, or one already past): says so, with a button that closes the sheet.
 */
public final class ConExpBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_con_exp_bottom_sheet, container, false);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
