/*
 * Shows a brand introduction page in a WebView with a progress bar. newInstance stores the URL in
 * the arguments, onCreate reads it back, and onCreateView binds the views and loads it. The
 * fragment must be made through newInstance, since onCreate reads getArguments() without a null
 * check.
 */
package cn.jalmetia.wsb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;

public class BrandIntroduceFragment extends Fragment {
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    private String brandUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandUrl = getArguments().getString("brandUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_introduce, null);
        ButterKnife.inject(this,view);
        initDate();
        return view;
    }

    private void initDate() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of being handed to another app; returning
                // true tells the WebView the URL has been handled.
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            // Progress 100 hides the bar. Any lower value shows it again and sets the value, e.g.
            // a new page reporting 10 makes it visible at 10.
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress == 100)
                    progressBar.setVisibility(View.GONE);
                else{
                    if(progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Settings are applied before loadUrl, so JavaScript is already on for the first page.
        webViewSettings();
        webView.loadUrl(brandUrl);
    }

    //设置webView属性
    private void webViewSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
    }
    public static BrandIntroduceFragment newInstance(String brandUrl){
        BrandIntroduceFragment fragment = new BrandIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("brandUrl",brandUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
