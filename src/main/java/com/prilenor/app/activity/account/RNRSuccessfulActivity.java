package com.prilenor.app.activity.account;

import android.os.Bundle;

import app.alritra.AlriTraController;
import app.binding.RnrSuccessfulBinding;
import app.camera.MultiTypeCallback;

import com.prilenor.app.activity.BaseActivity;

/**
 * Shown by AlriTraController when the real-name registration order is done (status 4 or 7). When
 * the customer's China number exists the confirm button goes on to 86Easy, otherwise only the
 * back button shows (MultiTypeCallback, any kind but 12).
 */
public class RNRSuccessfulActivity extends BaseActivity {
    public RnrSuccessfulBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RnrSuccessfulBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.backButton.setOnClickListener(view -> onBackPressed());
        binding.confirmButton.setOnClickListener(view -> startAlriTra(getIntent()));
        AlriTraController.checkCnNumberExists(new MultiTypeCallback(this, 13));
    }
}
