/*
 * Validates a session token by POSTing it as a JSON body ({"token": ...}) on a background thread
 * and wraps the reply in a ValidationResponseClubsim. The thread starts only when
 * addValidateUserListener stores the listener. The local response variable marks whether an answer
 * was already handed over, which the catch block checks before reporting an error.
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

public class ValidationRequestClubsim {

	private final int TIMEOUT_CONNECTION = (int) (15 * 1000); // 15 secs
	private final int TIMEOUT_SOCKET = (int) (15 * 1000); // 15 secs

	private ValidationUserCallbackClubsim callback;
	private final Thread thread;

	public ValidationRequestClubsim(final String sessionId) {
		// Started by addValidateUserListener, so the answer cannot arrive before the listener is set.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection con = null;
				// This stays null until a response object is built, and the catch block uses that
				// to tell early failures from ones after delivery.
				ValidationResponseClubsim response = null;
				try {
					con = (HttpURLConnection) new URL(ServerSetting.resolve("https://member.example/api/verify-token")).openConnection();
					con.setConnectTimeout(TIMEOUT_CONNECTION);
					con.setReadTimeout(TIMEOUT_SOCKET);
					con.setDoInput(true);
					// Output must be enabled before getOutputStream, or the body cannot be
					// written.
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
					con.setRequestProperty("Accept","application/json");
					JSONObject obj = new JSONObject();
					obj.put("token", sessionId);

					// the request body holds the session token, so it is not logged
					PrintLog.print("Validate partner-one request sent");

					DataOutputStream dos = new DataOutputStream( con.getOutputStream( ) );
					// writeBytes keeps only the low eight bits of each char, so the JSON is sent
					// as one byte per character.
					dos.writeBytes( obj.toString() );
					dos.flush();
					dos.close();

					int statusCode = con.getResponseCode();
					String statusString = String.valueOf(statusCode);
					String statusMessage = con.getResponseMessage();
					JSONObject obj2 = null;

					if (statusCode == 200 || statusCode == 201) {
						DataInputStream is = new DataInputStream(con.getInputStream());
						BufferedReader streamReader = new BufferedReader(new InputStreamReader(is));
						StringBuilder responseStrBuilder = new StringBuilder();

						String inputStr;
						while ((inputStr = streamReader.readLine()) != null)
							responseStrBuilder.append(inputStr);
						streamReader.close();

						obj2 = new JSONObject(responseStrBuilder.toString());
					} else {
						obj2 = new JSONObject();
						obj2.put("ok", false);
						obj2.put("clubid", "");
					}

					// These overwrite any "code" or "description" the server sent. The code is
					// stored as a string, for example "200", and the description is the HTTP
					// reason phrase.
					obj2.put("code", statusString);
					obj2.put("description", statusMessage);

					PrintLog.print("Validate partner-one response: " + obj2.toString());

					response = new ValidationResponseClubsim(obj2);
					callback.onValidatedClubsimUser(response);
				} catch (Exception e) {
					PrintLog.print("Validate User Failed, with exception: " + e.getMessage());
					e.printStackTrace();
					// A failure after the answer was handed over is not reported a second time
					try {
						JSONObject err = new JSONObject();
						err.put("ok", false);
						err.put("clubid", "");
						err.put("code", "");
						err.put("description", String.valueOf(e.getMessage()));
						// If the listener itself threw after response was set, this check stops a
						// second call.
						if (response == null) {
							callback.onValidatedClubsimUser(new ValidationResponseClubsim(err));
						}
					} catch (Exception ignored) {
					}
				} finally {
					// This runs on both the success and the exception path.
					if (con != null) {
						con.disconnect();
					}
				}
			}
		});
	}

	public void addValidateUserListener(ValidationUserCallbackClubsim callback) {
		this.callback = callback;
		thread.start();
	}
}
