/*
 * Sends a POST with the session token and channel as headers to a URL that ends in the given
 * number, on a background thread. It turns the reply into a ValidationResponse for the listener.
 * The thread is built in the constructor but only started by addValidateUserListener, which wraps
 * the listener so that it sets answered first. notifyFailure then skips any error that comes after
 * that point.
 */
package com.obmemex.sdk86easy.API.UserValidation;

import com.obmemex.sdk86easy.API.PrintLog;
import com.prilenor.app.http.ServerSetting;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ValidationRequest {

	private final int TIMEOUT_CONNECTION = (int) (15 * 1000); // 15 secs
	private final int TIMEOUT_SOCKET = (int) (15 * 1000); // 15 secs

	private ValidationUserCallback callback;
	// Set once the listener is called, so a later failure does not call it a second time
	private boolean answered;
	/**
	 * Single-use: starting it a second time throws IllegalThreadStateException, so each request
	 * object supports only one addValidateUserListener call.
	 */
	private final Thread thread;

	public ValidationRequest(final String sessionId, final String channel, final String hkMobile) {
		// Started by addValidateUserListener, so the answer cannot arrive before the listener is set.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					// The number goes straight into the path, so an empty hkMobile produces a URL
					// ending in "validate/".
					connection = (HttpURLConnection) new URL(ServerSetting.resolve("https://validate.example/cs/llv3/api/validate/" + hkMobile)).openConnection();
					connection.setConnectTimeout(TIMEOUT_CONNECTION);
					connection.setReadTimeout(TIMEOUT_SOCKET);
					connection.setDoInput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("token", sessionId);
					connection.setRequestProperty("channel", channel);

					int statusCode = connection.getResponseCode();
					String statusString = String.valueOf(statusCode);
					String statusMessage = connection.getResponseMessage();

					// 200: success, 201: success, 401: fail
					if (statusCode == 200 || statusCode == 201) {
						PrintLog.print("Validate user successful " + statusString + " " + statusMessage);

						InputStream in = connection.getInputStream();
						if (in != null) {
							try {
								String line;
								BufferedReader r = new BufferedReader(new InputStreamReader(in));
								StringBuilder total = new StringBuilder();
								while ((line = r.readLine()) != null) {
									total.append(line);
								}

								PrintLog.print("Validate user result", total.toString());

								JSONObject json = new JSONObject(total.toString());
								ValidationResponse response = new ValidationResponse(json);

								// The wrapper sets answered before this call, so an exception
								// thrown by the listener or by in.close() will not trigger a
								// second callback.
								callback.onValidatedUser(response);
								// end of this thread
							} catch (Exception e) {
								e.printStackTrace();
								notifyFailure("Failed");
							} finally {
								in.close();
							}
						}
					} else if (statusCode == 401) {
						PrintLog.print("Validate user Failed " + statusString + " " + statusMessage);
						// This is a synthetic failure response. Concatenating "401" with "Failed"
						// gives the description "401Failed", and code 401 mirrors the status.
						JSONObject json = new JSONObject()
								.put("code", 401)
								.put("result", "FAILED")
								.put("description", "401" + "Failed")
								.put("data", null)
								.put("errorCode", null);
						// callback on failure
						ValidationResponse response = new ValidationResponse(json);
						callback.onValidatedUser(response);
					} else {
						PrintLog.print("Validate User Failed, with " + statusString + " " + statusMessage);
						// Any other status, for example 500, is reported as code 999 with
						// description "Failed".
						JSONObject json = new JSONObject()
								.put("code", 999)
								.put("result", "FAILED")
								.put("description", "Failed")
								.put("data", null)
								.put("errorCode", null);
						// general failure
						ValidationResponse response = new ValidationResponse(json);
						callback.onValidatedUser(response);
					}
				} catch (Exception e) {
					PrintLog.print("Validate User Failed, with exception: " + e.getMessage());
					e.printStackTrace();
					// This catches connection, timeout and I/O errors. It only calls the listener
					// if no answer was delivered yet.
					notifyFailure("Failed");
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		});
	}

	public void addValidateUserListener(ValidationUserCallback callback) {
		// The wrapper runs on the worker thread, so answered is written and read on the same
		// thread.
		this.callback = response -> {
			answered = true;
			callback.onValidatedUser(response);
		};
		thread.start();
	}

	/**
	 * This builds the same 999 "FAILED" shape as the general failure branch, but uses the given
	 * description. The JSON or listener errors inside it are only printed.
	 */
	private void notifyFailure(String description) {
		if (answered) {
			return;
		}
		try {
			JSONObject json = new JSONObject()
					.put("code", 999)
					.put("result", "FAILED")
					.put("description", description)
					.put("data", null)
					.put("errorCode", null);
			callback.onValidatedUser(new ValidationResponse(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
