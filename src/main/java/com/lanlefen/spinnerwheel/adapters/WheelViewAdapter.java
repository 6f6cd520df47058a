package com.lanlefen.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View Adapter interface
 */
public interface WheelViewAdapter {
    // Tells the quantity of items
    int getItemsCount();

    // Returns View corresponding to the item at the specified position
    View getItem(int index, View convertView, ViewGroup parent);

    // Returns View corresponding to the empty item
    View getEmptyItem(View convertView, ViewGroup parent);

    // Register an observer that is called when changes happen to the data used by this adapter.
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister an observer that has previously been registered with this adapter via
    // registerDataSetObserver().
    void unregisterDataSetObserver(DataSetObserver observer);

}
