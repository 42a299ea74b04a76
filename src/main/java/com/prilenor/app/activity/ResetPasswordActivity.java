/*
 * Lets the user set a new password for the phone number passed in the intent, using a
 * six-character verification code. The confirm button hides the keyboard and then validates code,
 * new password and confirmation, in that order. It checks the network, hex-encrypts phone and
 * password, and posts them with the code. resetCallback either shows the server's message or, on
 * success, saves or clears the stored credentials depending on the forwarding type and shows a
 * success dialog. Back navigation first asks for confirmation in a dialog.
 */
package com.prilenor.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;
import app.callbacks.AlertDialogs;
import logging.AppLogger;
import app.webjs.AppPreferences;
import app.util.AppUtils;

import java.io.Serializable;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Refreshed from the intent in onResume and used by the request, the success handler and
	 * goToPersonalInfo.
	 */
	public String phone;
	/**
	 * Holds the code from the last submit attempt; goToPersonalInfo forwards it.
	 */
	public String actCode;
	public TextView customerInfoText;
	public EditText identifyingCodeInput;
	public EditText newPasswordInput;
	public EditText newPasswordInputConfirm;
	public static final int DEFAULT_MODE = 0;

	

	@Override
	public final String getScreenName() {
		// Prefers the title currently shown and falls back to the reset title when it is empty or
		// the lookup throws.
		try {
			String str = ((TextView) findViewById(R.id.txt_navigation_title))
							.getText().toString();
			if(str != null && str.length() > 0)
				return str;
		} catch (Exception e) {
		}
		return getString(R.string.nw_reset_update_title);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nw_reset_password);
		
		findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
		findViewById(R.id.btn_reset_confirm).setOnClickListener(this);
		
		String actType = getIntent().getStringExtra("INTENT_CONTENT_ACTCODE_TYPE");
		TextView titleView = (TextView) findViewById(R.id.txt_navigation_title);
		// Only "firstlogin" gets the first-login title; any other value, including a missing
		// extra, gets the reset title.
		if("firstlogin".equals(actType)){
			titleView.setText(R.string.nw_actLogin_first_login_title);
		}else{//other to reset the password
			titleView.setText(R.string.nw_reset_update_title);
		}
		
		customerInfoText = (TextView) findViewById(R.id.txtCustomerInfo);
		newPasswordInput = (EditText) findViewById(R.id.editNewPassword);
		newPasswordInputConfirm = (EditText) findViewById(R.id.editNewPasswordConfirm);
		
		identifyingCodeInput = (EditText) findViewById(R.id.identifying_code);
		
		findViewById(R.id.btn_input).setOnClickListener(this);
		
		identifyingCodeInput.setOnFocusChangeListener(focusListener);
		newPasswordInput.setOnFocusChangeListener(focusListener);
		newPasswordInputConfirm.setOnFocusChangeListener(focusListener);
		
		newPasswordInputConfirm.setOnEditorActionListener(new EditorActionHandler(this, 2));
	}

	
	@Override
	public final void onResume() {
		super.onResume();
		// Read in onResume, so the phone and its notice text are refreshed every time the screen
		// comes back to the front.
		phone = getIntent().getStringExtra("INTENT_CONTENT_DATA_1");
		customerInfoText.setText(String.format(getString(R.string.nw_reset_content_remark), phone));
	}
	
	
	
	@Override
	public void onClick(View view){
		switch (view.getId()){
		case R.id.btn_back_left_arrow: {
			onBackPressed();
			break;
		}
		
		case R.id.btn_input: {
			// The code field is enabled only by this button; resetCallback checks isEnabled before
			// refocusing it.
			identifyingCodeInput.setEnabled(true);
			identifyingCodeInput.requestFocus();
			break;
		}
		
		case R.id.btn_reset_confirm: {
			hideKeyboard();
			submitPasswordReset();
			break;
		}
		
		default:
			break;
		}
	}

	@Override
	public final void onBackPressed() {
		hideKeyboard();
		String[] btns = {getString(R.string.no), getString(R.string.yes)}; 
		BackPressClickListener backListener = new BackPressClickListener(this, 2);
		// The "no" label is passed with a null listener and the "yes" label with
		// BackPressClickListener.
		Dialog alert = AlertDialogs.showDialog(this, "", 
				getString(R.string.nw_reset_return_to_previous_page), 
				btns[0], null, btns[1], backListener);
		alert.show();
	}
	
	/**
	 * Performs the real back navigation through the superclass, skipping the confirmation in the
	 * overridden onBackPressed, and then plays the zoom and slide transition.
	 */
	public static void backWithAnimation(ResetPasswordActivity activity){
		activity.superOnBackPressed();
		activity.overridePendingTransition(R.anim.anim_act_zoom_show, R.anim.anim_act_up_hide);
	}

	/**
	 * Exists because a static method cannot call super.onBackPressed directly.
	 */
	private void superOnBackPressed(){
		super.onBackPressed();
	}
    
    /**
     * activity input box listening
     */
    public final ShowKeyboardOnFocusListener focusListener = new ShowKeyboardOnFocusListener(this, 2);
	
    /**
     * close soft keyboard
     */
    public final void hideKeyboard(){
    	View view = getCurrentFocus();
		// With nothing focused there is no window token to hide the keyboard from.
		if(view == null) return;
		
		try{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			AppLogger.error("ResetPasswordActivity", "HideKeyBoard: " + e.toString());
		}
    }
	
	/**
	 * this function conducts 'complete all field inputting' verify,
	 * then 'reset password request' to server,
	 * finally show reset result to user
	 * 
	 * 重置密码、变更操作
	 */
	public final void submitPasswordReset(){
		//check the actCode input
		actCode = identifyingCodeInput.getText().toString();
		// Each failed check shows an error on its field, refocuses it and stops, so only the first
		// failing field is reported. clearFocus before requestFocus gives the field a fresh focus
		// event.
		if(actCode.length() != 6){
			// Empty input gets the required message; any other length, for example 4 characters,
			// gets the six-length message.
			int errorResId = actCode.length() == 0? 
					R.string.nw_error_field_required : R.string.nw_error_field_required_SixLength;
			identifyingCodeInput.setError(getString(errorResId));
			identifyingCodeInput.clearFocus();
			identifyingCodeInput.requestFocus();
			return;
		}
		
		//check the new password input
		String newPassword = newPasswordInput.getText().toString();
		if(newPassword.length() != 6){
			int errorResId = newPassword.length() == 0? 
					R.string.nw_error_field_required : R.string.nw_error_field_required_SixLength;
			newPasswordInput.setError(getString(errorResId));
			newPasswordInput.clearFocus();
			newPasswordInput.requestFocus();
			return;
		}else{
			//check the confirm input
			String passwordConfirm = newPasswordInputConfirm.getText().toString();
			// Example: "123456" confirmed as "12345" gets the mismatch message, and an empty
			// confirmation gets the required message.
			if(!newPassword.equals(passwordConfirm)){
				//error prompt
				int errorResId = passwordConfirm.length() == 0 ?
						R.string.nw_error_field_required : R.string.nw_error_field_required_confirm_password;
				newPasswordInputConfirm.setError(getString(errorResId));
				newPasswordInputConfirm.clearFocus();
				// Selecting all on focus makes the next typing replace the wrong confirmation.
				newPasswordInputConfirm.setSelectAllOnFocus(true);
				newPasswordInputConfirm.requestFocus();
				return;
			}
		}
		
		hideKeyboard();
		
		//verify the network availability
		if(!CommunicTools.isNetworkAvailable(this)){
			showNotice(getString(R.string.networkError_Text), false);
			return;//network break, then can not proceed
		}
		//send message to server
		//修改密码
		String encryptedPhone = AppUtils.encryptToHex(phone);
		String encryptedPassword = AppUtils.encryptToHex(newPassword);
		// True unless the forwarding type is WEBVIEW; a missing extra also gives true.
		boolean resetSession = !"WEBVIEW".equals(getIntent().getStringExtra("Intent_To_Type_Forward"));
		// The code is sent as typed, while phone and password go as hex strings. Example:
		// phone=<hex>&actCode=123456&pwd=<hex>&resetSession=true&lang=<code>&devicetype=2.
		String parameters = new StringBuilder("phone=").append(encryptedPhone)
						.append("&actCode=").append(actCode)
						.append("&pwd=").append(encryptedPassword)
						.append("&resetSession=").append(resetSession)
						.append("&lang=").append(NWApplication.currentLanguage.code)
						.append("&devicetype=2").toString();
		
        // The outcome is handled in resetCallback.
        new JsonRequest2(this).send(
		"https://m.carrier.example/nwhs/updatePwd",
		parameters, resetCallback);
	}
	
	public final H_JsonTemplate.ResultCallback resetCallback = new H_JsonTemplate.ResultCallback<ResponseDTO>() {
		
		@Override
		public void onResponse(Object response) {
			ResponseDTO dtoResponse = (ResponseDTO) response;
			AppLogger.debug("ResetPasswordActivity", "HS_ClientLoginReq_Response=>"+dtoResponse.toString());
			// A response that arrives while resumed is false is dropped, so no dialog or notice is
			// shown.
			if(!resumed){//This response will not be processed when this activity is not active
				AppLogger.debug("ResetPasswordActivity", "HS_ClientLoginReq_Response=>Do nothing, isActive=false");
				return;
			}
			String respCode = String.valueOf(dtoResponse.getResponseCode());
			String respMsg = dtoResponse.getResponseMessage();
			// Success means the numeric response code, as a string, equals
			// ErrorMessages.getCode(1); any other code shows the server's message.
			if(!ErrorMessages.getCode(1).equals(respCode)){
			    showNotice(respMsg, false);
				if(identifyingCodeInput.isEnabled()){
					identifyingCodeInput.requestFocus();
				}
				return;
			}
			
			//the server response success
			String whereType = getIntent().getStringExtra("Intent_To_Type_Forward");
			AppLogger.info("H_Json", "whereType: " + whereType);
            
			// These three flows keep the user signed in. They save the phone and the encrypted
			// confirmation, which validation made equal to the new password, and restore the
			// customer from the intent when it is a User. Every other flow clears the saved
			// password and logs out.
			if("WEBVIEW".equals(whereType) || "USER_EXCLUSIVE".equals(whereType)||"SHOW_USER_QRCODE".equals(whereType)){
				AppPreferences.getInstance().setSavedPhone(phone);//save account
			    AppPreferences.getInstance().setSavedPassword(AppUtils.encryptToHex(newPasswordInputConfirm.getText().toString()));//save password
				Serializable serializable = getIntent().getSerializableExtra("INTENT_DTO_DATA");
				if(serializable instanceof User){
					app.setCustomer((User)serializable);
				}
				// whereType cannot be null here, since it matched one of the three strings.
				// WEBVIEW skips the success dialog and goes to the back confirmation.
				if(whereType.equals("WEBVIEW")){
					onBackPressed();
					return;
				}
			}else{
			    AppPreferences.getInstance().setSavedPassword("");
                app.logout();
			}
			//display success prompt to user
			showMessageDialog(getString(R.string.nw_reset_pwd_success), 
					new DialogClickListener2(ResetPasswordActivity.this, 1), new DialogCancelListener2(ResetPasswordActivity.this, 1));
		}
		
		@Override
		public void onError(HttpResponse2 httpResp, Exception exception) {
			String errMsg = httpResp.message;
			// Falls back to the exception's message when the HTTP message is empty; with neither,
			// nothing is shown.
			if(errMsg == null || errMsg.length() == 0){
				if(exception == null)
					return;
				errMsg = exception.getMessage();
			}
			ResetPasswordActivity.this.showNotice(errMsg, true);
		}
	};
	
	public final void goToPersonalInfo(){
		Intent intent = new Intent();
		intent.putExtra("INTENT_PHONE", phone);
		intent.putExtra("INTENT_ACTCODE", actCode);
		// All of the current extras are copied as well, so values such as the forwarding type
		// reach PersonalInfoActivity, and this screen is then finished.
		intent.putExtras(getIntent().getExtras());
		startActivityWithIntent(PersonalInfoActivity.class, intent);
		finish();
	}
}
