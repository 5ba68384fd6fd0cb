/*
 * Shows the privacy policy page in a WebView under a toolbar, with JavaScript on and zoom off.
 * Loading is reported to PrivacyWebChromeClient, which is handed this activity, the holder of
 * progressBar. The toolbar's home item closes the screen.
 */
package com.garritec.fakecall;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garritec.fakecall.helper.AnalyticsHelper;

public class PrivacyPolicyActivity extends ParentActivity {

    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        // report to analytics
        AnalyticsHelper.trackScreen(this, "privacy policy");

        //***************************************************************************************   custom action bar  start
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.privacy_policy));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);
        //*****************************************************************************************   custom action bar  end

        WebView webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded page, and zoom is turned off so the page cannot
        // be pinched larger.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // A WebChromeClient receives the page's progress callbacks, which is where progressBar can
        // follow the load.
        webView.setWebChromeClient(new PrivacyWebChromeClient(this));
        webView.loadUrl("http://developer.example/PrivacyPolicy.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen; other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
