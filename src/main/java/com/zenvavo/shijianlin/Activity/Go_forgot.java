/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS code, then submits
 * a new password typed twice along with the code. The SMS button calls jiekou and starts a
 * 60-second MyCount, which shows the remaining seconds on the button and re-enables it at the end.
 * The submit button checks the fields locally, calls jiekou666 and opens LoginActivity. Both
 * requests run on a RequestThread built with the app's main handler, and their listeners parse a
 * JSON reply, show a toast and close the loading dialog. Focus listeners on the four inputs swap
 * hints and write one validation message into the shared forgot_tishi label.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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

public class Go_forgot extends BaseActivity{
	/**
	 * Countdown for the SMS button; a new instance is made on each accepted click, and the
	 * disabled button allows at most one per 60 seconds.
	 */
	MyCount mc;
	Button forgot_button1,forgot_button2;
	EditText forgot_username,forgot_password,forgot_password2,code;
	TextView forgot_tishi;
	ImageView forgot_bar_back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		forgot_button1=(Button)findViewById(R.id.dx1);
		forgot_button2=(Button)findViewById(R.id.forgot_button);
		
		forgot_username=(EditText)findViewById(R.id.register_username22);
		forgot_password=(EditText)findViewById(R.id.register_password12);
		forgot_password2=(EditText)findViewById(R.id.register_password22);
		
		forgot_tishi=(TextView)findViewById(R.id.forgot_tishi);
		
		forgot_bar_back=(ImageView)findViewById(R.id.forgot_bar_back);
		
		code=(EditText) findViewById(R.id.register_code22);
		
		//正则验证
		final dataValidate forgot_username_d=new dataValidate();
        final dataValidate forgot_password_d=new dataValidate();
		
