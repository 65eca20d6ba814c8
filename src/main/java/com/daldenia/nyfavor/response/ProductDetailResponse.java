/*
 * Reads the Deal under "data"."product_details" from a successful reply. Exceptions set RET_ERROR
 * with their message.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.Deal;

public final class ProductDetailResponse extends BaseResponse {

	private Deal productDetails;

	public final Deal getProductDetails() {
		return productDetails;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONObject product = data.getJSONObject("product_details");
				// Stored as returned, so it can be null even with a success status.
				productDetails = Deal.fromJson(product);
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}
}
