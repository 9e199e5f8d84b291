/*
 * Counts views in memory against a fixed quota of five, held in one shared instance; nothing is
 * saved, so the count restarts with the process.
 */
package com.melrifen.utility;

import android.content.Context;
import android.widget.Toast;

public class AdsManagement {
    private  static AdsManagement instance;

    private int currentView = 0;
    private int quotaViews = 5;

    public static AdsManagement getInstance(){
        if (instance == null){
            instance = new AdsManagement();
        }
        return instance;
    }

    public AdsManagement(){
    }

    public void addView(){
        currentView ++;
    }

    /**
     * After five addView calls since the last reset this returns true, until resetViews sets the
     * count back to zero.
     */
    public boolean isReachQuota(){
        return currentView >= quotaViews;
    }

    public void resetViews(){
        currentView = 0;
    }

    public void showMessage(Context mContext){

        Toast.makeText(mContext, "Current View: " + currentView +", Quotas: " + quotaViews, Toast.LENGTH_SHORT).show();
    }
}
