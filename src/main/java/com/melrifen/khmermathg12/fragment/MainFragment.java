/*
 * Hosts a tabbed ViewPager whose pages come from MyPagerAdapter. initTabs connects the pager to a
 * SlidingTabLayout and restores any earlier page state. onSaveInstanceState writes the pager state
 * to a static field so a recreated instance can pick it up.
 */
package com.melrifen.khmermathg12.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrifen.control.lollipop.SlidingTabLayout;
import com.melrifen.khmermathg12.App;
import com.melrifen.khmermathg12.R;
import com.melrifen.khmermathg12.adapter.MyPagerAdapter;

public class MainFragment extends Fragment {
    ViewPager mPager;
    SlidingTabLayout mTabs;
    /**
     * Static, so the pager state outlives a recreated fragment. It is null until the first save.
     */
    private static Parcelable mPagerState = null;

    public MainFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initTabs(rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Home");

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's state, including the current page, for initTabs to restore.
        mPagerState = mPager.onSaveInstanceState();

    }
    private void initTabs(View rootView){
        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The child fragment manager nests the page fragments inside this fragment.
        MyPagerAdapter mPgAdapter = new MyPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPgAdapter);
        mTabs = ((SlidingTabLayout) rootView.findViewById(R.id.tabs));
        mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the same indicator color.
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        mTabs.setViewPager(mPager);
        // Keeps up to three pages on each side of the current page alive, so moving between nearby
        // tabs does not rebuild them.
        mPager.setOffscreenPageLimit(3);
        // The restore comes after setAdapter, so the pager has pages to apply the saved current
        // item to.
        if (mPagerState != null) {
            mPager.onRestoreInstanceState(mPagerState);
        }
    }
}
