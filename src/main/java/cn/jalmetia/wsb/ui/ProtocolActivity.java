/*
 * Loads one fixed web page into a WebView with a progress bar: the path in address, on the host
 * chosen by build type. The handlers are installed before loading, so the first page's progress is
 * shown and its links stay in the view.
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
import cn.jalmetia.wsb.utils.Const;

/**
 * Shows the registration agreement, a page on the same domain as the help page.
 */
public class ProtocolActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @InjectView(R.id.webView)
    WebView webView;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Joined to the production or development domain, chosen by Const.RELEASE.
     */
    String address = "/static/help/protocol.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the help layout, which must hold the toolbar, webView and progressBar ids.
        setContentView(R.layout.activity_usehelp);
        ButterKnife.inject(this);
        titleBar.setTitle("用户注册协议");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Links open in this WebView; as back is not overridden here, the back key closes
                // the screen rather than going back a page.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 hides the bar; any lower value shows it again and sets it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // RELEASE is !BuildConfig.DEBUG, so a debug build loads DOMAIN_DEV +
        // "/static/help/protocol.html"; because address begins with '/', neither domain may end
        // with one.
        if (Const.RELEASE)
            webView.loadUrl(Const.Api.DOMAIN_PRO + address);
        else
            webView.loadUrl(Const.Api.DOMAIN_DEV + address);
    }
}
