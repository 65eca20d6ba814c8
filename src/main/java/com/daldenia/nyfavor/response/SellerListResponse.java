/*
 * Parses a page of sellers plus a has-next flag from a successful reply. Missing "hasnext" or
 * "sellers" keys, or a bad element, set RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Seller;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SellerListResponse extends BaseResponse {

	/**
	 * Null until a successful parse, and partial if an element throws.
	 */
	private List sellers;
	private boolean hasNext;

	public final List getSellers() {
		return sellers;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// True only for the value 1, for example 0 or 2 give false.
				hasNext = (1 == data.getInt("hasnext"));
				JSONArray array = data.getJSONArray("sellers");
				sellers = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					Seller seller = Seller.fromJson(array.getJSONObject(i));
					// Sellers rejected by Seller.fromJson are skipped.
					if (seller != null) {
						sellers.add(seller);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

	public final boolean isHasNext() {
		return hasNext;
	}
}
