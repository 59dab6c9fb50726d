/*
 * Shows a product introduction page in a WebView from a URL passed in the arguments, with a
 * progress bar that follows loading. onCreate reads the URL, and onCreateView injects the views
 * and then loads the page, so the URL is set before it is used.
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

public class ProductIntroduceFragment extends Fragment {

    /**
     * 参数
     */

    private String introduceUrl;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    public ProductIntroduceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes.
        introduceUrl = getArguments().getString("introduceUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_product_introduce, null);
        ButterKnife.inject(this, view);
        // Must follow inject, because initDate uses webView and progressBar.
        initDate();
     return view;
    }

    private void initDate() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed link in this same WebView and returns true, so the
                // navigation is not passed on elsewhere.
                view.loadUrl(url);
                return true;
            }


            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and sets its progress, so loading a later page brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility()== View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        webViewSettings();
        webView.loadUrl(introduceUrl);
    }

    private void webViewSettings() {

        webView.getSettings().setJavaScriptEnabled(true);
    }

    public static ProductIntroduceFragment newInstance(String introduceUrl) {
        ProductIntroduceFragment fragment = new ProductIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("introduceUrl",introduceUrl);
        fragment.setArguments(args);
        return fragment;
    }



}
