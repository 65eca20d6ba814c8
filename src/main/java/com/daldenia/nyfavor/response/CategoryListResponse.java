/*
 * Parses a reply into a list of categories read from "data"."categories", once the base status is
 * success. The timestamp is set only through setTimestamp and is never read from JSON. Any
 * exception while reading sets RET_ERROR with the exception's message.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Category;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryListResponse extends BaseResponse {

	/**
	 * Null before a successful parse. It may hold a partial list if an element throws partway.
	 */
	private List categories;
	private long timestamp;

	public final List getCategories() {
		return categories;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONArray array = data.getJSONArray("categories");
				categories = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					Category category = Category.fromJson(array
							.getJSONObject(i));
					// Elements for which Category.fromJson returns null are skipped, not stored as
					// null.
					if (category != null) {
						categories.add(category);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

	/**
	 * @return the timestamp
	 */
	public final long getTimestamp() {
		return timestamp;
	}
}
