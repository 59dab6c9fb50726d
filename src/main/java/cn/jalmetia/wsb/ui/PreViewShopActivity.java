/*
 * Shows a web page with a progress bar, reusing the help page's layout. onCreate binds the views
 * and sets up the toolbar, then installs the link and progress handlers before the first loadUrl,
 * so the first page is already tracked. Back, from the toolbar or the key, walks the web history
 * and closes the activity only once no history is left.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;

/**
 * Shows the shop's own page, the shop URL of the "shop" extra, as its buyers see it.
 */
public class PreViewShopActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @InjectView(R.id.webView)
    WebView webView;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help layout must hold the toolbar, webView and progressBar ids, or inject below
        // fails.
        setContentView(R.layout.activity_usehelp);
        ButterKnife.inject(this);
        titleBar.setTitle("预览店铺");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through the page history before closing, as the back key does.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Precondition: a Shop under "shop"; a null extra fails at the final loadUrl.
        Shop shop = getIntent().getParcelableExtra("shop");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Keeps followed links inside this WebView instead of handing them to another app.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; a new page reporting, say, 10 shows it again and sets it
                // to 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(shop.getShopUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
