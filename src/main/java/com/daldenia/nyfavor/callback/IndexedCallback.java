package com.daldenia.nyfavor.callback;

/** 附带数量的回调 */
public interface IndexedCallback extends Callback {
    /**
     * Adds a count notification alongside the success and failure callbacks of Callback.
     */
    void onCount(int count);
}
