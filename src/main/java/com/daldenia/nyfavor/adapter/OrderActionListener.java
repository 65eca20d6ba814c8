/*
 * Callback the order list uses to report a tap on a purchase's comment link.
 */
package com.daldenia.nyfavor.adapter;

import com.daldenia.nyfavor.model.Purchase;

public interface OrderActionListener {
	void onCommentClick(Purchase purchase);
}
