/*
 * Shows the details of one order, whose id arrives as the "id" intent extra. onCreate binds the
 * views and click handlers, then jiekou sends an authenticated GET through a RequestThread. The
 * response listener fills the text views, loads two images on background threads, and stores order
 * values in fields. Those fields are the shared state read later by the merchant dial dialog and
 * the cancel button. The cancel button forwards the stored values to one of two activities, chosen
 * by is_cancel, so it only acts after a successful response has set them.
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

public class Daishiyong extends BaseActivity {
	private ImageView wdjy_bar_back;
	private String id;
	private TextView datext,name,phone,mudidi,shuoming,lianxidianhua,querenshijian,guanjiajia,fangjianleixin,shuliang,dingdanbianhao,xiadanshijian,shangpinmingcheng,likaishijian,ruzhushijian,fukuanshijian,wan;
	private ImageView tupianpian,erweima1;
	private String goodname,roomtype,use_time,leave_time,shuliang2,ordermoney;
	private String order_real_money,ordernum,querenshijian2,paytimea,dingdanbianhao2,guanjia2,img,phone_Num,is_cancel,idid;
	private Long days;
	private double hb;
	private Button lianxikefu,lianxiguanjia,quxiaodingdan;
	private ClientApp app;
	private TextView guanjiajia2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daishiyong);
		wdjy_bar_back = (ImageView)findViewById(R.id.wdjy_bar_back);
		wdjy_bar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Daishiyong.this.finish();
			}
		});
		// The launching intent must carry extras with an "id" string, because getExtras() is
		// dereferenced directly; that id becomes the orderid query parameter in jiekou.
		id=this.getIntent().getExtras().getString("id");
		datext=(TextView)findViewById(R.id.datext);
		name=(TextView)findViewById(R.id.name);
		phone=(TextView)findViewById(R.id.phone);
		mudidi=(TextView)findViewById(R.id.mudidi);
		shuoming=(TextView)findViewById(R.id.shuoming);
		lianxidianhua=(TextView)findViewById(R.id.lianxidianhua);
		erweima1 = (ImageView)findViewById(R.id.erweima1);
		querenshijian=(TextView)findViewById(R.id.querenshijian);
		guanjiajia2=(TextView)findViewById(R.id.guanjiajia2);
		guanjiajia=(TextView)findViewById(R.id.guanjiajia);
		tupianpian=(ImageView)findViewById(R.id.tupianpian);
		wan=(TextView)findViewById(R.id.wan);
		shuliang=(TextView)findViewById(R.id.shuliang);
		likaishijian=(TextView)findViewById(R.id.likaishijian);
		ruzhushijian=(TextView)findViewById(R.id.ruzhushijian);
		fangjianleixin=(TextView)findViewById(R.id.fangjianleixin);
		shangpinmingcheng=(TextView)findViewById(R.id.shangpinmingcheng);
		dingdanbianhao=(TextView)findViewById(R.id.dingdanbianhao);
		fukuanshijian=(TextView)findViewById(R.id.fukuanshijian);
		xiadanshijian=(TextView)findViewById(R.id.xiadanshijian);
		lianxikefu=(Button)findViewById(R.id.lianxikefu);
		lianxiguanjia=(Button)findViewById(R.id.lianxiguanjia);
		quxiaodingdan=(Button)findViewById(R.id.quxiaodingdan);
		// Opens a confirm dialog. Its right button starts ACTION_DIAL, which only fills the dialer
		// with the number and does not place the call.
		lianxikefu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final CustomDialog dialog=new CustomDialog(Daishiyong.this);
				dialog.show();
				 dialog.setHintText("400 000 0000");
				 dialog.setLeftButton("取消", new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setRightButton("确定", new View.OnClickListener() {									
						@Override
						public void onClick(View v) {
							// The dialled number comes from ClientApp.getHotline(), not from the
							// text shown by setHintText above, so the two can differ.
							app = (ClientApp) getApplication();
							String phone = app.getHotline();
							Intent intent1 = new Intent(Intent.ACTION_DIAL);
							Uri data = Uri.parse("tel:" + phone);
							intent1.setData(data);
							startActivity(intent1);
						}
					});
					dialog.setTishi("拨打电话");	
			}
		});
		lianxiguanjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final CustomDialog dialog=new CustomDialog(Daishiyong.this);
				dialog.show();
				 // phone_Num is null until the detail request succeeds. Tapping earlier shows
				 // the no-phone hint.
				 if (phone_Num != null && !phone_Num.equals("")) {
					dialog.setHintText(phone_Num);
					}else {
						dialog.setHintText("暂无管家电话");
					}
				 dialog.setLeftButton("取消", new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setRightButton("确定", new View.OnClickListener() {									
						@Override
						public void onClick(View v) {
							  // Only a non-empty merchant phone lets the dial go ahead.
							  if (phone_Num != null && !phone_Num.equals("")) {
							app = (ClientApp) getApplication();
							String phone = phone_Num;						
							Intent intent1 = new Intent(Intent.ACTION_DIAL);
							Uri data = Uri.parse("tel:" + phone);
							intent1.setData(data);
							startActivity(intent1);
						}else {
							 dialog.dismiss();
						}
					
						}
					});
					dialog.setTishi("拨打电话");	
			}
		});
		quxiaodingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (is_cancel == null) {
					return;
				}
				// The server's is_cancel value picks the target. "1" opens Tuikuanjiemian, and any
				// other string opens Quxiaodingdan. Both get the same order values.
				if (is_cancel.equals("1")) {
					Intent intent=new Intent(Daishiyong.this, Tuikuanjiemian.class);
					   Bundle bundle=new Bundle();
					   bundle.putString("goodname", goodname);
					   bundle.putString("shuliang2", shuliang2);
					   bundle.putString("roomtype", roomtype);
					   bundle.putString("use_time", use_time);
					   bundle.putString("leave_time", leave_time);
					   bundle.putString("ordermoney", ordermoney);
					   // The image URL goes in twice, under "tutu" and "img". Only this branch
					   // adds "img". If the day calculation failed, days is still null and the
					   // "days" entry becomes the string "null".
					   bundle.putString("tutu", img);
					   bundle.putString("order_real_money", order_real_money);
					   bundle.putString("days", String.valueOf(days));
					   bundle.putString("hb", String.valueOf(hb));
					   bundle.putString("ordernum", dingdanbianhao2);
					   bundle.putString("idid", idid);
					   bundle.putString("guanjia", guanjia2);
					   bundle.putString("img", img);
					  
					   intent.putExtras(bundle);
					   Daishiyong.this.startActivity(intent);	
				}else {
					Intent intent=new Intent(Daishiyong.this, Quxiaodingdan.class);
					   Bundle bundle=new Bundle();
					   bundle.putString("goodname", goodname);
					   bundle.putString("shuliang2", shuliang2);
					   bundle.putString("roomtype", roomtype);
					   bundle.putString("use_time", use_time);
					   bundle.putString("leave_time", leave_time);
					   bundle.putString("ordermoney", ordermoney);
					   bundle.putString("tutu", img);
					   bundle.putString("order_real_money", order_real_money);
					   bundle.putString("days", String.valueOf(days));
					   bundle.putString("hb", String.valueOf(hb));
					   bundle.putString("ordernum", dingdanbianhao2);
					   bundle.putString("idid", idid);
					   bundle.putString("guanjia", guanjia2);
					   intent.putExtras(bundle);
					   Daishiyong.this.startActivity(intent);							
				}

				
			}

		});
		jiekou();
	}
	/**
	 * Builds the request with a parse listener, then starts it. The listener's onParese receives
	 * the raw response body and does all UI updates for this screen.
	 */
	private void jiekou() {
		 ShowLoadingDialog("请等待。。。");
		 RequestEetity requestEetity = new RequestEetity();
		 requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener()
    	 {
    	     @Override
    	     public void onParese(String responseStr)
    	     {
    	    	// The loading dialog shown by ShowLoadingDialog is closed first, so it disappears
    	    	// even when parsing fails below.
    	    	Daishiyong.this.dismiss();
    	     try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String code = jsonObject.get("code").toString(); 
			// Only code "0" is treated as success. Every get/getString below throws JSONException
			// on a missing key, which skips all later assignments. For example, a missing
			// "paytime" leaves is_cancel null and the cancel button inert.
			if (code.equals("0")){
				JSONObject dataa = jsonObject.getJSONObject("data");
				idid=dataa.get("orderid").toString();
				goodname=dataa.get("goodname").toString();
				shangpinmingcheng.setText("商品名称："+goodname);
				roomtype=dataa.get("roomtype").toString();
				fangjianleixin.setText("房间类型："+roomtype);
				use_time=dataa.get("use_time").toString();
				ruzhushijian.setText("入住日期："+use_time);
				leave_time=dataa.getString("leave_time").toString();
				likaishijian.setText("离开日期："+leave_time);
				shuliang2=dataa.getString("roomnum").toString();
				shuliang.setText("数量："+shuliang2);
				// Both dates must match yyyy-MM-dd. A parse failure, or a note that transTime
				// cannot split, lands in the empty catch, leaving wan and datext unchanged while
				// the code after the catch still runs.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String tmpTime2 = null;
				String tmpTimeNow = null;
				String tmpTime3Live;
				String resInfo;
				try {
					Date d1 = df.parse(use_time);
					Date d2 = df.parse(leave_time);
					long diff = d2.getTime() - d1.getTime();
					// Integer division by 86,400,000 ms truncates the gap to whole days. A leave
					// date two days after the use date gives a diff of 172,800,000 and days = 2.
					days = diff / (1000 * 60 * 60 * 24);
					wan.setText("(共"+String.valueOf(days)+"晚)");
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(d1);
					// The calendar is moved to the day before the use date. The note therefore
					// receives, in order: the day before check-in, the check-in day and the leave
					// day, all formatted as MM月dd.
					calendar.add(Calendar.DATE, -1); 
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
					tmpTime2 = formatter.format(d2);
					tmpTimeNow = formatter.format(d1);
					d1 = calendar.getTime();
					tmpTime3Live =formatter.format(d1);
					resInfo = transTime(dataa.getString("goods_consume_note").toString(),tmpTime3Live,tmpTimeNow,tmpTime2);
					datext.setText(resInfo);
				} catch (Exception e) {
					
				}
				// phone_Num is set here from merchanmandata.merchant_phone. The merchant dial
				// dialog reads it, and the same value is shown in lianxidianhua.
				JSONObject dataaa = dataa.getJSONObject("merchanmandata");
				phone_Num = dataaa.getString("merchant_phone");
				JSONObject aa=dataa.getJSONObject("userinfo");
				ordernum = dataa.getString("ordernum").toString();
				name.setText(aa.getString("contactname").toString());
				phone.setText(aa.getString("contactphone").toString());
				mudidi.setText(dataa.getString("goods_address").toString());
				shuoming.setText(dataa.getString("goods_context").toString());
				guanjia2=dataaa.get("merchant_name").toString();
				guanjiajia.setText("管家："+guanjia2);
				guanjiajia2.setText("管家："+guanjia2);
				
				String guanjiajiaa=dataaa.get("merchant_phone").toString();
				lianxidianhua.setText(guanjiajiaa);
				ordermoney=dataa.get("ordermoney").toString();
				double i=Double.parseDouble(ordermoney);
				order_real_money=dataa.get("order_real_money").toString();
				double j=Double.parseDouble(order_real_money);
				// hb is the amount charged minus the amount actually paid. For example, ordermoney
				// "100" and order_real_money "80" give hb = 20.0. A non-numeric value throws
				// NumberFormatException, which the JSONException catch does not handle.
				hb=i-j;
				String aaa=mApp.getHuanbao();
				int indexa=aaa.indexOf(".");
				String newa=aaa.substring(0,indexa);
				dingdanbianhao2=dataa.get("ordernum").toString();
				dingdanbianhao.setText("订单号："+dingdanbianhao2);
				String xiadanshijian2=dataa.get("createtime").toString(); 
				xiadanshijian.setText("下单时间："+xiadanshijian2);
				img=dataa.get("goodimg").toString();
				paytimea=dataa.get("paytime").toString();
				fukuanshijian.setText("付款时间:"+paytimea);
				
				querenshijian2=dataa.get("confirmtime").toString();
				querenshijian.setText("确认时间"+querenshijian2);
				// is_cancel stays null until this response arrives. A tap on quxiaodingdan before
				// then does nothing.
				is_cancel=dataa.get("is_cancel").toString();
				// The image download runs on its own thread, and the result is handed back with
				// View.post so setImageBitmap runs on the UI thread. A null bitmap from a failed
				// download clears the view.
				new Thread(new Runnable() {
		    		
		    		public void run() {
		    			final Bitmap bitmap = returnBitMap1(img);
		    			tupianpian.post(new Runnable(){

		    				@Override
		    				public void run() {
		    					tupianpian.setImageBitmap(bitmap);
		    				}
		    				
		    			});
		    		}
		    	}).start();
				// The qrcode URL is copied into a final local so the anonymous Runnable can
				// capture it. The download then follows the same thread-then-post pattern as the
				// product image.
				final String erweimaa=dataa.get("qrcode").toString();
				new Thread(new Runnable() {
		    		
		    		public void run() {
		    			final Bitmap bitmap = returnBitMap1(erweimaa);
		    			erweima1.post(new Runnable(){

		    				@Override
		    				public void run() {
		    					erweima1.setImageBitmap(bitmap);
		    				}
		    				
		    			});
		    		}
		    	}).start();				
				
			}else{
				// A nonzero code only shows a toast. All order fields stay null, so the cancel
				// button does nothing and the merchant dialog shows its no-phone hint.
				Toast.makeText(Daishiyong.this, "信息获取失败",
						Toast.LENGTH_SHORT).show();
			}	
		} catch (JSONException e) {
			// A malformed response is only logged. Because the loading dialog was already
			// dismissed, the screen stays partly empty with no message.
			e.printStackTrace();
		}
    	     
    	 
    	     }
    	}
        );
		 // The RequestThread gets the app's main handler, is marked as needing auth and uses GET.
		 // The listener set on requestEetity receives the response.
		 RequestThread requestThread = new RequestThread("http", "get", this,mApp.getMainHandle());
		 requestThread.setmApp(mApp);
		 requestThread.setAuth(true);
		 // state=1 is sent on every request together with the order id from the intent.
		 requestThread.setUrlString(AppConfig.URL_lvyouxiangqing+ "?orderid="+id+"&state=1");
		 requestThread.setRequest(requestEetity);
		 requestThread.start();	
	}
	// Fills the three "x" placeholders of the note with the given dates
	private String transTime(String str,String tmpTime1,String tmpTime2,String tmpTime3) {
		String all_tmp2;
		String all_tmp3;
		// Each placeholder is a three-character run starting with x, and the last one must end in
		// x. Tracing "AxxxBxxxCxxxD" gives "A", then "B" from index 4 up to the x at 5, then "C"
		// from index 8 up to the x at 9, then "D" after the final x at 11. The result is
		// A+tmpTime1+B+tmpTime2+C+tmpTime3+D. With fewer than three placeholders, indexOf returns
		// -1 and substring throws.
		String all_tmp1 = str.substring(0, str.indexOf("x", 0));
		all_tmp2 = str.substring(all_tmp1.length() + 3, str.indexOf("x", all_tmp1.length() + 3));
		all_tmp3 = str.substring(all_tmp1.length() + 3 + (all_tmp2.length() + 3), str.indexOf("x", all_tmp1.length() + 3 + (all_tmp2.length() + 3)));
		String all_tmp4 = str.substring(str.lastIndexOf("x") + 1, str.length());
		return all_tmp1 + tmpTime1 + all_tmp2 + tmpTime2 + all_tmp3 + tmpTime3 + all_tmp4;
	}
	/**
	 * Downloads a URL and decodes it into a Bitmap. It returns null when the URL is malformed or
	 * the connection fails. It does network I/O, so callers run it off the main thread, where
	 * Android would reject network access.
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
	     return bitmap;
	    }
	    try {
	     HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
	     conn.setDoInput(true);
	     conn.connect();
	     InputStream is = conn.getInputStream();
	     // decodeStream returns null if the bytes are not a decodable image. The stream is closed
	     // only when no exception occurs before this point.
	     bitmap = BitmapFactory.decodeStream(is);
	     is.close();
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	    return bitmap;

	}
}
