package com.melrifen.ads;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the ad network, which is not rebuilt here: its interstitial is a plain dialog
 * that says "Ad" and closes.
 */
public class InterstitialAd {
    public static void show(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
