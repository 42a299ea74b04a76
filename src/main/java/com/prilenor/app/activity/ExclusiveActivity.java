package com.prilenor.app.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;

/** The customer's exclusive offers of the 3.6.3 screens: the app's UserExclusiveFragment in a screen of its own. */
public class ExclusiveActivity extends GenericActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            UserExclusiveFragment fragment = new UserExclusiveFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
