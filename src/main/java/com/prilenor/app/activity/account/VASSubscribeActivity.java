/*
 * Drives the subscription screen for one value-added service. onCreate reads the "VAS" intent
 * extra into vasItem and sets the sections, banner, charge texts and checkbox label to match it,
 * and onResume fills in the mobile number and may fetch the text stored in tc. Confirm checks the
 * policy checkbox, then posts a form-encoded body built from the session user and the service
 * name. subscribeCallback handles the reply: it stores a timestamp and shows a success dialog,
 * logs the user out, or opens VASSubscribeResultActivity with an error message.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import http.ApiRequest;
import http.ApiCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import common.AppUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.dto.VasItem;
import com.prilenor.app.http.dto.NowePlll;
import com.prilenor.app.http.json.dto.SafetyNet;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import handlers.DialogActionHandler;

import com.prilenor.app.activity.account.LinkSpan;

import prefs.PrefsManager;
import display.ScreenUtils;
import utils.DialogUtils;
import helpers.ShowPageRunnable;

import locale.LocaleUtil;

import org.greenrobot.eventbus.EventBus;

import http2.HttpRequest;
import http2.HttpCallbacks;

/**
 * onCreate registers this activity as the click listener for the back arrow and confirm buttons,
 * so onClick dispatches on the view id.
 */
public class VASSubscribeActivity extends GenericActivity implements View.OnClickListener {

	public static final int DEFAULT_CODE = 0;

	public TextView mobileNumberView;
	public CheckBox policyCheckBox;

	/**
	 * Set only in onCreate, and only when the "VAS" extra exists; otherwise it stays null, which
	 * fetchTc checks before reading it.
	 */
	public VasItem vasItem = null;
	public TextView titleView;

