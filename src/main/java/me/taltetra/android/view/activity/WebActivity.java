package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import me.taltetra.android.helper.AK;

/**
 * Shows the web page given in Data under its title. Links open inside the page.
 */
public class WebActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Data data = (Data) getIntent().getSerializableExtra(AK.DATA_KEY);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(data.title);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        if (data.link != null) {
            webView.loadUrl(data.link);
        }
        setContentView(webView);
    }

    public static class Data implements Serializable {
        String title;
        String link;

        public static Data setData(String title, String link) {
            Data data = new Data();
            data.title = title;
            data.link = link;
            return data;
        }
    }
}
