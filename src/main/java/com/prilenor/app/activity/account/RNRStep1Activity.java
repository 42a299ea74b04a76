package com.prilenor.app.activity.account;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.lifecycle.x0_2;

import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.dto.DocumentDTO;
import com.prilenor.app.dto.OriginDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-name registration, step 1: where the identity document was issued (origin spinner) and its
 * type (document spinner, filled for the chosen origin by SpinnerItemSelectedListener). The first
 * entry of each spinner is its hint; both choices are kept on the application
 * (NWApplication.originName / documentType) for the later steps.
 */
public class RNRStep1Activity extends BaseActivity {
    public x0_2 binding;
    public Context context;
    public int originIndex;
    public int documentIndex;
    /** The origins' names, in spinner order; origins holds each with its document types. */
    public ArrayList originNames;
    public ArrayList origins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = x0_2.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.backButton.setOnClickListener(view -> finish());
        String[] names = getResources().getStringArray(R.array.rnr_origins);
        TypedArray documentLists = getResources().obtainTypedArray(R.array.rnr_origin_documents);
        originNames = new ArrayList();
        origins = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            List<DocumentDTO> documents = new ArrayList<>();
            for (String type : getResources().getStringArray(documentLists.getResourceId(i, 0))) {
                DocumentDTO document = new DocumentDTO();
                document.setType(type);
                documents.add(document);
            }
            originNames.add(names[i]);
            origins.add(new OriginDTO(names[i], documents));
        }
        documentLists.recycle();
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.nw_document_spinner_dropdown_item, originNames);
        adapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);
        ((Spinner) binding.M).setAdapter(adapter);
        ((Spinner) binding.M).setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 1));
        binding.nextButton.setOnClickListener(view -> {
            if (originIndex == 0 || documentIndex == 0) {
                Toast.makeText(this, R.string.rnr_choose_document, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(getIntent()).setClass(this, RNRStep2Activity.class));
        });
    }
}
