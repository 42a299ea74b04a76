/*
 * Shows the customer's eSIM entries as a grid and sends taps to the add or details screens. Each
 * onResume calls loadEsimList, which posts the customer's phone, account, sid and language to the
 * enquiry endpoint. resultCallback then refills the adapter's list, picks one or two columns, and
 * may open details at once for a deep-linked entry. The adapter's plans list is created once in
 * onCreate and afterwards only cleared and refilled. Transport errors show a dialog whose button
 * goes back, and a code matching getCode(9) goes to forwardToRelogin.
 */
package com.prilenor.app.activity.esim;

import app.camera.MultiTypeCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AlertDialogs;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.DialogClickListener2;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.EnquiryBean;
import com.prilenor.app.http.json.dto.EnquiryDetails;
import com.prilenor.app.http.json.dto.User;

import java.util.ArrayList;
import java.util.List;

import display.ScreenUtils;

import logging.AppLogger;

public class MyAccountESIMActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in onCreate with its own list and a reference to this activity; resultCallback
	 * clears and refills that list rather than assigning a new one.
	 */
	public EsimPlanAdapter adapter;
	public RecyclerView recyclerView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nw_myaccount_esim);
		((TextView) findViewById(R.id.txt_navigation_title)).setText(getString(R.string.nw_account_esim));
		recyclerView = findViewById(R.id.recycler_view);
		// Two columns to start; resultCallback installs a new GridLayoutManager, with one column
		// when only a single item is shown.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		SpacingItemDecoration decoration = new SpacingItemDecoration();
		// 8dp, converted to pixels, on every side of each item, so neighbouring items end up 16dp
		// apart.
		decoration.spacing = ScreenUtils.dpToPx(8);
		recyclerView.addItemDecoration(decoration);
		adapter = new EsimPlanAdapter();
		adapter.plans = new ArrayList<>();
		recyclerView.setAdapter(adapter);
		adapter.activity = MyAccountESIMActivity.this;
		findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, so the list reloads after returning from the add or details
		// screens.
		loadEsimList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_left_arrow:
				onBackPressed();
				break;

			// Each grid item carries its EnquiryDetails as the view tag, which must be non-null
			// here. The placeholder has an empty rate plan code and opens the add screen with
			// change=false; a real entry opens its details with isAdd=false.
			case R.id.watch_layout:
				final EnquiryDetails enquiry = (EnquiryDetails) v.getTag();
				if ("".equals(enquiry.getRatePlanCode())) {
					Intent intent = new Intent();
					intent.putExtra("change", false);
					this.startActivityWithIntent(MyAccountAddESIMActivity.class, intent);
				} else {
					this.openDetails(enquiry, false);
				}
				break;
		}
	}

	public final void loadEsimList() {
		String query;
		User user = BaseActivity.app.getCustomer();
		// With no customer, the same query is sent with empty phone, account and sid fields.
		if (user == null) {
			query = "phone=&account=&sid=&lang=" + NWApplication.currentLanguage.code + "&devicetype=2";
		} else {
			String phone = user.getPhone().trim();
			String account = user.getAccount().trim();
			String sid = user.getSid().trim();
			int lang = NWApplication.currentLanguage.code;
			// Phone, account and sid must be non-null, since each is trimmed. The result looks
			// like phone=P&account=A&sid=S&lang=<language code>&devicetype=2.
			StringBuilder q = new StringBuilder("phone=").append(phone).append("&account=").append(account).append("&sid=");
			q.append(sid);
			q.append("&lang=");
			q.append(lang);
			q.append("&devicetype=2");
			query = q.toString();
		}
		new JsonRequest2(MyAccountESIMActivity.this).send("https://m.operator.example/api/enquiry", query, this.resultCallback);
	}

	/**
	 * onError prefers the response message and falls back to the exception's message; when the
	 * first is empty and there is no exception, nothing is shown.
	 */
	public final H_JsonTemplate.ResultCallback<EnquiryBean> resultCallback = new H_JsonTemplate.ResultCallback<EnquiryBean>() {
		@Override
		public final void onError(HttpResponse2 res, Exception e) {
			String error = res.message;
			if (error == null || error.length() == 0) {
				if (e == null) return;
				error = e.getMessage();
			}
			// The listener given to the dialog calls onBackPressed, so a failed load leaves this
			// screen.
			AlertDialogs.showMessage(currentActivity, "", error, new BackConfirmListener(MyAccountESIMActivity.this), false).show();
		}

		@Override
		public final void onResponse(Object resObj) {
			final EnquiryBean enquiryBean = (EnquiryBean) resObj;
			AppLogger.debug("MyAccountESIMActivity", "Response=>" + enquiryBean.toString());
			String res_code = String.valueOf(enquiryBean.getResponseDTO().getResponseCode());
			String res_msg = enquiryBean.getResponseDTO().getResponseMessage();
			// Responses are processed only while resumed is true; otherwise they are dropped
			// without any change.
			if (resumed) {
				if (ErrorMessages.getCode(1).equals(res_code)) {
					final List<EnquiryDetails> list = new ArrayList<>();
					boolean hasAdded = false;
					EnquiryDetails auto = null;
					if (enquiryBean.getEnquiryDetails() != null && enquiryBean.getEnquiryDetails().size() > 0) {
						for (int i = 0; i < enquiryBean.getEnquiryDetails().size(); i++) {
							EnquiryDetails enquiryDetail = enquiryBean.getEnquiryDetails().get(i);
							// Entries with the fixed rate plan code MRP0001622 are kept out of the
							// grid; hasAdded records whether any other entry was kept.
							if (!"MRP0001622".equals(enquiryDetail.getRatePlanCode())) {
								list.add(enquiryDetail);
								hasAdded = true;
							}
							// A deep link to /eSim/activate/<mrt> opens that eSIM's details directly
							if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
								Uri uri = getIntent().getData();
								// The match runs for every entry, including those left out of the
								// grid, and the last match wins. For example, path
								// /eSim/activate/91234567 selects the entry whose getMrt() returns
								// 91234567.
								if (uri != null && uri.getPath().equals("/eSim/activate/" + enquiryDetail.getMrt())) {
									auto = enquiryDetail;
								}
							}
						}
					}
					if (!hasAdded) {
						// Placeholder entry that leads to adding a new eSIM
						EnquiryDetails info = new EnquiryDetails();
						info.setNickname("");
						info.setRatePlanCode("");
						list.add(info);
						// The title view is only set on this path; when real entries exist, it
						// keeps the text it already has.
						TextView titleText = findViewById(R.id.txt_esim_title);
						if (list.size() == 1) {
							titleText.setText(R.string.esim_new_esim_services);
						} else {
							titleText.setText(R.string.esim_existing_esim_services);
						}
					}
					// One column for a single item, otherwise two, so a lone entry or the
					// placeholder fills the full width.
					recyclerView.setLayoutManager(new GridLayoutManager(MyAccountESIMActivity.this, list.size() == 1 ? 1 : 2));
					// The adapter's own list is refilled, and notifyDataSetChanged then redraws
					// every item from it.
					adapter.plans.clear();
					adapter.plans.addAll(list);
					adapter.notifyDataSetChanged();
					if (auto != null) {
						// Clearing the VIEW action stops the next onResume reload from opening the
						// same details again.
						getIntent().setAction(null);
						openDetails(auto, true);
					}
				} else {
					// A code matching getCode(9) goes to forwardToRelogin with a MultiTypeCallback
					// built with 15; any other code shows the server's message.
					if (ErrorMessages.getCode(9).equals(res_code)) {
						forwardToRelogin(new MultiTypeCallback(MyAccountESIMActivity.this, 15));
					} else {
						AlertDialogs.showMessage(MyAccountESIMActivity.this.currentActivity, "", res_msg, new DialogClickListener2(MyAccountESIMActivity.this, 2), false).show();
					}
				}
			}
		}
	};

	/**
	 * Hands the entry to MyAccountSIMDetailsActivity as the serializable extra enquiry, with isAdd
	 * true for a deep-linked entry and false for a tapped one.
	 */
	public final void openDetails(EnquiryDetails enquiry, boolean isAdd) {
		Bundle bundle = new Bundle();
		Intent mIntent = new Intent();
		bundle.putSerializable("enquiry", enquiry);
		mIntent.putExtras(bundle);
		mIntent.putExtra("isAdd", isAdd);
		this.startActivityWithIntent(MyAccountSIMDetailsActivity.class, mIntent);
	}

	@Override
	public final String getScreenName() {
		return this.getString(R.string.nw_home_name_item_myaccount) + "-" + getString(R.string.nw_account_esim);
	}
}
