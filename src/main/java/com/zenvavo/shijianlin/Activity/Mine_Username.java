/*
 * Edits the member's nickname. The field is prefilled from ClientApp.getMemberName. The confirm
 * button posts the trimmed text, the member id, the token and type=10 to URL_nicheng. The reply's
 * "result" is turned into a message by ResultParse.nichen. On "0" the new name is saved back to
 * ClientApp, and the screen closes for any parsed reply.
 */
package com.zenvavo.shijianlin.Activity;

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
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面：用户名（个人资料_设置）
 */

public class Mine_Username  extends BaseActivity{

	private Button button;
	private EditText nichen;
	private ImageView b_qu_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_name);

		nichen = (EditText) findViewById(R.id.nichen);
		// A local mApp used only for prefilling; it hides the inherited field, which jiekou still
		// uses for getMainHandle.
		ClientApp mApp = (ClientApp) getApplicationContext();
		String name = mApp.getMemberName();//获取数据
		nichen.setText(name);//编辑框内容
		b_qu_back = (ImageView) findViewById(R.id.b_qu_back);

		button = (Button) findViewById(R.id.button);
		b_qu_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {//确定的监听器
			@Override
			public void onClick(View v) {
				jiekou();
			}
		});
	}

	//修改昵称接口
	private void jiekou() {
		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {

				// dismiss is also called after the try/catch, so the dialog closes whether or not
				// the JSON parses.
				dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseStr);
					String result = jsonObject.get("result").toString();

					Toast.makeText(Mine_Username.this, ResultParse.nichen(result), Toast.LENGTH_SHORT).show();
					if (result.equals("0")) {
						// The name is read from the field again at reply time rather than reusing
						// the value that was sent.
						String name = nichen.getText().toString().trim();
						ClientApp mApp = (ClientApp) getApplicationContext();
						mApp.setMemberName(name);
					}
					// Inside the try, so the screen closes on any parsed result but stays open
					// when the reply is not valid JSON.
					finish();

				} catch (JSONException e) {
					e.printStackTrace();
				}

				dismiss();

			}

		});
		ClientApp app = (ClientApp) getApplicationContext();
		String id = app.getMemberIdx();
		String token = app.getToken();
		String name = nichen.getText().toString().trim();
		//请求线程
		RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
		requestThread.setRequest(requestEetity);
		// Unlike the other requests, this one does not call setAuth(true); the token travels in
		// the body as oauth_token.
		requestEetity.setSendData("value="+name+"&memberIdx="+id+"&oauth_token="+token+"&type=10");
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_nicheng);
		ShowLoadingDialog("正在加载");
		requestThread.start();//开启线程后会调用请求接口

	}
}
