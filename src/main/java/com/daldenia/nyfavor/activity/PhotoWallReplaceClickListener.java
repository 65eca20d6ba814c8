/*
 * Dialog button handler that ends CommentPhotoWallActivity with RESULT_OK, action extra "a" set to
 * 1 and the current photo position in extra "p".
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PhotoWallReplaceClickListener implements DialogInterface.OnClickListener {
	
	final CommentPhotoWallActivity activity;
	
	PhotoWallReplaceClickListener(CommentPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// The value 1 here is what tells this result apart from PhotoWallDeleteClickListener's,
		// which sets 0.
		intent.putExtra("a", 1);
		intent.putExtra("p", activity.position);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
