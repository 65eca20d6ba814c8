/*
 * Watches for finished system downloads and, when one matches CustomApplication.downloadId, clears
 * that id, reads the file's local URI from DownloadManager and opens it as an Android package for
 * install.
 */
package com.daldenia.nyfavor;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

final class DownloadReceiver extends BroadcastReceiver
{

	DownloadReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// -1 is the fallback when the broadcast carries no id, so such a broadcast matches only if
		// the stored id is also -1.
		long ref = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
		if (CustomApplication.downloadId != ref)
			return;
		// Reset before the query, so a repeated broadcast with the same nonzero id no longer
		// matches and is ignored.
		CustomApplication.downloadId = 0L;
		DownloadManager dm = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		if (null != dm) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(ref);
			Cursor cursor = dm.query(query);
			// An empty cursor means the id is unknown to DownloadManager; nothing is opened and
			// the cursor is closed below.
			if (cursor.moveToFirst()) {
				String fname = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				if (fname == null || fname.equals("")) {
					cursor.close();
					return;
				}
				Uri uri = Uri.parse(fname);
	            if (null != uri) {
	                Intent installIntent = new Intent();
	                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                installIntent.setAction(Intent.ACTION_VIEW);
	                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
	            	activity.startActivity(installIntent);
	            }
			}
			cursor.close();
		}
	}

	final MainActivity activity;
}
