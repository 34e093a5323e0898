package com.lordator.actor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseActivity;

/**
 * 网页: extra "url" is the page; extra "where" is 0 for the user agreement, 1 for a link in an
 * answer.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        WebView webView = (WebView) findViewById(R.id.web_view);
        titleTv.setText(getIntent().getIntExtra("where", 0) == 0 ? R.string.user_agreement_title : R.string.link_title);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Links inside the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
