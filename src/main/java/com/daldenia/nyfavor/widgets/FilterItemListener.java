/*
 * Receives the object picked in a filter dialog; the object's type depends on which dialog sent
 * it.
 */
package com.daldenia.nyfavor.widgets;

public interface FilterItemListener {

	void onItemSelected(Object item);
}
