/*
 * Sends a session id and number to a validation endpoint on a background thread. The body is
 * nested as {"message": {"msisdn": ..., "sid86": ...}}, and the reply is wrapped in a
 * ValidationResponseSunmobile. The thread starts only once addValidateUserListener sets the
 * listener. The local response variable keeps a failure after delivery from producing a second
 * callback.
 */
package com.obmemex.sdk86easy.API.UserValidation;

import com.obmemex.sdk86easy.API.PrintLog;
import com.prilenor.app.http.ServerSetting;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ValidationRequestSunmobile {

	private final int TIMEOUT_CONNECTION = (int) (15 * 1000); // 15 secs
	private final int TIMEOUT_SOCKET = (int) (15 * 1000); // 15 secs

	private ValidationUserCallbackSunmobile callback;
	private final Thread thread;

	public ValidationRequestSunmobile(final String sessionId, final String hkMsisdn) {
		// Started by addValidateUserListener, so the answer cannot arrive before the listener is set.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// This stays null until the reply is wrapped, and the catch block relies on that.
				ValidationResponseSunmobile response = null;
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(ServerSetting.resolve("https://carrier.example/validateSession")).openConnection();
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
					con.setRequestProperty("Accept","application/json");
					con.setDoInput(true);
					con.setDoOutput(true);
					con.setConnectTimeout(TIMEOUT_CONNECTION);
					con.setReadTimeout(TIMEOUT_SOCKET);

					JSONObject obj = new JSONObject();
					// The server expects the fields inside a "message" wrapper object, not at the
					// top level.
					JSONObject objMsg = new JSONObject();
					objMsg.put("msisdn", hkMsisdn);
					objMsg.put("sid86", sessionId);

					obj.put("message", objMsg);

					// the request body holds the session id, so it is not logged
					PrintLog.print("Validate partner-two request sent");

					DataOutputStream dos = new DataOutputStream( con.getOutputStream( ) );
					dos.writeBytes( obj.toString() );
					dos.flush();
					dos.close();

					int statusCode = con.getResponseCode();
					String statusString = String.valueOf(statusCode);
					String statusMessage = con.getResponseMessage();
					JSONObject obj2 = null;

					PrintLog.print("Validate partner-two status: " + statusString);

					// Only the exact status "200" parses the body, so a 201 is handled like any
					// other non-200 reply.
					if (statusString.equals("200")) {
						DataInputStream is = new DataInputStream(con.getInputStream());
						BufferedReader streamReader = new BufferedReader(new InputStreamReader(is));
						StringBuilder responseStrBuilder = new StringBuilder();

						String inputStr;
						while ((inputStr = streamReader.readLine()) != null)
							responseStrBuilder.append(inputStr);
						streamReader.close();

						obj2 = new JSONObject(responseStrBuilder.toString());
					} else {
						// For non-200 replies, the status code string (for example "404") and the
						// reason phrase become the response fields.
						obj2 = new JSONObject();
						obj2.put("code", statusString);
						obj2.put("message", statusMessage);
					}

					// The connection is disconnected here on the normal path. On the exception
					// path it is not.
					con.disconnect();

					PrintLog.print("Validate partner-two response: " + obj2.toString());

					response = new ValidationResponseSunmobile(obj2);
					callback.onValidateSunmobileUser(response);
				
				} catch (Exception e) {
					PrintLog.print("Validate partner-two User Failed, with exception: " + e.getMessage());
					e.printStackTrace();
					// A failure after the answer was handed over is not reported a second time
					try {
						// An exception before wrapping yields code "" and the exception message,
						// which is "null" when the message is null.
						if (response == null) {
							callback.onValidateSunmobileUser(new ValidationResponseSunmobile(new JSONObject()
									.put("code", "").put("message", String.valueOf(e.getMessage()))));
						}
					} catch (Exception ignored) {
					}
				}
			}
		});
	}

	public void addValidateUserListener(ValidationUserCallbackSunmobile callback) {
		this.callback = callback;
		thread.start();
	}
}
