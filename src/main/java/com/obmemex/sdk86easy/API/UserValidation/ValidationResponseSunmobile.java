/*
 * Holds the "code" and "message" strings of a validation reply. If either key fails to read, that
 * field and any field after it stay null.
 */
package com.obmemex.sdk86easy.API.UserValidation;

import org.json.JSONObject;

public class ValidationResponseSunmobile{

	public String code;
	public String message;

	public ValidationResponseSunmobile(JSONObject object)
	{
		try {
			this.code = object.getString("code");
			this.message = object.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
