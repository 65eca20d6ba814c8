/*
 * Dialog button handler that ends CommentPhotoWallActivity with RESULT_OK, action extra "a" set to
 * 0 and the current photo position in extra "p".
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PhotoWallDeleteClickListener implements DialogInterface.OnClickListener {
	
	final CommentPhotoWallActivity activity;
	
	PhotoWallDeleteClickListener(CommentPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// The value 0 here is what tells this result apart from PhotoWallReplaceClickListener's,
		// which sets 1.
		intent.putExtra("a", 0);
		intent.putExtra("p", activity.position);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
