/*
 * Feeds the five section fragments to a ViewPager in a fixed order: lesson, examination, formula,
 * formula summary and website. Pages and titles are built once in the constructor from each
 * fragment's getInstance and sectionName, so index i of both arrays belongs to the same section.
 * SlidingTabLayout reads the titles through getPageTitle.
 */
package com.melrifen.khmermathg12.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrifen.khmermathg12.fragment.ExaminationFragment;
import com.melrifen.khmermathg12.fragment.FormulaFragment;
import com.melrifen.khmermathg12.fragment.FormulaSummaryFragment;
import com.melrifen.khmermathg12.fragment.LessonFragment;
import com.melrifen.khmermathg12.fragment.WebsiteFragment;

/**
 * The five section pages, in the dashboard's order, each titled by its fragment's sectionName.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Always five entries; getCount returns this length, and an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException in getItem or getPageTitle.
     */
    private Fragment[] pages;
    private String[] titles;

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
        LessonFragment lessonFragment = LessonFragment.getInstance();
        ExaminationFragment examinationFragment = ExaminationFragment.getInstance();
        FormulaFragment formulaFragment = FormulaFragment.getInstance();
        FormulaSummaryFragment formulaSummaryFragment = FormulaSummaryFragment.getInstance();
        WebsiteFragment websiteFragment = WebsiteFragment.getInstance();
        pages = new Fragment[]{lessonFragment, examinationFragment, formulaFragment,
                formulaSummaryFragment, websiteFragment};
        // sectionName is read once here, so a later change to the field does not reach these
        // titles.
        titles = new String[]{lessonFragment.sectionName, examinationFragment.sectionName,
                formulaFragment.sectionName, formulaSummaryFragment.sectionName,
                websiteFragment.sectionName};
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance made in the constructor; FragmentPagerAdapter asks for it only when
        // no fragment is attached for that position yet.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
