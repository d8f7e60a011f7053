/*
 * Shows the result of a paid order. It reads "ordernum" from the extras, fetches the order details
 * with an authenticated GET through RequestThread, and fills the views with the merchant, the
 * guest contact and the stay dates together with a night count. The button opens Wdcydd with tab 1
 * and finishes this screen through AppManager.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Zhifujieguo extends BaseActivity {
	private TextView dingdanhao;//订单号
	private TextView guanjia;//管家名字
	private TextView phone;//电话
	private TextView ruzhuren;//入住人
	private TextView shoujihao;//手机号
	private TextView shijian;//时间

	private ImageView gg_bar_back;//返回键

	private Button button;
	
	private String ordernum;
	
	/**
	 * Nights between use_time and leave_time, set in loadOrderDetails. If the dates fail to parse,
	 * it keeps its previous value, which starts at 0.
	 */
	private long days;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifujieguo);

		dingdanhao = (TextView)findViewById(R.id.dingdanhao);
		guanjia = (TextView)findViewById(R.id.guanjia);
		phone = (TextView)findViewById(R.id.phone);
		ruzhuren = (TextView)findViewById(R.id.ruzhuren);
		shoujihao = (TextView)findViewById(R.id.shoujihao);
		shijian = (TextView)findViewById(R.id.shijian);

		gg_bar_back = (ImageView)findViewById(R.id.gg_bar_back);	

		gg_bar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();

			}
		});
		
		Bundle bundle = getIntent().getExtras();  
		ordernum = bundle.getString("ordernum");

		// The request runs on its own thread, and the views are filled later in the listener, so
		// the button can be wired up after it starts.
		loadOrderDetails();

		button = (Button)findViewById(R.id.button);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Zhifujieguo.this,Wdcydd.class); 
				i.putExtra("tab", 1);  
				startActivity(i);  
				AppManager.getInstance().finishActivity(Zhifujieguo.this);
			}
		});
	}

	private void loadOrderDetails(){
		ShowLoadingDialog("请等待。。。");

		RequestEetity re = new RequestEetity();
		re.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String data) {
				dismiss();
				try {
					JSONObject json = new JSONObject(data);
					String code = json.get("code").toString();
					// Only code "0" fills the views. Any other code shows a toast, and a JSON
					// error is only logged.
					if (code.equals("0")) {

						JSONObject dataa = json.getJSONObject("data");
						JSONObject aa = dataa.getJSONObject("merchanmandata");
						JSONObject bb = dataa.getJSONObject("userinfo");
						dingdanhao.setText("订单号："+ordernum);
						guanjia.setText("管家："+aa.getString("merchant_name").toString());
						phone.setText(aa.getString("merchant_phone").toString());
						ruzhuren.setText("入住人："+bb.getString("contactname").toString());
						shoujihao.setText("手机号："+bb.getString("contactphone").toString());

						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date d1;
						try {
							d1 = df.parse(dataa.getString("use_time").toString().trim());
							Date d2 = df.parse(dataa.getString("leave_time").toString().trim());
							long diff = d2.getTime() - d1.getTime();
							// Integer division truncates partial days. For example, a one-day gap
							// of 86400000 ms gives 1, but a 23-hour gap would give 0.
							days = diff / (1000 * 60 * 60 * 24);
						} catch (Exception e) {
							
						}
						
						shijian.setText("入住"+dataa.getString("use_time")+"/离店"+dataa.getString("leave_time").toString()+"   （"+days+"晚）");				

					}else {
						Toast.makeText(Zhifujieguo.this, "信息获取失败", Toast.LENGTH_SHORT).show();
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		});

		RequestThread rt = new RequestThread("http","get",this,mApp.getMainHandle());
		rt.setmApp(mApp);
		rt.setAuth(true);
		// ordernum is URL-encoded, so characters such as "&" cannot break the query string.
		rt.setUrlString(AppConfig.URL_zhifujieguo+"?ordernum="+encodeParam(ordernum));
		rt.setRequest(re);
		rt.start();
	}

	/**
	 * Same encoding as in the payment screen: null becomes "null", and the UTF-8 exception is
	 * rethrown unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
}
