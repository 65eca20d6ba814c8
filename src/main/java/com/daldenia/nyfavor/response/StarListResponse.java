/*
 * Parses a list of Tag entries from "data"."stars". A missing or null array leaves the list null
 * without error, while other failures set RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Tag;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StarListResponse extends BaseResponse {

	private List stars;

	public final List getStars() {
		return stars;
	}

	@Override
	public final void parse(JSONObject obj) {
		// Returning on null keeps the status at RET_UNSET.
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// isNull covers both an absent key and a JSON null.
				if (!data.isNull("stars")) {
					JSONArray array = data.getJSONArray("stars");
					stars = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						Tag star = Tag.fromJson(array.getJSONObject(i));
						// Tags that fail to parse are dropped silently.
						if (star != null) {
							stars.add(star);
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
