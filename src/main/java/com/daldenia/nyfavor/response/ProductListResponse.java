/*
 * Parses a product list from a successful reply with no paging flag. A null or missing "products"
 * key leaves the list null. Other failures set RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Product;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductListResponse extends BaseResponse {

	private List products;

	public final List getProducts() {
		return products;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// isNull is true for both an absent key and a JSON null, so both cases skip
				// building the list.
				if (!data.isNull("products")) {
					JSONArray array = data.getJSONArray("products");
					products = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						Product product = Product.fromJson(array
								.getJSONObject(i));
						// Rejected products are left out.
						if (product != null) {
							products.add(product);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}
}