	/**
	 * Holds the string from the latest getTc() response in fetchTc, written from the HTTP
	 * callback.
	 */
	public String tc;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_left_arrow:
			case R.id.btn_cancel:
				onBackPressed();
				break;
			case R.id.btn_confirm:
				if (validatorTaC()) {
					// A local copy is read again from the intent, and any cast failure is
					// swallowed so the fallback below applies.
					VasItem vasItem = null;
					if (getIntent().hasExtra("VAS")) {
						try {
							vasItem = (VasItem) getIntent().getSerializableExtra("VAS");
						} catch (Exception e) {
						}
					}
					// With no usable extra, the request defaults to SafetyNet at a monthly charge
					// of 18.
					if (vasItem == null) {
						vasItem = new VasItem(VAS.SafetyNet, R.drawable.ic_safetynet_logo_only,
							R.string.safetynet_name, 18);
					}

					String vasTypeName = vasItem.getVas().name();
					// CallFiltering is sent under a name chosen by monthly charge: 18 gives
					// "CallFilteringA", 22 gives "CallFilteringB", and any other charge keeps the
					// plain enum name "CallFiltering".
					if (vasItem.getVas() == VAS.CallFiltering) {
						switch (vasItem.getMonthCharge()) {
							case 18:
								vasTypeName = "CallFilteringA";
								break;
							case 22:
								vasTypeName = "CallFilteringB";
								break;
						}
					}

					User user = GenericActivity.userSession.getUser();
					String url = String.format("https://%s/nwhs/buildVasService", AppUtils.serverHost());
					String sendParam = "";
					// With no logged-in user, phone, account and sid go out as empty strings,
					// while lang and vasService are still filled.
					if (user == null) {
						sendParam = String.format("phone=%s&account=%s&sid=%s&lang=%s&devicetype=%s&vasService=%s",
							"", "", "", LocaleUtil.getLanguage(NWApplication.instance), "2", vasTypeName);
					} else {
						// Each user field is trimmed, so getPhone, getAccount and getSid must
						// return non-null values here.
						sendParam = String.format("phone=%s&account=%s&sid=%s&lang=%s&devicetype=%s&vasService=%s",
							user.getPhone().trim(), user.getAccount().trim(), user.getSid().trim(), LocaleUtil.getLanguage(NWApplication.instance),
							"2", vasTypeName);
					}
					// Only sends the request; the outcome arrives later in subscribeCallback, not
					// here.
					new ApiRequest(this).post(url, true, sendParam, subscribeCallback);
				}
				break;
		}
	}

	/**
	 * Returns false and shows a long toast when the policy checkbox is unticked, so onClick sends
	 * nothing until the user ticks it.
	 */
	private boolean validatorTaC() {
		boolean result = true;
		if (!policyCheckBox.isChecked()) {
			result = false;
			Toast.makeText(this, getString(R.string.esim_please_tick_acceptance), Toast.LENGTH_LONG).show();
		}
		return result;
	}

	/**
	 * Kept as a final field so every post from onClick hands over the same instance.
	 */
	public final ApiCallbacks.ResponseCallback subscribeCallback = new ApiCallbacks.ResponseCallback() {
		@Override
		public void onError(ApiCallbacks.ApiResponse apiResponse, Exception e) {
			String error = null;
			// A non-empty server message wins over the exception message; when neither exists the
			// method returns without showing anything.
			if (apiResponse.message != null && apiResponse.message.length() != 0) {
				error = apiResponse.message;
			} else if (e != null) {
				error = e.getMessage();
			} else {
				return;
			}
			showMessage(error, true);
		}

		@Override
		public void onSuccess(Object o) {
			ResponseDTO responseDTO = (ResponseDTO) o;
			AppUtils.logDebug("VASSubscribeActivity", "HS_ReqResult_Response=>" + responseDTO.toString());
			// A reply that arrives after the screen stopped being active is only logged, so no
			// dialog or navigation starts on a finished screen.
			if(!isActive) {
				AppUtils.logDebug("VASSubscribeActivity", "HS_ReqResult_Response=>Do nothing, isActive=false");
				return;
			}

			// The numeric code is turned into a string and compared with ResourceUtils.codeOf
			// values: codeOf(1) leads to success, codeOf(9) to logout, and anything else to the
			// error page.
			final String responseCode = String.valueOf(responseDTO.getResponseCode());
			final String responseMessage = responseDTO.getResponseMessage();

			if (ResourceUtils.codeOf(1).equals(responseCode)) {
				// The posted event is always VAS.SafetyNet, whatever service was subscribed. A
				// sticky post is kept by EventBus, so subscribers that register later still
				// receive it.
				VAS vas = VAS.SafetyNet;
				EventBus eventDispatcher = EventBus.getDefault();
				// keep the event as sticky before delivering it
				synchronized (eventDispatcher) {
					eventDispatcher.postSticky(vas);
				}
				// SafetyNet, or a missing extra, writes the current time under prefix+"time", and
				// CallFiltering writes it under prefix+"callfilteringtime". Other services write
				// nothing. Any exception is swallowed so the success dialog still appears.
				try {
					if (getIntent().hasExtra("VAS")) {
						VasItem vasItem = (VasItem) getIntent().getSerializableExtra("VAS");
						if (vasItem.getVas() == VAS.SafetyNet) {
							PrefsManager prefsManager = PrefsManager.getInstance();
							SharedPreferences prefs = prefsManager.prefs;
							if (prefs != null) {
								prefs.edit().putLong(prefsManager.getKeyPrefix() + "time", System.currentTimeMillis()).commit();
							}
						} else if (vasItem.getVas() == VAS.CallFiltering) {
							PrefsManager prefsManager = PrefsManager.getInstance();
							SharedPreferences prefs = prefsManager.prefs;
							if (prefs != null) {
								prefs.edit().putLong(prefsManager.getKeyPrefix() + "callfilteringtime", System.currentTimeMillis()).commit();
							}
						}
					} else {
						PrefsManager prefsManager = PrefsManager.getInstance();
						SharedPreferences prefs = prefsManager.prefs;
						if (prefs != null) {
							prefs.edit().putLong(prefsManager.getKeyPrefix() + "time", System.currentTimeMillis()).commit();
						}
					}
				} catch (Exception e) {
				}
				// The title is inserted into the message only when NWApplication.isNameShown() is
				// true; otherwise an empty string fills the slot.
				StringBuilder msg = new StringBuilder(getString(R.string.nw_service_success,
					NWApplication.isNameShown() ? titleView.getText() : ""));
				Dialog dialog = DialogUtils.createMessageDialog(activityContext,
					msg.toString(), getString(R.string.nw_safetynet_exit),
					new DialogActionHandler(VASSubscribeActivity.this, 2));
				dialog.show();
			} else if (ResourceUtils.codeOf(9).equals(responseCode)) {
				// The session is marked invalid before onLoggedOut runs.
				sessionValid = false;
				onLoggedOut();
			} else {
				// INTENT_GOBACK_MENU is set to true, so back on the result screen goes to
				// MyAccountActivity rather than returning here.
				Intent intent = new Intent();
				intent.putExtra("INTENT_GOBACK_MENU", true);
				intent.putExtra("INTENT_CONTENT_DATA_1", titleView.getText());
				intent.putExtra("INTENT_CONTENT_DATA_2", getString(R.string.vas_services_error, titleView.getText()));
				openActivity(VASSubscribeResultActivity.class, intent);
			}
		}
	};

	@Override
	public String getScreenName() {
		// Joins the account menu string and the current title with a hyphen; for example "A" and
		// "B" give "A-B".
		StringBuilder sb = new StringBuilder(getString(R.string.nw_home_name_item_myaccount)).append("-")
				.append(((TextView) findViewById(R.id.txt_navigation_title)).getText());
		return sb.toString();
	}

	/**
	 * A title equal to nw_vas_premier_league_and_laliga is checked first. Otherwise the message is
	 * picked by vasItem's service, so vasItem must already be set from the extra in onCreate.
	 */
	public void goToResultPage() {
		Intent intent = new Intent();
		intent.putExtra("INTENT_GOBACK_MENU", true);
		intent.putExtra("INTENT_CONTENT_DATA_1", titleView.getText());
		if (titleView.getText() != null &&
				titleView.getText().equals(getString(R.string.nw_vas_premier_league_and_laliga))) {
			intent.putExtra("INTENT_CONTENT_DATA_2", getString(R.string.nw_vas_plll_apply_success));
		} else if (vasItem.getVas() == VAS.ChinaRoamingData) {
			intent.putExtra("INTENT_CONTENT_DATA_2", getString(R.string.vas_services_success_message_chinaroamingdata));
		} else if (vasItem.getVas() == VAS.CallFiltering) {
			intent.putExtra("INTENT_CONTENT_DATA_2", getString(R.string.vas_services_registration_success_call_filtering));
		} else if (vasItem.getVas() == VAS.SafetyNet) {
			intent.putExtra("INTENT_CONTENT_DATA_2", getString(R.string.vas_services_registration_success_safetynet));
		} else {
			intent.putExtra("INTENT_CONTENT_DATA_2", getString(R.string.vas_services_success_message,
					NWApplication.isNameShown() ? titleView.getText() : ""));
		}

		openActivity(VASSubscribeResultActivity.class, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vas_subscribe);

		titleView = ((TextView) findViewById(R.id.txt_navigation_title));
		// Default title, replaced by vasItem.getName() when the "VAS" extra exists.
		titleView.setText(R.string.nw_account_safetynet);
		findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		mobileNumberView = (TextView) findViewById(R.id.txt_mobile_nmuber);
		policyCheckBox = (CheckBox) findViewById(R.id.policy_checkbox);

		final LinearLayout ll_vas_plll = (LinearLayout) findViewById(R.id.ll_vas_plll);
		LinearLayout ll_vas_others = (LinearLayout) findViewById(R.id.ll_vas_safetynet);
		TableRow chinaDataRoamingTr = (TableRow) findViewById(R.id.china_data_roaming_tr);
		TableRow chinaDataRoamingAdditionalTr = (TableRow) findViewById(R.id.china_data_roaming_additional_tr);
		ImageView iv_banner = (ImageView) findViewById(R.id.iv_banner);
		// Without the extra, section visibility stays as the layout defines it, and no charge,
		// name or logo text is set.
		if (getIntent().hasExtra("VAS")) {
			vasItem = (VasItem) getIntent().getSerializableExtra("VAS");
			titleView.setText(vasItem.getName());
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// NowePLLL and ChinaRoamingData share the ll_vas_plll section; only ChinaRoamingData
			// also shows the two roaming rows and a different banner.
			if (vasItem.getVas() == VAS.NowePLLL) {
				ll_vas_plll.setVisibility(View.VISIBLE);
				ll_vas_others.setVisibility(View.GONE);
				chinaDataRoamingTr.setVisibility(View.GONE);
				chinaDataRoamingAdditionalTr.setVisibility(View.GONE);
				iv_banner.setImageResource(R.drawable.vas_plll_subscribe);
				// Banner height keeps a 1052:193 width-to-height ratio in integer math; a
				// 1080-pixel-wide screen gives 1080*193/1052 = 198.
				llParams.height = ScreenUtils.screenWidth() * 193 / 1052;
				iv_banner.setLayoutParams(llParams);
			} else if (vasItem.getVas() == VAS.ChinaRoamingData) {
				ll_vas_plll.setVisibility(View.VISIBLE);
				ll_vas_others.setVisibility(View.GONE);
				chinaDataRoamingTr.setVisibility(View.VISIBLE);
				chinaDataRoamingAdditionalTr.setVisibility(View.VISIBLE);
				iv_banner.setImageResource(R.drawable.chinadata_banner);
				llParams.height = ScreenUtils.screenWidth() * 193 / 1052;
				iv_banner.setLayoutParams(llParams);
			} else {
				ll_vas_plll.setVisibility(View.GONE);
				ll_vas_others.setVisibility(View.VISIBLE);
				chinaDataRoamingTr.setVisibility(View.GONE);
				chinaDataRoamingAdditionalTr.setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.charge_mouth_txt)).setText(getString(R.string.vas_charge_month, vasItem.getMonthCharge()));
			((TextView) findViewById(R.id.txt_conexp_month)).setText(getString(R.string.vas_conexp_month, vasItem.getMonthCharge()));
			((TextView) findViewById(R.id.txt_vas_name)).setText(vasItem.getName());
			((ImageView) findViewById(R.id.vas_logo)).setImageResource(vasItem.getIcon());
			TextView callFilterContentView = (TextView) findViewById(R.id.call_filter_content);
			// CallFiltering relabels the checkbox and picks content text by charge; a charge other
			// than 18 or 22 leaves the content text as the layout sets it.
			if (vasItem.getVas() == VAS.CallFiltering) {
				callFilterContentView.setVisibility(View.VISIBLE);
				policyCheckBox.setText(R.string.nw_china_roaming_data);
				if (vasItem.getMonthCharge() == 18) {
					callFilterContentView.setText(getString(R.string.nw_safetynet_call_filter));
				} else if (vasItem.getMonthCharge() == 22) {
					callFilterContentView.setText(getString(R.string.nw_safetynet_callfilter_month_charge));
				}
			} else {
				callFilterContentView.setVisibility(View.GONE);
				policyCheckBox.setText(R.string.vas_tnc_label);
			}
		}

		// make the provision label inside the checkbox text clickable
		LinkSpan linkSpan = new LinkSpan(this);
		String label = getString(R.string.nw_home_provision);
		TextView mTextView = policyCheckBox;
		SpannableString spannableString = new SpannableString(mTextView.getText());
		// The span covers the first occurrence of the label, so the checkbox text set above must
		// contain it; otherwise indexOf returns -1 and setSpan rejects that range.
		int p = spannableString.toString().indexOf(label);
		spannableString.setSpan(linkSpan, p, p + label.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView.setText(spannableString);
		// A transparent highlight hides the press colour, and LinkMovementMethod is what routes
		// taps to the span.
		mTextView.setHighlightColor(Color.TRANSPARENT);
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume, so a number changed elsewhere shows on return.
		mobileNumberView.setText(GenericActivity.userSession.getMobileNumber());
		if (isTcRequired()) {
			// With a null argument the request still runs and stores tc, but both dialog guards
			// fail and the CallFiltering branch posts nothing.
			fetchTc(null);
		}
	}

	public void fetchTc(Context activity) {
		// Falls back to 0 when the extra is missing or the cast fails. Otherwise it is the enum
		// ordinal passed to AppUtils.tcUrl, so reordering VAS constants changes the URL fetched.
		int vasType = 0;
		try {
			vasType = ((VasItem) getIntent().getSerializableExtra(
					"VAS")).getVas().ordinal();
		} catch (Exception e) {
		}

		HttpRequest request = new HttpRequest(activity);
		// NowePLLL parses the reply as NowePlll, CallFiltering makes no request and instead posts
		// a ShowPageRunnable on handler, and every other service parses the reply as SafetyNet.
		if (vasItem != null && vasItem.getVas() == VAS.NowePLLL) {
			request.fetch(AppUtils.tcUrl(vasType),
					new HttpCallbacks.Callback() {
						@Override
						public void onResponse(HttpCallbacks.Response response, Object o) {
							NowePlll nowePlll = (NowePlll) o;
							// A null reply is ignored; exceptions while showing the dialog are
							// logged, not rethrown.
							if (nowePlll != null) {
								try {
									tc = nowePlll.getTc();
									AppUtils.logDebug("GenericActivity", "TC=" + tc);
									if (tc != null && activity != null) {
										DialogUtils.showTcDialog(activityContext, handler,
												screenWidth, screenHeight, tc);
									}
								} catch (Exception e) {
									AppUtils.logError("GenericActivity", e.getMessage(),e);
								}
							}
						}
					});
		} else if (vasItem != null && vasItem.getVas() == VAS.CallFiltering) {
			if (activity != null) {
				handler.post(new ShowPageRunnable(activityContext,
						screenWidth, screenHeight));
			}
		} else {
			request.fetch(AppUtils.tcUrl(vasType), new HttpCallbacks.Callback() {
						@Override
						public void onResponse(HttpCallbacks.Response response, Object o) {
							// Same handling as the NowePlll branch, differing only in the response
							// type.
							SafetyNet safetyNet = (SafetyNet) o;
							if (safetyNet != null) {
								try {
									tc = safetyNet.getTc();
									AppUtils.logDebug("GenericActivity", "TC=" + tc);
									if (tc != null && activity != null) {
										DialogUtils.showTcDialog(activityContext, handler,
												screenWidth, screenHeight, tc);
									}
								} catch (Exception e) {
									AppUtils.logError("GenericActivity", e.getMessage(),e);
								}
							}
						}
					});
		}
	}
}
