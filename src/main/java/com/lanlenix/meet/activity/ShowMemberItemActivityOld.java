/*
 * Shows a web page in a WebView under a title bar. start passes a url and a title as intent
 * extras; initView sets a fixed title and then loadWebPage reads those extras back. A non-empty
 * url extra replaces the default address and the title and turns on the web settings before the
 * page loads. Any other value loads the default address with default settings. The back button
 * closes the screen.
 */
package com.lanlenix.meet.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlenix.baselibrary.activity.BaseActivity;
import com.lanlenix.baselibrary.vm.BaseViewModel;
import com.lanlenix.meet.R;

import com.lanlenix.meet.databinding.ShowMemberItemBinding;

public class ShowMemberItemActivityOld extends BaseActivity<ShowMemberItemBinding, BaseViewModel> {

    public WebView webView;
    public String url = "http://platform.example/appcenter/userprotocol";

    /**
     * The "url" and "title" extras set here are the ones loadWebPage reads.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ShowMemberItemActivityOld.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // This fixed title stays only when loadWebPage does not replace it with the title extra.
        binding.titleText.setText("协议条款");
        // webView must be assigned before loadWebPage, which dereferences it straight away.
        webView = findViewById(R.id.webView);
        loadWebPage();
    }

    public void loadWebPage() {
        //web加载
        if (!"".equals(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
            binding.titleText.setText(getIntent().getStringExtra("title"));
            configureWebSettings();
        }
        webView.loadUrl(url);
        // Returning true after loading the link in this same view keeps link navigation inside the
        // WebView. Any SSL error cancels the load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Turns on JavaScript, DOM storage and zoom without on-screen zoom controls, and fits the page
     * to the view. It runs only on the non-empty-url path, before loadUrl.
     */
    public final void configureWebSettings() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public void setListener() {
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public ShowMemberItemBinding getViewBinding() {
        return ShowMemberItemBinding.inflate(getLayoutInflater());
    }

    private void onBackClick(View view) {
        finish();
    }
}
