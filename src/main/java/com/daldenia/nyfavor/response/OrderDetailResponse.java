/*
 * Reads the Booking under "data"."order_details" from a successful reply. It keeps a previous
 * value if the new one parses to null, and any exception sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.Booking;

public final class OrderDetailResponse extends BaseResponse {

	private Booking orderDetails;

	public final Booking getOrderDetails() {
		return orderDetails;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONObject order = data.getJSONObject("order_details");
				Booking booking = Booking.fromJson(order);
				// The null check means a rejected booking leaves orderDetails unchanged rather
				// than overwriting it with null.
				if (booking != null) {
					orderDetails = booking;
				}
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}
}
