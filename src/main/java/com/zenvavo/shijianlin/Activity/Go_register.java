/*
 * Runs a phone-number registration screen with two requests: one asks for an SMS code, the other
 * submits the registration. Ticking the agreement box enables the code button. Pressing it with a
 * non-empty phone field sends the code request and starts a 60-second countdown that rewrites and
 * disables the button. The register button first checks the phone and password validators, that
 * both passwords match and that the box is ticked, and only then sends the registration. Focus
 * listeners swap hints and write validation messages into the one shared register_tishi view, so
 * the field left last decides the message. Each request is a RequestEetity parse callback run by a
 * RequestThread that is given the main handler.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Go_register extends BaseActivity {
	Button zhuce;
	Button button;
	TextView yhxy;
	EditText register_code;
	ImageView action_bar_register1;
	CheckBox agreement = null;
	TextView register_username;
	TextView register_password;
	TextView register_password2;
	ActionBar actionBar;
	TextView register_tishi;
	MyCount mc;// 倒计时

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		yhxy = (TextView) findViewById(R.id.yhxy);
		zhuce = (Button) findViewById(R.id.zhuce);
		button = (Button) findViewById(R.id.dx);
		action_bar_register1 = (ImageView) findViewById(R.id.regiseter_back);
		agreement = (CheckBox) findViewById(R.id.checkBox);
		register_username = (TextView) findViewById(R.id.register_username);
		register_password = (TextView) findViewById(R.id.register_password1);
		register_password2 = (TextView) findViewById(R.id.register_password2);
		register_tishi = (TextView) findViewById(R.id.register_tishi);
		register_code = (EditText) findViewById(R.id.register_code);
		final dataValidate register_username_d = new dataValidate();
		final dataValidate register_password1_d = new dataValidate();
		// The button is enabled only while the box is ticked. A running countdown still overwrites
		// this label on every tick, and its onFinish re-enables the button whatever the box state.
		agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					// 如果选中，执行代码
					button.setText(getResources().getString(R.string.huoquyanzm));
					button.setEnabled(true);

				} else {
					// 如果取消选中，执行代码
					button.setText(getResources().getString(R.string.regist_getcode_text));
					button.setEnabled(false);
				}
			}
		});

		// 设置button被点击后，执行倒计时
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected here. The phone validator used by the
				// register button is not applied before a code is requested.
				if (register_username.getText().toString().equals("")) {
					Toast.makeText(Go_register.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					jiekou4();
					// The countdown lasts 60000 ms with a tick every 1000 ms, so the label counts
					// down from about 59 to 0 before onFinish restores it. Each click creates a
					// new MyCount stored in mc.
					mc = new MyCount(60000, 1000);
					mc.start();
					button.setEnabled(false);
				}

			}

		});

		// 点击注册按钮
		zhuce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If any of the four checks fails, the same zhuceshibai toast is shown and no
				// request is sent.
				if (!register_username_d.Isphone_user(register_username.getText().toString())
						|| !register_password1_d.IsPassword(register_password.getText().toString())
						|| !register_password.getText().toString().equals(register_password2.getText().toString()) || !agreement.isChecked()) { // 检查输入的内容的正确性
					Toast.makeText(Go_register.this, getResources().getString(R.string.zhuceshibai), Toast.LENGTH_SHORT)
							.show();
				} else {
					// LoginActivity is started as soon as the request thread starts, without
					// waiting for the reply. The reply's msg toast comes later from this
					// activity's callback.
					jiekou();
					Intent intent = new Intent(Go_register.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		// 输入框焦点变化时切换提示并校验输入
		final EditText register_username = (EditText) this.findViewById(R.id.register_username);
		register_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					register_username.setHint("");
				} else {
					register_username.setHint(getResources().getString(R.string.shoujihao));
					// The phone is validated only when focus leaves the field. A valid number
					// clears whatever message another field left in register_tishi.
					if (!register_username_d.Isphone_user(register_username.getText().toString())) {
						register_tishi.setText(getResources().getString(R.string.qinshuru));
					} else {
						register_tishi.setText("");
					}
				}
			}
		});
		
		register_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					register_code.setHint("");
				} else {
					register_code.setHint(getResources().getString(R.string.yanzhengma));
				}
			}
		});
		
		final EditText register_password1 = (EditText) this.findViewById(R.id.register_password1);
		register_password1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					register_password1.setHint("");
				} else {
					register_password1.setHint(getResources().getString(R.string.mima));
					// The field register_password and this local are the same view
					// (register_password1), so the check reads the text just typed.
					if (register_password1_d.IsPassword(register_password.getText().toString())) {
						register_tishi.setText("");
					} else {
						register_tishi.setText(getResources().getString(R.string.guize));
					}
				}
			}
		});
		final EditText register_password2 = (EditText) this.findViewById(R.id.register_password2);
		register_password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					register_password2.setHint("");
				} else {
					register_password2.setHint(getResources().getString(R.string.chongfumima));
					// Two empty fields compare equal, so leaving both blank clears the message.
					if (register_password.getText().toString().equals(register_password2.getText().toString())) {
						register_tishi.setText("");
					} else {
						register_tishi.setText(getResources().getString(R.string.chongfumimabu));
					}
				}
			}
		});
		// 用户协议点击
		yhxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Go_register.this, Go_Agreement.class);
				startActivity(intent);
			}
		});
		// 退回界面
		action_bar_register1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void outactivity(View v) {
		// Ends the whole process, not just this activity.
		System.exit(0);
	}

	/**
	 * Sends the registration as a GET whose path ends with phone/password/code, each trimmed. For
	 * example, "138..." with password "abc123" and code "4567" ends in .../138.../abc123/4567.
	 */
	public void jiekou() { // 注册
		RequestEetity Glwt_request = new RequestEetity();

		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				JSONObject response;
				try {
					response = new JSONObject(responseStr);
					// get() throws JSONException if "code" or "msg" is missing. The catch below
					// absorbs it, so no toast appears but dismiss() still runs.
					String result = response.get("code").toString();
					String msg = response.get("msg").toString();
					// Both branches show the server's msg, so the code value only decides which
					// branch runs.
					if(result.equals("0")){
						Toast.makeText(Go_register.this, msg, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(Go_register.this, msg, Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismiss();
			}
		});
		String phone = register_username.getText().toString().trim();
		String pwd = register_password.getText().toString().trim();
		String code= register_code.getText().toString().trim();
		RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zhuce+phone+"/"+pwd+"/"+code);
		// The dialog is shown before start(), so the callback's dismiss() always has a dialog to
		// close.
		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}

	// 获取验证码
	private void jiekou4() {
		// The dialog is shown before the request is built, and the callback dismisses it before
		// parsing.
		ShowLoadingDialog(getString(R.string.dengdai));
		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				dismiss();
				try {
					JSONObject response = new JSONObject(responseStr);
					String result = response.get("result").toString();
					// The replies "0", "-1", "-2" and "-3" each map to their own string resource.
					// Any other value, or a missing "result" key, shows nothing.
					if (result.equals("0")) {
						Toast.makeText(Go_register.this, getString(R.string.fasongchengong), Toast.LENGTH_SHORT).show();
					}else if(result.equals("-1")) {
						Toast.makeText(Go_register.this, getString(R.string.fasongshibai), Toast.LENGTH_SHORT).show();
					}else if(result.equals("-2")) {
						Toast.makeText(Go_register.this, getString(R.string.yonghumingcunzai), Toast.LENGTH_SHORT).show();
					}else if(result.equals("-3")) {
						Toast.makeText(Go_register.this, getString(R.string.fawan), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		String phone = register_username.getText().toString().trim();
		RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
		// The URL is URL_zhuceduanxin, then the phone, then a "/0" segment.
		requestThread.setUrlString(AppConfig.URL_zhuceduanxin + phone+"/0");
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button.setEnabled(true);
			// This restores a fixed literal, not the regist_getcode_text resource the checkbox
			// listener uses.
			button.setText("获取短信验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long str = millisUntilFinished;
			// Formatting the remaining millis as "ss" in the zero zone turns it into seconds
			// within the minute. For example, 45000 becomes "45", and a full 60000 would show
			// "00".
			SimpleDateFormat formatter = new SimpleDateFormat("ss");// 初始化Formatter的转换格式。
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); // 使用零时区
			String hms = formatter.format(str);
			button.setText(hms);
		}
	}
}
