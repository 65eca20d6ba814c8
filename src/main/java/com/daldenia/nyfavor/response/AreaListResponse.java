/*
 * Parses a reply into a list of areas. The timestamp is never filled from JSON; it is only what a
 * caller passes to setTimestamp. Reading starts with the base status, and a failure while reading
 * "data" turns that status into RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Area;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AreaListResponse extends BaseResponse {

	/**
	 * Null until a successful parse. If an element throws mid-loop, the list keeps the areas added
	 * before it.
	 */
	private List areas;
	private long timestamp;

	public final List getAreas() {
		return areas;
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
				JSONArray array = data.getJSONArray("areas");
				areas = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					Area area = Area.fromJson(array.getJSONObject(i));
					// A null from Area.fromJson drops that element silently, so the list can be
					// shorter than the JSON array.
					if (area != null) {
						areas.add(area);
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
