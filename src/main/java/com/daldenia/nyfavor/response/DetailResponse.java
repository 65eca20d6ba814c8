/*
 * Reads the whole "data" object of a successful reply as one Shipment. This differs from the other
 * detail parsers, which read a nested key. Failures set RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.Shipment;

public final class DetailResponse extends BaseResponse {

	private Shipment detail;

	public final Shipment getDetail() {
		return detail;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// Whatever Shipment.fromJson returns is stored, including null.
				detail = Shipment.fromJson(data);
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
