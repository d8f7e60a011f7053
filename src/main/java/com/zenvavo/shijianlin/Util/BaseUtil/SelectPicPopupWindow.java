/*
 * Shows a pop-up sheet for placing a buy order at a chosen unit price and quantity, then hands the
 * order to the payment screen. The constructor fills the price and name, downloads the item
 * picture on a background thread, and starts two server requests: one loads the price, quantity
 * and turnover limits plus the current price, the other shows the stock available at the entered
 * price. Two text watchers recompute the rounded total as the price or quantity changes, and the
 * price watcher also refetches stock. The confirm button checks the entered values against the
 * limits, which hold Java's default zero until their response has been parsed.
 */
package com.zenvavo.shijianlin.Util.BaseUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.Zaixianzhifu;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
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

@SuppressWarnings("deprecation")
public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	/**
	 * Root view inflated from the tanchu layout; the outside-touch check measures against its
	 * pop_layout child.
	 */
	private View mMenuView;
	private String CurMoney; // 点击所得到的金额
	private TextView shanshu;
	private TextView kucun;
	private TextView TV_money;
	private TextView zong;
	private ImageView tupian;
	private ImageView IV_chacha;
	private EditText shanshu_text;
	private TextView jian;
	private TextView jia;
	private EditText shanshu_shuliang;
	private TextView jia2;
	private TextView jian2;
	private TextView queding;
    /**
     * aaaaa is rewritten from the price field by both watchers and the confirm handler, and
     * loadInventory appends its current value to the stock URL.
     */
    private double aaaaa,d,c,num;//交易金额/交易数量/总额/可以购买的数量
	/**
	 * lowPrice and highPrice are filled only by loadPriceLimits and bound the entered price at
	 * confirm.
	 */
	private double lowPrice;// 挂单最小价格
	private double highPrice;// 挂单最大价格
	private String priceText;// 交易金额加减
	/**
	 * num_yanz is computed in loadPriceLimits as maximum turnover over current price, e.g. 1000 /
	 * 2.5 gives a cap of 400 units.
	 */
	private double highTotal, danjia11, num_yanz;// 最大成交额/当前价格/可以交易的数量
	/**
	 * f1 is the total rounded to two places and f11 its text; both are set only when price and
	 * quantity both parse, and f11 is sent to the payment screen as the total.
	 */
	private String f11;
	private double f1;
	private Activity activity;
	/**
	 * Minimum and maximum order quantity, filled by loadPriceLimits.
	 */
	private double lowAmount, highAmount;
	public ClientApp mApp;
	/**
	 * Created by ShowLoadingDialog, so dismissa must not be called before it.
	 */
	private ProgressDialog mDialog;


	/**
	 * 弹出点击购买或者卖出子页面
	 * @param context
	 * @param CurMoney
	 * @param itemsOnClick
	 */
	@SuppressLint({ "NewApi", "InflateParams", "WrongViewCast" })
	public SelectPicPopupWindow(final Activity context, String CurMoney, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the sheet's size comes from the setWidth and setHeight calls
		// further down.
		mMenuView = inflater.inflate(R.layout.tanchu, null);
		this.CurMoney = CurMoney;
		shanshu = (TextView) mMenuView.findViewById(R.id.shanshu);
		tupian = (ImageView) mMenuView.findViewById(R.id.tupian);
		kucun = (TextView) mMenuView.findViewById(R.id.kucun);
		zong = (TextView) mMenuView.findViewById(R.id.zong);
		TV_money = (TextView) mMenuView.findViewById(R.id.money);
		IV_chacha = (ImageView) mMenuView.findViewById(R.id.chacha);
		shanshu_text = (EditText) mMenuView.findViewById(R.id.shanshu_text);
		// The watchers are attached before the fields are filled, so the setText calls below
		// already run them.
		shanshu_text.addTextChangedListener(textWatcher);
		jian = (TextView) mMenuView.findViewById(R.id.jian);
		jia = (TextView) mMenuView.findViewById(R.id.jia);
		jia2 = (TextView) mMenuView.findViewById(R.id.jia2);
		jian2 = (TextView) mMenuView.findViewById(R.id.jian2);
		shanshu_shuliang = (EditText) mMenuView.findViewById(R.id.shanshu_shuliang);
		shanshu_shuliang.addTextChangedListener(textWatcher1);
		queding = (TextView) mMenuView.findViewById(R.id.queding);
		activity = context;
		// This fires textWatcher; the total is recomputed only if the quantity field already holds
		// a number, otherwise its parse fails inside the watcher's try and nothing changes.
		shanshu_text.setText(CurMoney);
		TV_money.setText(CurMoney);
		mApp=(ClientApp) activity.getApplication();
		// Registers this activity with the application object, which also supplies the tree name,
		// picture URL, order password and request handler used below.
		mApp.setActivity(activity);
		shanshu.setText(mApp.getTreeName());
		final String url=mApp.getBuyPhoto();
		// The picture is fetched on a plain thread because network I/O is not allowed on the main
		// thread; post hands the bitmap back to the UI thread, and a failed download passes null,
		// which leaves the image empty.
		new Thread(new Runnable() {
			@Override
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
		// Starts the limits request; its result arrives later, so the limit fields are still zero
		// while the rest of the constructor runs.
		loadPriceLimits();
		// Parsed before loadInventory because that request's URL ends with this value; a
		// non-numeric CurMoney throws here and the window is not built.
		aaaaa=Double.valueOf(CurMoney);
		loadInventory();
		// Only attaches the confirm click handler; no check runs yet.
		confirmOrder();
		jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				priceText = shanshu_text.getText().toString();
				// An empty or non-numeric price is ignored, so the button does nothing until a
				// number is typed.
				double price4;
				try { price4 = Double.parseDouble(priceText); } catch (NumberFormatException e) { return; }
				// Steps the price by one cent, e.g. 2.50 becomes 2.51; formatting to two places
				// also hides binary error such as 2.5099999, and the new text reruns textWatcher.
				double price5 = price4 + 0.01;
				DecimalFormat df = new DecimalFormat("0.00");
				String priceAfterAdded = String.valueOf(df.format(price5));
				shanshu_text.setText(priceAfterAdded);
			}
		});
		jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String priceText = shanshu_text.getText().toString();
				double a;
				try { a = Double.parseDouble(priceText); } catch (NumberFormatException e) { return; }
				// No lower floor is applied here, so 0.00 steps to -0.01; price ranges are
				// enforced only at confirm.
				double b = a - 0.01;
				DecimalFormat df = new DecimalFormat("0.00");
				String c = String.valueOf(df.format(b));
				shanshu_text.setText(c);
			}
		});
		jia2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				priceText = shanshu_shuliang.getText().toString();
				// An empty or non-numeric quantity is ignored, as the price is above.
				double price4;
				try { price4 = Double.parseDouble(priceText); } catch (NumberFormatException e) { return; }
				// Steps quantity by one and formats with no decimals, so a typed 2.6 becomes 3.6
				// and is shown as 4.
				double price5 = price4 + 1;
				DecimalFormat df = new DecimalFormat("0");
				String priceAfterAdded = String.valueOf(df.format(price5));
				shanshu_shuliang.setText(priceAfterAdded);
			}
		});
		jian2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String priceText = shanshu_shuliang.getText().toString();
				double a;
				try { a = Double.parseDouble(priceText); } catch (NumberFormatException e) { return; }
				double b = a - 1;
				DecimalFormat df = new DecimalFormat("0");
				String c = String.valueOf(df.format(b));
				shanshu_shuliang.setText(c);
			}
		});
		IV_chacha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close icon simply dismisses the sheet without any request.
				dismiss();
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top of the inner pop_layout in the root's coordinates; a touch released above
				// it, in the dimmed area, dismisses the sheet, and returning true consumes every
				// touch on the root.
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
	 * 确定订单
	 */
	private void confirmOrder() {
		// Checks run in this order: quantity over num_yanz, price below lowPrice, price above
		// highPrice, price above 110% of the current price, quantity outside
		// lowAmount..highAmount, then integer quantity and a set order password. For example, with
		// a current price of 2.00, an entered 2.30 exceeds 2.20 and is refused. An empty or
		// non-numeric field throws inside the try and the click does nothing.
		queding.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				try {
					aaaaa = Double.valueOf(shanshu_text.getText().toString().trim());
					d = Double.valueOf(shanshu_shuliang.getText().toString().trim());
					if(d>num_yanz){
						Toast.makeText(activity, activity.getResources().getString(R.string.chaochuxiane)+num_yanz, Toast.LENGTH_SHORT).show();
					}else{
						if (aaaaa < lowPrice) {
							Toast.makeText(activity, activity.getResources().getString(R.string.mairuzuidijiage)+lowPrice+activity.getResources().getString(R.string.chongxinshuru), Toast.LENGTH_SHORT).show();
						}else if(aaaaa > highPrice) {
							Toast.makeText(activity, activity.getResources().getString(R.string.mairuzuigaojia)+highPrice+activity.getResources().getString(R.string.chongxinshuru), Toast.LENGTH_SHORT).show();
						}else if(aaaaa>danjia11*1.1){
							Toast.makeText(activity, activity.getResources().getString(R.string.ningdechujiagaoyu), Toast.LENGTH_SHORT).show();
						}else if(d<lowAmount){
							Toast.makeText(activity, activity.getResources().getString(R.string.mairuzuishaoshulaing), Toast.LENGTH_SHORT).show();
						}else if(d>highAmount){
							Toast.makeText(activity, activity.getResources().getString(R.string.mairuzuidashuliang)+highAmount+activity.getResources().getString(R.string.qingchongxinshuru), Toast.LENGTH_SHORT).show();
						}else if (d<=num_yanz){
							dataValidate dtv=new dataValidate();
							// The raw quantity text must pass dataValidate.IsIntNumber before any
							// order is made.
							if(dataValidate.IsIntNumber(shanshu_shuliang.getText().toString())){
								// An empty order password means none has been set, so the user is
								// told to set one instead of going to payment.
								if(mApp.getOrderPwd().equals("")) {
									Toast.makeText(activity, activity.getResources().getString(R.string.qinshezhiningdejiaoyimima), Toast.LENGTH_SHORT).show();
								}else{
									Intent intent = new Intent(activity, Zaixianzhifu.class);
									Bundle bundle = new Bundle();
									// Values go through String.valueOf(double), so price 2.5 and
									// quantity 3 are sent as "2.5" and "3.0".
									bundle.putString("money", String.valueOf(aaaaa));
									bundle.putString("num", String.valueOf(d));
									bundle.putString("zong", String.valueOf(f11));
									intent.putExtras(bundle);
									activity.startActivity(intent);
								}
							}else{
								Toast.makeText(activity, activity.getResources().getString(R.string.qinshurushuzi), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}catch(Exception e){

				}
			}
		});
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			try {
				if (shanshu_text.equals("")) {
				}else{
					// c is the plain double product and is set only here; the shown total comes
					// from the BigDecimal product below.
					aaaaa = Double.valueOf(shanshu_text.getText().toString().trim());
					double d1 = Double.valueOf(shanshu_shuliang.getText().toString().trim());
					c = aaaaa * d1;
				}
				// The product is taken in decimal from the two fields, so half a cent rounds up.
				// For example 2.505 * 3 is shown as 7.52 yuan.
				BigDecimal b1 = BigDecimal.valueOf(aaaaa).multiply(BigDecimal.valueOf(Double.valueOf(shanshu_shuliang.getText().toString().trim())));
				f1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				f11 = f1 + "";
				String totalText = c + "";
				zong.setText(f1 + activity.getResources().getString(R.string.yuan));
				// Stock depends on the price in the URL, so every price edit starts a new stock
				// request, one per keystroke.
				loadInventory();
			} catch (Exception e) {
			}
		}
	};

	// 数量TextWatcher监听数量，计算并显示总额
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Unlike the price watcher this does not reload stock, because quantity is not
				// part of the stock request.
				aaaaa = Double.valueOf(shanshu_text.getText().toString().trim());
				d = Double.valueOf(shanshu_shuliang.getText().toString().trim());
				double total = aaaaa * d;
				BigDecimal b1 = BigDecimal.valueOf(aaaaa).multiply(BigDecimal.valueOf(d));
				// Rounding works on the decimal product, e.g. 1.005 * 1 gives 1.01, where the
				// double product would print as 1.0049999.
				f1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				f11 = f1 + "";
				String totalText = total + "";
				zong.setText(f1 + activity.getResources().getString(R.string.yuan));
			} catch (Exception e) {
			}
		}
	};
	/**
	 * 购买卖出,往服务器传输数据，得到返回值
	 */
	private void loadStockLevel() {
		// Posts to URL_maichu and expects at least five order-book levels from ResulParase.mai;
		// level 4 is read as the highest price and level 0 as the lowest. Stock shown is the sum
		// of quantities from the first level whose price is at or below the entered price down to
		// level 0; a price above every level sums all five and adds "+".
		final RequestEetity Glwt_request=new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener(){
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject response =new JSONObject(responseStr);
					final String result=response.get("result").toString();
					// A result of "-1" is treated as the server being busy.
					if(!result.equals("-1")){
						ArrayList<GuanLiWeiTuoBean> aa=ResulParase.mai(responseStr);
						DecimalFormat format = new DecimalFormat("0.00");
						DecimalFormat format1 = new DecimalFormat("0");
						String mai1= format.format(new BigDecimal(aa.get(4).getMoney()));
						String mai2= format.format(new BigDecimal(aa.get(3).getMoney()));
						String mai3= format.format(new BigDecimal(aa.get(2).getMoney()));
						String mai4= format.format(new BigDecimal(aa.get(1).getMoney()));
						String mai5= format.format(new BigDecimal(aa.get(0).getMoney()));
						String num1= format1.format(new BigDecimal(aa.get(4).getOk_number()));
						String num2= format1.format(new BigDecimal(aa.get(3).getOk_number()));
						String num3= format1.format(new BigDecimal(aa.get(2).getOk_number()));
						String num4= format1.format(new BigDecimal(aa.get(1).getOk_number()));
						String num5= format1.format(new BigDecimal(aa.get(0).getOk_number()));
						String money=shanshu_text.getText().toString().trim();
						if(money.equals("")){
		
						}else{
							double money_d=Double.parseDouble(money);
							double mai11=Double.parseDouble(mai1);
							double mai22=Double.parseDouble(mai2);
							double mai33=Double.parseDouble(mai3);
							double mai44=Double.parseDouble(mai4);
							double mai55=Double.parseDouble(mai5);
							double num11=Double.parseDouble(num1);
							double num22=Double.parseDouble(num2);
							double num33=Double.parseDouble(num3);
							double num44=Double.parseDouble(num4);
							double num55=Double.parseDouble(num5);
							if(money_d>mai11){
								// Example: level prices 3.00, 2.90, 2.80, 2.70, 2.60 with
								// quantities 10, 20, 30, 40, 50 and an entered 2.85 reach the 2.80
								// branch, giving 30+40+50 = 120.
								double zong=num11+num22+num33+num44+num55;
								String zong_str=Double.toString(zong);
								// Cuts the Double.toString text at the dot, so 120.0 is shown as
								// 120.
								String zong_str_qz=zong_str.substring(0, zong_str.indexOf("."));
								kucun.setText(activity.getResources().getString(R.string.kucunliang)+zong_str_qz+"+)");
		                        }else if(money_d>=mai22){
		                        	double zong=num22+num33+num44+num55;
		        					String zong_str=Double.toString(zong);
		        					String zong_str_qz=zong_str.substring(0, zong_str.indexOf("."));
		        					kucun.setText(activity.getResources().getString(R.string.kucunliang)+zong_str_qz+")");
							    }else if(money_d>=mai33){
								    double zong=num33+num44+num55;
									String zong_str=Double.toString(zong);
									String zong_str_qz=zong_str.substring(0, zong_str.indexOf("."));
									kucun.setText(activity.getResources().getString(R.string.kucunliang)+zong_str_qz+")");
							     }else if(money_d>=mai44){
								    double zong=num44+num55;
								    String zong_str=Double.toString(zong);
									String zong_str_qz=zong_str.substring(0, zong_str.indexOf("."));
									kucun.setText(activity.getResources().getString(R.string.kucunliang)+zong_str_qz+")");
							     }else if(money_d>=mai55){
								    double zong=num55;
								    String zong_str=Double.toString(zong);
									String zong_str_qz=zong_str.substring(0, zong_str.indexOf("."));
								    kucun.setText(activity.getResources().getString(R.string.kucunliang)+zong_str_qz+")");
							     }else if(money_d<mai55){
							    	kucun.setText(activity.getResources().getString(R.string.wukucun));
							     }
						}
		
					}else{
						Toast.makeText(activity, activity.getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity, activity.getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
				}
			}		
		});
		RequestThread requestThread=new RequestThread("http","post",activity,mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_maichu);
		requestThread.start();
	}
	/**
	 * 显示ProgressDialog
	 * @param content
	 */
	@SuppressWarnings("deprecation")
	public void ShowLoadingDialog(String content) {
		// Modal wait dialog that neither back nor an outside tap can close; only dismissa closes
		// it.
		mDialog = new ProgressDialog(activity);// 等待
		mDialog.setMessage(content);// 设置等待的字样
		mDialog.setCanceledOnTouchOutside(false); // 设置不能点击取消
		mDialog.setIndeterminate(false);// 滚动条
		mDialog.setCancelable(false);// 是否可以取消
		mDialog.show();
	}
	// 取消ProgressDialog
	public void dismissa() {
		mDialog.dismiss();
	}


	/**
	 * 从服务器读取购买卖出金额,得到返回值
	 */
	private void loadPriceLimits() {
		// Posts moneyType=1 to URL_xiane and reads highTotal, result (the current unit price),
		// lowPrice, highPrice, lowAmount and highAmount from the JSON response.
		RequestEetity requestEetity=new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener(){
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject response =new JSONObject(responseStr);
					final String d=response.get("highTotal").toString();
					final String dangqian=response.get("result").toString();
					final String lowprice=response.get("lowPrice").toString();
					final String highPrice1=response.get("highPrice").toString();
					final String lowAmount1=response.get("lowAmount").toString();
					final String highAmount1=response.get("highAmount").toString();
					highAmount=Double.valueOf(highAmount1);
					highPrice=Double.valueOf(highPrice1);
					// This local highTotal is used only to derive num_yanz below.
					double highTotal=Double.valueOf(d);
					danjia11=Double.valueOf(dangqian);
					lowAmount=Double.valueOf(lowAmount1);
					lowPrice=Double.valueOf(lowprice);
					// Double division, so a current price of zero gives Infinity rather than an
					// exception, and the quantity cap check in confirmOrder then never trips.
					num_yanz=highTotal/danjia11;
					double yuan=Double.valueOf(d);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		RequestThread requestThread=new RequestThread("http","post",activity,mApp.getMainHandle());
		requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_xiane);
		requestEetity.setSendData("moneyType="+1);
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}
	/**
	 * 获取购买卖出库存
	 */
	private void loadInventory() {
		// Issues a GET with the current price appended to URL_kucun and shows the returned
		// Inventory value in the stock label.
		RequestEetity requestEetity=new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener(){
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject response =new JSONObject(responseStr);
					final String d=response.get("Inventory").toString();
					kucun.setText(activity.getResources().getString(R.string.kucunliang)+d+")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		RequestThread requestThread=new RequestThread("http","get",activity,mApp.getMainHandle());
		// The double is appended as Java prints it, so a price typed as 2.50 is sent as 2.5.
		requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_kucun+aaaaa);
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}
	/**
	 * 类型交易中所点击类型图片
	 * @param url
	 * @return
	 */
	private Bitmap returnBitMap1(String url) {
		// Returns null when the URL is malformed, the connection or read fails, or BitmapFactory
		// cannot decode the data; it blocks on the network, so callers run it off the main thread.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// 地址无效时不加载图片
		if (myFileUrl == null) {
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
