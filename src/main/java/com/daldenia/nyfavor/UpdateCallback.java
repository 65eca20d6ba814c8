/*
 * Handles the update-check reply for MainActivity: when the status is success, an update is needed
 * and update details are present, it shows an UpdateDialogFragment built from those details. A
 * failure and every other case leave the screen unchanged.
 */
package com.daldenia.nyfavor;

import android.support.v4.app.FragmentManager;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Update;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.UpdateCheckResponse;
import com.daldenia.nyfavor.fragment.UpdateDialogFragment;

final class UpdateCallback
		implements Callback {

	UpdateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			// The cast relies on the update check always answering with an UpdateCheckResponse.
			UpdateCheckResponse ckresp = (UpdateCheckResponse) response;
			if (ckresp.isNeedUpdate()) {
				Update updateInfo = ckresp.getUpdateInfo();
				if (null != updateInfo) {
					FragmentManager fm = activity.getSupportFragmentManager();
					UpdateDialogFragment dialog = new UpdateDialogFragment();
					dialog.setUpdateInfo(updateInfo);
					dialog.show(fm, "UpdateDialogFragment");
				}
			}
		}
	}

	final MainActivity activity;
}
