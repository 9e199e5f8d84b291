/*
 * Shows the general formula summary as a list with a floating back button, and opens the tapped
 * entry in ContentActivity under the "formula-summary" category. onCreateView inflates the layout,
 * sets the activity title and calls init, which starts a LoadDataTask. When the task finishes,
 * onPostExecute builds the adapter from FormulaSummaryViewModel and restores the scroll position
 * held in a static field. onActivityCreated attaches the click handler after the list view is
 * created. The static position is kept across instances, so a fresh fragment from getInstance
 * scrolls back to where the user last was.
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
import com.melrifen.khmermathg12.viewmodel.FormulaSummaryViewModel;

public class FormulaSummaryFragment extends ListFragment {
    /**
     * Set as the activity title in onCreateView.
     */
    public String sectionName = "រូបមន្តគណិតវិទ្យាទូទៅ";
    /**
     * Assigned in init from getActivity() and later passed to the adapter and to the content
     * intents.
     */
    private Context myContext;
    LoadDataTask loadDataTask;
    private ItemListAdapter myAdapter;

    public static FormulaSummaryFragment getInstance() {
        return new FormulaSummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_formula_summary, container, false);
        getActivity().setTitle(sectionName);

        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Formula Summary");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on each save call so that a recreated fragment can restore its scroll position
        // after refilling the list.
        mListViewScrollPos = getListView().onSaveInstanceState();
    }

    /**
     * Static, so it lives across instances; null means nothing was saved yet and the restore is
     * skipped.
     */
    private static Parcelable mListViewScrollPos = null;

    private void init(View rootView){
        myContext = getActivity();
        FloatingActionButton btnBack = (FloatingActionButton) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Delegates to the activity's back handling, which pops this screen from the back
                // stack filled by the grid screen.
                getActivity().onBackPressed();
            }
        });

        loadDataTask = new LoadDataTask();
        // Starts the load; the adapter is only set once onPostExecute runs.
        loadDataTask.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(myContext, ContentActivity.class);
                // A 0-based position becomes a 1-based key, e.g. position 9 sends key "10".
                intent.putExtra("key", String.valueOf(position+1));
                // Uses the same category string that is passed to ItemListAdapter below.
                intent.putExtra("cat", "formula-summary");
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
            // onPostExecute runs on the main thread, so creating and setting the adapter here is
            // allowed.
            myAdapter = new ItemListAdapter(myContext,
                    FormulaSummaryViewModel.getInstance(myContext).getItems(),
                    "formula-summary");

            setListAdapter(myAdapter);
            super.onPostExecute(result);

            // Done after setListAdapter so the restored state applies to rows that already exist.
            if (mListViewScrollPos != null)
                getListView().onRestoreInstanceState(mListViewScrollPos);
        }
    }
}
