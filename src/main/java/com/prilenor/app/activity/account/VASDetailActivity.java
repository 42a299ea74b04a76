/*
 * Shows the details of one value-added service passed as a serialized VasItem in the "VAS" extra,
 * or SafetyNet content when no extra is given. onCreate posts SafetyNet as a sticky bus event and
 * switches between the call-filtering layout (price rows and an expandable web page) and the
 * SafetyNet layout (description and provision link). It fills the description from a string array
 * indexed by the service's enum ordinal. The provision link sends a request with a
 * ProvisionCallback until applyUrl is set, and after that shows a dialog instead. openSubscription
 * passes a VasItem on to VASSubscribeActivity.
 */
package com.prilenor.app.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.dto.VasItem;
import com.prilenor.app.view.ProgressWebView;

import listener.BackClickListener;
import listener.ClickHandler;

import action.ApplyClickListener;
import action.ProvisionCallback;

import utils.DialogUtils;
import helper.SubscribeInfoTagHandler;

import click.ActionClickListener;

import http2.HttpRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 增值服務
 * 電話保安網
 */
public class VASDetailActivity extends GenericActivity {

	public static final int DEFAULT_POSITION = 0;
	/**
	 * This is null when the activity was opened without a "VAS" extra; the provision handler and
	 * openSubscription both cover that case.
	 */
	public VasItem selectedItem;
	/**
	 * True while the web page under the arrow icon is shown.
	 */
	public boolean filterExpanded = false;
	public String applyUrl;

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vas_details);
		// Index into vas_subscribe_information, which stays 0 when no extra is given.
		int selectedVas = DEFAULT_POSITION;
		EventBus bus = EventBus.getDefault();
		VAS safetyNet = VAS.SafetyNet;
		// Kept as the sticky event of its class (VAS) while the bus is held, then posted.
		synchronized (bus) {
			bus.postSticky(safetyNet);
		}

		// 電話保安網
		TextView navigationTitle = (TextView) findViewById(R.id.txt_navigation_title);
		navigationTitle.setText(R.string.nw_account_safetynet);
		TextView safetynetValueText = (TextView) findViewById(R.id.safetynet_value_txt);
		LinearLayout monthExpense18 = (LinearLayout) findViewById(R.id.month_expense_eighteen);
		LinearLayout monthExpense22 = (LinearLayout) findViewById(R.id.month_expense_twenty_two);
		LinearLayout safetyNetLinearLayout = (LinearLayout) findViewById(R.id.safetynet_ll);
		LinearLayout filterMore = (LinearLayout) findViewById(R.id.call_filter_more);
		final TextView btnProvision = (TextView) findViewById(R.id.btnProvision);
		// 撥打電話
		findViewById(R.id.call_phone).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:55501234"));
					startActivity(intent);
				}
			});

		if (getIntent().hasExtra("VAS")) {
			selectedItem = (VasItem) getIntent().getSerializableExtra("VAS");
			navigationTitle.setText(selectedItem.getName());
			// Call filtering shows the two price rows and the expandable page, while every other
			// service shows the SafetyNet block and the provision link. Both branches set all five
			// views, so none of them keeps its layout default.
			if (selectedItem.getVas() == VAS.CallFiltering) {
				safetyNetLinearLayout.setVisibility(View.GONE);
				btnProvision.setVisibility(View.GONE);
				monthExpense18.setVisibility(View.VISIBLE);
				monthExpense22.setVisibility(View.VISIBLE);
				filterMore.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_apply_now1).setOnClickListener(new BackClickListener(this, 3));
				findViewById(R.id.btn_apply_now2).setOnClickListener(new ClickHandler(this, 2));
			} else {
				safetyNetLinearLayout.setVisibility(View.VISIBLE);
				btnProvision.setVisibility(View.VISIBLE);
				monthExpense18.setVisibility(View.GONE);
				monthExpense22.setVisibility(View.GONE);
				filterMore.setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_month_charge)).setText(getString(R.string.vas_charge_pay, selectedItem.getMonthCharge()));
			((TextView) findViewById(R.id.txt_month_charge1)).setText(getString(R.string.nw_safetynet_eighteen, selectedItem.getMonthCharge()));
			((TextView) findViewById(R.id.txt_month_charge2)).setText(getString(R.string.nw_safetynet_twenty_two));
			((ImageView) findViewById(R.id.vas_logo)).setImageResource(selectedItem.getIcon());
			// The ordinal selects the description, so the array needs an entry at every ordinal
			// that can arrive here, or the lookup below throws.
			selectedVas = selectedItem.getVas().ordinal();
		}
		String[] vas = getResources().getStringArray(R.array.vas_subscribe_information);
		int selectedPosition = selectedVas;
		// 服务说明
		String informationText = vas[selectedPosition];
		Html.TagHandler tagHandler = new SubscribeInfoTagHandler();
		Spanned spanned = Html.fromHtml(informationText, null, tagHandler);
		safetynetValueText.setText(spanned);

		findViewById(R.id.btn_back_left_arrow).setOnClickListener(new ActionClickListener(this, 7));
		findViewById(R.id.btn_apply_now).setOnClickListener(new ApplyClickListener(this, 1, navigationTitle));

		final Animation rotateX = AnimationUtils.loadAnimation(VASDetailActivity.this, R.anim.anim_rotate_center_x);
		// fillAfter keeps the icon in its rotated end state after each animation, so the arrow
		// shows whether the page is open.
		rotateX.setFillAfter(true);
		final Animation rotateY = AnimationUtils.loadAnimation(VASDetailActivity.this, R.anim.anim_rotate_center_y);
		rotateY.setFillAfter(true);
		final ProgressWebView webView = (ProgressWebView) findViewById(R.id.webView);
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.icon_right_rl);
		final ImageView iconRightView = (ImageView) findViewById(R.id.icon_right_iv);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A null URL means the page was never loaded, so the first tap loads the English
				// or non-English page by app language and counts as expanding it. Later taps only
				// toggle visibility and rotate the arrow in the matching direction.
				if (webView.getUrl() == null) {
					iconRightView.startAnimation(rotateX);
					String url;
					if (NWApplication.isNotEnglish()) {
						url = String.format("https://%s/app/Call_Filtering_tc.html", AppUtils.getHost());
					} else {
						url = String.format("https://%s/eng/app/Call_Filtering_tc.html", AppUtils.getHost());
					}
					webView.loadUrl(url);
					filterExpanded = true;
				} else {
					if (filterExpanded) {
						filterExpanded = false;
						iconRightView.startAnimation(rotateY);
						webView.setVisibility(View.GONE);
					} else {
						filterExpanded = true;
						iconRightView.startAnimation(rotateX);
						webView.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// provision
		btnProvision.setText(Html.fromHtml("<u>" + getString(R.string.nw_home_provision) + "</u>"));
		btnProvision.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until applyUrl is set, a tap sends the provision request; after that, a tap
				// opens the dialog with that URL.
				if (applyUrl == null) {
					GenericActivity context = VASDetailActivity.this.currentActivity;
					int vasId = 0;
					// Without a selected item this call throws, and vasId stays 0, the same index
					// used for the default description.
					try {
						vasId = selectedItem.getVas().ordinal();
					} catch (Exception e) {
					}
					String url = AppUtils.getVasUrl(vasId);
					new HttpRequest(context).execute(url, new ProvisionCallback(
						VASDetailActivity.this, context));
				} else {
					DialogUtils.showDialog(currentActivity, dialogParent, appId, appKey, applyUrl);
				}
			}
		});
	}

	@Override
	public final String getNavigationTitle() {
		// Reads the title view, which holds the item's name when an extra was given.
		return this.getString(R.string.nw_home_name_item_myaccount) + "-" + ((TextView) findViewById(R.id.txt_navigation_title)).getText();
	}


	/** Opens the subscription of the shown service (or SafetyNet) at the given monthly charge. */
	public final void openSubscription(int monthCharge) {
		// Without a selected item, a SafetyNet item with a fixed charge of 18 is built and
		// monthCharge is not used. Otherwise the selected item is copied with the given charge, so
		// openSubscription(22) on a call-filtering screen passes a call-filtering item priced at
		// 22.
		VasItem item = selectedItem == null
				? new VasItem(VAS.SafetyNet, R.drawable.ic_safetynet_logo_only, R.string.safetynet_name, 18)
				: new VasItem(selectedItem.getVas(), selectedItem.getIcon(), selectedItem.getName(), monthCharge);
		Intent intent = new Intent();
		// The item is stored under "VAS", the same key this class's onCreate reads.
		intent.putExtra("VAS", item);
		openActivity(VASSubscribeActivity.class, intent);
	}
}
