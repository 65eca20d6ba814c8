/*
 * Adapter backed by a raw List that may be null until items arrive; a null list counts as empty.
 * Every change to the contents calls notifyDataSetChanged so attached views refresh. Subclasses
 * build rows with the inflater obtained in the constructor.
 */
package com.daldenia.nyfavor.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListDataAdapter extends BaseAdapter {

    public List items;
    public Context context;
    protected LayoutInflater inflater;

    public final List getItems() {
        return items;
    }

    /**
     * Removes the first element equal to item, as List.remove(Object) does.
     */
    public final void removeItem(Object item) {
        if (items != null && item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored and the old items stay.
     */
    public final void setItems(List items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public final void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * With no list yet, the given list itself becomes the backing list, so later appends and
     * removals change that same object.
     */
    public final void appendItems(List appendItems) {
        if (items == null)
            items = appendItems;
        else
            items.addAll(appendItems);

        notifyDataSetChanged();
    }

    public final void prependItems(List prependItems) {
        if (items == null)
            items = prependItems;
        else
            items.addAll(0, prependItems);

        notifyDataSetChanged();
    }

    public ListDataAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null == items ? null : items.get(position);
    }

}
