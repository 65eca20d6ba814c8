/*
 * Reads the UserInfo at "data"."user" from a successful reply. Any failure sets RET_ERROR and
 * leaves user null.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.UserInfo;

public final class UserResponse extends BaseResponse {

	private UserInfo user;

	public final UserInfo getUser() {
		return user;
	}

	@Override
	public final void parse(JSONObject obj) {
		// A null reply leaves the status at RET_UNSET, so no user is read.
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONObject account = data.getJSONObject("user");
				// Stored as returned, so this can be null despite a success status.
				user = UserInfo.fromJson(account);
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
