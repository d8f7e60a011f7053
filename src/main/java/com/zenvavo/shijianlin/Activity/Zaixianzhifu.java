/*
 * Runs an order payment screen with a 15-minute limit. It reads the unit price, quantity and total
 * from the launching Intent, shows the total, and starts a countdown that closes the screen when
 * it runs out. Tapping one of three option rows sets ii and shows only that row's marker. The pay
 * button then does one of two things. For Alipay or WeChat, it builds a PaymentRequest and sends
 * it with PaymentTask, passes the returned charge to Pingpp, and reports the outcome in
 * onActivityResult. For the trade-password option, it opens a dialog and posts a buy request
 * through RequestThread.
 */
package com.zenvavo.shijianlin.Activity;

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

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Zaixianzhifu extends BaseActivity {

	private ImageView gg_bar_back;
	private TextView moneyView;
	private RelativeLayout kuai1; //支付宝
	private RelativeLayout kuai2;//微信
	private RelativeLayout kuai3;//交易密码购买
	private ImageView anniu1;
	private ImageView anniu2;
	private ImageView anniu3;
	private TextView anniu;
	private String num;
	private String money;
	/**
	 * Holds the selected payment option as "1", "2" or "3". The pay button reads it to choose the
	 * path.
	 */
	private String ii;
	private String zong;
	private TextView timeView;
	/**
	 * The countdown timer for the payment limit; it is started once in onCreate.
	 */
	private MyCount mc;
	private String type;
	private double f1;
	private double zong_d;
	private double zong_dd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zaixianzhifu);
		

		gg_bar_back=(ImageView)findViewById(R.id.gg_bar_back);
		moneyView=(TextView)findViewById(R.id.money);
		anniu=(TextView)findViewById(R.id.anniu);
		kuai1=(RelativeLayout)findViewById(R.id.kuai1);
		kuai2=(RelativeLayout)findViewById(R.id.kuai2);
		kuai3=(RelativeLayout)findViewById(R.id.kuai3);
		anniu1=(ImageView)findViewById(R.id.anniu1);
		anniu2=(ImageView)findViewById(R.id.anniu2);
		anniu3=(ImageView)findViewById(R.id.anniu3);
		
		
		// Hiding the other two markers makes the first screen agree with ii = "1", the Alipay row.
		anniu2.setVisibility(View.GONE);
		anniu3.setVisibility(View.GONE);
		ii="1";
		
		
		
		Intent i=getIntent();
		money=i.getStringExtra("money");
		num=i.getStringExtra("num");
		zong=i.getStringExtra("zong");
		// Double.parseDouble throws during onCreate if the "zong" extra is missing or not numeric,
		// so the caller must always supply a numeric total.
		zong_d=Double.parseDouble(zong);

		moneyView.setText("¥ "+zong);
		
		timeView=(TextView)findViewById(R.id.time);
		// 15*60*1000 = 900000 ms, so the timer runs 15 minutes and ticks once per second; onFinish
		// closes the activity.
		mc=new MyCount(15*60*1000,1000);
		mc.start();
		
		gg_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Zaixianzhifu.this.finish();
			}
		});
		
		// Each of the three row listeners shows only its own marker and sets ii to match, so
		// exactly one option is selected at any time.
		kuai1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				anniu1.setVisibility(View.VISIBLE);
				anniu2.setVisibility(View.GONE);
				anniu3.setVisibility(View.GONE);
				ii="1";
			}
		});
		
		
		kuai2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				anniu1.setVisibility(View.GONE);
				anniu2.setVisibility(View.VISIBLE);
				anniu3.setVisibility(View.GONE);
				ii="2";
			}
		});
		
		
		kuai3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				anniu1.setVisibility(View.GONE);
				anniu2.setVisibility(View.GONE);
				anniu3.setVisibility(View.VISIBLE);
				ii="3";
			}
		});
		

		anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any value of ii other than the three options does nothing, so a tap without a
				// valid selection sends no request.
				if(ii.equals("1")){
					new PaymentTask().execute(new PaymentRequest("alipay",zong_d));
				}else if(ii.equals("2")){
					new PaymentTask().execute(new PaymentRequest("wx",zong_d));
				}else if(ii.equals("3")){
					jiekou();
				}
				
			}
		});
		
	}



	/**
	 * Captures the request fields when it is constructed: member index from the application, unit
	 * price (money) and quantity (num) from the Intent, with livemode fixed to true and type to
	 * "1".
	 */
	class PaymentRequest {
        String channel;
        double amount;
        boolean livemode;
        String memberidx;
        String type;
        String buyCost;
        String buyAmount;

        public PaymentRequest(String channel, double amount) {
            this.channel = channel;
            this.amount = amount;
            this.livemode = true;
            this.memberidx=mApp.getMemberIdx();
            this.type="1";
            this.buyCost=money;
            this.buyAmount=num;

        }
    }


    /**
     * Posts the charge request off the UI thread and, back on the UI thread, either reports a
     * failure or opens the Pingpp payment flow.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            PaymentRequest paymentRequest = pr[0];
            String data = null;
            // Without a member index no request is sent and data becomes "" instead of null.
            // onPostExecute then fails to parse it as JSON and only prints the JSONException, so
            // nothing is shown to the user.
            if(paymentRequest.memberidx!=null) {
                try {
                    // 设置请求的参数
                    JSONObject object = new JSONObject();
                    object.put("channel", paymentRequest.channel);
                    object.put("amount", paymentRequest.amount);
                    object.put("livemode", paymentRequest.livemode);
                    object.put("memberidx",paymentRequest.memberidx);
                    object.put("type",paymentRequest.type);
                    object.put("buyCost",paymentRequest.buyCost);
                    object.put("buyAmount",paymentRequest.buyAmount);

                    String json = object.toString();
                    data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                data="";
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            if (data == null) {
                // 请求失败

                PingXXUtil.showMsg(Zaixianzhifu.this,getResources().getString(R.string.qingqiuchucuo),
                        getResources().getString(R.string.qingjianchaurl),
                        getResources().getString(R.string.urlwufa));
            } else {
                try {
                    JSONObject reObj = new JSONObject(data);
                    // The "description" value is a JSON string that is parsed again to read
                    // memberidx. Only a non-empty memberidx lets the full charge response go to
                    // Pingpp.createPayment. If either key is missing, the resulting JSONException
                    // is caught.
                    String reJsonStr = reObj.getString("description");
                    if(new JSONObject(reJsonStr).get("memberidx")!=null&&!new JSONObject(reJsonStr).get("memberidx").equals("")){
                        Log.d("charge", data);
                        Pingpp.createPayment(Zaixianzhifu.this, data);
                    }else{
                        Toast.makeText(Zaixianzhifu.this,"数据一场，请重新登录后在进行交易",Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // Reads the outcome extras only when Pingpp returns RESULT_OK for its own request
                // code. Any other result code is ignored.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceled
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");

                // Replaces the SDK's error_msg with a localized message for the three known
                // outcomes. Any other result keeps the error_msg text.
                if(result.equals("cancel")){
                	errorMsg=getResources().getString(R.string.ningyiquxiaozhifu);
                }else if(result.equals("success")){
                	errorMsg=getResources().getString(R.string.ningyijingzhifuchenggong);
                }else if(result.equals("fail")){
                	errorMsg=getResources().getString(R.string.zhifushibai);
                }
                // Shows the raw result string together with the chosen message.
                PingXXUtil.showMsg(this,result,errorMsg,"");
            }
        }
    }

	/**
	 * Shows the remaining payment time once per second and closes the activity when the time runs
	 * out.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			finish();
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			long m = millisUntilFinished;
			// The remaining milliseconds are formatted as mm:ss in GMT+00:00, so there is no
			// local-zone shift. For example, 754000 ms is 754 s and shows "12:34".
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			String hms = formatter.format(m);
			timeView.setText(hms);
		}
		
	}
	



	/**
	 * Asks for the trade password in a dialog and, on confirm, posts a buy request with the price,
	 * quantity, password, member index and token.
	 */
	private  void jiekou(){


		LayoutInflater factory = getLayoutInflater();
		final View textEntryVeiw = factory.inflate(R.layout.main_dialog_custom, (ViewGroup)findViewById(R.id.customDialog));
		new AlertDialog.Builder(this).

				setTitle(getResources().getString(R.string.shurujiaoyimima)).setView(textEntryVeiw)
				.setPositiveButton(getResources().getString(R.string.queding3), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						RequestEetity requestEetity = new RequestEetity();
						requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
							@Override
							public void onParese(String responseStr) {
								// This runs before parsing, so it executes even when the response
								// is not valid JSON.
								dismiss();

								try {
									JSONObject jo = new JSONObject(responseStr);
									// The "result" code is turned into toast text by
									// ResultParse.buy. The activity then finishes whatever the
									// code was; only a JSON parse error keeps it open.
									String result=jo.get("result").toString();
									Toast.makeText(Zaixianzhifu.this,
											ResultParse.buy(result),
											Toast.LENGTH_SHORT).show();

										Zaixianzhifu.this.finish();

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});


						ClientApp app = ((ClientApp) Zaixianzhifu.this.getApplicationContext());
						String id = app.getMemberIdx();
						String token = app.getToken();
						EditText et = (EditText)textEntryVeiw.findViewById(R.id.dialogCustomEditTextUserName);
						//获得交易密码
						String psw=et.getText().toString().trim();
						RequestThread requestThread = new RequestThread("http", "post", Zaixianzhifu.this, mApp.getMainHandle());
						requestThread.setRequest(requestEetity);

						// The body is a form-style string of key=value pairs joined with &, built
						// by plain concatenation.
						requestEetity.setSendData("buyCost=" + money + "&buyAmount=" + num + "&orderPass=" +
								psw + "&memberIdx=" + id + "&oauth_token=" + token);
						// The buy endpoint path ends with "/1", the same type value that
						// PaymentRequest sends.
						requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_buy +"/"+ "1");


						// The loading dialog is shown before the thread starts, so it is up for
						// the whole request until onParese dismisses it.
						ShowLoadingDialog(Zaixianzhifu.this.getResources().getString(R.string.zhengzaijiazai));

						requestThread.start();



					}
				})
				.setNegativeButton(getResources().getString(R.string.quxiao2), null).show();
	}


	

}
