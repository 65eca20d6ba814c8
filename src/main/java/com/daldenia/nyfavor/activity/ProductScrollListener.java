package com.daldenia.nyfavor.activity;

import android.view.ViewTreeObserver;

final class ProductScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final /* synthetic */ ProductDetailActivity activity;

    ProductScrollListener(ProductDetailActivity this$0) {
        activity = this$0;
    }

    /**
     * Runs on every global layout, keeping the title alpha in step with the current scroll offset.
     */
    @Override
    public void onGlobalLayout() {
        int scrollY = activity.scrollView.getScrollY();
        activity.onScroll(scrollY);
    }
}
