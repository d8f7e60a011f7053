/*
 * Shows a chart page in a WebView and lets that page's JavaScript open two native screens. It does
 * this through methods exposed under the name "android". The back icon closes the activity.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

public class Kxian extends Activity {

    private ImageView b_qu_back;

    private WebView kxian2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxian);

        b_qu_back=(ImageView) findViewById(R.id.b_qu_back);

        initWebView();
        // JavaScript was already enabled in initWebView; this call sets it again.
        kxian2.getSettings().setJavaScriptEnabled(true);

        b_qu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initWebView() {
        kxian2 = (WebView) findViewById(R.id.web88);//在xml文件中有配置
        kxian2.getSettings().setJavaScriptEnabled(true);
        // The interface is added after loadUrl is called. Script on the page can still reach
        // window.android once it has loaded.
        kxian2.loadUrl("https://www.app-host.example/index.php?s=/addon/TimeMoney/TimeMoney/index2/publicid/1");
        // 将Android对象映射到 JS 的 android 对象中，方便 JS 调用
        kxian2.addJavascriptInterface(this, "android");
    }

    /**
     * Called by page script as android.startFunction() on a WebView thread. runOnUiThread moves
     * the startActivity call onto the main thread.
     */
    @JavascriptInterface
    public void startFunction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(Kxian.this, Daishou.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Works like startFunction but opens Mine_MyTransaction_ZuiJinChenJiao.
     */
    @JavascriptInterface
    public void startFunction2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(Kxian.this, Mine_MyTransaction_ZuiJinChenJiao.class);
                startActivity(intent);
            }
        });
    }
}
