/*
 * Builds a list of website entries by pairing the website_name and website_url string arrays by
 * position, cached in one shared instance.
 */
package com.melrifen.khmermathg12.viewmodel;

import android.content.Context;

import com.melrifen.khmermathg12.R;
import com.melrifen.khmermathg12.model.WebsiteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebsiteViewModel {
    private static WebsiteViewModel instance;
    private Context myContext;
    private List<WebsiteItem> items;

    public static WebsiteViewModel getInstance(Context context)
    {
        if (instance == null)
            instance = new WebsiteViewModel(context.getApplicationContext());

        return instance;
    }

    public WebsiteViewModel(Context context) {
        myContext = context;
        items = new ArrayList<WebsiteItem>();

        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.website_name));
        List<String> url = Arrays.asList(context.getResources().getStringArray(R.array.website_url));

        // The name array sets the count: a shorter url array makes url.get throw
        // IndexOutOfBoundsException, and extra urls are ignored.
        for (int index = 0; index < names.size(); index++) {
            WebsiteItem item = new WebsiteItem();

            // Ids start at 1, so the entry at index 0 gets id 1 and the third gets id 3.
            item.setId(index + 1);
            item.setName(names.get(index));
            item.setUrl(url.get(index));

            items.add(item);
        }
    }

    public List<WebsiteItem> getItems() {
        return items;
    }
}
