/*
 * Shows each WebsiteItem as a two-line row from the platform's simple_list_item_2 layout, with the
 * name in text1 and the url in text2.
 */
package com.melrifen.khmermathg12.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrifen.khmermathg12.model.WebsiteItem;

import java.util.List;

/**
 * Rows of the website list: each site's name above its url.
 */
public class WebsiteListAdapter extends ArrayAdapter<WebsiteItem> {

    public WebsiteListAdapter(Context context, List<WebsiteItem> items) {
        // The same platform layout is inflated in getView, so both ids exist in every row.
        super(context, android.R.layout.simple_list_item_2, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A new row is inflated only when the list offers no recycled one.
            row = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WebsiteItem item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getUrl());
        return row;
    }
}
