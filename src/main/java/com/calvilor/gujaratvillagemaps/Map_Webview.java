/*
 * Loads the url extra into a full-screen WebView titled with the text extra, and stores that text
 * in DbFile as a viewed map.
 */
package com.calvilor.gujaratvillagemaps;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Map_Webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        setTitle(getIntent().getStringExtra("text"));
        web.loadUrl(getIntent().getStringExtra("url"));

        // From now on MapData shows this map's picture
        if (!getIntent().getBooleanExtra("bool", false)) {
            new DbFile(getApplicationContext()).adddownloaded(getIntent().getStringExtra("text"));
        }
    }
}
