package com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wheel adapter over a list; each row shows the item's toString() in the row layout's text view
 * (a plain centred TextView when no row layout is set).
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final List<T> items;
    /**
     * 0 means no row layout, and a plain centred TextView is built instead.
     */
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds the row for index; an index outside the list gives an empty row of the same layout.
     */
    public View getItem(int index, ViewGroup parent) {
        View view;
        TextView textView;
        if (itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            // With no text view id, the row layout itself must be a TextView, or the cast fails.
            textView = itemTextResource != 0 ? view.findViewById(itemTextResource) : (TextView) view;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            view = textView;
        }
        if (index >= 0 && index < getItemsCount()) {
            // String.valueOf shows "null" for a null item.
            textView.setText(String.valueOf(items.get(index)));
        } else {
            // Out-of-range rows are blank but keep the row layout, so the wheel can centre its
            // first and last items.
            textView.setText("");
        }
        return view;
    }
}
