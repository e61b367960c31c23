package com.torrizo.example;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torrizo.lib.CommonWebView;

/**
 * The example: an app's Activity that shows the page named by its Intent's data and hands
 * downloads to an outside app.
 */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonWebView webView = new CommonWebView(this);
        setContentView(webView);
        webView.initWebView(getIntent().getDataString(),
                (url, userAgent, contentDisposition, mimetype, contentLength) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
