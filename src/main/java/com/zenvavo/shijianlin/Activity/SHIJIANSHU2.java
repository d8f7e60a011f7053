/*
 * Screen for sending a holding to another wallet address and for showing the user's own receiving
 * QR code. onCreate first starts a request for the user's address, holding and unit price. It then
 * binds the views and listeners, shows the transferable count from app state, and loads the QR
 * image on a worker thread. The recipient address comes from the launching intent's "result" extra
 * on resume or from a scan result, and in both cases it is the text after "html5_qianbao/".
 * Editing the quantity recomputes the total from danjia, which only the price response sets, and
 * confirming the password dialog posts password, address and quantity as a form body.
 */
package com.zenvavo.shijianlin.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestEetity.OnResponsePareseListener;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;
import com.zenvavo.shijianlin.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SHIJIANSHU2 extends BaseActivity {
	
	private ImageView  sjl_back , erweima ;
	private TextView zhuanchu ,zhuanchu2 ;
	private LinearLayout zhuanru , zhuanru2 ,  yin1  ,yin2 ;
	private TextView  zhuanru123 , meike2 , daozhang  , shuliang , yysjs , zhehe , wdqbdz ;
	private EditText et_UserPath; //转出地址
	public  Button bt_button_zhuanchu; //点击转出
	
	private EditText edit123 ; //总价
	
	/**
	 * Unit price parsed from currMXGCost in jiekou123's response. It stays 0.0 until that response
	 * arrives, so a quantity typed earlier totals 0.00.
	 */
	private  double danjia  ;
	/**
	 * Password taken from the dialog when its confirm button is pressed; jiekou11 sends whatever
	 * value was last stored here.
	 */
	private String psw ;
	private ClientApp app;
  
	

    
	private ImageView iv_button_CallScanQRCode;
    /**
     * Request code handed to startActivityForResult for the scanner and matched in
     * onActivityResult to recognise its reply.
     */
    private static  int REQUEST_CODE_SCAN = 17;
	
	@Override
	public void onResume() {
	    try {
			 // Runs on every resume. With no extras or no "result" entry the exception is caught
			 // and the address field is left as it is. For "a/html5_qianbao/W1" the 14-character
			 // marker ends at index 16, leaving "W1".
			 Bundle bundle = getIntent().getExtras();
			 String result = bundle.getString("result");
			int pos = result.indexOf("html5_qianbao/");
				String accountNum = result.substring(pos+"html5_qianbao/".length() , result.length());
				et_UserPath.setText(accountNum);
			} catch (Exception e) {
				e.printStackTrace();
			} 
	       super.onResume();
	    }
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shijianshu_new2);
		app = (ClientApp) getApplicationContext();
		jiekou123(); //获取用户的真实二维码数据
		// initView must run before setListener and initData, since both use the view fields it
		// assigns.
		initView();
		setListener();
		initData();

		 tupian(); //二维码
		 
		 // The total is written only by the quantity watcher, so the field is disabled for typing.
		 edit123.setEnabled(false); //总价不能手动输入
		
		
	}
	
	//加载网络图片
	private Bitmap returnBitMap1(String url) {
		// Blocking download that decodes the response body into a bitmap. The result is null when
		// decoding fails or an IOException occurs. Because it opens a network connection, tupian
		// calls it from a worker thread rather than the main thread.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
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
	
	/**
	 * Form-encodes one value as UTF-8 for the request body, and String.valueOf turns null into the
	 * text "null". Every Java platform must support UTF-8, so the checked exception is rethrown
	 * unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode ==   RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                int pos = content.indexOf("html5_qianbao/");
                // Content without the marker shows an error toast and keeps the current address.
                // Otherwise the text after the marker becomes the address, as in onResume.
                if (pos==-1) {
                	Toast.makeText(this, getResources().getString(R.string.erweimabuzhengque), Toast.LENGTH_LONG).show();
				}else{
				String accountNum = content.substring(pos+"html5_qianbao/".length() , content.length());
				et_UserPath.setText(accountNum);
				}
            }
        }
    }
	
	private void initData() {
		//持有的树数量
		 String keshu ;
		
		 keshu = app.getMxg();
		// The whole-number part is cut at the first dot without rounding, so "12.90" displays as
		// "12"; a value with no dot is used as is.
		String sjs_1 = keshu.indexOf(".") < 0 ? keshu : keshu.substring(0, keshu.indexOf("."));
		
		//初始化设置转入转出的数量  
		zhuanchu.setText(getResources().getString(R.string.kezhuanchu)+sjs_1+getResources().getString(R.string.ke));
		//交易明细 里面转出的可转出数量
		zhuanchu2.setText(getResources().getString(R.string.kezhuanchu)+sjs_1+getResources().getString(R.string.ke));
	
	}

	/**
	 * view监听
	 */
	private void setListener() {
	// Tapping zhuanru hides both yin sections, and tapping zhuanru2 shows them again.
	zhuanru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yin1.setVisibility(View.GONE);
				yin2.setVisibility(View.GONE);
			}
		});
	
	zhuanru2.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			yin1.setVisibility(View.VISIBLE);
			yin2.setVisibility(View.VISIBLE);
		}
	});

	
	
	sjl_back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	
	
	  iv_button_CallScanQRCode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Without camera permission, the tap only asks for it with request code 1 and does
				// not open the scanner.
				int permissionCheck = ContextCompat.checkSelfPermission(SHIJIANSHU2.this,Manifest.permission.CAMERA);
				
				
				if(permissionCheck != PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(SHIJIANSHU2.this, new String[]{Manifest.permission.CAMERA}, 1);
				}else{
					
					//跳转到拍照界面扫描
                    Intent intent = new Intent(SHIJIANSHU2.this, CaptureActivity.class);
                   
                   
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
				}
				
				
			}
		});
	  
	
			
  
	bt_button_zhuanchu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				
				  LayoutInflater layoutInflater = getLayoutInflater();
				  // The confirm callback captures this inflated dialog view and reads the password
				  // field from it.
				  View dialog_alert = layoutInflater.inflate(R.layout.main_dialog_custom, (ViewGroup) findViewById(R.id.customDialog));
				  
				  
				  
				  new AlertDialog.Builder(SHIJIANSHU2.this)  
			      		.setTitle(getResources().getString(R.string.shurujiaoyimima))  
			            .setView(dialog_alert)
				        .setPositiveButton(getResources().getString(R.string.queding3) , new DialogInterface.OnClickListener() {  
				      	
					          public void onClick(DialogInterface dialog, int which) {  
					        	  
					        	  // The loading dialog is dismissed at the start of onParese,
					        	  // before parsing, so it closes even when the response is not
					        	  // valid JSON.
					        	  ShowLoadingDialog(getResources().getString(R.string.dengdai));
					        	  RequestEetity requestEetity = new RequestEetity();
					  			  requestEetity.setResponsePareseListener(new OnResponsePareseListener() {
									
									@Override
									public void onParese(String responseStr) {
										dismiss();
										JSONObject response = null;
										try {
											response = new JSONObject(responseStr);
											//获取返回结果字段
											String result = response.get("result")
													.toString();
											// ResultParse.zhuanchu turns the server's result code
											// into display text; a JSON error only prints the
											// stack trace.
											Toast.makeText(
													SHIJIANSHU2.this,
													ResultParse.zhuanchu(result),
													Toast.LENGTH_SHORT).show();
										
										} catch (JSONException e) {
											e.printStackTrace();
										}

										
									}
								});
		
					        	  
					        	  //获取交易密码
					        	  EditText dialogCustomEditTextUserName = (EditText)dialog_alert.findViewById(R.id.dialogCustomEditTextUserName);
					        	  psw = dialogCustomEditTextUserName.getText().toString().trim() ;
					        	 
					        	  // Address and quantity are read at confirm time, so edits made
					        	  // while the dialog is open are included.
					        	  String url = et_UserPath.getText().toString().trim();
					        	  String shuliang1 = shuliang.getText().toString().trim();
					        	  RequestThread requestThread = new RequestThread("http", "post",
										SHIJIANSHU2.this, mApp.getMainHandle());
								requestThread.setmApp(mApp);
								//设置验签
								requestThread.setAuth(true);
								// Each value passes through encodeParam. A password "a b" with
								// address "W1" and quantity "3" becomes
								// "orderPass=a+b&recverInfo=W1&transTBC=3".
								requestEetity.setSendData("orderPass="+encodeParam(psw)+"&recverInfo="+encodeParam(url)+"&transTBC="+encodeParam(shuliang1));
								requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zhaunchu);
								 requestThread.setRequest(requestEetity);
								requestThread.start();
					              
					            } 
					        }).setNegativeButton(getResources().getString(R.string.quxiao2), null).show();
				
			}
		});

	}

	/**
	 * init view
	 */
	private void initView() {
		sjl_back = (ImageView) findViewById(R.id.sjl_back);
		zhuanru = (LinearLayout) findViewById(R.id.zhuanru);
		zhuanru2 = (LinearLayout) findViewById(R.id.zhuanru2);
		
		zhuanchu = (TextView) findViewById(R.id.zhuanchu);
		zhuanchu2 = (TextView) findViewById(R.id.zhuanchu2);
		
		yin1 = (LinearLayout) findViewById(R.id.yin1);
		yin2 = (LinearLayout) findViewById(R.id.yin2);
		
		daozhang = (TextView) findViewById(R.id.daozhang);
		
		//输入地址中的二维码
		iv_button_CallScanQRCode = (ImageView)findViewById(R.id.iv_button_CallScanQRCode);
		
		
		et_UserPath = (EditText) findViewById(R.id.edit);
		
		//转出按钮
		bt_button_zhuanchu = (Button) findViewById(R.id.bt_button_zhuanchu);
		
		
		edit123 = (EditText) findViewById(R.id.edit123);
		shuliang = (TextView) findViewById(R.id.shuliang);
	
	  // Attached only after shuliang is found; each edit recomputes the total and the arrival
	  // text.
	  shuliang.addTextChangedListener(textWatcher); //监听事件
		
	  yysjs = (TextView) findViewById(R.id.yysjs);
	  zhehe = (TextView) findViewById(R.id.zhehe);
	  wdqbdz = (TextView) findViewById(R.id.wdqbdz);
	  erweima = (ImageView) findViewById(R.id.erweima);
	  zhuanru123 = (TextView) findViewById(R.id.zhuanru123);
	  meike2 = (TextView) findViewById(R.id.meike2);
		
	}
	

	 /**
	  * Recomputes the total as quantity × danjia after every edit, so quantity "3" at danjia 2.5
	  * shows "7.50". Empty or non-numeric input, or an app current price that does not parse,
	  * throws inside the try and leaves both fields unchanged.
	  */
	 private TextWatcher textWatcher = new TextWatcher() {
         
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
     }        
            
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count,
         	int after) {
         }        
            
         @Override
         public void afterTextChanged(Editable s) {  
	    	     	   
	   	   String tixian_money = shuliang.getText().toString();
	   	   
         ClientApp app = (ClientApp) getApplicationContext();
     	String dangqian = app.getDangqian();
    
    	   
 		try {
			
			double shuliang = Double.parseDouble(tixian_money);
			double f2 = Double.parseDouble(dangqian);
			double zong = shuliang*danjia ;
			String shiji="";
			shiji = zong+"";
			// String.format uses the default locale, so the decimal separator follows the device
			// setting.
			String b = String.format("%.2f", zong);
			
			edit123.setText(b); 
			
			
			// The arrival line shows the typed quantity as entered, with no deduction.
			daozhang.setText(getResources().getString(R.string.shijidaozhang)+tixian_money+getResources().getString(R.string.ke));
			
		} catch (Exception e) {}   
 	   }
     };
	
	
	
	/**
	 * 网络请求-------------转出
	 */
	private void jiekou11() {
		 // Sends the same transfer request as the confirm button, using the password last stored
		 // in psw and the current address and quantity.
		 ShowLoadingDialog(getResources().getString(R.string.dengdai));
		 RequestEetity requestEetity = new RequestEetity();
		 requestEetity.setResponsePareseListener(new OnResponsePareseListener() {	
			@Override
			public void onParese(String responseStr) {
				dismiss();
				JSONObject response = null;
				try {
					response = new JSONObject(responseStr);
					//获取返回结果字段
					String result = response.get("result")
							.toString();
					Toast.makeText(
							SHIJIANSHU2.this,
							ResultParse.zhuanchu(result),
							Toast.LENGTH_SHORT).show();
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});

		String url = et_UserPath.getText().toString().trim();
		String shuliang1 = shuliang.getText().toString().trim();
		RequestThread requestThread = new RequestThread("http", "post",
				SHIJIANSHU2.this, mApp.getMainHandle());
		requestThread.setmApp(mApp);
		//设置验签
		requestThread.setAuth(true);
		requestEetity.setSendData("orderPass="+encodeParam(psw)+"&recverInfo="+encodeParam(url)+"&transTBC="+encodeParam(shuliang1));
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zhaunchu);
		 requestThread.setRequest(requestEetity);
		requestThread.start();
	}
	
	
	/**
	 * 网络请求--------------二维码
	 */
	private void jiekou123() {
		 // Fetches the user's address text, holding and current unit price. The callback fills the
		 // display fields and sets danjia for the quantity watcher.
		 ShowLoadingDialog(getResources().getString(R.string.dengdai));
		 RequestEetity requestEetity = new RequestEetity();
		 requestEetity.setResponsePareseListener(new OnResponsePareseListener() {	
			@Override
			public void onParese(String responseStr) {
				dismiss();
				JSONObject response = null;
				try {
					response = new JSONObject(responseStr);
					//获取返回结果字段
					String result = response.get("result")
							.toString();
					wdqbdz.setText(result);
					
					//我的树数量
					         String sjs = response.get("mxg")
							.toString();
							String mxg1 = app.getMxg();
							// Only the display is truncated; the holding value below uses the full
							// mxg string.
							String sjs_1 = sjs.indexOf(".") < 0 ? sjs : sjs.substring(0, sjs.indexOf("."));
					yysjs.setText(getResources().getString(R.string.shijianshu)+sjs_1+getResources().getString(R.string.ke));
		   
					//当前每克价格
					String dangqianjia = response.get("currMXGCost").toString();
				
					double f1 = Double.valueOf(dangqianjia);
					double f2 = Double.valueOf(sjs);
					
					// Full holding times price: mxg "10.5" at cost "2" shows holding 10, price
					// 2.00 and value 21.00.
					double zong = f1*f2 ;
					
					// Stored for the quantity watcher, which uses it for every later total.
					danjia = f1 ;
					
					String b = String.format("%.2f", f1);
					String c = String.format("%.2f", zong);
					
					zhehe.setText(getResources().getString(R.string.zhehe)+c+getResources().getString(R.string.yuan));
					zhuanru123.setText(getResources().getString(R.string.xianmeike)+b+getResources().getString(R.string.yuan));
					meike2.setText(getResources().getString(R.string.xianmeike)+b+getResources().getString(R.string.yuan));
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});

		RequestThread requestThread = new RequestThread("http", "post",
				SHIJIANSHU2.this, mApp.getMainHandle());
		requestThread.setmApp(mApp);
		//设置验签
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zhuanru);
		 requestThread.setRequest(requestEetity);
		requestThread.start();
	}
	
	
	/**
	 * 动态获取二维码
	 */
	private void tupian() {
		//加载二维码-----------------------从远程服务器加载信息
				  new Thread(new Runnable() {  
				  	@Override  
				  	public void run() {  
				  		
				  		// Runs on a worker thread because returnBitMap1 blocks on the network; the
				  		// member id selects which QR image to fetch.
				  		ClientApp app = (ClientApp) getApplicationContext();
						String memberIdx = app.getMemberIdx();
				  		
				  		//转账二维码
				    	final ImageView imgView = (ImageView)findViewById(R.id.erweima);  
				    	//网络图片路径：
				    	String my_url = "http://wallet.example/ydh_api/GetQianbaoQR/"+memberIdx+"/3";
				    	//使用Handler设置Viewimgage的图片
				    	final Bitmap bitmap = returnBitMap1(my_url);
				    	// The bitmap, which is null on failure, is applied through View.post so
				    	// the ImageView is updated on the main thread.
				    	imgView.post(new Runnable() {        		
				            @Override  
				            public void run() {  
				            	 ImageView imgView = (ImageView)findViewById(R.id.erweima); 
				            	 imgView.setImageBitmap(bitmap); 
				            }  
				        });  
				  	}  
				  }).start();  
			
	}

}
