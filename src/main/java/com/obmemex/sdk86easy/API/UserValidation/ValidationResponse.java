/*
 * Adds the "result", "data" and "errorCode" fields to the base response parsed from a validation
 * reply.
 */
package com.obmemex.sdk86easy.API.UserValidation;

import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONObject;

public class ValidationResponse extends ResponseBase {
	public String result;
	public String data;
	public String errorCode;

	public ValidationResponse(JSONObject object)
	{
		super(object);
		try {
			// If "result" is missing, get throws, the exception is printed, and data and errorCode
			// stay null.
			this.result = object.get("result").toString();
			// isNull is true both for a missing key and a JSON null, so null values put by the
			// request builders leave the field null.
			if (!object.isNull("data"))
				this.data = object.get("data").toString();

			if (!object.isNull("errorCode"))
				this.errorCode = object.get("errorCode").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
