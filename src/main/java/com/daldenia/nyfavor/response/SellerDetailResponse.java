/*
 * Reads the Store under "data"."seller_details" once the base status is success, and any exception
 * sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.Store;

public final class SellerDetailResponse extends BaseResponse {

	private Store sellerDetails;

	public final Store getSellerDetails() {
		return sellerDetails;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONObject seller = data.getJSONObject("seller_details");
				// The returned value is kept as is, null included.
				sellerDetails = Store.fromJson(seller);
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}
}
