/*
 * A popup for selling: it shows an item's name, picture, current price and sale volume, and lets
 * the user edit a unit price and a quantity, with a live total. The constructor inflates the
 * layout, fills the labels from its arguments and the shared application object, loads the picture
 * on a background thread, and wires the +/- buttons and the close button. Both text watchers
 * recompute the total whenever either field changes. The confirm button, wired in jiekou, asks for
 * a trade password and posts the sell request through a request thread. The loading dialog it
 * opens is closed when the response arrives.
 */
package com.zenvavo.shijianlin.Util.BaseUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow2 extends PopupWindow {
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;
	private EditText  shanshu_text,shanshu_shuliang;
	private TextView shanshu,queding,jia,jian,jia2,jian2,chiyouliang,zong,TV_money;
	private ImageView tupian,IV_chacha;
	/**
	 * priceText is a field shared by the price-plus and quantity-plus handlers as scratch space;
	 * CurMoney, num and mai hold the constructor arguments.
	 */
	private String priceText,CurMoney,num,mai,money;
	private Activity activity;
	public ClientApp mApp;
	/**
	 * Created by ShowLoadingDialog and closed by dismissa, so dismissa only works after
	 * ShowLoadingDialog has run.
	 */
	private ProgressDialog mDialog;

	public SelectPicPopupWindow2(Activity context,String CurMoney,String num,String mai, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.tanchu2, null);
		 this.CurMoney=CurMoney;
		 this.num=num;
		 this.mai=mai;
		shanshu= (TextView) mMenuView.findViewById(R.id.shanshu);
		tupian= (ImageView) mMenuView.findViewById(R.id.tupian);
		chiyouliang= (TextView) mMenuView.findViewById(R.id.chiyouliang);
		zong= (TextView) mMenuView.findViewById(R.id.zong);
		TV_money= (TextView) mMenuView.findViewById(R.id.money);
		IV_chacha= (ImageView) mMenuView.findViewById(R.id.chacha);
		shanshu_text= (EditText) mMenuView.findViewById(R.id.shanshu_text);
		// Registered before mai is written into the field at the setText below, so that write
		// already fires the watcher. With the quantity still empty, parsing it throws, and the
		// total is simply left unset.
		shanshu_text.addTextChangedListener(textWatcher);
		jian= (TextView) mMenuView.findViewById(R.id.jian);
		jia= (TextView) mMenuView.findViewById(R.id.jia);
		jia2= (TextView) mMenuView.findViewById(R.id.jia2);
		jian2= (TextView) mMenuView.findViewById(R.id.jian2);
		shanshu_shuliang= (EditText) mMenuView.findViewById(R.id.shanshu_shuliang);
		shanshu_shuliang.addTextChangedListener(textWatcher1);
		queding= (TextView) mMenuView.findViewById(R.id.queding);
		activity=context;
		shanshu_text.setText(mai);
		TV_money.setText(CurMoney);
		chiyouliang.setText("(出售量"+num+"棵)");


		mApp=(ClientApp) activity.getApplication();
		// The application object is told which activity is in front, and it also supplies the item
		// name, picture URL and, later, the credentials and handler for the request.
		mApp.setActivity(activity);
		shanshu.setText(mApp.getTreeName());
		final String url = mApp.getBuyPhoto();
		// The picture is fetched off the UI thread, because a network read is not allowed on the
		// main thread. The bitmap is then posted back through the view. A null result clears the
		// image instead of failing.
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = returnBitMap1(url);
				tupian.post(new Runnable() {
					@Override
					public void run() {
						tupian.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
		jiekou();
		jia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				priceText=shanshu_text.getText().toString();
				// An empty or non-numeric price is ignored, so the button does nothing until a
				// number is typed.
				double a;
				try { a = Double.parseDouble(priceText); } catch (NumberFormatException e) { return; }
				double b=0.01;
				// Adds one cent and re-formats to two decimals, which also hides double error. For
				// example, 12.30 + 0.01 may come out as 12.310000000000002 but displays as
				// "12.31". The setText then fires textWatcher and refreshes the total.
				double c = a + b;
				DecimalFormat df = new DecimalFormat("0.00");
				String help = String.valueOf(df.format(c));
				shanshu_text.setText(help);
			}
		});
		jian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String priceText=shanshu_text.getText().toString();
				double a;
				try { a = Double.parseDouble(priceText); } catch (NumberFormatException e) { return; }
				double b=0.01;
				double c = a - b;
				DecimalFormat df = new DecimalFormat("0.00");
				String help = String.valueOf(df.format(c));
				shanshu_text.setText(help);
			}
		});
		jia2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(shanshu_shuliang.getText().toString().trim().equals("")){

				}else if(dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())){
					priceText=shanshu_shuliang.getText().toString();
					double a = Double.parseDouble(priceText);
					double b=1;
					double c = a + b;
					DecimalFormat df = new DecimalFormat("0");
					String help = String.valueOf(df.format(c));
					shanshu_shuliang.setText(help);
				}
			}
		});
		jian2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(shanshu_shuliang.getText().toString().trim().equals("")){

				}else if(dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())){
					String priceText=shanshu_shuliang.getText().toString();
					double a = Double.parseDouble(priceText);
					double b=1;
					double c = a - b;
					DecimalFormat df = new DecimalFormat("0");
					String help = String.valueOf(df.format(c));
					shanshu_shuliang.setText(help);
				}

			}
		});
		IV_chacha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.take_photo_anim);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Dismiss when the touch is released above the popup layout
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout and the touch Y are both measured inside mMenuView. A
				// release at a Y smaller than that top is therefore on the dimmed area above the
				// panel. Returning true consumes every touch on the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	/**
	 * Recomputes the total when the price changes. Any parse failure, such as an empty or partial
	 * field, is swallowed, and the previous total stays on screen.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {
			try {
				double jine = Double.valueOf(shanshu_text.getText().toString().trim());
				double shuliang = Double.valueOf(shanshu_shuliang.getText().toString().trim());

				double money=jine * shuliang;
				// The product is taken in decimal and rounded half-up to two places before display,
				// e.g. 2.505 × 1 shows as 2.51 plus the currency unit.
				BigDecimal bd = BigDecimal.valueOf(jine).multiply(BigDecimal.valueOf(shuliang));
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
				double num = bd.doubleValue();
				String fhefash = money+"";
				zong.setText(num+activity.getResources().getString(R.string.yuan));

			}
			catch (Exception e){

			}
		}
	};
	/**
	 * Same calculation as textWatcher, triggered by the quantity field. The unit appended here is
	 * a literal character rather than the string resource.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {
			try{
			double jine = Double.valueOf(shanshu_text.getText().toString().trim());
			double shuliang = Double.valueOf(shanshu_shuliang.getText().toString().trim());

			double money=jine * shuliang;
			BigDecimal bd = BigDecimal.valueOf(jine).multiply(BigDecimal.valueOf(shuliang));
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			double num = bd.doubleValue();
			String fhefash = money+"";
			zong.setText(num+"元");

		}catch (Exception e){

			}
		}
	};
	/**
	 * Wires the confirm button. Checks run in order: the stored order password must be non-empty,
	 * then the quantity must pass IsIntNumber, and only then is the password dialog shown. Each
	 * failure shows a toast and stops there.
	 */
	private void jiekou(){
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mApp.getOrderPwd().equals("")){
					Toast.makeText(activity,activity.getResources().getString(R.string.qinshezhiningdejiaoyimima), Toast.LENGTH_SHORT).show();
				}else{
					dataValidate dataValidate  = new dataValidate();
					if(dataValidate.IsIntNumber(shanshu_shuliang.getText().toString())){
						Context dialogContext =activity;
						String str =activity.getResources().getString(R.string.shurujiaoyimima);
						LayoutInflater layoutInflater = activity.getLayoutInflater();
						// The dialog layout holds the password field, which is read back from
						// customLayout when the positive button is pressed.
						final View customLayout = layoutInflater.inflate(R.layout.main_dialog_custom, (ViewGroup) activity.findViewById(R.id.customDialog));
						new AlertDialog.Builder(dialogContext).setTitle(str).setView(customLayout).setPositiveButton(activity.getResources().getString(R.string.queding3), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								RequestEetity requestEetity=new RequestEetity();
								// The parse listener is attached before the thread is built and
								// started, so the response always has a handler. It closes the
								// loading dialog first. On valid JSON it shows ResultParse.sell
								// for the "result" field and closes the popup. On a JSON error
								// only the loading dialog closes.
								requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
									@Override
									public void onParese(String response) {
										dismissa();
										try {
											JSONObject jsonObject = new JSONObject(response);
											String result = jsonObject.get("result").toString();
											Toast.makeText(activity, ResultParse.sell(result), Toast.LENGTH_SHORT).show();
											dismiss();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
								 // The 3000 limit is checked only after the password dialog is
								 // confirmed. For example, 3001 shows a toast and sends nothing,
								 // while 3000 is allowed.
								 if (Double.valueOf(shanshu_shuliang.getText().toString().trim()) > 3000) {
									 Toast.makeText(activity, activity.getResources().getString(R.string.danbushuliangbunengchaoguo), Toast.LENGTH_SHORT).show();
								 } else {
									 String sellCost =  shanshu_text.getText().toString().trim();
									 String sellAmount = shanshu_shuliang.getText().toString().trim();
									 ClientApp app = (ClientApp) activity.getApplicationContext();
									 String memberIdx =app.getMemberIdx();
									 String oauth_token = app.getToken();
									 EditText psw = (EditText) customLayout.findViewById(R.id.dialogCustomEditTextUserName);
									 String orderPass =psw.getText().toString().trim();
									 RequestThread requestThread=new RequestThread("http","post",activity,mApp.getMainHandle());
									 requestThread.setRequest(requestEetity);
									 // Every value is URL-encoded into a form body, so characters
									 // such as '&' or '=' in the password cannot split the
									 // parameters.
									 requestEetity.setSendData("sellCost="+encodeParam(sellCost)+"&sellAmount="+encodeParam(sellAmount)+"&orderPass="+encodeParam(orderPass)+"&memberIdx="+encodeParam(memberIdx)+"&oauth_token="+encodeParam(oauth_token));
									 requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_sell+"/1");
									 // The loading dialog must be shown before start(), because
									 // the response listener calls dismissa and needs mDialog to
									 // exist.
									 ShowLoadingDialog(activity.getResources().getString(R.string.zhengzaijiazai));
									 requestThread.start();
								 }

							}
						}).setNegativeButton(activity.getResources().getString(R.string.quxiao2), null).show();

					}else{
						Toast.makeText(activity,activity.getResources().getString(R.string.qingshuruzhengque), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	public void ShowLoadingDialog(String context) {
		mDialog = new ProgressDialog(activity);
		mDialog.setMessage(context);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(false);
		mDialog.show();
	}
	public void dismissa(){
		mDialog.dismiss();
	}
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null argument into the text "null" before encoding. UTF-8 is
			// always supported by the Java platform, so the rethrow is not reached in practice.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Returns null when the URL is malformed, when the connection or read fails, or when
	 * BitmapFactory cannot decode the stream. Callers must accept a null bitmap.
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

}
