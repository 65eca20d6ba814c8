/*
 * Starts the system camera to take a photo into a new file under ChoosePicActivity.PHOTO_DIR,
 * first checking that external storage is mounted.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.daldenia.nyfavor.util.ToastUtils;

import java.io.File;

final class TakePhotoClickListener implements View.OnClickListener {
	
	final ChoosePicActivity activity;
	
	TakePhotoClickListener(ChoosePicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(ChoosePicActivity.PHOTO_DIR, ChoosePicActivity.getPhotoFileName());
			// The file Uri is stored on the activity before the camera starts, so it is still
			// available after this click handler has returned.
			activity.photoUri = Uri.fromFile(file);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to this file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);

			// The capture result comes back to the activity's onActivityResult with request code
			// 1.
			activity.startActivityForResult(intent, 0x1);
		} else {
			ToastUtils.showShort("没有SD卡，无法拍照");
		}
	}
}
