/*
 * Reacts to selections in the two spinners of RNRStep1Activity, with mode choosing which. Mode 0
 * serves the document-type spinner: it records the index, colors the shown text, and stores the
 * item text as the shared documentType. Any other mode serves the origin spinner the same way and
 * stores originName. It then refills the document-type spinner from the documents of every
 * OriginDTO whose name matches the chosen origin, and attaches a new mode-0 listener to it. The
 * activity's binding and origins must be set, or Kotlin checks throw.
 */
package com.prilenor.app.activity.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.x0_2;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.dto.DocumentDTO;
import com.prilenor.app.dto.OriginDTO;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * 0 for the document-type spinner; any other value for the origin spinner.
     */
    public final int mode;
    public final RNRStep1Activity activity;

    public SpinnerItemSelectedListener(RNRStep1Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void clearSelection(AdapterView adapterView) {
    }

    private final void resetSelection(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        int mode = this.mode;
        RNRStep1Activity activity = this.activity;
        String spinnerValue = null;
        // Never changes; it is the mode handed to the listener set on the document-type spinner.
        int documentMode = 0;
        String selectedOriginName = null;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                activity.documentIndex = position;
                // The row view must contain R.id.text1, since its color is set without a null
                // check.
                TextView textView = (TextView) view.findViewById(R.id.text1);
                x0_2 binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                spinnerValue = ((Spinner) binding.L).getItemAtPosition(position).toString();
                // Index 0 gets home_item_bg_default and every other index gets black.
                if (activity.documentIndex == 0) {
                    textView.setTextColor(activity.getResources().getColor(R.color.home_item_bg_default));
                } else {
                    textView.setTextColor(activity.getResources().getColor(R.color.black));
                }
                // Stored on the shared BaseActivity.app instance rather than on the activity.
                BaseActivity.app.documentType = spinnerValue;
                break;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                activity.originIndex = position;
                TextView textView2 = (TextView) view.findViewById(R.id.text1);
                if (activity.originIndex == 0) {
                    textView2.setTextColor(activity.getResources().getColor(R.color.home_item_bg_default));
                } else {
                    textView2.setTextColor(activity.getResources().getColor(R.color.black));
                }
                NWApplication application = BaseActivity.app;
                x0_2 binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                application.originName = ((Spinner) binding2.M).getItemAtPosition(position).toString();
                // When originNames is null, selectedOriginName stays null and String.valueOf
                // yields "null", which matches no origin unless one is named "null", leaving the
                // new adapter empty; originNames must also have an entry at position.
                ArrayList originNames = activity.originNames;
                if (originNames != null) {
                    selectedOriginName = (String) originNames.get(position);
                }
                String selectedOrigin = String.valueOf(selectedOriginName);
                ArrayList documentTypes = new ArrayList();
                ArrayList origins = activity.origins;
                // A null origins list throws here.
                Intrinsics.checkNotNull(origins);
                Iterator iterator = origins.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    OriginDTO originDTO = (OriginDTO) next;
                    // Every origin with a matching name contributes, in list order. Example:
                    // origins A with documents ID and Passport and B with License; choosing A
                    // gives [ID, Passport].
                    if (selectedOrigin.equals(originDTO.getName())) {
                        Iterator<DocumentDTO> documentIterator = originDTO.getDocuments().iterator();
                        while (documentIterator.hasNext()) {
                            String type = documentIterator.next().getType();
                            // A document with a null type throws instead of being skipped.
                            Intrinsics.checkNotNull(type);
                            documentTypes.add(type);
                        }
                    }
                }
                // A new adapter replaces the previous one on every origin selection, dropping the
                // earlier document types.
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity.context, R.layout.nw_document_spinner_dropdown_item, documentTypes);
                arrayAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);
                x0_2 binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((Spinner) binding3.L).setAdapter(arrayAdapter);
                x0_2 binding4 = activity.binding;
                if (binding4 != null) {
                    ((Spinner) binding4.L).setOnItemSelectedListener(new SpinnerItemSelectedListener(activity, documentMode));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

    /**
     * Does nothing in any mode; previous indexes and stored values remain.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
        }
    }
}
