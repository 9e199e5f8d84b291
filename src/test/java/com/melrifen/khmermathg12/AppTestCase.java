/*
 * Base for the Robolectric tests. Before each test, newProcess sets every static non-final field
 * of the listed classes to null, so their getInstance calls build new objects, and makes AsyncTask
 * background work run inline. Helpers launch MainActivity through the manifest's launch intent,
 * drain the main looper, tap dashboard tiles by title and list rows by index, and return the
 * fragment in frameMain. Stored preferences are not cleared here, so RatingTest can call
 * newProcess between starts to act like a restart that keeps the counts.
 */
package com.melrifen.khmermathg12;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrifen.khmermathg12.fragment.ExaminationFragment;
import com.melrifen.khmermathg12.fragment.FormulaFragment;
import com.melrifen.khmermathg12.fragment.FormulaSummaryFragment;
import com.melrifen.khmermathg12.fragment.LessonFragment;
import com.melrifen.khmermathg12.fragment.MainFragment;
import com.melrifen.khmermathg12.fragment.WebsiteFragment;
import com.melrifen.khmermathg12.viewmodel.ExaminationViewModel;
import com.melrifen.khmermathg12.viewmodel.FormulaSummaryViewModel;
import com.melrifen.khmermathg12.viewmodel.FormulaViewModel;
import com.melrifen.khmermathg12.viewmodel.LessonViewModel;
import com.melrifen.khmermathg12.viewmodel.WebsiteViewModel;
import com.melrifen.utility.AdsManagement;
import com.melrifen.utility.RatingManagement;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts each test as a new process would: no singleton or static state left from another test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A class with static state that is missing from this list keeps its value into the next
        // test or simulated restart.
        for (Class<?> type : new Class<?>[]{RatingManagement.class, AdsManagement.class,
                LessonViewModel.class, ExaminationViewModel.class, FormulaViewModel.class,
                FormulaSummaryViewModel.class, WebsiteViewModel.class, LessonFragment.class,
                ExaminationFragment.class, FormulaFragment.class, FormulaSummaryFragment.class,
                WebsiteFragment.class, MainFragment.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final statics are left alone; every non-final static in these classes must be a
                // reference type, because setting null on a primitive field throws
                // IllegalArgumentException.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    // Needed because the fields are usually private.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The lists load in an AsyncTask: its background step runs at once, its result on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the manifest's launcher activity. */
    protected ActivityController<MainActivity> launch() {
        // Going through the manifest's launcher entry checks that MainActivity is the one
        // declared; with none declared the intent would be null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work that launching posts, such as fragment transactions and AsyncTask results.
        idle();
        return controller;
    }

    protected static void idle() {
        // Runs every task queued on the main looper so far, in Robolectric's paused looper mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickTile(MainActivity activity, String title) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        // Only laid-out children are checked, so the tile must be on screen; position and id are
        // both passed as i.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.item_text)).getText().equals(title)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        // Reached when no visible tile has that title.
        throw new AssertionError("no tile " + title);
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameMain);
    }

    /** Taps row n of a list and returns what it started. */
    protected static Intent tapRow(MainActivity activity, ListView list, int n) {
        // getChildAt(n) is the n-th visible row, so n matches the list position only while the
        // list is scrolled to the top.
        list.performItemClick(list.getChildAt(n), n, n);
        // Takes the next started intent off the shadow's queue; it is null when the tap started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
