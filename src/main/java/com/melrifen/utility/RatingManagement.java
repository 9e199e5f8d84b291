/*
 * Tracks how many times the app was viewed and whether the user has rated it, storing both as
 * strings through StorageManagement preferences. One shared instance loads them at creation, and
 * every mutator changes a field and then calls commit, which writes both values back. isReachQuota
 * compares the view count with a quota of five, and showMessage displays the count plus one.
 */
package com.melrifen.utility;

import android.content.Context;
import android.widget.Toast;

public class RatingManagement {

    private  static RatingManagement instance;
    private  Context myContext;

    private int currentView;
    private int quotaViews;
    private boolean isRated;

    private final String IS_RATED_PREF_NAME  = "is_rated";
    private final String APP_VIEW_COUNTER_PREF_NAME  = "app_view_counter";

    public static RatingManagement getInstance(Context context){
        if (instance == null){
            instance = new RatingManagement(context.getApplicationContext());
        }
        return instance;
    }

    public RatingManagement(Context context){
        myContext = context;
        quotaViews = 5;
        loadData();
    }
    private void loadData(){
        isRated = Boolean.parseBoolean(StorageManagement.ReadFromPreferences(myContext, IS_RATED_PREF_NAME, "false"));
        // The stored value is parsed with Integer.parseInt, so a non-numeric stored string throws
        // NumberFormatException.
        currentView = Integer.parseInt(StorageManagement.ReadFromPreferences(myContext, APP_VIEW_COUNTER_PREF_NAME, "0"));
    }

    public void addView(){
        currentView ++;
        commit();
    }

    private void commit(){
        StorageManagement.SaveToPreferences(myContext, IS_RATED_PREF_NAME, String.valueOf(isRated));
        StorageManagement.SaveToPreferences(myContext, APP_VIEW_COUNTER_PREF_NAME, String.valueOf(currentView));
    }

    public boolean isReachQuota(){
        return currentView >= quotaViews;
    }

    public void doneRating(){
        isRated = true;
        commit();
    }

    public Boolean isRated(){
        return isRated ;
    }

    public void resetViews(){
        currentView = 0;
        commit();
    }

    public void resetRated(){
        isRated = false;
        commit();
    }

    public void rateLater(){
        // Setting -5 pushes the prompt back: from -5 it takes ten addView calls to reach 5 and hit
        // the quota again.
        currentView = -5;
        commit();
    }

    public void showMessage(){
        Toast.makeText(myContext, "Current View: " + (currentView + 1) +", Quotas: " + quotaViews, Toast.LENGTH_SHORT).show();
    }
}
