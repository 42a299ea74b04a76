package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prilenor.app.R;
import com.prilenor.app.fragment.AlriTraFragment;

/**
 * The 86Easy screen: hosts AlriTraFragment, which gets the extras of the intent that opened it.
 */
public class AlriTraActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.alritra_container);
        setContentView(container);
        if (savedInstanceState == null) {
            AlriTraFragment fragment = new AlriTraFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.alritra_container, fragment).commit();
        }
    }
}
