package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.daldenia.nyfavor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Picks a picture from the camera (request 0x1) or the gallery (request 0x2) and returns its Uri as
 * the result data.
 */
public class ChoosePicActivity extends ActionBarActivity implements View.OnClickListener {

	/** Where the camera writes its photos */
	static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

	/** The file the camera writes to, set before it starts */
	Uri photoUri;

	static String getPhotoFileName() {
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'").format(new Date());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_pic);
		findViewById(R.id.take_photo).setOnClickListener(new TakePhotoClickListener(this));
		findViewById(R.id.pick_photo).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pick_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 0x2);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The camera leaves its photo at photoUri; the gallery returns the picked one.
		Uri uri = requestCode == 0x1 ? photoUri : (data == null ? null : data.getData());
		if (uri != null) {
			setResult(Activity.RESULT_OK, new Intent().setData(uri));
			finish();
		}
	}
}
