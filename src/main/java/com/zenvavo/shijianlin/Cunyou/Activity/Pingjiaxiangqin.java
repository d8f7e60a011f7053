/*
 * Shows one evaluation record that it fetches from the server. onCreate binds the views in
 * shengming and then calls jiekou, which sends an authenticated GET for the house id held by mApp.
 * The response callback fills the text fields, the avatar, up to three photos and a read-only
 * RatingBar. The photo URLs stay in eva_img, and onClick reads them to open the tapped photo in a
 * dialog through enLarge.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pingjiaxiangqin extends BaseActivity implements View.OnClickListener{
		
	private TextView user1,fangxin1,text99;
	private RoundedImageView touxiang1;
    private ImageView wdjy_bar_back,t11,t22,t33;	
	private String evaluate_level;
	/**
	 * Holds t11, t22 and t33 in that order, so index i here matches eva_img[i]; setShowImage
	 * depends on this order.
	 */
	private List<ImageView> imgList;
	private TextView  time;
	
	private String tourId;
	private RatingBar rb;
	/**
	 * Photo URLs taken from evaluate_img. Only slots 0 to 2 are ever shown or tapped. They stay
	 * null until a successful response fills them.
	 */
	private String [] eva_img = new String[10];
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinjiaxiangpin);

	
		// shengming has to run first because jiekou and the back-button listener below both use
		// the view fields it assigns.
		shengming();	
		jiekou();
		wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private void shengming() {
		time=(TextView) findViewById(R.id.time);
		t11=(ImageView) findViewById(R.id.t11);
		t22=(ImageView) findViewById(R.id.t22);
		t33=(ImageView) findViewById(R.id.t33);
		// The order in which the views are added sets the index mapping that setShowImage and the
		// image slots rely on.
		imgList = new ArrayList<>();
		imgList.add(t11);
		imgList.add(t22);
		imgList.add(t33);
		fangxin1=(TextView) findViewById(R.id.fangxin1);
		user1 = (TextView) findViewById(R.id.user1);
		touxiang1 = (RoundedImageView) findViewById(R.id.touxiang1);
		text99=(TextView) findViewById(R.id.text99);
		wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back2);
		t11.setOnClickListener(this);
		t22.setOnClickListener(this);
		t33.setOnClickListener(this);
		
	
	}
