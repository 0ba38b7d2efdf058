/*
 * Shows the page at R.string.privacy_link in the layout's WebView, and a WebViewClient hides the
 * progress bar once that page has finished loading.
 */
package com.dorledor.magicvideomaker;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.magicvideomaker.databinding.LbrtActivityPrivacyPolicyBinding;

/** The privacy policy page (R.string.privacy_link) in a WebView, with a progress bar until it has loaded. */
public class PQNA_PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is final because the anonymous WebViewClient below captures it to reach the
        // progress bar.
        final LbrtActivityPrivacyPolicyBinding binding = LbrtActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The client is set before loadUrl, so the finish callback is already in place for the
        // first load.
        binding.wvPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.wvPrivacyPolicy.loadUrl(getString(R.string.privacy_link));
    }
}
