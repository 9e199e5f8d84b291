/*
 * Shows a list of titles in item_row rows, all with the same icon, chosen once in the constructor
 * from the section key cat.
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

import java.util.List;

/**
 * Rows of a content list: each title beside the grid icon of its section, picked by cat.
 */
public class ItemListAdapter extends ArrayAdapter<String> {
    /**
     * Fixed for the life of the adapter; every row gets it.
     */
    private int iconResourceId;

    public ItemListAdapter(Context context, List<String> items, String cat) {
        super(context, R.layout.item_row, items);
        // A switch on a String throws NullPointerException when cat is null, so callers must pass
        // a key.
        switch (cat) {
            case "examination":
                iconResourceId = R.drawable.ic_grid_exam;
                break;
            case "formula":
                iconResourceId = R.drawable.ic_grid_formula_10_12;
                break;
            case "formula-summary":
                iconResourceId = R.drawable.ic_grid_formula;
                break;
            // Any other key, such as "lesson" or "website", gets the lesson icon.
            default:
                iconResourceId = R.drawable.ic_grid_lesson;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A new row is inflated only when no recycled one is given; both kinds then get their
            // icon and title set below.
            row = LayoutInflater.from(getContext()).inflate(R.layout.item_row, parent, false);
        }
        ((ImageView) row.findViewById(R.id.item_icon)).setImageResource(iconResourceId);
        ((TextView) row.findViewById(R.id.item_title)).setText(getItem(position));
        return row;
    }
}
