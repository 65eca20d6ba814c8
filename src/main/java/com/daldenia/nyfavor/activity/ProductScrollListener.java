/*
 * On every global layout pass it reads the scroll view's current scrollY and passes it to
 * activity.onScroll, so scroll-dependent state is recomputed after layout changes even when the
 * user has not scrolled.
 */
package com.daldenia.nyfavor.activity;

import android.view.ViewTreeObserver;

final class ProductScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductDetailActivity activity;

    ProductScrollListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int scrollY = activity.scrollView.getScrollY();
        activity.onScroll(scrollY);
    }
}
