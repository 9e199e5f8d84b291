/*
 * Draws a horizontally scrolling row of text tabs, one per page of a ViewPager, with a coloured
 * bar under the current tab. setViewPager builds the tabs inside the inner TabStrip from the
 * adapter's titles and registers a page listener. That listener passes each scroll position and
 * fraction to TabStrip.onPageScrolled, which stores them and redraws. The listener also scrolls
 * this view so the strip keeps pace with the pager. No bar is painted until setCustomTabColorizer
 * supplies a colorizer, because onDraw returns early while it is null.
 */
package com.melrifen.control.lollipop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one for each page of a ViewPager and titled by the adapter's getPageTitle.
 * Tapping a tab selects its page; an indicator under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the bar colour for a tab position; onDraw asks it with the position of the tab the bar
     * starts from, not the one it slides toward.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Both sizes are in dp and are multiplied by the display density where used; at density 2 the
     * bar is 6 px thick and tabs get 24 px padding.
     */
    private static final int INDICATOR_THICKNESS_DIPS = 3;
    private static final int TAB_PADDING_DIPS = 12;

    /**
     * The only child of this scroll view; it holds the tab views and paints the bar.
     */
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the viewport width when the tabs together are narrower.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.tabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * The pager must already have its adapter, since the adapter is read below and getCount is
     * called on it. Each call removes the old tabs before adding new ones.
     */
    public void setViewPager(final ViewPager pager) {
        tabStrip.removeAllViews();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Last state reported by the pager; it starts at 0, the value of SCROLL_STATE_IDLE.
            private int scrollState;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Moves the scroll position by the same fraction of the current tab's width; a
                    // tab at left 200 px and 100 px wide, at offset 0.5, gives scrollX 250.
                    scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only while the last reported state is idle is the bar placed here; in the
                // dragging and settling states onPageScrolled calls already move it.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    tabStrip.onPageScrolled(position, 0f);
                }
            }
        });

        PagerAdapter adapter = pager.getAdapter();
        // Truncated to whole pixels; at density 1.5 this gives 18.
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // Copied to a final local so each click listener keeps its own index rather than the
            // loop variable.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // Places the bar under the pager's current page before any scroll event arrives.
        tabStrip.onPageScrolled(pager.getCurrentItem(), 0f);
    }

    /**
     * Horizontal row of tab views that also paints the bar in its own onDraw.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private TabColorizer tabColorizer;
        private int selectedPosition;
        /**
         * Fraction of the way from selectedPosition toward the next tab, as passed in by the pager
         * listener.
         */
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the bar would never be painted.
            setWillNotDraw(false);
            indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selectedTab = getChildAt(selectedPosition);
            // An empty strip, a position past the last tab, or no colorizer all leave the strip
            // without a bar.
            if (selectedTab == null || tabColorizer == null) {
                return;
            }
            float left = selectedTab.getLeft();
            float right = selectedTab.getRight();
            View nextTab = getChildAt(selectedPosition + 1);
            // On the last tab there is no next tab, so the bar stays on it whatever the offset.
            if (selectionOffset > 0f && nextTab != null) {
                // Slides the indicator from the selected tab towards the next one as the pager moves.
                left += selectionOffset * (nextTab.getLeft() - left);
                // With the selected tab spanning 0 to 100, the next one 100 to 220 and offset
                // 0.25, left becomes 25 and right becomes 130.
                right += selectionOffset * (nextTab.getRight() - right);
            }
            // The colour follows selectedPosition, so it changes only when the position does, not
            // as the bar slides.
            indicatorPaint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
            // The bar fills the bottom indicatorThickness pixels of the strip, from the computed
            // left to right.
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }
    }
}
