/*
 * Shows the refund details of one order. onCreate binds the views through shengming, sets the
 * status label from the "biaoji" extra and wires the back button and two dial buttons, then jiekou
 * requests the order by the "id" extra. The response handler fills the text views, works out the
 * number of nights and a usage note through transTime, and stores phone_Num, which the steward
 * button reads when tapped. The product image is downloaded on a separate thread and handed back
 * to the ImageView with post.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Tuikuan extends BaseActivity {
	private String biaoji;
	private ImageView gg_bar_back;
	private TextView yishiyong,datext,zhuangtai,shuliang,dingdanbianhao,xiadanshijian,money,shuzi,zongmoney,wan,
	likaishijian,ruzhushijian,fangjianleixin,shangpinmingcheng,shengqingtuikuanshijian,tuikuanchenggongshijian,tuikuandaozhang;
	private String idid, goodname, roomtype, use_time, ordermoney, leave_time, shuliang2, guanjia2;
	private String img,order_real_money;
	private ImageView tutu;
	private String huanbaoguo;
	private String dingdanbianhao2;
	/**
	 * Whole nights between check-in and leave dates, set only when both dates parse.
	 */
	private long days;
	private Button lianxikefu, lianxiguanjia;
	/**
	 * Empty until the response arrives; the steward dialog treats an empty string as having no
	 * number.
	 */
	private String phone_Num = "";
	private ClientApp app;
	private TextView guanjia;
	private String id, t1, t2, t3;
	/**
	 * Order amount minus the amount actually paid, for example 100 and 80 give 20.
	 */
	private double hb;
	public  Tuikuan(){
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuikuan);
		
		gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
		gg_bar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		// Must run before the status branch below, which writes to the TextViews it binds.
		shengming();
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		biaoji = bundle.getString("biaoji");
		
		// Only "1" (refund succeeded) keeps the three refund-time rows visible. "0", "2" and any
		// other value hide them, and an unknown value shows the contact-support label.
		if (biaoji.equals("0")) {
			zhuangtai.setText("退款中");
			shengqingtuikuanshijian.setVisibility(View.GONE);
			tuikuanchenggongshijian.setVisibility(View.GONE);
			tuikuandaozhang.setVisibility(View.GONE);
		} else if (biaoji.equals("1")) {
			zhuangtai.setText("退款成功");
		} else if (biaoji.equals("2")) {
			zhuangtai.setText("拒绝退款");
			shengqingtuikuanshijian.setVisibility(View.GONE);
			tuikuanchenggongshijian.setVisibility(View.GONE);
			tuikuandaozhang.setVisibility(View.GONE);
		} else {
			zhuangtai.setText("联系客服");
			shengqingtuikuanshijian.setVisibility(View.GONE);
			tuikuanchenggongshijian.setVisibility(View.GONE);
			tuikuandaozhang.setVisibility(View.GONE);
		}
		
		lianxikefu=(Button) findViewById(R.id.lianxikefu);
		lianxiguanjia=(Button) findViewById(R.id.lianxiguanjia);
		
		lianxikefu.setOnClickListener(new View.OnClickListener() {
			
			@Override//点击获取应用的热线
			public void onClick(View arg0) {
				//询问用户是否确认拨打电话
				final CustomDialog dialog=new CustomDialog(Tuikuan.this);
				dialog.show();
				dialog.setHintText("400 123 4567");
				dialog.setLeftButton("取消", new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The number dialled is read from ClientApp.getHotline() when the user
						// confirms, not taken from the dialog's hint text.
						app=(ClientApp)getApplication();
						String phone=app.getHotline();
						Intent intent1 = new Intent(Intent.ACTION_DIAL);  
						intent1.setData(Uri.parse("tel:"+phone));  
						startActivity(intent1);  
					}
				});
				dialog.setTishi("拨打电话");
			}
		});
		
		lianxiguanjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final CustomDialog dialog=new CustomDialog(Tuikuan.this);
				dialog.show();
				//有管家电话则显示管家电话
				if(!phone_Num.equals("")){
					
					dialog.setHintText(phone_Num);
				}else{
					
					dialog.setHintText("暂无管家电话");
				}
				dialog.setLeftButton("取消", new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The empty check is repeated at confirm time, so with no number the
						// dialog just closes instead of dialling a bare "tel:".
						if(!phone_Num.equals("")){
							
							app=(ClientApp)getApplication();
							String phone=phone_Num;
							Intent intent1 = new Intent(Intent.ACTION_DIAL);  
							intent1.setData(Uri.parse("tel:"+phone));  
							startActivity(intent1);  
						}else{
							dialog.dismiss();
						}
					}
				});
				dialog.setTishi("拨打电话");
			}
		});
		
		// The request starts last, after every view and listener is set up, so the handler can
		// fill any field.
		jiekou();
	}
	
	private void jiekou() {
		// The loading dialog is closed at the start of onParese, before any parsing, so it closes
		// on an error code or bad JSON too.
		ShowLoadingDialog("请等待。。。");
		
		RequestEetity re=new RequestEetity();
		re.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

			@Override
			public void onParese(String responseStr) {
				dismiss();
				try {
					JSONObject response = new JSONObject(responseStr);
					String code = response.get("code").toString();
					// Any code other than "0" shows a toast and leaves all views as they were.
					if (code.equals("0")) { // 成功返回
						JSONObject dataa = response.getJSONObject("data");
						idid = dataa.get("orderid").toString();
						goodname = dataa.get("goodname").toString();
						shangpinmingcheng.setText("商品名称："+goodname);
						roomtype = dataa.get("roomtype").toString();
						fangjianleixin.setText("房间类型："+roomtype);
						use_time = dataa.get("use_time").toString();
						ruzhushijian.setText("入住日期："+use_time);
						
						leave_time=dataa.getString("leave_time").toString();
						likaishijian.setText("离开日期："+leave_time);
						shuliang2=dataa.getString("roomnum").toString();
						shuliang.setText("数量："+shuliang2);

						// Both dates must be in yyyy-MM-dd form. A parse failure jumps to the
						// empty catch, which skips the nights count and the note, but the rest of
						// the handler still runs.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						
						try {
							Date d1 = df.parse(use_time);
							Date d2 = df.parse(leave_time);

							long diff = d2.getTime() - d1.getTime();
							// The millisecond gap is divided by 86,400,000. A leave date two days
							// after check-in gives 172,800,000 / 86,400,000 = 2 nights. Integer
							// division drops any part day.
							days = diff / (1000 * 60 * 60 * 24);
							wan.setText("共" + days + "晚");
							Calendar calendar = new GregorianCalendar();
							calendar.setTime(d1);
							// d1 is formatted as tmpTimeNow before being replaced with this
							// shifted value, so tmpTimeNow is the check-in day and tmpTime3Live is
							// the day before it.
							calendar.add(calendar.DATE, -1);// 把日期往前减少一天
							SimpleDateFormat formatter = new SimpleDateFormat(
									"MM月dd");
							String tmpTime2Bf=formatter.format(d2);
							String tmpTimeNow=formatter.format(d1);
							d1 = calendar.getTime();
							String tmpTime3Live=formatter.format(d1);
							// The template's three markers are filled in this order: day before
							// check-in, check-in day, leave day.
							String resInfo=transTime(dataa.getString("goods_consume_note").toString(),tmpTime3Live,tmpTimeNow,tmpTime2Bf);
							datext.setText(resInfo);
						} catch (Exception exception) {
						}
						JSONObject dataaa = dataa.getJSONObject("merchanmandata");
						// phone_Num is set only when this response arrives. A tap on the steward
						// button before then finds it still empty and shows no number.
						phone_Num=dataaa.getString("merchant_phone");
						guanjia2 = dataaa.get("merchant_name").toString();
						guanjia.setText("管家："+guanjia2);
						ordermoney = dataa.get("ordermoney").toString();
						double i = Double.parseDouble(ordermoney);
						order_real_money=dataa.get("order_real_money").toString();
						// zongmoney ends in "(" and money closes it, so together they read as paid
						// amount(+order amount元).
						zongmoney.setText(order_real_money+"(");
						double j=Double.parseDouble(order_real_money);
						money.setText("+"+ordermoney+"元)");
						hb = i- j;
						huanbaoguo=dataa.get("member_experience").toString();
						shuzi.setText(""+huanbaoguo);
						String aaa = mApp.getHuanbao();
						aaa.substring(0, aaa.indexOf("."));
						
						dingdanbianhao2 = dataa.get("ordernum").toString();
						dingdanbianhao.setText("订单号："+dingdanbianhao2);
						String xiadanshijian2 = dataa.get("createtime").toString();
						xiadanshijian.setText("下单时间："+xiadanshijian2);
						img = dataa.get("goodimg").toString();
						String refundcreatetime=dataa.getString("refundcreatetime");
						String refundmoneytime=dataa.getString("refundmoneytime");
						String refundsucesstime=dataa.getString("refundsucesstime");
						shengqingtuikuanshijian.setText("refundcreatetime");
						shengqingtuikuanshijian.setText("申请退款时间："+refundcreatetime);
						tuikuanchenggongshijian.setText("退款成功时间："+refundmoneytime);
						tuikuandaozhang.setText("退款到账时间："+refundsucesstime);
						// Network access can't run on Android's main thread, so the download runs
						// here and post hands the bitmap back to the view's UI thread.
						new Thread(new Runnable() {

						public void run() {
						final Bitmap bitmap = returnBitMap1(img);
						tutu.post(new Runnable() {
						public void run() {
						tutu.setImageBitmap(bitmap);
							}
						});
						}
						}).start();	
					}else{
						
						Toast.makeText(Tuikuan.this, "信息获取失败", Toast.LENGTH_SHORT).show();
					}
	
						} catch (JSONException e) {
							e.printStackTrace();
						}
			}
		});
		
		
		
		// The request is built as "http" and "get" with auth on and is given the app's main
		// handle. The URL carries the order id from the extras plus state=5.
		RequestThread rt=new RequestThread("http", "get", this, mApp.getMainHandle());
		rt.setmApp(mApp);
		rt.setAuth(true);
		rt.setUrlString(AppConfig.URL_lvyouxiangqing+"?orderid="+ id+"&state=5");
		rt.setRequest(re);
		rt.start();
	}
	/**
	 * Splits str at three 3-character markers that start with "x" and places the dates between the
	 * pieces. For "Aaxxxbbxxxccxxxdd" the pieces are "Aa" (up to index 2), "bb" (index 5 to 7),
	 * "cc" (index 10 to 12) and "dd" (after the last x at 14). The result is
	 * "Aa"+t1+"bb"+t2+"cc"+t3+"dd". A string without the markers throws inside substring, and the
	 * caller's catch absorbs it.
	 */
	private String transTime(String str,String tmpTime1,String tmpTime2,String tmpTime3) {
		String all_tmp1=str.substring(0,str.indexOf("x",0));
		String all_tmp2=str.substring(all_tmp1.length()+3,str.indexOf("x",all_tmp1.length()+3));
		String all_tmp3=str.substring(all_tmp1.length()+3+(all_tmp2.length()+3),str.indexOf("x",all_tmp1.length()+3+(all_tmp2.length()+3)));
		String all_tmp4=str.substring(str.lastIndexOf("x")+1,str.length());
		return all_tmp1+tmpTime1+all_tmp2+tmpTime2+all_tmp3+tmpTime3+all_tmp4;
	}
	// 下载图片
		private Bitmap returnBitMap1(String url) {
			URL myFileUrl = null;
			Bitmap bitmap = null;
			try {
				myFileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Returns null on a malformed URL, and an IOException also leaves it null. The
				// caller then passes null to setImageBitmap, so the image stays blank.
				return bitmap;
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
	 * Binds every TextView and the image view this screen writes to. It must run before the status
	 * branch and before the response handler use them.
	 */
	private void shengming() {
		datext=(TextView) findViewById(R.id.datext);
		zhuangtai = (TextView) findViewById(R.id.zhuangtai);
		shuliang = (TextView) findViewById(R.id.shuliang);
		tutu=(ImageView) findViewById(R.id.tutu);
		dingdanbianhao=(TextView) findViewById(R.id.dingdanbianhao);
		xiadanshijian=(TextView) findViewById(R.id.xiadanshijian);
		money=(TextView) findViewById(R.id.money);
		shuzi=(TextView) findViewById(R.id.shuzi);
		zongmoney=(TextView) findViewById(R.id.zongmoney);
		guanjia=(TextView) findViewById(R.id.guanjia);
		wan=(TextView) findViewById(R.id.wan);
		likaishijian=(TextView) findViewById(R.id.likaishijian);
		ruzhushijian=(TextView) findViewById(R.id.ruzhushijian);
		fangjianleixin=(TextView) findViewById(R.id.fangjianleixin);
		shangpinmingcheng=(TextView) findViewById(R.id.shangpinmingcheng);
		shengqingtuikuanshijian=(TextView) findViewById(R.id.shengqingtuikuanshijian);
		tuikuanchenggongshijian=(TextView) findViewById(R.id.tuikuanchenggongshijian);
		tuikuandaozhang=(TextView) findViewById(R.id.tuikuandaozhang);
	
}

}
