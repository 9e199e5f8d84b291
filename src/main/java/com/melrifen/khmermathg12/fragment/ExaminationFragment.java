/*
 * Shows the past examination papers as a list with a floating back button, and opens the tapped
 * paper in ContentActivity. onCreateView inflates the layout, sets the activity title and calls
 * init, which starts a LoadDataTask. That task's onPostExecute builds the adapter from
 * ExaminationViewModel on the main thread and then reapplies any scroll position held in the
 * static field. onActivityCreated attaches the click handler once the list view exists. Because
 * the saved position is static, it outlives this instance and is shared with every later instance
 * made by getInstance.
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
import com.melrifen.khmermathg12.viewmodel.ExaminationViewModel;

public class ExaminationFragment extends ListFragment {
    /**
     * Set as the activity title each time the view is created.
     */
    public String sectionName = "វិញ្ញាសារប្រឡងមុនៗ";
    /**
     * Taken from getActivity() in init and reused for the adapter and for the click intents.
     */
    private Context myContext;
    LoadDataTask loadDataTask;
    private ItemListAdapter myAdapter;

    public static ExaminationFragment getInstance() {
        return new ExaminationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_examination, container, false);
        getActivity().setTitle(sectionName);

        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Examination");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captured on every save so that a recreated fragment, whose list starts empty, can return
        // to the same row.
        mListViewScrollPos = getListView().onSaveInstanceState();
    }

    /**
     * Static, so it survives the fragment being destroyed and recreated; while it is still null,
     * onPostExecute skips the restore.
     */
    private static Parcelable mListViewScrollPos = null;

    private void init(View rootView){
        myContext = getActivity();
        FloatingActionButton btnBack = (FloatingActionButton) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Behaves like the system back key, so it pops this screen off the back stack that
                // the grid screen pushed it onto.
                getActivity().onBackPressed();
            }
        });

        loadDataTask = new LoadDataTask();
        // The list is not filled here; filling happens later, in onPostExecute.
        loadDataTask.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(myContext, ContentActivity.class);
                // List positions start at 0 and keys start at 1, so tapping the third row
                // (position 2) sends key "3".
                intent.putExtra("key", String.valueOf(position+1));
                // Tells ContentActivity which content set the key belongs to; it matches the type
                // given to the adapter.
                intent.putExtra("cat", "examination");
                startActivity(intent);


            }
        });
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        String keys[];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // After the screen turned or was left, the view is gone and there is no list to fill.
            if (getView() == null) return;
            // onPostExecute runs on the main thread, so building and setting the list adapter here
            // is allowed.
            myAdapter = new ItemListAdapter(myContext,
                    ExaminationViewModel.getInstance(myContext).getItems(),
                    "examination");

            setListAdapter(myAdapter);
            super.onPostExecute(result);

            // Applied after setListAdapter so the restored state refers to rows that are already
            // present.
            if (mListViewScrollPos != null)
                getListView().onRestoreInstanceState(mListViewScrollPos);
        }
    }
}
