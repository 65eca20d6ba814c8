/*
 * List adapter with abstract hooks for nested data: child presence and child adapter per position,
 * plus positions for an id.
 */
package com.daldenia.nyfavor.base;

import android.content.Context;

public abstract class SelectableAdapter extends ListDataAdapter {

    public SelectableAdapter(Context context) {
        super(context);
    }

    public abstract boolean hasChildren(int position);

    public abstract SelectableAdapter getChildAdapter(int position);

    public abstract int[] getPositions(int id);

}
