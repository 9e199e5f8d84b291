/*
 * Caches the formulaItems string array in one shared instance and returns it as a list or a new
 * array.
 */
package com.melrifen.khmermathg12.viewmodel;

import android.content.Context;

import com.melrifen.khmermathg12.R;

import java.util.Arrays;
import java.util.List;

public class FormulaViewModel {
    private static FormulaViewModel instance;
    private Context myContext;
    private List<String> items;

    public static FormulaViewModel getInstance(Context context)
    {
        if (instance == null)
            instance = new FormulaViewModel(context.getApplicationContext());

        return instance;
    }

    public FormulaViewModel(Context context) {
        myContext = context;
        items = Arrays.asList(context.getResources().getStringArray(R.array.formulaItems));
    }

    /**
     * The passed array matches the list size, so toArray fills it and returns it; each call yields
     * a separate copy that callers may change freely.
     */
    public String[] getStringArray() {
        return items.toArray(new String[items.size()]);
    }

    public List<String> getItems() {
        return items;
    }
}
