/*
 * Caches the lessonItems string array in one shared instance and returns it as a list or a new
 * array.
 */
package com.melrifen.khmermathg12.viewmodel;

import android.content.Context;

import com.melrifen.khmermathg12.R;

import java.util.Arrays;
import java.util.List;

public class LessonViewModel {
    private static LessonViewModel instance;
    private Context myContext;
    private List<String> items;

    /**
     * The first call fixes the instance from the application context; later calls return it
     * whatever context they pass.
     */
    public static LessonViewModel getInstance(Context context)
    {
        if (instance == null)
            instance = new LessonViewModel(context.getApplicationContext());

        return instance;
    }

    public LessonViewModel(Context context) {
        myContext = context;
        items = Arrays.asList(context.getResources().getStringArray(R.array.lessonItems));
    }

    public String[] getStringArray() {
        return items.toArray(new String[items.size()]);
    }

    public List<String> getItems() {
        return items;
    }
}
