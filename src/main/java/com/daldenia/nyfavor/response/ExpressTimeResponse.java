/*
 * Extracts the long "express_time" from "data" when the status is success. Any missing key or
 * wrong type sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

public final class ExpressTimeResponse extends BaseResponse {

	/**
	 * Stays 0 when parsing is skipped or fails, so callers should check getStatus before using it.
	 */
	private long expressTime;

	public final long getExpressTime() {
		return expressTime;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				expressTime = data.getLong("express_time");
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
