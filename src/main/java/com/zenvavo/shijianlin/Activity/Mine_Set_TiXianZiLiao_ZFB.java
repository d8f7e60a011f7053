/*
 * Collects an account in zfb and a holder name, checks them locally with dataValidate, then posts
 * them to AppConfig.TestHost + AppConfig.URL_zfb on a RequestThread while a loading dialog is
 * shown. The response listener reads "code" and "msg". Codes "-1", "-2" and "-3" only show msg.
 * Any other code stores the account in ClientApp through setZhifubao, opens Mine_Set_TiXianZiLiao
 * and closes this screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面： 提现资料_设置_支付宝修改
 */

public class Mine_Set_TiXianZiLiao_ZFB extends BaseActivity {

	private Button queding;
	private ImageView yhktx_back;
	private EditText zfb,name;
	/**
	 * Account text kept for the success branch; jiekou and the response listener both read it
	 * again from the zfb field.
	 */
	private String zfb1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifubaoxiubai);
		// Created once and declared final so the anonymous click listener below can capture it.
		final dataValidate validator =new dataValidate ();
		zfb = (EditText) findViewById(R.id.zfb);
		name = (EditText) findViewById(R.id.name);

		queding = (Button) findViewById(R.id.queding);// 确定
		yhktx_back = (ImageView) findViewById(R.id.yhktx_back);

		yhktx_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					finish();

			}
		});
		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: empty fields, then IsChinese on the name, then Isweishu
				// on the account. Only the first failing check shows its toast, and only when all
				// pass is the request sent.
				if (name.getText().toString().equals("")||zfb.getText().toString().equals("")) {
					Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, getResources().getString(R.string.zhifubaobunengweikong),
							Toast.LENGTH_SHORT).show();
				}else if (!validator.IsChinese(name.getText().toString())) {
					Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, getResources().getString(R.string.yonghuming),
							Toast.LENGTH_SHORT).show();
				}else if (!validator.Isweishu(zfb.getText().toString())) {
					Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, getResources().getString(R.string.zhifubaoxianzhi),
							Toast.LENGTH_SHORT).show();
				}else {
					jiekou();
				}
			}
		});

	}

	// 接口
	private void jiekou() {
		//获取输入内容
		zfb1 = zfb.getText().toString();

		// Shown before the request starts; onParese dismisses it first thing, so it closes for
		// every parsed or unparsed reply.
		ShowLoadingDialog(getResources().getString(R.string.dengdai));
		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

			@Override
			public void onParese(String responseStr) {

				dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseStr);
					// get throws JSONException when "code" or "msg" is missing. The catch below
					// only prints the trace, so the user sees no message and stays on this screen.
					String result = jsonObject.get("code").toString();
					String msg = jsonObject.get("msg").toString();
					if (result.equals("-1")) {
						Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, msg, Toast.LENGTH_SHORT).show();
					} else if (result.equals("-2")) {
						Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, msg, Toast.LENGTH_SHORT).show();
					} else if (result.equals("-3")) {
						Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						// Re-read untrimmed from the field at reply time, while the value sent at
						// 122 is the trimmed local copy.
						zfb1 = zfb.getText().toString();
						Toast.makeText(Mine_Set_TiXianZiLiao_ZFB.this, msg, Toast.LENGTH_SHORT).show();
						ClientApp mApp = (ClientApp) getApplicationContext();
						mApp.setZhifubao(zfb1);

						Intent intent = new Intent(Mine_Set_TiXianZiLiao_ZFB.this, Mine_Set_TiXianZiLiao.class);
						startActivity(intent);
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

		//请求线程
		String name1 = name.getText().toString().trim();
		// This local zfb1 hides the field of the same name; only the trimmed local value goes into
		// the request body.
		String zfb1 = zfb.getText().toString().trim();//支付宝账号
		RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
		requestThread.setRequest(requestEetity);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// The body is a form-style string, for example "account=abc&username=" followed by the
		// name.
		requestEetity.setSendData("account="+zfb1+"&username="+name1);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zfb);
		requestThread.start();//开启线程后会调用请求接口
	}

}
