/*
 * Shows a dialog asking the user to rate the app. It offers three choices: love, no love and
 * later. Each button reports the choice to RatingManagement and then dismisses the dialog. The
 * love button also tries to open the app's store page through a market URI and shows a toast if no
 * app can handle that URI.
 */
package com.melrifen.khmermathg12.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melrifen.khmermathg12.R;
import com.melrifen.utility.FontManagement;
import com.melrifen.utility.RatingManagement;

public class RatingFragment extends DialogFragment {

    private Context myContext;
    /**
     * Obtained through RatingManagement.getInstance in init and used by all three button handlers.
     */
    private RatingManagement ratingManagement;
    public static RatingFragment getInstance () {
        return new RatingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_rating, container, false);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {

            myContext = getActivity();
            ratingManagement = RatingManagement.getInstance(myContext);

            TextView txtLabel1 = (TextView) rootView.findViewById(R.id.txtRatingLabel1);
            TextView txtLabel2 = (TextView) rootView.findViewById(R.id.txtRatingLabel2);
            Button btnLove = (Button) rootView.findViewById(R.id.btn_love);
            Button btnNoLove = (Button) rootView.findViewById(R.id.btn_no_love);
            Button btnLater = (Button) rootView.findViewById(R.id.btn_later);

            // The first label gets the title typeface. The second label and the buttons get the
            // other Khmer typeface.
            txtLabel1.setTypeface(FontManagement.getKhmerTitleTypeFace(myContext));
            txtLabel2.setTypeface(FontManagement.getKhmer2TypeFace(myContext));
            btnLove.setTypeface(FontManagement.getKhmer2TypeFace(myContext));
            btnNoLove.setTypeface(FontManagement.getKhmer2TypeFace(myContext));
            btnLater.setTypeface(FontManagement.getKhmer2TypeFace(myContext));

            btnLove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rating is recorded as done before the store is launched, so it counts
                    // even when no market app is found and only the toast appears.
                    ratingManagement.doneRating();
                    launchMarket();
                    getDialog().dismiss();

                }
            });

            btnNoLove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This records the same outcome as the love button but opens no store page.
                    ratingManagement.doneRating();
                    getDialog().dismiss();
                }
            });

            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports a postponed choice rather than a completed rating.
                    ratingManagement.rateLater();
                    getDialog().dismiss();
                }
            });

            // requestFeature must run before the dialog's window gets content. DialogFragment sets
            // the content view only after onCreateView returns, so calling it here is early
            // enough.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + myContext.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(myContext, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
