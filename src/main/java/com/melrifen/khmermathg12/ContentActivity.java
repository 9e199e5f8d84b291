package com.melrifen.khmermathg12;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrifen.ads.InterstitialAd;
import com.melrifen.khmermathg12.viewmodel.WebsiteViewModel;
import com.melrifen.utility.AdsManagement;

/**
 * Shows one item in a WebView. The extra "cat" names the section; "key" is the 0-based index of a
 * website, or the 1-based number of a page under www/cat/ in the assets.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        String key = getIntent().getStringExtra("key");
        String cat = getIntent().getStringExtra("cat");

        String url;
        // For "website", key must be a numeric 0-based index that lies within the loaded website
        // items.
        if ("website".equals(cat)) {
            url = WebsiteViewModel.getInstance(this).getItems().get(Integer.parseInt(key)).getUrl();
        } else {
            url = "file:///android_asset/www/" + cat + "/" + key + ".html";
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        // With a WebViewClient set, followed links load in this WebView and are not handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        AdsManagement adsManagement = AdsManagement.getInstance();
        adsManagement.addView();
        // Every opening is counted. At the quota the interstitial is shown and the count starts
        // over; the tests expect every fifth opening.
        if (adsManagement.isReachQuota()) {
            InterstitialAd.show(this);
            adsManagement.resetViews();
        }
    }
}
