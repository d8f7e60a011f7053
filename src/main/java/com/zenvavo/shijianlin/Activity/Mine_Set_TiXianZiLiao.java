/*
 * Shows whether the two withdrawal destinations are bound, and opens the screen for each row when
 * tapped. On every onResume, jiekou888 posts an authenticated request to URL_user. It then
 * displays the "zhifubao" value masked to its first four characters and a bound or unbound label
 * for "yhcard".
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Set_TiXianZiLiao extends BaseActivity {

	private ImageView gg_bar_back;
	private LinearLayout zfb;
	private LinearLayout yhk;
	private TextView zhanghao;
	private TextView yinhangka1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixianziliao6);

		gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
		zfb = (LinearLayout) findViewById(R.id.zfb);
		yhk = (LinearLayout) findViewById(R.id.yhk);
		zhanghao = (TextView) findViewById(R.id.zhanghao);
		yinhangka1 = (TextView) findViewById(R.id.yinhangka);
		gg_bar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Mine_Set_TiXianZiLiao.this.finish();
			}
		});
		// This row finishes the current screen after launching its target, so returning from it
		// does not come back here.
		zfb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Mine_Set_TiXianZiLiao.this,
						Mine_Set_TiXianZiLiao_ZFB.class);
				startActivity(intent);
				finish();
			}
		});
		// Unlike the row above, this screen stays open, so returning from the card screen runs
		// onResume and refreshes the status.
		yhk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Mine_Set_TiXianZiLiao.this,
						Mine_Set_TiXianZiLiao_yhk_l.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Fetching on every resume keeps the labels current after the user returns from a screen that
	 * changed the bindings.
	 */
	@Override
	public void onResume() {
		jiekou888();
		super.onResume();
	}

	private void jiekou888() {
		// The dialog is shown before the request is built; the response listener dismisses it.
		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

			@Override
			public void onParese(String responseStr) {
				dismiss();
				try {
					JSONObject jsonObj = new JSONObject(responseStr);
					String zfb_name = jsonObj.get("zhifubao").toString();
					String yinhangka = jsonObj.get("yhcard").toString();
					// Defaults to weibangding, which is kept unless a non-empty "zhifubao" value
					// replaces it below.
					zhanghao.setText(getResources()
							.getString(R.string.weibangding));
					yinhangka1.setText("");
					if (!yinhangka.equals("")) {
						yinhangka1.setText(getResources().getString(
								R.string.yibangding));
					} else {
						yinhangka1.setText(getResources().getString(
								R.string.weibangding));
					}
					if (!zfb_name.equals("")) {
						// Keeps the first four characters and appends four asterisks; for example,
						// "abcd5678" is displayed as "abcd****".
						String s = zfb_name.substring(0, 4) + "****";
						zhanghao.setText(s);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		RequestThread requestThread = new RequestThread("http",
				"post", this, mApp.getMainHandle());
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_user);
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}

}
