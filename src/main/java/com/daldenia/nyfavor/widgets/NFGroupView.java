/*
 * Grid container that gives every child a fixed cellWidth by cellHeight slot. onMeasure limits
 * each child to the cell size, and onLayout fills rows left to right, centring each child in its
 * cell, with as many columns as whole cells fit in the width. Setting either size requests a new
 * layout.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class NFGroupView extends ViewGroup {

	public NFGroupView(Context context) {
		super(context);
	}

	public NFGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NFGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int cellWidth;

	public final void setCellWidth(int v) {
		cellWidth = v;
		requestLayout();
	}

	private int cellHeight;

	public final void setCellHeight(int v) {
		cellHeight = v;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth,
				MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight,
				MeasureSpec.AT_MOST);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthSpec, heightSpec);
		}

		// Asks for one cell per child in each direction, which resolveSize caps to the parent's
		// limit.
		setMeasuredDimension(
				resolveSize(cellWidth * getChildCount(), widthMeasureSpec),
				resolveSize(cellHeight * getChildCount(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = cellWidth;
		int h = cellHeight;
		// For example, a 720 px width with 240 px cells gives 3 columns.
		int column = (r - l) / w;
		column = column >= 0 ? column : 1;
		int yPos = 0;
		int xPos = 0;

		int indexInRow = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// A 200 by 100 child in a 240 by 120 cell is offset by 20 and 10.
			l = xPos + (w - childWidth) / 2;
			t = yPos + (h - childHeight) / 2;
			r = l + childWidth;
			b = t + childHeight;

			child.layout(l, t, r, b);
			// When column is 0 this test is always true, so every child starts a new row.
			if (indexInRow >= column - 1) {
				indexInRow = 0;
				xPos = 0;
				yPos = yPos + h;
			} else {
				indexInRow++;
				xPos = xPos + w;
			}
		}
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		super.addView(child, index);
	}
}
