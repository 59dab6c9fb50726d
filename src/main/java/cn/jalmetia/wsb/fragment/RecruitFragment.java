/*
 * Shows a web page inside the fragment, with a progress bar that tracks loading. newInstance
 * stores the page address in the arguments bundle and onCreate reads it back. onCreateView
 * inflates the layout, binds the views, installs the clients and settings, then loads the address.
 * The bar is visible while progress is below 100 and hidden when it reaches 100.
 */
package cn.jalmetia.wsb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;

public class RecruitFragment extends Fragment {
    private static final String ARG_PARAM1 = "recruitUrl";

    private String recruitUrl;

    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance. With the bare constructor there is no
        // arguments bundle to read.
        recruitUrl = getArguments().getString(ARG_PARAM1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_introduce, null);
        ButterKnife.inject(this, view);
        // Must run after inject, because initDate uses webView and progressBar.
        initDate();
        return view;
    }

    private void initDate() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded into this same view. Returning true means
                // the WebView does not handle the link itself, so navigation stays inside the
                // fragment.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: at 40 the bar is shown if hidden and set to 40, and at 100 it is
                // hidden. A later load reporting 10 makes it visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Settings are applied before loadUrl, so script is already enabled when the first page
        // loads.
        webViewSettings();
        webView.loadUrl(recruitUrl);
    }

    private void webViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    public static RecruitFragment newInstance(String recruitUrl) {
        RecruitFragment fragment = new RecruitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, recruitUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public RecruitFragment() {
    }

}
