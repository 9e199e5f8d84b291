/*
 * Builds the dashboard grid of eleven tiles, each an icon, a label and a key, and acts on the
 * tapped tile's key. Tiles for lessons, exams, both formula lists and websites replace the main
 * frame with the matching fragment and push the change onto the back stack, so back returns here.
 * The other tiles leave the app: they open store pages, a support page, or launch related apps
 * when those are installed. Each outside target is tried in a preferred form first, and a failure
 * falls back to a web address. openStoreListing holds the store-then-web fallback used by the
 * rating tile and the related-app tiles.
 */
package com.melrifen.khmermathg12.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrifen.control.lollipop.SlidingTabLayout;
import com.melrifen.khmermathg12.App;
import com.melrifen.khmermathg12.R;
import com.melrifen.khmermathg12.adapter.CustomGridViewAdapter;
import com.melrifen.khmermathg12.model.GridItem;

import java.util.ArrayList;

public class GridFragment extends Fragment {
    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public GridFragment(){};
    GridView gridView;
    /**
     * The order of this list is the order of the tiles; a tapped position indexes straight into it
     * to find the key.
     */
    ArrayList<GridItem> gridItems;
    CustomGridViewAdapter customGridViewAdapter;

    Context myContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_grid, container, false);

        // Set before initLayout because the grid adapter is created there with this context.
        myContext = getActivity();

        initLayout(rootView);
        // The title is set here because each section fragment sets its own title, so coming back
        // to the grid sets it again.
        getActivity().setTitle("គណិតវិទ្យថ្នាក់ទី ១២");
        return rootView;
    }

    ViewPager mPager;
    SlidingTabLayout mTabs;

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Dashboard");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * Never read or written.
     */
    private static Parcelable mPagerState = null;

    private void initLayout(View rootView) {
        gridItems = new ArrayList<>();
        // Each icon is decoded again every time the view is created, since initLayout runs from
        // onCreateView.
        Bitmap icLesson = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_lesson);
        Bitmap icFormula = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_formula_10_12);
        Bitmap icFormulaSummary = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_formula);
        Bitmap icWeb = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_internet);
        Bitmap icRating = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_rating);
        Bitmap icMoreApps = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_more_apps);
        Bitmap icFacebook = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_support);
        Bitmap icExam = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_exam);
        Bitmap icAppBiology = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_app_biology);
        Bitmap icAppChemistry = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_app_chemistry);
        Bitmap icAppGeneralKnowledge = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_grid_app_general_knowledge);

        // The third argument is the key that the click handler switches on; each key added here
        // has a matching case below.
        gridItems.add(new GridItem(icLesson, "មេរៀនសង្ខេប", "lesson"));
        gridItems.add(new GridItem(icExam, "វិញ្ញាសារ", "exam"));
        gridItems.add(new GridItem(icFormula, "រូបមន្ត10-12", "formula"));
        gridItems.add(new GridItem(icFormulaSummary, "រូបមន្តទូទៅ", "formula_summary"));
        gridItems.add(new GridItem(icWeb, "វេបសាយល្អៗ", "website"));
        gridItems.add(new GridItem(icRating, "ឲ្យពិន្ទុកម្មវិធី", "rating"));
        gridItems.add(new GridItem(icMoreApps, "កម្មវិធីល្អៗ", "more_apps"));
        gridItems.add(new GridItem(icFacebook, "មតិយោបល់", "support"));
        gridItems.add(new GridItem(icAppChemistry, "គីមីវិទ្យា", "app_chemistry"));
        gridItems.add(new GridItem(icAppBiology, "ជីវវិទ្យា", "app_biology"));
        gridItems.add(new GridItem(icAppGeneralKnowledge, "ចំណេះទូទៅ", "app_general_knowledge"));

        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        // Each tile is drawn with the grid_row layout.
        customGridViewAdapter = new CustomGridViewAdapter(myContext, R.layout.grid_row,gridItems);
        gridView.setAdapter(customGridViewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A transaction is begun for every tap but committed only in the fragment cases;
                // for the outside links it is simply not used.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The first two animations play when a section opens, and the last two play when
                // back pops it.
                ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

                GridItem gi = gridItems.get(position);
                switch (gi.getKey()){
                    case "lesson":
                        LessonFragment lessonFragment = LessonFragment.getInstance();
                        ft.replace(R.id.frameMain, lessonFragment, "lessonFragment");
                        // Back-stack entry, so pressing back (or the section's back button) brings
                        // the grid back.
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "exam":
                        ExaminationFragment examinationFragment = ExaminationFragment.getInstance();
                        ft.replace(R.id.frameMain, examinationFragment, "examinationFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "formula":
                        FormulaFragment formulaFragment = FormulaFragment.getInstance();
                        ft.replace(R.id.frameMain, formulaFragment, "formulaFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "formula_summary":
                        FormulaSummaryFragment formulaSummaryFragment = FormulaSummaryFragment.getInstance();
                        ft.replace(R.id.frameMain, formulaSummaryFragment, "formulaSummaryFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "website":
                        WebsiteFragment websiteFragment = WebsiteFragment.getInstance();
                        ft.replace(R.id.frameMain, websiteFragment, "websiteFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "rating":
                        // Opens the store page for this app's own package.
                        openStoreListing(getActivity().getPackageName());
                        break;
                    case "more_apps":
                        try {
                            // ActivityNotFoundException means no app handles this address, so the
                            // catch tries a second store address.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer")));
                        }
                        break;
                    case "support":
                        try {
                            // getPackageInfo throws when that package is not installed; the catch
                            // then opens the web page instead of the app link.
                            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("fb://page/YOUR_PAGE_ID")));
                        }catch (Exception e){
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/examplepage")));
                        }
                        break;
                    case "app_chemistry":
                        try {
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed; starting with that fails, and the catch opens the store
                            // listing instead.
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.melrifen.khmerchemistryg12");
                            startActivity(launchIntent);
                        } catch (Exception e){
                            openStoreListing("com.melrifen.khmerchemistryg12");
                        }
                        break;
                    case "app_biology":
                        try {
                            // Same launch-or-store pattern as the chemistry tile, for a different
                            // package.
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.melrifen.khmerbiologyg12");
                            startActivity(launchIntent);
                        } catch (Exception e){
                            openStoreListing("com.melrifen.khmerbiologyg12");
                        }
                        break;
                    case "app_general_knowledge":
                        try {
                            // Same launch-or-store pattern, with the general-knowledge package.
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.melrifen.khmergk");
                            startActivity(launchIntent);
                        } catch (Exception e){
                            openStoreListing("com.melrifen.khmergk");
                        }
                        break;
                }

            }
        });

    }

    /**
     * Opens a package's store page, or the web page of its listing when no app handles market
     * URIs.
     */
    private void openStoreListing(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
