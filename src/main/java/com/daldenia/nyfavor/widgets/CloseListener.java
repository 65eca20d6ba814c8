/*
 * Callback fired when the map category picker's button is tapped to close it.
 */
package com.daldenia.nyfavor.widgets;

public interface CloseListener {
	
	void onClose();
}
