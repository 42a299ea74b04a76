/*
 * Adds the "ok" flag and "clubid" from a validation reply on top of the base response fields.
 */
package com.obmemex.sdk86easy.API.UserValidation;

import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONObject;

public class ValidationResponseClubsim extends ResponseBase{

	public boolean isOk;
	public String clubid;

	public ValidationResponseClubsim(JSONObject object)
	{
		super(object);
		try {
			// If "ok" is missing or not boolean, the exception leaves isOk false and clubid null.
			this.isOk = object.getBoolean("ok");
			this.clubid = object.get("clubid").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
