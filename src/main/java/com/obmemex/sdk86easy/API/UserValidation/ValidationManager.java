/*
 * Reads the stored app variant, session id, channel and number from the "86EasyPreferences" store
 * and runs the matching validation request. The variant picks which request class is used. Each
 * request class calls its listener on its own background thread, and the listener hands a single
 * boolean to the ValidationManagerCallback.
 */
package com.obmemex.sdk86easy.API.UserValidation;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmemex.sdk86easy.API.PrintLog;

public class ValidationManager {

	private ValidationManagerCallback callback;

	/**
	 * Each value is read once in the constructor and defaults to "" when the key is absent, so
	 * later preference changes need a new manager.
	 */
	private String appVariant, validateSessionId, validateChannel, hkNumber;

	/**
	 * This constructor is used to init Validation Manager
	 * <br><br><b>public ValidationManager(Context context, ValidationManagerCallback callback)</b></br></br>
	 *
	 * @param context
	 * 			    Android context used to read the stored validation preferences
	 * @param callback
	 * 				a callback to broadcast the action status: {@link ValidationManagerCallback}
	 *
	 */


	public ValidationManager(Context context, ValidationManagerCallback callback) {
		this.callback = callback;
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences pref = context.getSharedPreferences("86EasyPreferences", 0);
		this.appVariant = pref.getString("appVariant", "");
		this.validateSessionId = pref.getString("validateSessionId", "");
		this.validateChannel = pref.getString("validateChannel", "");
		this.hkNumber = pref.getString("hkNumber", "");
	}

	public void validateUser() {
		// An empty or unknown variant, including the "" default, falls through to the default
		// branch.
		switch (this.appVariant) {
			case "sun":
				PrintLog.print("Start Validate partner-two user");
				// validates with session and hkNumber
				new ValidationRequestSunmobile(this.validateSessionId, this.hkNumber).addValidateUserListener(new ValidationUserCallbackSunmobile() {
					@Override
					public void onValidateSunmobileUser(ValidationResponseSunmobile response) {
						PrintLog.print("Validate User response", "code: " + response.code + " message: " + response.message);
						// This runs on the request's worker thread, so the callback must not touch
						// UI directly. It passes true whatever code the response carries.
						callback.onValidatedUser(true);
					}
				});
				break;
			case "clubsim":
				PrintLog.print("Start Validate partner-one user");
				// validates with session only
				new ValidationRequestClubsim(this.validateSessionId).addValidateUserListener(new ValidationUserCallbackClubsim() {
					@Override
					public void onValidatedClubsimUser(ValidationResponseClubsim response) {
						PrintLog.print("Validate partner-one User response", "http response code: " + response.code + " isOk: " + response.isOk + " description: " + response.description + " clubid: " + response.clubid);
						// Here the server's "ok" flag decides the result. A failed or non-2xx call
						// yields isOk false.
						callback.onValidatedUser(response.isOk);
					}
				});
				break;
			default:
				PrintLog.print("Start Validate " + this.appVariant + " user");
				// post validate with session, channel and designated hkNumber
				new ValidationRequest(this.validateSessionId, this.validateChannel, this.hkNumber).addValidateUserListener(new ValidationUserCallback() {
					@Override
					public void onValidatedUser(ValidationResponse response) {
						PrintLog.print("Validate User response",
								"code: " + response.code +
										" result: " + response.result +
										" description: " + response.description +
										" data: " + response.data +
										" errorCode: " + response.errorCode);
						// As in the "sun" branch, the logged response is not checked and true is
						// passed on.
						callback.onValidatedUser(true);
					}
				});
		}
	}
}
