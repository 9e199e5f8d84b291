/*
 * Starts on GridFragment in frameMain. On a fresh start, but not a restore, it bumps the view
 * count kept by RatingManagement and shows RatingFragment once the quota is reached and no rating
 * has been given. The options menu's tabs item clears the back stack and puts MainFragment in
 * frameMain as one back-stack entry with custom animations.
 */
package com.melrifen.khmermathg12;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.melrifen.khmermathg12.fragment.GridFragment;
import com.melrifen.khmermathg12.fragment.MainFragment;
import com.melrifen.khmermathg12.fragment.RatingFragment;
import com.melrifen.utility.RatingManagement;

/**
 * Launcher: hosts the dashboard and the sections in frameMain, counts app views and asks for a
 * rating at the quota.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a first creation adds the dashboard and counts a view; after a recreate the
        // fragment manager restores frameMain itself, and a turned screen is not counted as a
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameMain, new GridFragment(), "gridFragment")
                    .commit();

            RatingManagement ratingManagement = RatingManagement.getInstance(this);
            ratingManagement.addView();
            // Both conditions are needed: a user who has rated is never asked again, however high
            // the count.
            if (ratingManagement.isReachQuota() && !ratingManagement.isRated()) {
                RatingFragment.getInstance().show(getSupportFragmentManager(), "ratingFragment");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_tabs) {
            // Back to the dashboard first, so that no section stays under the tabs.
            FragmentManager fm = getSupportFragmentManager();
            // A null name with INCLUSIVE pops every entry, and the immediate form finishes before
            // the replace below runs.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The four animations are enter, exit, pop enter and pop exit; the last two play when
            // back undoes this entry.
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.frameMain, new MainFragment(), "mainFragment")
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        // Any other item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
