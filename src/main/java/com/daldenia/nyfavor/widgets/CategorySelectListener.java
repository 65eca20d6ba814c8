/*
 * Callback through which the map category picker reports a tapped category.
 */
package com.daldenia.nyfavor.widgets;

import com.daldenia.nyfavor.model.Category;

public interface CategorySelectListener {

	void onCategorySelected(Category category);
}
