/*
 * Host activity callback for numeric and text actions raised by fragments.
 */
package com.daldenia.nyfavor.base;

public interface ActionHandler
{
	boolean handleAction(int actionId);
	
	boolean handleTextAction(String text);
}
