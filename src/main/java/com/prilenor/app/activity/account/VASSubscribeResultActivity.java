package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;

import handlers.ClickHandler;

/**
 * Shows the title from INTENT_CONTENT_DATA_1 and the message from INTENT_CONTENT_DATA_2.
 */
public class VASSubscribeResultActivity extends GenericActivity {

	public static final int DEFAULT_STATUS = 0;

	@Override
	public String getScreenName() {
		StringBuilder sb = new StringBuilder(getString(R.string.nw_home_name_item_myaccount)).append("-")
				.append(getIntent().getStringExtra("INTENT_CONTENT_DATA_1"));
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		// The extra defaults to true, so a missing extra also navigates to MyAccountActivity (the
		// menu whose VAS entry lists the services) instead of the previous screen.
		if (getIntent().getBooleanExtra("INTENT_GOBACK_MENU", true)) {
			navigateTo(MyAccountActivity.class);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vas_result);

		((TextView) findViewById(R.id.txt_navigation_title))
				.setText(getIntent().getStringExtra("INTENT_CONTENT_DATA_1"));
		((TextView) findViewById(R.id.txt_result_value)).setText(getIntent().getStringExtra("INTENT_CONTENT_DATA_2"));
		findViewById(R.id.btn_back_left_arrow).setOnClickListener(new ClickHandler(this, 4));
	}
}
