package com.prilenor.app.activity.account;

import android.content.Intent;
import android.os.Bundle;

import app.alritra.AlriTraController;
import app.binding.RnrStartBinding;
import app.camera.MultiTypeCallback;

import com.prilenor.app.activity.BaseActivity;

/**
 * Start screen of the 86Easy real-name registration, opened by AlriTraController when the
 * document-upload order is missing or waiting (status 2, passed as the RNRStatus extra). Its
 * button, shown only when the customer's China number exists (MultiTypeCallback kind 12), starts
 * the steps (RNRStep1Activity).
 */
public class RNRStartActivity extends BaseActivity {
    public RnrStartBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RnrStartBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.backButton.setOnClickListener(view -> onBackPressed());
        // The registration's steps get this screen's extras (orderId, RNRStatus).
        binding.startButton.setOnClickListener(view -> startActivity(new Intent(getIntent()).setClass(this, RNRStep1Activity.class)));
        AlriTraController.checkCnNumberExists(new MultiTypeCallback(this, 12));
    }
}
