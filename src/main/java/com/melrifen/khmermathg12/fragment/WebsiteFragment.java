/*
 * Shows a list of websites and opens one in ContentActivity when a row is tapped. onCreateView
 * wires the back button, starts a LoadDataTask and then sets the activity title. The task's
 * onPostExecute runs on the main thread, builds a WebsiteListAdapter from the WebsiteViewModel
 * items and restores the scroll position. That position was stored by onSaveInstanceState in a
 * static field. Item clicks send the row position and the category "website".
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
import com.melrifen.khmermathg12.adapter.WebsiteListAdapter;
import com.melrifen.khmermathg12.viewmodel.WebsiteViewModel;

public class WebsiteFragment extends ListFragment {

    /**
     * Text the hosting activity shows as its title, set on every view creation.
     */
    public String sectionName = "វេបសាយមានប្រយោជន៍";
    private Context myContext;
    /**
     * Static, so the scroll position outlives a recreated fragment and is shared by all instances.
     */
    private static Parcelable mListViewScrollPos = null;
    private WebsiteListAdapter myAdapter;
    /**
     * Holds the task started by the latest view creation.
     */
    LoadDataTask loadDataTask;

    public static WebsiteFragment getInstance () {
        return new WebsiteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_website, container, false);
        init(rootView);

        // The title is set after init.
        getActivity().setTitle(sectionName);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Internet");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {

            // getListView throws while the fragment's content view does not exist. The catch keeps
            // the previously stored position.
            mListViewScrollPos = getListView().onSaveInstanceState();

        }catch (Exception e){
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
        // Each view creation needs a new task instance, since an AsyncTask can run only once.
        loadDataTask = new LoadDataTask();
        loadDataTask.execute();

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here because getListView relies on the fragment's view, which exists only after
        // onCreateView has returned.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(myContext, ContentActivity.class);
                // The key is the 0-based row position: tapping the first row sends "0".
                intent.putExtra("key", String.valueOf(position));
                intent.putExtra("cat","website");
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the website list with an empty background step, so adapter creation happens in
     * onPostExecute on the main thread.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        String[] keys;

        @Override
        protected Void doInBackground(Void... voids) {
            // No background work is done, so onPostExecute follows almost at once.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // After the screen turned or was left, the view is gone and there is no list to fill.
            if (getView() == null) return;
            // The adapter takes the view model's items directly, with no category argument.
            myAdapter = new WebsiteListAdapter(myContext, WebsiteViewModel.getInstance(myContext).getItems());
            setListAdapter(myAdapter);
            super.onPostExecute(aVoid);
            // Restoring after setListAdapter gives the list rows to position. If nothing was saved
            // yet, the list stays at the top.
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
