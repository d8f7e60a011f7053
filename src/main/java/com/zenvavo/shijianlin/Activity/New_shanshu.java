/*
 * Flash-exchange screen. onCreate starts a request for the current price, stores it formatted to
 * two decimals in currentPrice and in ClientApp, and loads a web page into a WebView with
 * JavaScript enabled. The activity is exposed to page scripts as "android", so the page can call
 * JumpKlineView to open the Kxian screen. The hotline row opens the dialer with the number from
 * ClientApp. The buy row opens SelectPicPopupWindow with the current price.
 */
package com.zenvavo.shijianlin.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.SelectPicPopupWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class New_shanshu extends BaseActivity {
	private ClientApp app;
	private ImageView shanshu_back;
	private WebView web;
	private TextView  kxian;
	private TextView  money;
	private RelativeLayout dianhua,goumai;
	private String currentPrice,dangqian;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_shanshu);
		// The price arrives later through the response listener, so currentPrice stays null until
		// then and a buy tap before that passes null to the popup.
		loadCurrentPrice();//闪兑当前价格
		shanshu_back=(ImageView)findViewById(R.id.shanshu_back);
		web=(WebView) findViewById(R.id.web);
		dianhua=(RelativeLayout)findViewById(R.id.dinahua);
		shanshu_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		goumai=(RelativeLayout)findViewById(R.id.goumai);
		dianhua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hotline is read from ClientApp at tap time, so the current stored value is
				// used.
				app = (ClientApp) getApplication();
				String hotline = app.getHotline();
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				intent.setData(Uri.parse("tel:" + hotline));
				startActivity(intent);
			}
		});
		ClientApp app = (ClientApp) getApplicationContext();
		app.getMemberIdx();
		app.getToken();
		web.getSettings().setJavaScriptEnabled(true);
		WebSettings wetSettings = web.getSettings();
		// setMixedContentMode exists only from Lollipop, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wetSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		web.loadUrl("https://api.host.example/api/v1/shanshu");
		// Page scripts see this activity as the object android; only methods marked
		// @JavascriptInterface, such as JumpKlineView, can be called from it.
		web.addJavascriptInterface(this, "android");

		goumai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow = new SelectPicPopupWindow(
						New_shanshu.this, currentPrice, itemsOnClick);
				menuWindow.showAtLocation((View) findViewById(R.id.goumai),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
		});
	}
	@JavascriptInterface
	public void JumpKlineView(){//js调用此方法跳转到K线界面
		// Bridge calls from JavaScript arrive off the UI thread, so starting the activity is
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent=new Intent(New_shanshu.this,Kxian.class);
				startActivity(intent);
			}
		});

	}
	private void loadCurrentPrice() {
		RequestEetity Glwt_request = new RequestEetity();
		//2.定义解析监听
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						JSONObject aa;
						try {
							aa = new JSONObject(responseStr);
							String  z =aa.get("result").toString();
							// The result field itself carries the price, and "-1" marks failure.
							if(!z.equals("-1")){
								DecimalFormat df = new DecimalFormat("0.00");
								// BigDecimal keeps the exact decimal text before formatting with
								// "0.00", e.g. "6.5" becomes "6.50".
								currentPrice = df.format(new BigDecimal(z));
								ClientApp app = (ClientApp) getApplicationContext();
								app.setDangqian(currentPrice);
							}else{
								Toast.makeText(New_shanshu.this, getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after success, after a "-1" result and after a JSON error, so
						// the loading dialog closes on each of those paths.
						dismiss();
					}
				});
		RequestThread requestThread = new RequestThread("http", "post", this,mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_gong);
		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}
	/**
	 * Assigned anew on each buy tap and closed again by itemsOnClick.
	 */
	SelectPicPopupWindow menuWindow;
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is closed before the switch, and the switch has only a default case, so
			// every item click simply closes it.
			menuWindow.dismiss();
			switch (v.getId()) {
				default:
					break;
			}
		}

	};
}
