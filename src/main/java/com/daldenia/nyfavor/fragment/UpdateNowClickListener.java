/*
 * Downloads the update APK through the system DownloadManager when the dialog's update button is
 * tapped, then always dismisses the dialog. The download runs only if the URL is non-empty, the
 * fragment is still attached, external storage is mounted, and the public Downloads folder exists
 * or can be created. If storage, the folder or the download service fails, a short toast is shown
 * instead. The enqueued download id is stored in CustomApplication.downloadId when the application
 * is a CustomApplication.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.daldenia.nyfavor.CustomApplication;
import com.daldenia.nyfavor.util.ToastUtils;

import java.io.File;

final class UpdateNowClickListener implements View.OnClickListener {
    final UpdateDialogFragment dialog;

    UpdateNowClickListener(UpdateDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if(dialog.updateInfo != null){
            String url = dialog.updateInfo.getUrl();
            if(url != null && url.length() > 0){
                Activity activity = dialog.getActivity();
                if(activity != null){
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        // mkdirs is tried only when the folder is missing; if it fails, no
                        // download starts.
                        if (!downloadFolder.exists() && !downloadFolder.mkdirs()) {
                            ToastUtils.showShort("创建更新下载目录失败，请重试");
                        } else {
                            final DownloadManager downloads = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                            if (downloads == null) {
                                ToastUtils.showShort("获取下载服务失败，请重试");
                            } else {
                                final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                // Lets the download use either mobile data or Wi-Fi.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                request.setVisibleInDownloadsUi(true);
                                request.setTitle("正在下载新版“惠南阳”");
                                // Example: a version name X gives the file NyFavor_X.apk in the
                                // public Downloads folder.
                                String fileName = String.format("NyFavor_%s.apk",dialog.updateInfo.getVersionName());
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                                // enqueue returns the id that DownloadManager uses for this
                                // download.
                                final long id = downloads.enqueue(request);
                                final Application application = activity.getApplication();
                                // The instanceof check also covers a null application; downloadId
                                // is static, so it is written on the class.
                                if (application != null && application instanceof CustomApplication) {
                                    CustomApplication.downloadId = id;
                                }
                            }
                        }
                    }else{
                        ToastUtils.showShort("没有检测到SD卡，无法下载更新");
                    }

                }
            }
        }
        // The dialog closes whether or not a download was started.
        this.dialog.dismiss();
    }
}
