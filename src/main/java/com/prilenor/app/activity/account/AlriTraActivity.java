package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.http.json.dto.User;

import app.alritra.AlriTraManager;

/**
 * The 86Easy screen: hosts AlriTraFragment, which gets the extras of the intent that opened it.
 * For a voice China number it starts the voice line (AlriTraManager) and offers the SIP SDK's dial
 * pad and call log.
 */
public class AlriTraActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alritra);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(view -> finish());
        if (savedInstanceState == null) {
            AlriTraFragment fragment = new AlriTraFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.alritra_container, fragment).commit();
        }
        NWApplication app = NWApplication.instance;
        User customer = app.getCustomer();
        if (customer != null && customer.isVoiceChinaNumber()) {
            AlriTraManager.getInstance().initVoice(this, customer, app.getTelx());
            String locale = AlriTraManager.locale();
            View dialPad = findViewById(R.id.btn_easy86_dialpad);
            dialPad.setVisibility(View.VISIBLE);
            dialPad.setOnClickListener(view -> Smartline86EasyManager.getInstance().makeCall(null, locale));
            View callLog = findViewById(R.id.btn_easy86_calllog);
            callLog.setVisibility(View.VISIBLE);
            callLog.setOnClickListener(view -> Smartline86EasyManager.getInstance().showCallLog(locale));
        }
    }
}
