package com.melrifen.khmermathg12;

import android.app.Application;
import android.util.Log;

/**
 * The application. The app has no analytics library, so the screen in view is kept here and
 * logged.
 */
public class App extends Application {
    /**
     * Only the latest screen name is kept.
     */
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        // Logged under tag "App" at info level. The tests look for their screen names here.
        Log.i("App", "Screen: " + screenName);
    }
}
