/*
 * Receives the new vertical scroll offset each time the scroll view moves.
 */
package com.daldenia.nyfavor.widgets;

public interface ScrollListener {

	void onScroll(int yPos);
}
