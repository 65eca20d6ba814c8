/*
 * Builds a list of NearbySellers groups from "data"."seller_groups" of a successful reply. A
 * missing array or a bad element sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.NearbySellers;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SellerGroupListResponse extends BaseResponse {

	/**
	 * Null before a successful parse. A mid-loop exception leaves the groups parsed so far in it.
	 */
	private List sellerGroups;

	public final List getSellerGroups() {
		return sellerGroups;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONArray array = data.getJSONArray("seller_groups");
				sellerGroups = new ArrayList();
				// The array length is read once into ln, which is equivalent because the array is
				// not modified in the loop.
				for (int i = 0, ln = array.length(); i < ln; i++) {
					NearbySellers sellerGroup = NearbySellers
							.fromJson(array.getJSONObject(i));
					// Groups rejected by NearbySellers.fromJson are not added.
					if (sellerGroup != null) {
						sellerGroups.add(sellerGroup);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
