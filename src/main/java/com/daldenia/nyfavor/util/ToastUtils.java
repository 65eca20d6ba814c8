/*
 * Static toast helper bound to the one context given to init. showShort and showLong both go
 * through show, which throws IllegalStateException until init has run.
 */
package com.daldenia.nyfavor.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	
	private static Context context;
	private static Toast toast;

	/**
	 * 初始化
	 * @param context
	 */
	public static void init(Context context) {
		if(context == null) {
			throw new IllegalArgumentException("传入的context参数不能为null");
		}
		
		ToastUtils.context = context; 
	}

    /**
     * 长时间显示
     * @param text
     */
    public static void showLong(String text) {
    	show(text, Toast.LENGTH_LONG);
    }
	
    /**
     * 按指定时长显示，先取消上一个提示
     * @param text
     */
    private static void show(String text, int duration) {
    	if(context == null) {
    		throw new IllegalStateException("使用前必须调用init函数初始化");
    	}
    	
    	if(toast == null) {
            toast = Toast.makeText(context, text, duration);
    	} else {
    		// The previous toast is cancelled before the new one is made, so rapid calls replace
    		// the message instead of queueing behind it.
    		toast.cancel();
    		toast = Toast.makeText(context, text, duration);
    	}
    	
        toast.show();
    }

    /**
     * 短时间显示
     * @param text
     */
	public static void showShort(String text) {
    	show(text, Toast.LENGTH_SHORT);
    }
}
