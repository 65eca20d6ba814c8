/*
 * Reads the account object at "data"."auth" from a reply. This happens only after the base class
 * reports success; any failure switches the status to RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONObject;

import com.daldenia.nyfavor.model.Account;

public final class AuthResponse extends BaseResponse {

	private Account auth;

	public final Account getAuth() {
		return auth;
	}

	@Override
	public final void parse(JSONObject obj) {
		// Returning here leaves the status at RET_UNSET, the same result super.parse(null) would
		// give.
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				JSONObject account = data.getJSONObject("auth");
				// The result is stored as returned, so it may be null if Account.fromJson rejects
				// the object.
				auth = Account.fromJson(account);
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

}
