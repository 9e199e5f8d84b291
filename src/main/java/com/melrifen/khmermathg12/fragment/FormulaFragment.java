/*
 * Shows the formula list as a list screen with a floating back button, and opens the tapped entry
 * in ContentActivity under the "formula" category. onCreateView inflates the layout, sets the
 * title and calls init, which starts a LoadDataTask. The task's onPostExecute builds the adapter
 * from FormulaViewModel on the main thread and then reapplies the scroll position kept in a static
 * field. onActivityCreated sets the item click handler once the list view is available. The static
 * position is shared by every instance, so a new fragment from getInstance reopens where the last
 * one was left.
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
import com.melrifen.khmermathg12.viewmodel.FormulaViewModel;

public class FormulaFragment extends ListFragment {
    /**
     * Set as the activity title in onCreateView.
     */
    public String sectionName = "រូបមន្តថ្នាក់ទី១០ ដល់ ១២";
    /**
     * Holds the activity captured in init; it is used to build the adapter and the intents that
     * open content.
     */
    private Context myContext;
    LoadDataTask loadDataTask;

    private ItemListAdapter myAdapter;

    public static FormulaFragment getInstance() {
        return new FormulaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_formula, container, false);
        getActivity().setTitle(sectionName);

        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Formula 10 - 12");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // If this throws, the static value from the previous save is kept, so the next restore
            // uses that older position.
            mListViewScrollPos = getListView().onSaveInstanceState();
        }catch (Exception ex){
            // the list view may not exist at this point; keep the last saved position
        }

    }

    /**
     * Static, so the position outlives this fragment instance; it stays null until the first
     * successful save, and then no restore is tried.
     */
    private static Parcelable mListViewScrollPos = null;

    private void init(View rootView){
        myContext = getActivity();
        FloatingActionButton btnBack = (FloatingActionButton) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Routes the tap through the activity's back handling, which returns to the screen
                // that added this fragment to the back stack.
                getActivity().onBackPressed();
            }
        });

        loadDataTask = new LoadDataTask();
        // Only starts the task; the list stays empty until onPostExecute sets the adapter.
        loadDataTask.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(myContext, ContentActivity.class);
                // Positions are 0-based and keys 1-based: position 0 sends key "1", position 4
                // sends "5".
                intent.putExtra("key", String.valueOf(position+1));
                // The same category string is passed to ItemListAdapter so the list rows and the
                // opened content use one set of keys.
                intent.putExtra("cat", "formula");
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
            // Runs on the main thread after doInBackground returns, so touching the list here is
            // allowed.
            myAdapter = new ItemListAdapter(myContext,
                    FormulaViewModel.getInstance(myContext).getItems(),
                    "formula");

            setListAdapter(myAdapter);
            super.onPostExecute(result);

            // Restored only after the adapter is set, so the saved state is applied to a list that
            // already has its rows.
            if (mListViewScrollPos != null)
                getListView().onRestoreInstanceState(mListViewScrollPos);
        }
    }
}
