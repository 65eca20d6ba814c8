/*
 * Turns a server reply into a page of promotions and a flag for whether more pages follow. parse
 * lets the base class read the status first and reads "data" only when that status is success. Any
 * failure inside replaces the status with RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Promotion;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityListResponse extends BaseResponse {

	/**
	 * Stays null until a successful parse and keeps only the entries Promotion.fromJson did not
	 * reject.
	 */
	private List activities;
	private boolean hasNext;

	public final List getActivities() {
		return activities;
	}

	@Override
	public final void parse(JSONObject obj) {
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// Only the value 1 counts as true: 0 or 2 both give false.
				hasNext = (1 == data.getInt("hasnext"));
				// A missing "activitys" key throws, so the list stays null and the status becomes
				// RET_ERROR.
				JSONArray array = data.getJSONArray("activitys");
				activities = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					Promotion prom = Promotion.fromJson(array.getJSONObject(i));
					if (prom != null) {
						activities.add(prom);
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
