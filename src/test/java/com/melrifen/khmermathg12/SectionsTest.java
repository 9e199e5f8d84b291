/*
 * Covers the section lists and the reader. Each content tile lists its string-array items and
 * opens asset page www/<cat>/<row+1>.html. Website rows open their url by 0-based index. The back
 * button returns to the dashboard and the list's scroll is restored. A recreate before the list's
 * items arrive still shows rows. Every fifth opened item shows an interstitial dialog.
 */
package com.melrifen.khmermathg12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrifen.khmermathg12.fragment.GridFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class SectionsTest extends AppTestCase {

    @Test
    public void contentTilesListTheirItemsAndEachRowOpensItsOneBasedPage() throws Exception {
        MainActivity activity = launch().get();
        // Each row holds the tile title, the expected activity title, the items array and the cat
        // used in the asset path.
        Object[][] sections = {
                {"មេរៀនសង្ខេប", "មេរៀនសង្ខេប", R.array.lessonItems, "lesson"},
                {"វិញ្ញាសារ", "វិញ្ញាសារប្រឡងមុនៗ", R.array.examinationItems, "examination"},
                {"រូបមន្ត10-12", "រូបមន្តថ្នាក់ទី១០ ដល់ ១២", R.array.formulaItems, "formula"},
                {"រូបមន្តទូទៅ", "រូបមន្តគណិតវិទ្យាទូទៅ", R.array.formulaSummaryItems, "formula-summary"}};
        for (Object[] section : sections) {
            clickTile(activity, (String) section[0]);
            assertEquals(section[1], activity.getTitle());
            ListView list = ((ListFragment) shown(activity)).getListView();
            String[] items = app.getResources().getStringArray((Integer) section[2]);
            // The adapter must hold exactly one row per array entry.
            assertEquals(items.length, list.getAdapter().getCount());
            for (int row = 0; row < items.length; row++) {
                assertEquals(items[row], rowText(list, row, R.id.item_title));
                // Pages are 1-based: row 0 of lesson loads www/lesson/1.html.
                String page = "www/" + section[3] + "/" + (row + 1) + ".html";
                assertEquals("file:///android_asset/" + page, loadedUrl(tapRow(activity, list, row)));
                // open throws IOException when the asset is missing, so every listed page must
                // exist.
                app.getAssets().open(page).close();
            }
            // Returns to the dashboard before the next tile; idle runs the pop.
            activity.findViewById(R.id.btn_back).performClick();
            idle();
        }
    }

    @Test
    public void websiteRowsLoadTheUrlOfTheirZeroBasedKey() {
        MainActivity activity = launch().get();
        clickTile(activity, "វេបសាយល្អៗ");
        ListView list = ((ListFragment) shown(activity)).getListView();
        String[] names = app.getResources().getStringArray(R.array.website_name);
        String[] urls = app.getResources().getStringArray(R.array.website_url);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], rowText(list, row, android.R.id.text1));
            assertEquals(urls[row], rowText(list, row, android.R.id.text2));
            // Row n must load urls[n], so the website key is the 0-based row.
            assertEquals(urls[row], loadedUrl(tapRow(activity, list, row)));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h140dp")
    public void backButtonReturnsToTheDashboardAndTheListComesBackWhereItWas() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        clickTile(activity, "មេរៀនសង្ខេប");
        ListView list = ((ListFragment) shown(activity)).getListView();
        // Selecting row 2 scrolls the list so that its first visible row is no longer 0.
        list.setSelection(2);
        idle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        int scrolledTo = list.getFirstVisiblePosition();
        // Reading an item stops the activity, which saves its state.
        tapRow(activity, list, 2);
        // Drives stop, save state and restart on the same activity, as reading an item and coming
        // back would.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        idle();

        activity.findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(shown(activity) instanceof GridFragment);

        clickTile(activity, "មេរៀនសង្ខេប");
        // The list must reopen at the same first visible row as before the restart.
        assertEquals(scrolledTo, ((ListFragment) shown(activity)).getListView().getFirstVisiblePosition());
    }

    @Test
    public void turningTheScreenBeforeAListsItemsArriveKeepsTheList() {
        ActivityController<MainActivity> controller = launch();
        // Tiles 0 to 4 are the four content sections and the website list.
        for (int tile = 0; tile < 5; tile++) {
            GridView grid = (GridView) controller.get().findViewById(R.id.gridView1);
            grid.performItemClick(grid.getChildAt(tile), tile, tile);
            // The list's view is made and its items are posted; the screen turns before they arrive.
            controller.get().getSupportFragmentManager().executePendingTransactions();
            // recreate destroys the activity and builds a new one from saved state, as turning the
            // screen does.
            controller.recreate();
            idle();
            MainActivity activity = controller.get();
            // The recreated list must still have rows.
            assertTrue(((ListFragment) shown(activity)).getListView().getAdapter().getCount() > 0);
            // Back returns to the dashboard for the next tile.
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void everyFifthOpeningShowsTheInterstitialAndStartsTheCountAgain() {
        MainActivity activity = launch().get();
        clickTile(activity, "មេរៀនសង្ខេប");
        ListView list = ((ListFragment) shown(activity)).getListView();
        // Openings 5 and 10 must show the ad; the other eight must not.
        for (int opening = 1; opening <= 10; opening++) {
            // Comparing with the latest dialog before the tap tells a new dialog from an old one.
            Dialog before = ShadowDialog.getLatestDialog();
            loadedUrl(tapRow(activity, list, 0));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (opening % 5 == 0) {
                assertTrue(dialog != before && dialog.isShowing());
                // The new dialog must show and carry the message "Ad".
                assertEquals("Ad", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            } else {
                // The same latest dialog as before means the tap showed none.
                assertSame(before, dialog);
            }
        }
    }

    private static CharSequence rowText(ListView list, int row, int id) {
        // getView with a null convertView builds a fresh row, so rows that are off screen can be
        // read too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText();
    }

    private static String loadedUrl(Intent intent) {
        // The tap must start ContentActivity before the activity is built from the intent.
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        // Building ContentActivity runs its onCreate, which loads the url and counts an opening
        // toward the ad quota.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        return shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
