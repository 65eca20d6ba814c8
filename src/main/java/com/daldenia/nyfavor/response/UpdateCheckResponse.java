/*
 * Reads whether an update is needed and, only if so, the update details. A missing
 * "is_need_update" sets RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.Update;

public final class UpdateCheckResponse extends BaseResponse {

	private boolean needUpdate;
	private Update updateInfo;

	@Override
	public final void parse(JSONObject obj) {
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				needUpdate = (1 == data.getInt("is_need_update"));
				// Update details are read only when the flag is 1. A needed update with a null or
				// missing "update" key leaves updateInfo null.
				if (needUpdate) {
					if (!data.isNull("update")) {
						updateInfo = Update.fromJson(data
								.getJSONObject("update"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

	public final boolean isNeedUpdate() {
		return needUpdate;
	}

	public final Update getUpdateInfo() {
		// May be null even when isNeedUpdate is true.
		return updateInfo;
	}

}
