package com.daldenia.nyfavor.base;

import android.content.Context;

public abstract class SelectableAdapter extends ListDataAdapter {

    public SelectableAdapter(Context context) {
        super(context);
    }

    public abstract boolean isSelected(int position);

    public abstract SelectableAdapter getItemAt(int position);

    public abstract int[] getPositions(int position);

}
