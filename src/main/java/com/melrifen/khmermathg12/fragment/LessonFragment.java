/*
 * Shows the lesson list and opens a lesson when a row is tapped. onCreateView sets the activity
 * title, wires the back button and starts a LoadDataTask. Its onPostExecute runs on the main
 * thread, builds an ItemListAdapter from the LessonViewModel items and then restores the saved
 * scroll position. onActivityCreated attaches the click listener that starts ContentActivity.
 * onSaveInstanceState captures the list state for the next load.
 */
package com.melrifen.khmermathg12.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melrifen.khmermathg12.App;
import com.melrifen.khmermathg12.ContentActivity;
import com.melrifen.khmermathg12.R;
import com.melrifen.khmermathg12.adapter.ItemListAdapter;
import com.melrifen.khmermathg12.viewmodel.LessonViewModel;

public class LessonFragment extends ListFragment {

    /**
     * Text the hosting activity shows as its title, applied each time the view is created.
     */
    public String sectionName = "មេរៀនសង្ខេប";
    private Context myContext;
    private ItemListAdapter myAdapter;
    /**
     * Static, so the saved scroll position is shared by every instance and outlives a recreated
     * fragment.
     */
    private static Parcelable mListViewScrollPos = null;
    /**
     * Holds the task started by the most recent view creation.
     */
    LoadDataTask loadDataTask;

    public static LessonFragment getInstance () {
        return new LessonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater
                     , ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_lesson, container, false);
        // Setting the title on every view creation puts it back when the user returns to this
        // fragment.
        getActivity().setTitle(sectionName);
        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Lesson");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // getListView throws while the fragment's content view does not exist, which the catch
            // below absorbs.
            mListViewScrollPos = getListView().onSaveInstanceState();
        }catch(Exception ex){
            // list view not available; keep the last saved position
        }
    }
    private void init(View rootView) {
        myContext = getActivity();
        FloatingActionButton btnBack = (FloatingActionButton) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // A fresh task is needed on each view creation because an AsyncTask instance can be
        // executed only once.
        loadDataTask = new LoadDataTask();
        loadDataTask.execute();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here rather than in init because getListView needs the
        // fragment's view, which is only set after onCreateView has returned.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(myContext, ContentActivity.class);
                // The key is 1-based: tapping the first row (position 0) sends "1", with "lesson"
                // as the category.
                intent.putExtra("key", String.valueOf(position+1));
                intent.putExtra("cat","lesson");
                startActivity(intent);
            }
        });
    }
    /**
     * Fills the list after an empty background step, so the adapter is built and attached on the
     * main thread.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void>{

        String[] keys;


        @Override
        protected Void doInBackground(Void... voids) {
            // Does no work, so onPostExecute follows almost at once.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // After the screen turned or was left, the view is gone and there is no list to fill.
            if (getView() == null) return;
            // The adapter is given the category "lesson" along with the view model's items.
            myAdapter = new ItemListAdapter(myContext, LessonViewModel.getInstance(myContext).getItems(),"lesson");
            setListAdapter(myAdapter);
            super.onPostExecute(aVoid);
            // The restore runs after the adapter is set, so there are rows to scroll to; on a
            // first visit nothing has been saved and the list starts at the top.
            if (mListViewScrollPos != null) {
                getListView().onRestoreInstanceState(mListViewScrollPos);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
