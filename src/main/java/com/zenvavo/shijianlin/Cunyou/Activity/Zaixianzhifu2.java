/*
 * Collects payment for an order whose number and amount arrive as intent extras. The user picks
 * one of three options by tapping one of three rows. A 15-minute countdown shows the time left;
 * when it ends, a dialog says the order was cancelled and closes the screen. Options 1 and 2 post
 * a JSON charge request on an AsyncTask through PingXXUtil and pass the returned charge string to
 * Pingpp.createPayment, whose outcome comes back in onActivityResult, where success opens
 * Zhifujieguo with the order number. Option 3 asks for a transaction password and posts a
 * form-encoded purchase through RequestThread. The row listeners and the pay button share their
 * state only through payChannel.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.pingplusplus.android.Pingpp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Zaixianzhifu2 extends BaseActivity {

	private TextView anniu;
	private ImageView gg_bar_back;

	private RelativeLayout kuai1;
	private RelativeLayout kuai2;
	private RelativeLayout kuai3;

	private ImageView anniu1;
	private ImageView anniu2;
	private ImageView anniu3;

	private MyCount mc;

	/**
	 * Selected option, "1", "2" or "3". The row listeners set it and the pay button reads it.
	 */
	private String payChannel;

	private String ordernum;

	private TextView shanshu;
	private TextView tv;

	private String zong;
	private String type;
	private double f1;
	/**
	 * Parsed from the "money" extra and sent as the charge amount for options 1 and 2.
	 */
	private double zong_d;
	private double zong_dd;
	private String num;
	private String money;

	private TextView m;

	private String fukan;
	private TextView money123;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zaixianzhifu2);
		
		// The extras must hold "ordernum" and "money", and "money" must be a decimal string,
		// because it is parsed with Double.parseDouble below.
		Bundle bundle = getIntent().getExtras();
		ordernum = bundle.getString("ordernum");
		fukan = bundle.getString("money");
		
		money123 = (TextView) findViewById(R.id.money123);
		money123.setText("¥ "+fukan);
		
		anniu = (TextView)findViewById(R.id.anniu);
		
		gg_bar_back = (ImageView)findViewById(R.id.gg_bar_back);

		kuai1 = (RelativeLayout)findViewById(R.id.kuai1);
		kuai2 = (RelativeLayout)findViewById(R.id.kuai2);
		kuai3 = (RelativeLayout)findViewById(R.id.kuai3);
		
		anniu1 = (ImageView)findViewById(R.id.anniu1);
		anniu2 = (ImageView)findViewById(R.id.anniu2);
		anniu3 = (ImageView)findViewById(R.id.anniu3);
		
		// Only anniu1 stays visible, so the checkmarks agree with the default payChannel of "1".
		anniu2.setVisibility(View.GONE);
		anniu3.setVisibility(View.GONE);
		
		payChannel = "1";
		
		shanshu = (TextView)findViewById(R.id.shanshu);
		shanshu.setText("订单号："+ordernum);
		
		// Both request paths send num as buyAmount and money as buyCost, so the purchase is one
		// unit at the displayed amount.
		num = "1";
		zong = fukan;
		money = fukan;
		
		zong_d = Double.parseDouble(zong);
		
		
		tv=(TextView)findViewById(R.id.time);
		// 900000 ms is 15 minutes, ticking every 1000 ms. For example, the first tick near 899000
		// ms shows "14:59".
		mc=new MyCount(900000,1000);
		mc.start();

		// The back arrow and the back key both open the leave confirmation instead of closing at
		// once.
		gg_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogWZF();
			}
		});

		kuai1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anniu1.setVisibility(View.VISIBLE);
				anniu2.setVisibility(View.GONE);
				anniu3.setVisibility(View.GONE);
				
				payChannel = "1";
			}});

		kuai2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anniu1.setVisibility(View.GONE);
				anniu2.setVisibility(View.VISIBLE);
				anniu3.setVisibility(View.GONE);
				
				payChannel = "2";
			}});

		kuai3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anniu1.setVisibility(View.GONE);
				anniu2.setVisibility(View.GONE);
				anniu3.setVisibility(View.VISIBLE);
				payChannel = "3";
								
			}});

		anniu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each branch matches one row's value, and the first two differ only in the
				// channel string passed to the charge request.
				if(payChannel.equals("1")){

					new PaymentTask().execute(new PaymentRequest("alipay",zong_d));						
				}else if(payChannel.equals("2")){
					new PaymentTask().execute(new PaymentRequest("wx",zong_d));	
				}else if(payChannel.equals("3")){
					payWithBalance();
				}

			}});

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer here stops onFinish from opening the timeout dialog after the
		// activity is gone.
		mc.cancel();
		super.onDestroy();
	}

	/**
	 * "确认退出" dismisses the dialog and finishes the activity, while "继续支付" only dismisses it and
	 * leaves the countdown running.
	 */
	private  void showDialogWZF() {  

		final CustomDialog dialog = new CustomDialog(this);  

		dialog.show();  
		dialog.setHintText("退出后可在限时内前往村游未支付订单列表付款");
		dialog.setLeftButton("确认退出",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setRightButton("继续支付", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setTishi("支付订单");
	}  

	private  void showDialogOutTime() {  

		final CustomDialog dialog = new CustomDialog(this);  

		dialog.show();  
		dialog.setHintText("支付超时，订单已取消，请重新进行下单");
		dialog.setzhong("确认",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setTishi("支付过期提示");
	}      

	class MyCount extends CountDownTimer {  
		public MyCount(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);  
		}  

		@Override  
		public void onFinish() {  
			//计时结束调用

			showDialogOutTime();  
		}  

		@Override  
		public void onTick(long millisUntilFinished) {  
			//计时过程显示

			long millis = millisUntilFinished;  
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");  
			// The remaining milliseconds are formatted as if they were a time since the epoch, so
			// a zero-offset zone is needed to make mm:ss equal the time left. For example, 65000
			// becomes "01:05", whereas a local zone with a half-hour offset would shift the
			// minutes.
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));  

			String hms = formatter.format(millis);   
			tv.setText(hms);  
		}  
	}   

	/**
	 * Holds the values that doInBackground copies one-to-one into the charge JSON. type is fixed
	 * at "2", livemode is true, and memberidx comes from mApp.
	 */
	class PaymentRequest {
		boolean livemode;
		String channel;
		String memberidx;
		String type;
		String buyCost;
		String buyAmount;
		String orderNo;
		double amount;

		public PaymentRequest(String channel, double amount) {
			this.channel = channel;
			this.amount = amount;
			this.livemode = true;

			this.memberidx = mApp.getMemberIdx();
			this.type = "2";
			this.buyCost= money;
			this.buyAmount=num;	
			this.orderNo =ordernum;
		}
	}

	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(PaymentRequest... pr) {
			PaymentRequest paymentRequest = pr[0];
			// 创建charge
			String data = null;
			try {
				JSONObject object = new JSONObject();
				object.put("channel", paymentRequest.channel);
				object.put("amount", paymentRequest.amount);
				object.put("livemode", paymentRequest.livemode);
				object.put("memberidx", paymentRequest.memberidx);
				object.put("type", paymentRequest.type);
				object.put("buyCost", paymentRequest.buyCost);
				object.put("buyAmount", paymentRequest.buyAmount);
				object.put("orderNo", paymentRequest.orderNo);

				String json = object.toString();
				data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			if (data == null) {
				PingXXUtil.showMsg(Zaixianzhifu2.this, "请求出错", "请检查URL", "URL无法获取charge");
			} else {
				Log.d("charge", data);
				// Pingpp opens the payment flow and later delivers its outcome to onActivityResult
				// under REQUEST_CODE_PAYMENT.
				Pingpp.createPayment(Zaixianzhifu2.this, data);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				if (result.equals("cancel")) {
					errorMsg = "您已经取消支付";

				} else if (result.equals("success")) {
					errorMsg = "您已经支付成功";

					Intent intent = new Intent(this, Zhifujieguo.class);
					Bundle bundle = new Bundle();
					bundle.putString("ordernum",ordernum);
					intent.putExtras(bundle);
					startActivity(intent);
					AppManager.getInstance().finishActivity(this);

				} else if (result.equals("fail")) {
					errorMsg = "支付失败，请稍后重试";
				}
				data.getExtras().getString("extra_msg");
				PingXXUtil.showMsg(this, result, errorMsg, "");
			}
		}

	}

	/**
	 * The password field lives in the inflated main_dialog_custom layout, which is why the confirm
	 * handler looks it up through layout rather than through the activity.
	 */
	private void payWithBalance(){ 

		LayoutInflater inflater = getLayoutInflater();    
		final View layout = inflater.inflate(R.layout.main_dialog_custom,(ViewGroup)findViewById(R.id.customDialog));    
		new AlertDialog.Builder(this)    
		.setTitle("输入交易密码")    
		.setView(layout)    
		.setPositiveButton("确定",new DialogInterface.OnClickListener(){    
			@Override    
			public void onClick(DialogInterface dialog, int which){    

				RequestEetity re = new RequestEetity();

				re.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

					@Override
					public void onParese(String data) {
						// Closes the loading dialog opened before the request starts. After that,
						// a toast of ResultParse.buy(result) is shown and the screen closes
						// whenever the response parses as JSON.
						dismiss();

						try {
							JSONObject json = new JSONObject(data);
							String result = json.get("result").toString();
							Toast.makeText(Zaixianzhifu2.this,ResultParse.buy(result), Toast.LENGTH_SHORT).show();

							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				ClientApp app = (ClientApp)Zaixianzhifu2.this.getApplicationContext();

				String memberIdx = app.getMemberIdx();
				String token = app.getToken();
				EditText UserName = (EditText)layout.findViewById(R.id.dialogCustomEditTextUserName);  
				String orderPass = UserName.getText().toString().trim();

				RequestThread rt = new RequestThread("http","post",Zaixianzhifu2.this,mApp.getMainHandle());
				rt.setRequest(re);
				// Every value is URL-encoded, so a password containing "&" or "=" cannot split or
				// add form fields.
				re.setSendData("buyCost=" + encodeParam(money)+"&buyAmount="+ encodeParam(num)+"&orderPass="+ encodeParam(orderPass)
						+"&memberIdx="+encodeParam(memberIdx)+"&oauth_token="+encodeParam(token)+"&orderNo="+encodeParam(ordernum));
				rt.setUrlString(AppConfig.TestHost+AppConfig.URL_buy+"/2");
				// The loading dialog is shown before rt.start(), so it is visible before onParese
				// can dismiss it.
				ShowLoadingDialog("正在加载");
				rt.start();
			}    
		})    
		.setNegativeButton("取消",null)    
		.show();  


	}
	
	/**
	 * String.valueOf turns a null value into the text "null" before encoding. UTF-8 is always
	 * available, so the checked exception is rethrown unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onBackPressed() {
		showDialogWZF();
	}



}