private void jiekou() {		
		// The loading dialog stays open until dismiss() runs at the start of the response
		// callback.
		ShowLoadingDialog("请等待。。。");
		RequestEetity requestEetity = new RequestEetity();												
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			public void onParese(String responseStr) {
											
					try{
					// dismiss() comes before any parsing, so the dialog closes even when the JSON
					// turns out to be malformed.
					dismiss();
					JSONObject response = new JSONObject(responseStr);					
					String code = response.get("code").toString();				
					// code is compared as text, so a numeric 0 or the string "0" both count as
					// success; any other value only shows a short toast.
					if(code.equals("0")){
						JSONObject dataa = response
								.getJSONObject("data");
						
						JSONObject evaluatecount=dataa.getJSONObject("evaluate");
																	     										                      
						String time6=evaluatecount.get("evaluate_time").toString();	
							time.setText(time6);						
                        
						String evaluate_content1=evaluatecount.get("evaluate_content").toString();	
						
						fangxin1.setText(evaluate_content1);	
						
						String userName=evaluatecount.get("userName").toString();
						
							user1.setText(userName);	
										String userimg=evaluatecount.get("userimg").toString();	
										
										
										String roomname=evaluatecount.get("roomname").toString();
										
										text99.setText(roomname);
									
										// The level is kept as a string here and turned into a
										// float only after the photos are handled.
										evaluate_level=evaluatecount.get("evaluate_level").toString().trim();
												
										
									// An empty userimg skips Glide, so the avatar keeps its layout
									// default. With DiskCacheStrategy.NONE the image is downloaded
									// again on each load.
									if (!userimg.equals("")) {
											Glide.with(Pingjiaxiangqin.this)
											.load(userimg)
											.dontAnimate()
											.diskCacheStrategy(DiskCacheStrategy.NONE).into(touxiang1);
                                                 }
										
									
									// getJSONArray throws JSONException when evaluate_img is
									// missing. The catch below then leaves the photos and the
									// rating unset, while the texts already filled stay as they
									// are.
									JSONArray evaluate_img2=evaluatecount.getJSONArray("evaluate_img");
								int eva_num=evaluate_img2.length();
								for (int w = 0; w < eva_num; w++) {
									// The cast requires every array entry to be a JSON string.
									eva_img[w] = 
											(String) evaluate_img2.get(w);
								}
								//给评论图片赋值
								setShowImage(eva_num);
								if (eva_img[0] != null && !eva_img[0].equals("")) {
									Glide.with(Pingjiaxiangqin.this).load(eva_img[0])
											.dontAnimate()
											.diskCacheStrategy(DiskCacheStrategy.NONE)
											.into(t11);
								}
								if (eva_img[1] != null && !eva_img[1].equals("")) {
									Glide.with(Pingjiaxiangqin.this).load(eva_img[1])
											.dontAnimate()
											.diskCacheStrategy(DiskCacheStrategy.NONE)
											.into(t22);
								}
								if (eva_img[2] != null && !eva_img[2].equals("")) {
									Glide.with(Pingjiaxiangqin.this).load(eva_img[2])
											.dontAnimate()
											.diskCacheStrategy(DiskCacheStrategy.NONE)
											.into(t33);
								}
								
								
							// rb is looked up here rather than in shengming; it is only needed
							// once a response has succeeded.
							rb = (RatingBar) findViewById(R.id.rb);
								// For example, "4.5" becomes 4.5f, which the half-step setting can
								// display.
								float f = Float.parseFloat(evaluate_level);
								rb.setClickable(false);
								rb.setStar(f);
								rb.setStepSize(RatingBar.StepSize.Half);
								// The listener body is empty, so rating changes have no effect on
								// this screen.
								rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
									@Override
									public void onRatingChange(float ratingCount) {								
									}
								});
									
										
										
									
									}else{
										Toast.makeText(Pingjiaxiangqin.this, "信息获取失败", Toast.LENGTH_SHORT).show();
								}

				} catch (JSONException e) {
					e.printStackTrace();
			 	}
	}
			
});						
			// The house id is appended to the query string as it is.
			String id = mApp.getHouseid();
			RequestThread requestThread = new RequestThread("http",
					"get",
					this, mApp.getMainHandle());
			
			// The thread is fully configured with app, auth flag, URL and response handler before
			// start() sends the request.
			requestThread.setmApp(mApp);
			requestThread.setAuth(true);
			requestThread.setUrlString(AppConfig.URL_house+"?houseId="+id);
			requestThread.setRequest(requestEetity);
			requestThread.start();
}

	/**
	 * 放大图片
	 * @param context
	 * @param imgUrl
	 */
	private static void enLarge(Context context, String imgUrl) {
		// Each call builds a new dialog for the given URL.
		ImageLoadingDialog imgLoadingDialog = new ImageLoadingDialog(context);
	    imgLoadingDialog.setImg(imgUrl);
	    imgLoadingDialog.show();
		
	}
	@Override
	public void onClick(View view) {
		// Each photo view opens the URL at its own index, so t22 opens eva_img[1].
		switch (view.getId()) {
		
		case R.id.t11:			
			enLarge(Pingjiaxiangqin.this, eva_img[0]);
			break;
		case R.id.t22:			
			enLarge(Pingjiaxiangqin.this, eva_img[1]);
			break;
		case R.id.t33:			
			enLarge(Pingjiaxiangqin.this, eva_img[2]);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the first num photo views, at most three, in t11, t22, t33 order.
	 */
	private void setShowImage(int num){
		//先设置imageview都不显示，用到了再显示
		for (ImageView iv:imgList) {
			// Hiding every view first clears the visibility left by any earlier call.
			iv.setVisibility(View.GONE);
		}
		// num = 0 leaves all three views hidden; num = 5 stops after three.
		for (int i = 0; i < num && i < imgList.size(); i++) {
			imgList.get(i).setVisibility(View.VISIBLE);
		}
	}
	
	
}
