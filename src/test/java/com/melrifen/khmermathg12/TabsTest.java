/*
 * Checks the main activity's tabbed view: reaching it from the options menu, the order and titles
 * of its pages, how the strip's indicator tracks a drag, opening an item from a page's list, and
 * keeping the chosen page across a stop and restart. Each test starts from launch() and opens the
 * tabs through showTabs, which clicks the action_tabs menu item and idles before reading the
 * pager; leaving the tabs is expected to land on the GridFragment dashboard.
 */
package com.melrifen.khmermathg12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrifen.khmermathg12.fragment.ExaminationFragment;
import com.melrifen.khmermathg12.fragment.FormulaFragment;
import com.melrifen.khmermathg12.fragment.FormulaSummaryFragment;
import com.melrifen.khmermathg12.fragment.GridFragment;
import com.melrifen.khmermathg12.fragment.LessonFragment;
import com.melrifen.khmermathg12.fragment.MainFragment;
import com.melrifen.khmermathg12.fragment.WebsiteFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabsTest extends AppTestCase {

    @Test
    public void menuItemShowsTheTabsOverTheDashboardAndBackReturnsToIt() {
        MainActivity activity = launch().get();
        // Tabs are opened from a screen a tile led to, yet one back press is expected to land on
        // the grid.
        clickTile(activity, "វិញ្ញាសារ");
        showTabs(activity);
        assertTrue(shown(activity) instanceof MainFragment);

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof GridFragment);
    }

    /**
     * Native graphics mode makes strip.draw paint real pixels, which the indicator check reads
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsAreTheSectionsInOrderAndTheIndicatorFollowsThePager() {
        MainActivity activity = launch().get();
        ViewPager pager = showTabs(activity);
        // The tabs view's first child is the strip, holding one TextView per page, so child i is
        // page i's title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        List<Class<?>> pages = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Only each page's class is compared, so getItem may build fresh instances.
            pages.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
            titles.add(((TextView) strip.getChildAt(i)).getText());
        }
        assertEquals(Arrays.asList(LessonFragment.class, ExaminationFragment.class, FormulaFragment.class,
                FormulaSummaryFragment.class, WebsiteFragment.class), pages);
        // Titles are read from unattached instances, so sectionName must be set without the
        // fragment being shown.
        assertEquals(Arrays.asList(new LessonFragment().sectionName, new ExaminationFragment().sectionName,
                new FormulaFragment().sectionName, new FormulaSummaryFragment().sectionName,
                new WebsiteFragment().sectionName), titles);

        int color = app.getResources().getColor(R.color.tabsScrollColor);
        pager.beginFakeDrag();
        // Dragging left by half the pager width leaves the pager halfway between page 0 and page
        // 1.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        Bitmap drawn = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(drawn));
        // Only the bottom pixel row is sampled, where the indicator line is drawn.
        int bottom = strip.getHeight() - 1;
        // Half way from the first page to the second, the indicator has left the first tab's left edge.
        assertEquals(color, drawn.getPixel(strip.getChildAt(0).getRight(), bottom));
        // One pixel inside the first tab's left edge, the indicator has already moved away.
        assertNotEquals(color, drawn.getPixel(strip.getChildAt(0).getLeft() + 1, bottom));
        // The drag is ended before the tab click, so the click's page change is not held by the
        // fake drag.
        pager.endFakeDrag();

        // Clicking the third title must select page index 2.
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aRowInAPageOpensItsItemAndTheBackButtonReturnsToTheDashboard() {
        MainActivity activity = launch().get();
        ViewPager pager = showTabs(activity);
        // getListView() is called on getItem(0), so this relies on the adapter returning the page
        // it already attached.
        ListFragment page = (ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);

        Intent intent = tapRow(activity, page.getListView(), 0);
        // The first lesson row is expected to open category lesson with key 1.
        assertEquals("lesson", intent.getStringExtra("cat"));
        assertEquals("1", intent.getStringExtra("key"));

        // The page's own back button, not the system back, must also return to the grid.
        page.getView().findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(shown(activity) instanceof GridFragment);
    }

    @Test
    public void theSelectedPageComesBackWhenTheTabsAreShownAgain() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        ViewPager pager = showTabs(activity);
        pager.setCurrentItem(3);
        idle();
        // The same activity instance goes through pause, stop, state save and restart without
        // being recreated; after a back press closes the tabs, reopening them must still show page
        // 3.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        idle();
        activity.onBackPressed();
        idle();

        assertEquals(3, showTabs(activity).getCurrentItem());
    }

    private static ViewPager showTabs(MainActivity activity) {
        // clickMenuItem returns false when the item is not handled, which fails the test here.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_tabs));
        idle();
        // The pager is looked up only after idling, once the tabs fragment's transaction has run.
        return (ViewPager) activity.findViewById(R.id.pager);
    }
}
