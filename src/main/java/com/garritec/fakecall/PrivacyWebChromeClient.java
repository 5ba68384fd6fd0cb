/*
 * Mirrors WebView loading progress on the privacy policy screen's progress bar. The bar is visible
 * and follows the percentage while loading, and it is hidden once progress reaches 100. Page
 * titles are ignored.
 */
package com.garritec.fakecall;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PrivacyWebChromeClient extends WebChromeClient {
    final PrivacyPolicyActivity activity;

    PrivacyWebChromeClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
