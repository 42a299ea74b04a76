package app.advert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilenor.app.R;

import app.secure.BaseBottomSheetDialog;

/**
 * The sheet shown for a contract that has ended: a button that calls the customer service line
 * (R.string.contract_tel) and one that closes the sheet.
 */
public class ContactBottomSheetDialog extends BaseBottomSheetDialog {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_con_exp_bottom_sheet, container, false);
        view.findViewById(R.id.btn_contact).setOnClickListener(new ContactClickListener(this, 0));
        view.findViewById(R.id.btn_close).setOnClickListener(new ContactClickListener(this, 1));
        return view;
    }
}
