/*
 * Shows the details of one order, identified by the "id" extra, and lets the user cancel it, pay
 * for it or phone about it. onCreate binds the views and handlers, then starts two GET requests.
 * jiekou1 reads the remaining time and either closes the screen or starts a MyCount countdown that
 * closes it at zero. jiekou fills the views and stores the order fields (idid, dingdanbianhao2,
 * ordermoney, phone_Num) that the click handlers read later, so those handlers only have real
 * values once that response has been parsed. The product image is downloaded on a separate thread
 * and posted back to the ImageView.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Lvyoudingdan extends BaseActivity {
	private ImageView b_qu_back,tutu;
	private TextView datext, shuliang, fuqian, name, phone, dingdanbianhao,
			xiadanshijian, money, shuzi, yishiyong, dangqian, zongmoney,
			guanjia, wan, likaishijian, ruzhushijian, fangjianleixin,
			shangpinmingcheng, shijian;
	private Button quxiaodingdan, lianxiguanjia, lianxikefu;// 按键
	private LinearLayout fukuan;// 付款
	/**
	 * Set by the two response callbacks and null until they arrive: idid feeds the cancel request,
	 * dingdanbianhao2 and ordermoney feed the payment screen, phone_Num feeds the steward call,
	 * and aa and is come from the remaining-time response.
	 */
	private String use_time, leave_time, roomtype, ordermoney, phone_Num,
			guanjia2, aa, is, idid, goodname, id, dingdanbianhao2, img,
			shuliang2,order_real_money;
	private double hb;
	private TextView tv;
	/**
	 * Whole nights between check-in and check-out, computed in jiekou's date block.
	 */
	private long days;
	/**
	 * Created only when the remaining-time response is not negative.
	 */
	private MyCount mc;
	private ClientApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lvyoudingdanxiangqing);

		b_qu_back = (ImageView) findViewById(R.id.b_qu_back);
		b_qu_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}

		});
		// The same id goes into the query string of both detail requests started at the end of
		// onCreate.
		id = this.getIntent().getExtras().getString("id");

		datext = (TextView) findViewById(R.id.datext);
		shuliang = (TextView) findViewById(R.id.shuliang);
		fuqian = (TextView) findViewById(R.id.fuqian);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		tutu = (ImageView) findViewById(R.id.tutu);
		dingdanbianhao = (TextView) findViewById(R.id.dingdanbianhao);
		xiadanshijian = (TextView) findViewById(R.id.xiadanshijian);
		money = (TextView) findViewById(R.id.money);
		shuzi = (TextView) findViewById(R.id.shuzi);
		yishiyong = (TextView) findViewById(R.id.yishiyong);
		dangqian = (TextView) findViewById(R.id.dangqian);
		zongmoney = (TextView) findViewById(R.id.zongmoney);
		guanjia = (TextView) findViewById(R.id.guanjia);
		wan = (TextView) findViewById(R.id.wan);
		likaishijian = (TextView) findViewById(R.id.likaishijian);
		ruzhushijian = (TextView) findViewById(R.id.ruzhushijian);
		fangjianleixin = (TextView) findViewById(R.id.fangjianleixin);
		shangpinmingcheng = (TextView) findViewById(R.id.shangpinmingcheng);
		quxiaodingdan = (Button) findViewById(R.id.quxiaodingdan);
		shijian = (TextView) findViewById(R.id.shijian);
		lianxiguanjia=(Button) findViewById(R.id.lianxiguanjia);
		lianxikefu=(Button) findViewById(R.id.lianxikefu);
		fukuan = (LinearLayout) findViewById(R.id.fukuan);
		// Cancelling needs confirmation: only the right dialog button sends the cancel request,
		// and the left one just closes the dialog.
		quxiaodingdan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final CustomDialog dialog = new CustomDialog(Lvyoudingdan.this);
				dialog.show();
				dialog.setHintText("确认取消订单？");

				dialog.setLeftButton("取消", new android.view.View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new android.view.View.OnClickListener() {

					public void onClick(View v) {
						jiekou123();
						dialog.dismiss();
					}
				});
			    dialog.setTishi("取消订单");
			}

		});
		// Hands the order number and ordermoney to Zaixianzhifu2; both are still null if tapped
		// before jiekou's response is parsed.
		fukuan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(Lvyoudingdan.this,
						Zaixianzhifu2.class);
				Bundle bundle = new Bundle();
				bundle.putString("ordernum", dingdanbianhao2);

				bundle.putString("money", ordermoney);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		lianxiguanjia.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(Lvyoudingdan.this);
				dialog.show();
				// A missing or empty steward number shows a fallback hint instead of a number.
				if(phone_Num != null && !phone_Num.equals("")){
					dialog.setHintText(phone_Num);
				}else{
					dialog.setHintText("暂无管家电话");
				}
				dialog.setLeftButton("取消", new android.view.View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new android.view.View.OnClickListener() {

					public void onClick(View v) {
						// ACTION_DIAL opens the dialer with the number filled in rather than
						// placing the call; with no number the button only closes the dialog.
						if(phone_Num != null && !phone_Num.equals("")){
							app = (ClientApp) getApplication();
							String num = app.getHotline();
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:" + phone_Num));
							startActivity(intent);
						}else{
							dialog.dismiss();
						}
					}
				});
			    dialog.setTishi("拨打电话");
			}
		});
		lianxikefu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(Lvyoudingdan.this);
				dialog.show();
				// The hint shows a fixed string, while the dialled number comes from the
				// application's hotline.
				dialog.setHintText("400 000 0000");
				dialog.setLeftButton("取消", new android.view.View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new android.view.View.OnClickListener() {

					public void onClick(View v) {

						app = (ClientApp) getApplication();
						String num = app.getHotline();
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + num));
						startActivity(intent);
					}
				});
			    dialog.setTishi("拨打电话");
			}
		});
		// Both requests start here; the countdown and the order details are filled by separate
		// response callbacks.
		jiekou1();
		jiekou();
	}

	private void jiekou() {
		// The loading dialog is closed at the top of the parse callback, before any JSON is read.
		ShowLoadingDialog("请等待。。。");
		RequestEetity requestEetity = new RequestEetity();
		requestEetity
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					public void onParese(String responseStr) {
						JSONObject aa;
						JSONObject dataaa;
						JSONObject dataa;
						dismiss();
						try {
							JSONObject response = new JSONObject(responseStr);
							String code = response.get("code").toString();
							// Code "0" means the order details are present; any other code only
							// shows a failure toast.
							if (code.equals("0")) {
								dataa = response.getJSONObject("data");
								aa = dataa.getJSONObject("userinfo");
								name.setText(aa.getString("contactname"
										.toString()));
								phone.setText(aa.getString("contactphone")
										.toString());
								idid = dataa.get("orderid").toString();
								goodname = dataa.get("goodname").toString();
								shangpinmingcheng.setText("商品名称："
										+ goodname);
								roomtype = dataa.get("roomtype").toString();
								fangjianleixin.setText("房间类型："
										+ roomtype);
								use_time = dataa.get("use_time").toString();
								ruzhushijian.setText("入住日期："
										+ use_time);
								leave_time = dataa.getString("leave_time")
										.toString();
								likaishijian.setText("离开日期："
										+ leave_time);
								shuliang2 = dataa.getString("roomnum")
										.toString();
								shuliang.setText("数量："
										+ shuliang2);
								
								java.text.DateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd");
								java.util.Date d1;
								try {
									d1 = df.parse(use_time);
									java.util.Date d2 = df.parse(leave_time);
									long diff = d2.getTime() - d1.getTime();
									// Millisecond difference divided by 86,400,000 and truncated,
									// e.g. 172,800,000 ms gives 2 nights.
									days = diff / (1000 * 60 * 60 * 24);
									wan.setText("共" + days + "晚");
									// The calendar holds the day before check-in; d1 is
									// overwritten with it only after the check-in date has been
									// formatted.
									Calendar calendar = new GregorianCalendar();
									calendar.setTime(d1);
									calendar.add(Calendar.DATE, -1);
									SimpleDateFormat formatter = new SimpleDateFormat(
											"MM月dd");
									String tmpTime2Bf = formatter.format(d2); // 结束时间
									String tmpTimeNow = formatter.format(d1); // 开始时间
									d1 = calendar.getTime();
									String tmpTime3Live = formatter.format(d1); // 前一天
									// Arguments go in placeholder order: day before check-in,
									// check-in, check-out. Any parse or substitution failure is
									// swallowed and leaves datext as it was.
									String resInfo = transTime(
											dataa.getString(
													"goods_consume_note")
													.toString(), tmpTime3Live,
											tmpTimeNow, tmpTime2Bf); // 替换后的
									datext.setText(resInfo);
								} catch (Exception e) {
								}

								// 管家电话号码
								dataaa = dataa.getJSONObject("merchanmandata");
								// phone_Num is first set here, after the response arrives. The
								// steward-call handler treats null, as seen by a tap before this
								// point, the same as an empty number.
								phone_Num = dataaa
										.getString("merchant_phone");
								guanjia2 = dataaa
										.get("merchant_name").toString();
								guanjia.setText("管家："
										+ guanjia2);
								ordermoney = dataa.get("ordermoney").toString();
								double ordermoney2 = Double
										.parseDouble(ordermoney);
								order_real_money=dataa.get("order_real_money").toString();
								// The real amount is followed by an open parenthesis that the
								// money view closes, so the two views read as
								// "real(+ordermoney元)".
								zongmoney.setText(order_real_money+"(");
								double order_real_money2=Double.parseDouble(order_real_money);
								
								
								money.setText("+" + ordermoney + "元)");
								String ss = dataa.get("member_experience")
										.toString();// 欢宝
								shuzi.setText(ss);
								// The stored value must contain a dot; everything before it is
								// shown, e.g. "12.50" becomes "12".
								String aaa = mApp.getHuanbao();
								String resultaa = aaa.substring(
										0,
										aaa.indexOf("."));
								dangqian.setText("当前持有" + resultaa);
								yishiyong.setText("（已使用" + ss + "）");
								dingdanbianhao2 = dataa.get("ordernum")
										.toString();
								dingdanbianhao.setText("订单号："
										+ dingdanbianhao2);
								String xiadanshijian2 = dataa.get("createtime")
										.toString();
								xiadanshijian.setText("下单时间："
										+ xiadanshijian2);
								img = dataa.get("goodimg").toString();// 图片连接
								fuqian.setText(ordermoney);

								// The download runs off the main thread, and tutu.post returns the
								// bitmap to the UI thread; a failed download sets a null image.
								final Runnable runnable = new Runnable() {
									// 使用网络图片
									public void run() {
										final Bitmap bitmap = returnBitMap1(img);
										tutu.post(new Runnable() {

											public void run() {
												tutu.setImageBitmap(bitmap);
											}

										});

									}
								};
								new Thread(runnable).start();
							} else {
								Toast.makeText(Lvyoudingdan.this, "信息获取失败", 0)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

		RequestThread requestThread = new RequestThread("http", "get", this,
				mApp.getMainHandle());
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.URL_lvyouxiangqing + "?orderid="
				+ id + "&state=0");
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}

	// 用三个日期依次替换说明文字中的x占位符
	private String transTime(String str, String tmpTime1, String tmpTime2,
			String tmpTime3) {
		// 第一个占位符之前的文字
		String all_tmp1 = str.substring(0, str.indexOf("x", 0));
		// 计算完开始时间，做给下一次计算
		String all_tmp2 = str.substring(
				all_tmp1.length() + 3,
				str.indexOf("x", all_tmp1.length() + 3));

		// 计算完结束时间做第三次计算前
		String all_tmp3 = str.substring(
				all_tmp1.length() + 3 + (all_tmp2.length() + 3),
				str.indexOf("x", all_tmp1.length() + 3 + (all_tmp2.length() + 3)));

		// 计算完前一天给第四次
		String all_tmp4 = str.substring(str.lastIndexOf("x") + 1, str.length());
		// Each placeholder is taken as three characters starting with "x", hence the +3 offsets.
		// For "A xxx B xxx C xxx D", all_tmp1 is "A ", all_tmp2 " B ", all_tmp3 " C " and all_tmp4
		// " D", giving "A t1 B t2 C t3 D". The text must contain three such placeholders, or
		// substring throws.
		return all_tmp1 + tmpTime1 + all_tmp2 + tmpTime2 + all_tmp3 + tmpTime3
				+ all_tmp4;
	}

	/**
	 * Returns null for a malformed URL or an I/O failure, and BitmapFactory also yields null for
	 * data it cannot decode. It blocks, so it is only called from the background runnable.
	 */
	private Bitmap returnBitMap1(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return null;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Posts the order's server id as form data; success shows a toast and closes the screen, while
	 * a non-zero code or unparsable JSON only shows a toast.
	 */
	private void jiekou123() {
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					public void onParese(String responseStr) {
						try {
							JSONObject json = new JSONObject(responseStr);
							String code = json.get("code").toString();
							if (code.equals("0")) {
								Toast.makeText(Lvyoudingdan.this, "取消成功", 0)
										.show();
								finish();
							} else {
								Toast.makeText(Lvyoudingdan.this, "取消失败", 0)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(Lvyoudingdan.this, "系统繁忙", 0).show();
						}
					}
				});
		RequestThread requestThread = new RequestThread("http", "post", this,
				mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// idid is filled by jiekou's response, so the cancel request depends on that callback
		// having run.
		Glwt_request.setSendData("orderid=" + idid);
		requestThread.setUrlString(AppConfig.URL_bufuqianquxiao);
		requestThread.start();
	}

	/**
	 * Fetches the remaining time in seconds for this order, which drives the auto-close countdown.
	 */
	private void jiekou1() {
		RequestEetity requestEetity = new RequestEetity();
		requestEetity
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					public void onParese(String responseStr) {
						JSONObject response;
						try {
							response = new JSONObject(responseStr);

							if (response.get("code").toString().equals("0")) {
								aa = response.get("differtime").toString();
								is = response.get("iscode").toString();
								// A negative remaining time shows a long toast and closes the
								// screen 2000 ms later, giving the toast time to appear.
								if (Double.parseDouble(aa) < 0) {
									Toast.makeText(Lvyoudingdan.this,
											"订单已过期，即将自动关闭", Toast.LENGTH_LONG)
											.show();
									new Handler().postDelayed(new Runnable() {

										public void run() {
											finish();
										}
									}, 2000);
								} else {
									// 倒计时
									tv = (TextView) findViewById(R.id.shijian);
									// Seconds become milliseconds with a one-second tick, e.g.
									// differtime 900 counts down from 900,000 ms and first shows
									// "15:00".
									mc = new MyCount(
											Integer.parseInt(aa) * 1000,
											1000);
									mc.start();
								}
							} else {
								Toast.makeText(Lvyoudingdan.this, "超时", 0)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
		RequestThread requestThread = new RequestThread("http", "get", this,
				mApp.getMainHandle());
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.URL_shijian + "?orderid=" + id);
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}

	/**
	 * Updates the remaining-time text each second and closes the activity when time runs out; it
	 * writes to tv, which jiekou1 assigns before starting it.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Reaching zero closes the order screen the same way an already-expired order does.
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 获取剩余时间，格式化为分:秒，同时更新文字显示
			long ms = millisUntilFinished;
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
			// GMT keeps the millisecond count formatted as a duration rather than shifted by the
			// local offset. Minutes wrap at an hour, so 3,700,000 ms (61 min 40 s) shows "01:40".
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			String hms = formatter.format(ms);
			tv.setText("剩余" + hms + "后自动关闭");
		}
	}
}
