/*
 * Singleton holding screen metrics. init reads three pixel sizes, the display density and the
 * screen width from resources, and dp2px converts with that density. Before init the sizes keep
 * their built-in defaults, while density and width stay 0.
 */
package com.daldenia.nyfavor.util;

import android.content.Context;
import android.content.res.Resources;

import com.daldenia.nyfavor.R;

/**
 * 用于获取固定尺寸和做dp和px转换
 */
public final class ScreenDimens {

    private static ScreenDimens instance = null;

    private int largeSize = 500;
    private int middleSize = 300;
    private int smallSize = 200;

    private float density;
    private Context context;
    private int screenWidth; // 屏幕的宽度

    private ScreenDimens() {
        // 保留
    }

    public static ScreenDimens getInstance() {
        if (instance == null) {
            instance = new ScreenDimens();
        }

        return instance;
    }

    /**
     * 将dp转化为px（根据不同密度的屏幕）
     * @param dipValue
     * @return
     */
    public final int dp2px(float dipValue) {
        final float scale = this.density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 11 dp at
        // density 1.5 gives 16.5 + 0.5 = 17. Before init the density is 0, so every result is 0.
        return (int) (dipValue * scale + 0.5f);
    }

    public final void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context参数不能为null");
        }

        this.context = context;

        Resources resources = this.context.getResources();
        // When getResources returns null, all values keep their defaults.
        if (resources != null) {
            this.largeSize = resources.getDimensionPixelSize(R.dimen.ps_large);
            this.middleSize = resources.getDimensionPixelSize(R.dimen.ps_middle);
            this.smallSize = resources.getDimensionPixelSize(R.dimen.ps_small);

            this.density = resources.getDisplayMetrics().density;

            // 获取屏幕宽度
            this.screenWidth = resources.getDisplayMetrics().widthPixels;
        }
    }

    public final int getMiddleSize() {
        return middleSize;
    }

    public final int getSmallSize() {
        return this.smallSize;
    }

    public final int getScreenWidth() {
        return this.screenWidth;
    }
}
