/*
 * Switches a status container between its loading, empty and error children by child index, or
 * hides it. Clicks on the view with id no_wifi_ly are forwarded to the listener given to
 * setRetryListener.
 */
package com.daldenia.nyfavor.util;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.daldenia.nyfavor.R;

/**
 * 管理loading、empty和error view的显示隐藏
 */
public final class StatusViewHelper implements OnClickListener {

    /**
     * State values double as child indices, so the container's children must be ordered loading
     * (0), empty (1), error (2).
     */
    private static int stateLoading = 0;

    private static int stateEmpty = 1;

    private static int stateError = 2;

    /**
     * Not a child index: this state hides the whole container.
     */
    private static int stateHidden = 3;
    
    private ViewGroup statusContainer;
    private OnClickListener retryListener;
    
    // 没有网络专有view
    private View noWifiView;

    /**
     * 构造函数
     * @param statusView 包含loading、empty和error view的父view
     */
    public StatusViewHelper(ViewGroup statusView) {
        if(statusView == null) {
            throw new IllegalArgumentException("传入的statusView不能为null");
        }
        
        this.statusContainer = statusView;
        
        // The container must hold a no_wifi_ly view, or setOnClickListener fails with a
        // NullPointerException.
        noWifiView = statusContainer.findViewById(R.id.no_wifi_ly);
        noWifiView.setOnClickListener(this);
    }

    private void showState(int state) {
        if (state == stateHidden) {
            statusContainer.setVisibility(View.GONE);
        } else {
            statusContainer.setVisibility(View.VISIBLE);
            
            int childCount = statusContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                
                View child = statusContainer.getChildAt(i);
                
                // Only the child at the state index is shown. For example, showError makes child 2
                // visible and every other child gone, including any past index 2.
                if (i == state) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示loading view
     */
    public final void showLoading() {
        this.showState(stateLoading);
    }
    
    public final void setRetryListener(OnClickListener listener) {
        // Null is ignored, so once a listener is set it cannot be cleared.
        if(listener != null) {
            this.retryListener = listener;
        }
    }

    /**
     * 显示error view
     */
    public final void showError() {
        this.showState(stateError);
    }

    /**
     * 显示empty view
     */
    public final void showEmpty() {
        this.showState(stateEmpty);
    }

    /**
     * 隐藏
     */
    public final void hide() {
        this.showState(stateHidden);
    }

    @Override
    public final void onClick(View v) {
        // Clicks before a listener is set do nothing.
        if(this.retryListener != null) {
            this.retryListener.onClick(v);
        }
    }
}
