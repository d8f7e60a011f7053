/*
 * Shows the service agreement page in a WebView loaded from a fixed address, with a back image
 * that closes the screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

public class Go_Agreement extends Activity {

    private ImageView sjlfwxy_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement);

        sjlfwxy_back = (ImageView) findViewById(R.id.sjlfwxy_back);
        sjlfwxy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webview = (WebView) findViewById(R.id.webview01);
        webview.loadUrl("http://www.service.example/index.php?s=/addon/TimeMoney/TimeMoney/xieyi");

    }

    /**
     * Public, with a single View parameter: the signature an XML android:onClick handler needs.
     * System.exit(0) ends the whole process, not just this activity.
     */
    public void outactivity(View v) {
        System.exit(0);
    }
}
