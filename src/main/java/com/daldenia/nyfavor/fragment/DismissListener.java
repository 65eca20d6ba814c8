/*
 * Callback that AreaDialogFragment invokes once when it is destroyed.
 */
package com.daldenia.nyfavor.fragment;

public interface DismissListener {
	void onDismiss();
}
