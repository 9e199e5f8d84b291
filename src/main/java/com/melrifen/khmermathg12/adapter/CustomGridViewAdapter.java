/*
 * Binds each GridItem's bitmap and title into rows inflated from the layout id passed in, and
 * reuses a recycled row when the grid offers one.
 */
package com.melrifen.khmermathg12.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrifen.khmermathg12.R;
import com.melrifen.khmermathg12.model.GridItem;

import java.util.ArrayList;

/**
 * Dashboard tiles: each item's bitmap and title in the given row layout.
 */
public class CustomGridViewAdapter extends ArrayAdapter<GridItem> {
    /**
     * Row layout for every tile; it must contain item_image and item_text or the casts in getView
     * fail.
     */
    private int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<GridItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Passing the parent with attach false lets the row take its layout params while the
            // grid does the attaching.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        // Views are looked up on every call, recycled or new, so a reused row always shows this
        // position's item.
        GridItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        return row;
    }
}
