/*
 * ScrollView that reports its new vertical offset to an optional ScrollListener on every scroll
 * change.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NFScrollView extends ScrollView {

	private ScrollListener scrollListener;

	public NFScrollView(Context context) {
		this(context, null);
	}

	public NFScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NFScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener gets only the new top offset, after the base class has handled the change.
		super.onScrollChanged(l, t, oldl, oldt);

		if (this.scrollListener != null) {
			this.scrollListener.onScroll(t);
		}
	}
}
