/*
 * Shows a CN86SettingFragment inside a plain FrameLayout, giving it the starting intent's extras
 * as its arguments.
 */
package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prilenor.app.R;
import com.prilenor.app.ui.fragment.CN86SettingFragment;

/**
 * The battery-optimisation setting asked for before 86Easy: hosts CN86SettingFragment.
 */
public class CN86SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction adds into this id, and the fragment manager uses it to restore
        // the fragment into the container.
        container.setId(R.id.cn86_setting_container);
        setContentView(container);
        // The fragment is added only on first creation. After re-creation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            CN86SettingFragment fragment = new CN86SettingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.cn86_setting_container, fragment).commit();
        }
    }
}
