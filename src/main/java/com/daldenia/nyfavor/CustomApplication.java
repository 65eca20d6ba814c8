package com.daldenia.nyfavor;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.AreaManager;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.ScreenDimens;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * 应用入口：初始化各个单例
 */
public class CustomApplication extends Application {

    // 正在下载的更新的下载编号
    public static long downloadId;

    // 百度地图引擎
    public static BMapManager mapManager;

    @Override
    public void onCreate() {
        super.onCreate();

        ApiClient.getInstance().init(this);
        ToastUtils.init(this);
        ScreenDimens.getInstance().init(this);
        AreaManager.getInstance().init(this);
        mapManager = new BMapManager(this);
        LocationUtils.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
