/*
 * Parses a page of purchases plus a has-next flag. A null or missing "orders" array leaves the
 * list null without an error. Any exception, such as a missing "hasnext", sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Purchase;
import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderListResponse extends BaseResponse {

	private List orders;
	private boolean hasNext;

	public final List getOrders() {
		return orders;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// Only the value 1 means more pages exist.
				hasNext = (1 == data.getInt("hasnext"));
				if (!data.isNull("orders")) {
					// The list is created before the array is fetched, so a non-array "orders"
					// value leaves an empty list together with RET_ERROR.
					orders = new ArrayList();
					JSONArray array = data.getJSONArray("orders");
					for (int i = 0; i < array.length(); i++) {
						Purchase p = Purchase.fromJson(array.getJSONObject(i));
						// Null results from Purchase.fromJson are skipped.
						if (p != null) {
							orders.add(p);
						}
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