		//获取短信验证码
		forgot_button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected here, with no trim and no phone-pattern check; a
				// value of only spaces passes this test and is trimmed later in jiekou.
				if(forgot_username.getText().toString().equals("")){
					Toast.makeText(Go_forgot.this,"手机号不能为空", Toast.LENGTH_SHORT).show();
				}else{
		        	jiekou();
		        	
		        	// 60,000 ms in total with a tick every 1,000 ms; the timer starts as soon as
		        	// the request is sent, whatever the server later replies.
		        	mc = new MyCount(60000, 1000);
		        	mc.start();

		        	// Stays disabled until MyCount.onFinish enables it again, so a second code
		        	// cannot be requested during the countdown.
		        	forgot_button1.setEnabled(false);
				}
			}
		});
		//提交修改
		forgot_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three checks must pass: the phone format, the password rule, and both
				// password fields equal as typed. The SMS code field is not checked here and goes
				// to the server as entered.
				if (forgot_username_d.Isphone_user((forgot_username.getText().toString()))&&forgot_password_d.IsPassword(forgot_password.getText().toString())&&forgot_password.getText().toString().equals(forgot_password2.getText().toString())){
					jiekou666();
					// LoginActivity is started right after the request thread starts, without
					// waiting for the reply; the reply is handled by this activity's listener in
					// jiekou666 when it arrives.
					Intent intent = new Intent(Go_forgot.this,LoginActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(Go_forgot.this,getResources().getString(R.string.xiugaishibai), Toast.LENGTH_SHORT).show();
				}

			}
		});

	        EditText register_username22=(EditText)findViewById(R.id.register_username22);  
	        register_username22.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	              
	            @Override  
	            public void onFocusChange(View v, boolean hasFocus) {  
	                // Gaining focus clears the hint; losing it restores the hint and checks the
	                // field again. All fields share forgot_tishi, so the message from the last
	                // field to lose focus replaces any earlier one.
	                if (hasFocus) {  
	                	register_username22.setHint("");  
	                } else {  
	                	register_username22.setHint(getString(R.string.shoujihao));  
	                	if (forgot_username_d.Isphone_user(forgot_username.getText().toString())){
	                		forgot_tishi.setText("");
	        			}else {
	        				forgot_tishi.setText(getString(R.string.qinshuru));
						}

	                }  
	            }  
	        }); 
	        EditText register_code22=(EditText)findViewById(R.id.register_code22);  
	        register_code22.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	              
	            @Override  
	            public void onFocusChange(View v, boolean hasFocus) {  
	                if (hasFocus) {  
	                	register_code22.setHint("");  
	                } else {  
	                	register_code22.setHint(getString(R.string.yanzhengma));  

	                }  
	            }  
	        }); 
	        EditText register_password12=(EditText)findViewById(R.id.register_password12);  
	        register_password12.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	              
	            @Override  
	            public void onFocusChange(View v, boolean hasFocus) {  
	                if (hasFocus) {  
	                	register_password12.setHint("");  
	                } else {  
	                	register_password12.setHint(getString(R.string.xinmima));  
	                	if (forgot_password_d.IsPassword(forgot_password.getText().toString())){
	                		forgot_tishi.setText("");
	        			}else {
	        				forgot_tishi.setText(getString(R.string.guize));
						}

	                }  
	            }  
	        });
	        EditText register_password22=(EditText)findViewById(R.id.register_password22);
	        register_password22.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	              
	            @Override  
	            public void onFocusChange(View v, boolean hasFocus) {  
	                if (hasFocus) {  
	                	register_password22.setHint("");  
	                } else {  
	                	register_password22.setHint(getString(R.string.qinshuruxin)); 
	                	 // Compares the two password fields untrimmed; two empty fields count as
	                	 // matching.
	                	 if (forgot_password.getText().toString().equals(forgot_password2.getText().toString())){
		                	 forgot_tishi.setText("");
		        			}else {
		        				forgot_tishi.setText(getString(R.string.chongfumimabu));
							}
	

	                }  
	            }  
	        });
	        
	        forgot_bar_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 finish();
				}
			});
	        
	}
	
	private void jiekou(){
		// The dialog opened here is closed at the start of the response listener.
		ShowLoadingDialog(getString(R.string.dengdai));
		//请求短信验证码
		RequestEetity requestEetity1 =  new RequestEetity();
		requestEetity1.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				// Dismissed before parsing, so the dialog closes even when the reply is not valid
				// JSON.
				dismiss();
				try {

					JSONObject response = new JSONObject(responseStr);

					// get throws JSONException when the key is missing, which the catch below only
					// prints. toString turns a numeric 0 and a string "0" into the same "0".
					// Values other than 0, -1, -2 and -3 show no toast.
					String result = response.get("result").toString();

					if(result.equals("0"))
					{
						//发送成功
						Toast.makeText(Go_forgot.this, getString(R.string.fasongchengong),Toast.LENGTH_SHORT).show();
					}
					//发送失败
					else if (result.equals("-1"))
					{
						Toast.makeText(Go_forgot.this, getString(R.string.fasongshibai),Toast.LENGTH_SHORT).show();
					}
					else if (result.equals("-2"))
					{
						Toast.makeText(Go_forgot.this, getString(R.string.yonghumingcunzai),Toast.LENGTH_SHORT).show();
					}
					else if (result.equals("-3"))
					{
						Toast.makeText(Go_forgot.this, getString(R.string.fawan),Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		String phone = forgot_username.getText().toString().trim();
		RequestThread requestThread = new RequestThread("http","get",this, mApp.getMainHandle());
		// Built without AppConfig.TestHost, unlike the submit URL. The trimmed phone becomes a
		// path segment, so phone 12345 gives URL_wangji + "12345/1".
		requestThread.setUrlString(AppConfig.URL_wangji +phone+"/1");
		requestThread.setRequest(requestEetity1);
		// The thread starts only after both the URL and the listener are set on it.
		requestThread.start();
	}

	private void jiekou666(){
		RequestEetity Glwt_request=new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					// Both code and msg must be present; if either is missing, the catch prints
					// the trace and no toast appears.
					JSONObject response = new JSONObject(responseStr);

					//修改密码返回数据
					String result = response.get("code").toString();
					String msg = response.get("msg").toString();

					// For any non-zero code, the server's msg text is shown unchanged.
					if (result.equals("0")) {
						Toast.makeText(Go_forgot.this,getString(R.string.xiugaimimachenggong), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Go_forgot.this, msg, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Placed outside the try, so the dialog closes both on success and after a
				// JSONException.
				dismiss();
			}
		});
		String phone=forgot_username.getText().toString().trim();
		// The password and code are trimmed here, while the checks in onCreate compared the
		// untrimmed passwords.
		String pwd=forgot_password.getText().toString().trim();
		String code1=code.getText().toString().trim();
		RequestThread Glwt_requestThread=new RequestThread("http","get",this, mApp.getMainHandle());
		Glwt_requestThread.setRequest(Glwt_request);
		// The path is TestHost + URL_zhuce + phone/password/code; for phone 12345, password abc123
		// and code 9876, the tail is 12345/abc123/9876.
		Glwt_requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_zhuce +phone+"/"+pwd+"/"+code1);
		ShowLoadingDialog(getString(R.string.zhengzaijiazai));
		Glwt_requestThread.start();
	}
	
	/**
	 * Turns the SMS button into a seconds display while counting down and restores it when done,
	 * reading and writing the activity's forgot_button1.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			forgot_button1.setEnabled(true);
			// Replaces the seconds display with the fixed request label.
			forgot_button1.setText("获取短信验证码");

		}

		@Override
		public void onTick(long millisUntilFinished) {
			long millisUntilFinished2 = millisUntilFinished;

			// Formats the remaining milliseconds as a time and prints only its seconds field, with
			// UTC so the value reads as a plain duration. For 42,300 ms it prints 42; 60,000 ms or
			// more would wrap to 00, because only the seconds of the minute are shown.
			SimpleDateFormat formatter = new SimpleDateFormat("ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			String hms = formatter.format(millisUntilFinished2);
			forgot_button1.setText(hms);
		}
	}
}
