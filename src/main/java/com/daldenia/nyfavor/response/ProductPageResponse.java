/*
 * Parses one page of products plus a has-next flag. Unlike ProductListResponse, a missing
 * "products" array is treated as an error here.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Product;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductPageResponse extends BaseResponse {

	private List products;
	private boolean hasNext;

	public final List getProducts() {
		return products;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// Only 1 counts as true. It is read before the array, so it survives a later
				// failure.
				hasNext = (1 == data.getInt("hasnext"));
				// Throws when the key is absent or null, which sets RET_ERROR and keeps the list
				// null.
				JSONArray array = data.getJSONArray("products");
				products = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					Product product = Product
							.fromJson(array.getJSONObject(i));
					// Products that Product.fromJson returns as null are dropped.
					if (product != null) {
						products.add(product);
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
