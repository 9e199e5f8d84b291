/*
 * Checks the dashboard. Launch must show GridFragment with eleven tiles, each titled and with an
 * icon, in a set order, and must log the screen name through App. The rating, more-apps, support
 * and companion tiles must start the expected view or launch intents, depending on which packages
 * the shadow package manager reports as installed.
 */
package com.melrifen.khmermathg12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrifen.khmermathg12.fragment.GridFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardTest extends AppTestCase {

    @Test
    public void launchShowsTheDashboardWithElevenTiles() {
        MainActivity activity = launch().get();

        assertTrue(shown(activity) instanceof GridFragment);
        // The activity title is compared in Khmer, exactly as the resources spell it.
        assertEquals("គណិតវិទ្យថ្នាក់ទី ១២", activity.getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        List<CharSequence> titles = new ArrayList<>();
        // Only laid-out children are read, so the test relies on all eleven tiles fitting the
        // default screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_text)).getText());
            // A null drawable here would mean the tile's bitmap was not set.
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.item_image)).getDrawable());
        }
        assertEquals(Arrays.asList("មេរៀនសង្ខេប", "វិញ្ញាសារ", "រូបមន្ត10-12", "រូបមន្តទូទៅ",
                "វេបសាយល្អៗ", "ឲ្យពិន្ទុកម្មវិធី", "កម្មវិធីល្អៗ", "មតិយោបល់", "គីមីវិទ្យា",
                "ជីវវិទ្យា", "ចំណេះទូទៅ"), titles);
        // App.setScreenName logs under tag App, so a screen name ending in "Main > Dashboard" must
        // have been set during launch.
        assertTrue(ShadowLog.getLogsForTag("App").stream()
                .anyMatch(log -> log.msg.endsWith("Main > Dashboard")));
    }

    @Test
    public void ratingTileOpensThisAppInTheStore() {
        MainActivity activity = launch().get();
        clickTile(activity, "ឲ្យពិន្ទុកម្មវិធី");
        // Store link for this app's own package id.
        assertView("market://details?id=com.melrifen.khmermathg12", activity);
    }

    @Test
    public void moreAppsTileOpensTheDevelopersStorePage() {
        MainActivity activity = launch().get();
        clickTile(activity, "កម្មវិធីល្អៗ");
        // The developer page url is compared as a literal string.
        assertView("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", activity);
    }

    @Test
    public void supportTileOpensTheFacebookAppWhenInstalledElseTheWebPage() {
        MainActivity activity = launch().get();
        clickTile(activity, "មតិយោបល់");
        // With no Facebook package installed, the tile opens the web page.
        assertView("https://www.facebook.com/examplepage", activity);

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        // The second click is on the same activity, so the tile checks installed packages on every
        // click.
        clickTile(activity, "មតិយោបល់");
        assertView("fb://page/YOUR_PAGE_ID", activity);
    }

    @Test
    public void companionTilesLaunchTheAppWhenInstalledElseItsStorePage() {
        MainActivity activity = launch().get();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        String[][] tiles = {{"គីមីវិទ្យា", "com.melrifen.khmerchemistryg12"},
                {"ជីវវិទ្យា", "com.melrifen.khmerbiologyg12"}, {"ចំណេះទូទៅ", "com.melrifen.khmergk"}};
        // For each companion app, first uninstalled and then installed, the tile must switch from
        // its market uri to a launch of that app.
        for (String[] tile : tiles) {
            clickTile(activity, tile[0]);
            assertView("market://details?id=" + tile[1], activity);

            ComponentName launcher = new ComponentName(tile[1], tile[1] + ".MainActivity");
            // Adding an activity with a MAIN and LAUNCHER filter makes the package resolvable as a
            // launch intent, for example com.melrifen.khmergk.MainActivity.
            packageManager.addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(launcher, filter);
            clickTile(activity, tile[0]);
            assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        }
    }

    private static void assertView(String uri, MainActivity activity) {
        // Each call takes one started intent, so assertView calls must pair up with clicks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
