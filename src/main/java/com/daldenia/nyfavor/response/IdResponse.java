/*
 * Reads the integer "id" from "data" of a successful reply, and a failure sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

public final class IdResponse extends BaseResponse {

	private int id;

	/**
	 * Returns 0 unless a successful parse stored a value.
	 */
	public final int getId() {
		return id;
	}

	@Override
	public final void parse(JSONObject obj) {
		// A null reply leaves the status at RET_UNSET.
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				id = data.getInt("id");
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
