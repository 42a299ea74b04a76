package com.prilenor.app.activity.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;

import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.ui.fragment.CN86NoServiceFragment;

/**
 * Hosts CN86NoServiceFragment, the no-service screen of 86Easy (no China number on the line),
 * so the v3 flow (AlriTraController) can open that screen as an activity.
 */
public class CN86NoServiceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentContainerView container = new FragmentContainerView(this);
        container.setId(R.id.cn86_fragment_container);
        setContentView(container);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cn86_fragment_container, new CN86NoServiceFragment())
                    .commit();
        }
    }
}
