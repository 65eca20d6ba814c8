/*
 * ListView that asks for the height of all its rows, so inside a scroll view it shows every item
 * and leaves scrolling to the parent.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NFScrollViewListView extends ListView {

	
	public NFScrollViewListView(Context context) {
		super(context);
	}

	public NFScrollViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NFScrollViewListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This is the largest size that fits beside the two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
