/*
 * Checks the category screen built from cached data. It expects eight rows, each with a title and
 * a grid of sub-categories, and checks that tapping a sub-category opens the product list for it.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    /** Job 3: the cached categories with their sub-categories; a tap opens that category's products. */
    @Test
    public void categoriesOpenTheirProducts() {
        Backend.server();
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) categories.findViewById(R.id.listview);
        // The index lookups below (row 2 for 电影, row 1 for 美食) depend on this row count and order.
        assertEquals(8, rows.getChildCount());
        View movie = rows.getChildAt(2);
        assertEquals("电影", text(movie, R.id.textview));
        GridView movies = (GridView) movie.findViewById(R.id.gridview);
        // The grid item is built straight from the adapter with a null convertView, so the check
        // does not depend on the grid having been measured.
        assertEquals("电影", text(movies.getAdapter().getView(0, null, movies), R.id.textview));

        View food = rows.getChildAt(1);
        assertEquals("美食", text(food, R.id.textview));
        GridView foods = (GridView) food.findViewById(R.id.gridview);
        assertEquals("火锅", text(foods.getAdapter().getView(1, null, foods), R.id.textview));
        // The view argument is null; position 1 is 火锅, the same item read just above, which the
        // product list must show as its category.
        foods.performItemClick(null, 1, 1);
        ProductListActivity products = next(categories, ProductListActivity.class);
        assertEquals("火锅", text(root(products), R.id.category));
    }
}
