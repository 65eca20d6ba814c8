/*
 * Reads the integer "integral" from "data" once the base status is success. Any failure replaces
 * the status with RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

public final class IntegralResponse extends BaseResponse {

	/**
	 * Defaults to 0, which is indistinguishable from a real zero unless the status is checked.
	 */
	private int integral;

	public final int getIntegral() {
		return integral;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				integral = data.getInt("integral");
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
