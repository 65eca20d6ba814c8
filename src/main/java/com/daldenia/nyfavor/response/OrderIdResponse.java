/*
 * Reads the "order_id" string from "data" after a successful status. A failure sets RET_ERROR and
 * leaves orderId null.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

public final class OrderIdResponse extends BaseResponse {

	private String orderId;

	public final String getOrderId() {
		return orderId;
	}

	@Override
	public final void parse(JSONObject obj) {
		// Skips all parsing on null, leaving the status at RET_UNSET.
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				orderId = data.getString("order_id");
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
