/*
 * Screen showing the selected tree's name, icon, current price and whole-number holding, with a
 * sell button that opens a popup. onCreate fills the views from ClientApp state and downloads the
 * icon on a worker thread. Every onResume, including the first one after onCreate, requests price
 * data. Its callback formats the sixth entry's money to two decimals, stores it in mai and
 * replaces the price shown. The popup is built on each tap from dangqian, aaa and mai, so mai is
 * null if the button is tapped before a response arrives.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestEetity.OnResponsePareseListener;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.SelectPicPopupWindow2;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Shouchu_new extends BaseActivity {
	
	private ImageView   gg_bar_back , shanshu  ;
	private TextView  shanshuname , money  , shuliang , shouchu , lishi ;
	
	private ClientApp app ;
	/**
	 * Raw holding from app state; aaa holds its whole-number part and mai the price formatted from
	 * the latest response.
	 */
	private String num ;
	private String dangqian;
	private String mai ;
	private String aaa ;
	SelectPicPopupWindow2 menuWindow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouchu);
		app = (ClientApp) getApplication();
		
		shanshuname = (TextView) findViewById(R.id.shanshuname);
		shanshu = (ImageView) findViewById(R.id.shanshu);
		gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
		money = (TextView) findViewById(R.id.money);
		shouchu = (TextView) findViewById(R.id.shouchu);
		shuliang = (TextView) findViewById(R.id.shuliang);
		lishi = (TextView) findViewById(R.id.lishi);
		
		//1,从应用数据读取树的图标和名字
		String treeLogo = app.getTreeLogo(); 
		String name = app.getTreeName();
		shanshuname.setText(name);
		
		
		
		
		new Thread(new Runnable() {  
         	@Override  
        	public void run() {  
         		
       
        	// returnBitMap1 blocks on the network, so it runs here, and its result is applied
        	// through View.post on the main thread.
        	final Bitmap bitmap = returnBitMap1(treeLogo); 
        	 shanshu.post(new Runnable() {        		
	            @Override  
	            public void run() {               
	            	 shanshu.setImageBitmap(bitmap);  
	            }  
	        });  
           
         }  
         }).start();  
		
		
		//2，查看历史走势
		lishi.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent =new Intent(Shouchu_new.this, Kxian.class);
				startActivity(intent);
			}
		});
		
		
		
		gg_bar_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		//设置当前每克价格
		money.setText(app.getDangqian());
		//页面出售点击进入对话框
		  dangqian = app.getDangqian();
		num = app.getMxg();
		
		// Cut at the first dot without rounding, so "8.75" shows "8".
		aaa = num.indexOf(".") < 0 ? num : num.substring(0, num.indexOf("."));
		shuliang.setText(aaa);
	
		
		
		
		shouchu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new popup is built on each tap so it receives the current values of dangqian,
				// aaa and mai.
				menuWindow = new SelectPicPopupWindow2(Shouchu_new.this , dangqian  , aaa , mai,itemsOnClick);
				//显示窗口
				menuWindow.showAtLocation((View) findViewById(R.id.shouchu), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			}
		});
		
	}
	
	 //为弹出窗口实现监听类
			private OnClickListener itemsOnClick = new OnClickListener(){
			public void onClick(View v) {
			// Every item click only closes the popup, because the switch has nothing beyond
			// default.
			menuWindow.dismiss();
			switch (v.getId()) {
     	default:
    		 break;
			}
			}
			};
	
	@Override
	public void onResume() {

		//买出
		jiekou888();
		super.onResume();
	}

	private void jiekou888() {
		
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new OnResponsePareseListener() {

			@Override
			public void onParese(String responseStr) {

				ArrayList<GuanLiWeiTuoBean> wodeGanlis;
				JSONObject j;
				try {
					j = new JSONObject(responseStr);
					// A result of "-1" shows the busy message. Any other result is parsed into a
					// list whose sixth entry supplies the price, so money "3.4" shows "3.40".
					if (!j.get("result").toString().equals("-1")) {
						wodeGanlis = ResulParase.mai(responseStr);
						DecimalFormat df = new DecimalFormat("0.00");
			          	 mai = df.format(new BigDecimal(wodeGanlis.get(5).getMoney()));		           
			          	 money.setText(mai); 
			          	 
						
					} else {
						Toast.makeText(
								Shouchu_new.this,
								getResources().getString(R.string.fuwuqifanmang),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable JSON shows the same busy message as a "-1" result.
					Toast.makeText(Shouchu_new.this,
							getResources().getString(R.string.fuwuqifanmang),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		RequestThread requestThread = new RequestThread("http", "post",
				Shouchu_new.this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		// 设置验签
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_maichu);
		requestThread.start();
		
	}
	
	//加载网络图片
		private Bitmap returnBitMap1(String url) {
			// Blocking image download. A malformed URL returns null at once, and an IOException
			// also leaves null; otherwise the decoded bitmap is returned.
			URL myFileUrl = null;
			Bitmap bitmap = null;
			try {
				myFileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return bitmap;
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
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

}
