/*
 * Tests the rating prompt across restarts. startTimes calls newProcess before each launch, so
 * static state resets while the stored view count carries over. The prompt appears on the fifth
 * start. Love and no-love mark the app rated, and love also opens the store or shows a toast when
 * no store app exists. Later makes the next prompt wait ten more starts.
 */
package com.melrifen.khmermathg12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.TextView;

import com.melrifen.khmermathg12.fragment.RatingFragment;
import com.melrifen.utility.RatingManagement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RatingTest extends AppTestCase {

    @Test
    public void eachStartCountsAViewThatSurvivesARestartAndTheFifthAsks() throws Exception {
        // After four starts no dialog exists, and a new RatingManagement reading the stored count
        // agrees the quota is not reached.
        MainActivity activity = startTimes(4);
        assertNull(ratingFragment(activity));
        assertFalse(new RatingManagement(app).isReachQuota());

        // One more start makes five, which reaches the quota.
        activity = startTimes(1);
        Dialog dialog = ratingFragment(activity).getDialog();
        assertTrue(dialog.isShowing());
        // The dialog must have no title bar; each label and button must have text.
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        for (int id : new int[]{R.id.txtRatingLabel1, R.id.txtRatingLabel2, R.id.btn_love,
                R.id.btn_no_love, R.id.btn_later}) {
            assertTrue(((TextView) dialog.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void loveMarksRatedClosesAndOpensThisAppInTheStore() throws Exception {
        MainActivity activity = answerPrompt(R.id.btn_love);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.melrifen.khmermathg12", intent.getDataString());
        assertTrue(new RatingManagement(app).isRated());
    }

    @Test
    public void loveWithNoStoreAppSaysSoInAToast() throws Exception {
        // With checkActivities on, startActivity throws when nothing resolves the intent, so the
        // market intent fails.
        shadowOf(app).checkActivities(true);
        answerPrompt(R.id.btn_love);
        // The toast text, leading space included, is compared literally.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertTrue(new RatingManagement(app).isRated());
    }

    @Test
    public void noLoveMarksRatedAndNeverAsksAgain() throws Exception {
        answerPrompt(R.id.btn_no_love);
        // Ten more starts, each past the quota, must never show the prompt.
        for (int start = 0; start < 10; start++) {
            assertNull(ratingFragment(startTimes(1)));
        }
    }

    @Test
    public void laterAsksAgainOnlyAfterTenMoreViews() throws Exception {
        answerPrompt(R.id.btn_later);
        // Nine starts after later show nothing; the tenth shows the prompt again.
        assertNull(ratingFragment(startTimes(9)));
        assertTrue(ratingFragment(startTimes(1)).getDialog().isShowing());
    }

    /** Starts the app until it asks, then taps one of the dialog's buttons, which closes it. */
    private MainActivity answerPrompt(int button) throws Exception {
        // Five starts from a new count reach the quota, so the dialog exists here.
        MainActivity activity = startTimes(5);
        Dialog dialog = ratingFragment(activity).getDialog();
        dialog.findViewById(button).performClick();
        // Lets the dismissal posted by the click run before the check.
        idle();
        assertFalse(dialog.isShowing());
        return activity;
    }

    /** Starts the app n times, each in a new process. */
    private MainActivity startTimes(int n) throws Exception {
        MainActivity activity = null;
        for (int start = 0; start < n; start++) {
            newProcess();
            activity = launch().get();
        }
        return activity;
    }

    private static RatingFragment ratingFragment(MainActivity activity) {
        return (RatingFragment) activity.getSupportFragmentManager().findFragmentByTag("ratingFragment");
    }
}
