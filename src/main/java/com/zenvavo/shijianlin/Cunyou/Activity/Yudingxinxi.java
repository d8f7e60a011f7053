/*
 * Drives a homestay booking screen: it shows a house's room types with their remaining counts,
 * lets the user pick check-in and check-out dates, a room type and a room count, prices the stay
 * and posts an order. onCreate binds the views and sets today and tomorrow as the default dates,
 * then starts an availability request. Its response fills roomNum and calls xuanze, which picks a
 * room type and prices it. Every date change recomputes the night counts and reloads availability.
 * State is shared through fields: fangbiaoji (selected type "1"–"3" or ""), bookingRoomNum, the
 * transTime and time_ date strings, and the night counts huanbaoguo_num and money_num.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.Cunyou.Util.TestMain;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestEetity.OnResponsePareseListener;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mApp, used throughout, is not declared here, so it comes from BaseActivity. It supplies the
 * house id, the three room types' ids, names, images, prices and counts, and the user's balance.
 */
public class Yudingxinxi extends BaseActivity {
	/**
	 * Each holds the picker of the date dialog that is open at the moment. That dialog's
	 * positive-button listener reads the chosen date back from it.
	 */
	private DatePicker datepicker1;
	private DatePicker datepicker2;
	private Calendar cal;
	/**
	 * One builder serves both date dialogs. Each show call sets a new view, title and buttons on
	 * it before create(), so the last setup wins.
	 */
	private AlertDialog.Builder builder;//时间选择器
	private TextView money;
	private TextView chiyou,datext,num;
	private TextView yishiyong,feiyongzongji;
	private TextView time1;
	private TextView time2,timeaaaa;
	private TextView text1, text2, text3,text4,text7894;//text1代表民宿标题，text2代表管家，text3房型，text4房型文字
	private TextView sy11, sy22, sy33,sy111,sy222,sy333;//sy11,sy22,sy33表示房型名称，sy111,sy222,sy333表示剩余房间数
 
	/**
	 * Chosen check-in date as epoch milliseconds at local midnight. The check-out picker's minimum
	 * is this plus one day. It stays 0 until a check-in date is confirmed.
	 */
	private long shijianbiaoji_1;
	private long shijianbiaoji_2;
	/**
	 * Local midnight of today in milliseconds, set in onCreate. It is the earliest date the
	 * check-in picker allows.
	 */
	private long shijiannext;
	private EditText phone;
	private EditText xinmin;
	private LinearLayout tijiao;
	private TextView tijiao2;
	private RelativeLayout kuai444;
	private RelativeLayout kuai9999;
	private RelativeLayout sy1, sy2, sy3;
	private RoundedImageView img111;
	private RoundedImageView img222;
	private RoundedImageView img333;
	private TextView room_bg1,room_bg2,room_bg3;
	private ImageView jia, jian;
	private TextView jianjian,zongjia;
	private ImageView tu1;
	private ImageView gantanhao;
	/**
	 * Selected room type as "1", "2" or "3". Empty means none is chosen yet. It decides which room
	 * id, price routine and remaining count (roomNum index 0–2) are used.
	 */
	private String fangbiaoji = "";
	private SharedPreferences.Editor editor;
	/**
	 * Number of nights between transTime1 and transTime2. jisuan and suanshijian recompute it.
	 */
	private long days = 1;
	/**
	 * Check-in and check-out as strings of epoch seconds. They are sent to the availability
	 * request and parsed by the price routines.
	 */
	private String time_1, time_2;
	/**
	 * Check-in and check-out as epoch seconds, computed from transTime1/transTime2 when the submit
	 * button is pressed.
	 */
	private String startDate,endDate;
	/**
	 * Booking description text from the "da" intent extra. transTime replaces its three x-markers
	 * with dates.
	 */
	private String roomInfoTemplate;
	/**
	 * Room id of the currently selected type, updated together with fangbiaoji.
	 */
	private String fjbj = "";
	/**
	 * Nights that fall Monday to Thursday, set by suanshijian. The price routines treat these as
	 * payable with the balance.
	 */
	private int huanbaoguo_num = 0;
	/**
	 * Nights that fall Friday to Sunday, set by suanshijian. These are always priced in cash.
	 */
	private int money_num = 0;
	private ImageView wdjy_bar_back;
	private ImageView gongxiandu;
	
	/**
	 * Check-in and check-out as yyyy-MM-dd strings. Night counting and submission parse these.
	 */
	private String transTime1="";
	private String transTime2="";
	private SharedPreferences sp;
	/**
	 * Day before check-in, check-in and check-out as "MM月dd" strings, fed into roomInfoTemplate.
	 */
	private String tmpTimeNow = "";
	private String tmpTime2Bf = "";
	private String tmpTime3Live = "";
	/**
	 * Rooms to book. textWatcher1 keeps it in step with the jianjian counter.
	 */
	private int bookingRoomNum = 0;//预订房间数
	/**
	 * Remaining rooms for types 1–3, filled from the availability response. A 0 blocks selecting
	 * that type.
	 */
	private int[] roomNum = new int[3];
	private int roomCount;
	/**
	 * Room id sent with the order, resolved from fangbiaoji when the user submits.
	 */
	private String roomTypeId;
	@Override
	public void onResume() {
		// The preferences are reopened on each resume so that values saved after a successful
		// order are seen.
		sp = null;
		sp = getSharedPreferences("roomContext", 0);
		// A contact name held by mApp (set while another screen was open) takes priority.
		// Otherwise the name saved by the last successful order is used. Because onResume runs
		// after onCreate, this overrides what onCreate filled in.
		if (mApp.getLianxiren() == null){
			if(sp.getString("contextName", "")!=null){
				xinmin.setText(sp.getString("contextName", ""));
			}
		}
		else{
			try{
				xinmin.setText(mApp.getLianxiren());
			}catch(Exception e){}
		}
		// Same priority for the phone number: mApp first, then the saved "phoneNum".
		if (mApp.getLianxiren_phone() == null){
			if(sp.getString("phoneNum", "")!=null){
				phone.setText(sp.getString("phoneNum", ""));
			}
		}
		else{
			try{
				phone.setText(mApp.getLianxiren_phone());
			}catch(Exception e){}
		}
		super.onResume();
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Call order matters. shengming must bind every view before zhu, nei and suanshijian touch
		// them. zhu also sets the default dates that the availability request and suanshijian
		// read.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yudingxinxi);
		sp = getSharedPreferences("roomContext", 0);
		shengming();
		if(sp.getString("contextName", "")!=null){
			xinmin.setText(sp.getString("contextName", ""));
		}
		if(sp.getString("phoneNum", "")!=null){
			phone.setText(sp.getString("phoneNum", ""));
		}
		// getExtras() must not be null; the caller has to pass the "da" string.
		roomInfoTemplate=getIntent().getExtras().getString("da");
		wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back);
		wdjy_bar_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Yudingxinxi.this.finish();
			}
		});

		// Formats now as yyyy-MM-dd and parses it back, which yields today's local midnight. That
		// is the earliest date the check-in picker accepts.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = df.format(curDate);
		try {
			shijiannext = Long.parseLong(dateToStamp(str));
		} catch (ParseException e1) {
		}
		
		cal = Calendar.getInstance();
		builder = new AlertDialog.Builder(this);
		zhu();//加减号、日期与入住人
		nei();
		// Counts weekday and weekend nights for the default one-night stay. The availability
		// response later prices the stay with these counts.
		suanshijian();//计算环保果天数与现金天数
		// The balance string must contain "."; with no dot, indexOf returns -1 and substring
		// throws.
		String qq123 = mApp.getHuanbao();
		String resultaa123 = qq123.substring(0, qq123.indexOf("."));
		
		//提交
		submitOrder();
		// The warning icon opens a CustomDialog explaining the balance. Its single button only
		// dismisses it.
		gantanhao.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CustomDialog dialog123 = new CustomDialog(Yudingxinxi.this);
				dialog123.show();
				dialog123.setHintText("在时间林商城购买平台自营的杉树，每天生产环保果，环保果可用于村游和商品的消费");
				dialog123.setzhong("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog123.dismiss();
						
					}
				});
				dialog123.setTishi("环保果");
			}
		});
		
		
		
	}
	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// The submit handler validates the form, resolves the room id and posts the order on a
		// RequestThread. Its listener handles the reply.
		tijiao2.setOnClickListener(new android.view.View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// Converts the yyyy-MM-dd strings to epoch seconds. A two-night stay gives endDate
				// minus startDate of 172800. If parsing fails, the previous startDate/endDate
				// values remain.
				SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd");
				String timestamp1 = transTime1.toString().trim();
				Date date = null;
				try {
					date = (Date) f.parse(timestamp1);
					startDate = (date.getTime()/1000)+"";
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			
				String timestamp2 = transTime2.toString().trim();
				Date date2 = null;
				try {
					date2 = (Date) f.parse(timestamp2);
					endDate = (date2.getTime()/1000)+"";
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Checks run in order and only the first failure shows a toast: room type, nights,
				// room count, name, then a phone of exactly 11 characters after trimming.
				if(fangbiaoji.equals("")){
					Toast.makeText(Yudingxinxi.this, "请选择房型", Toast.LENGTH_SHORT).show();
				}else if(days<1){
					Toast.makeText(Yudingxinxi.this, "请选择正确日期", Toast.LENGTH_SHORT).show();
				}else if(bookingRoomNum<1){
					Toast.makeText(Yudingxinxi.this, "房间数要大于1", Toast.LENGTH_SHORT).show();
				}else if(xinmin.getText().toString().trim().equals("")){
					Toast.makeText(Yudingxinxi.this, "请输入入住者", Toast.LENGTH_SHORT).show();
				}else if(phone.getText().toString().trim().equals("")||phone.getText().toString().trim().length()!=11){
					Toast.makeText(Yudingxinxi.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}else if(roomCount<0){
					
					Toast.makeText(Yudingxinxi.this, "请检查预定信息", Toast.LENGTH_SHORT).show();
				}else{
					
				
					RequestEetity Glwt_request = new RequestEetity();
					Glwt_request.setResponsePareseListener(new OnResponsePareseListener() {
						@Override
						public void onParese(String responseStr) {
							try {
								// getJSONObject("data") runs before the code check. A reply
								// without "data" therefore lands in the JSONException branch and
								// shows the failure toast, even when its code is not "0".
								JSONObject response = new JSONObject(responseStr);
							String code = response.get("code").toString();
							JSONObject dataa = response.getJSONObject("data");
							if (code.equals("0")) {
								// A total of "0" means nothing is left to pay, so the user goes
								// straight to the order list. Otherwise the order number and
								// amount go to Zaixianzhifu2, and this screen is finished.
								if (zongjia.getText().toString().trim().equals("0")) {
									Intent intent = new Intent(Yudingxinxi.this,
											Wdcydd.class);
									Bundle data = new Bundle();
									intent.putExtras(data);
									startActivity(intent);
									Toast.makeText(Yudingxinxi.this, "下单成功，请在村游订单查看！", Toast.LENGTH_SHORT).show();
								}
								else{
											String ordernum = dataa.getString("ordernum").toString();
											Intent intent = new Intent(Yudingxinxi.this,
													Zaixianzhifu2.class);
											Bundle data = new Bundle();
											data.putString("ordernum", ordernum);
											data.putString("money",zongjia.getText().toString());
											intent.putExtras(data);
											startActivity(intent);
											
											AppManager.getInstance().finishActivity(Yudingxinxi.this);
								}
								//保存客户信息
								sp = getSharedPreferences("roomContext", 0);
								editor = sp.edit();
								editor.putString("contextName", xinmin.getText().toString().trim());
								editor.putString("phoneNum", phone.getText().toString().trim());
								editor.commit();
							}else{
								Toast.makeText(Yudingxinxi.this, "失败", Toast.LENGTH_SHORT).show();
							}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(Yudingxinxi.this,"提交失败", 0).show();
							}
						}
					});
					// Maps the selected type to its room id. fangbiaoji is non-empty here because
					// the first validation rejected "".
					if(fangbiaoji.equals("1")){
						roomTypeId = mApp.getFangjianid1();
					}else if(fangbiaoji.equals("2")){
						roomTypeId = mApp.getFangjianid2();
					}else if(fangbiaoji.equals("3")){
						roomTypeId = mApp.getFangjianid3();
					}
					
					ClientApp app = (ClientApp)getApplicationContext();
					String id = app.getMemberIdx();
					
					RequestThread requestThread = new RequestThread("http",  
							"post", Yudingxinxi.this,mApp.getMainHandle());
					
					requestThread.setRequest(Glwt_request);
					requestThread.setmApp(mApp);
					requestThread.setAuth(true);
						// Form-encoded body with house id, stay as epoch seconds, room id, room
						// count, user and contact. The contact name and phone are taken trimmed,
						// as they were validated.
						Glwt_request
								.setSendData("houseId="
										+ mApp.getLvyouid()
										+ "&startTime="
										+ startDate
										+ "&endTime="
										+ endDate
										+ "&roomTypeId="
										+ roomTypeId
										+ "&roomNum="
										+ bookingRoomNum
										+ "&userid="+id+"&contactid="+ mApp.getLianxirenid()+"&contactname="+ xinmin.getText().toString().trim()+"&contactphone="+phone.getText().toString().trim());
						requestThread.setUrlString(AppConfig.URL_xiadan);
					requestThread.start();
				}
			}
		});
		
		
		
	}
	
	/**
	 * 本方法为房间加载内容
	 */
	private void nei() {
		// Only the part before the first "." of the balance is shown, so a value like "12.50"
		// displays 12.
		String huanbao = mApp.getHuanbao();
		String resultaa = huanbao.substring(0, huanbao.indexOf("."));
		chiyou.setText("当前持有" + resultaa);// 持有环保果
		
		text1.setText(mApp.getLvyoutitle());
		text2.setText("管家：" + mApp.getGuanjia());
		// getLvyounum decides how many room tiles (1–3) are visible. Any other value hides all of
		// them.
		if (mApp.getLvyounum() == 1) {
			img111.setVisibility(View.VISIBLE);
			img222.setVisibility(View.GONE);
			img333.setVisibility(View.GONE);
			sy11.setVisibility(View.VISIBLE);
			sy22.setVisibility(View.GONE);
			sy33.setVisibility(View.GONE);
			// With a single room type, only the first remaining-count label is filled here.
			// loadRoomRemaining later overwrites all three labels.
			sy111.setText("剩余" + mApp.getFangjianshu1() + "间");// 剩余
			
				// 本方法是开线程获取图片
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg1());
					img111.post(new Runnable() {
						@Override
						public void run() {
							img111.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			sy11.setText(mApp.getFangjianname1());
		} else if (mApp.getLvyounum() == 2) {
			sy111.setText("剩余" + mApp.getFangjianshu1() + "间");// 剩余
			sy222.setText("剩余" + mApp.getFangjianshu2() + "间");// 剩余
			img111.setVisibility(View.VISIBLE);
			img222.setVisibility(View.VISIBLE);
			img333.setVisibility(View.GONE);
			sy11.setVisibility(View.VISIBLE);
			sy22.setVisibility(View.VISIBLE);
			sy33.setVisibility(View.GONE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg1());
						img111.post(new Runnable() {
							@Override
							public void run() {
								img111.setImageBitmap(bitmap);
							}
						});
					}
				}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg2());
					// 子线程中修改UI的方法
					img222.post(new Runnable() {
						@Override
						public void run() {
							img222.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			sy11.setText(mApp.getFangjianname1());
			sy22.setText(mApp.getFangjianname2());
		} else if (mApp.getLvyounum() == 3) {
			sy111.setText("剩余" + mApp.getFangjianshu1() + "间");// 剩余
			sy222.setText("剩余" + mApp.getFangjianshu2() + "间");// 剩余
			sy333.setText("剩余" + mApp.getFangjianshu3() + "间");//剩余
			img111.setVisibility(View.VISIBLE);
			img222.setVisibility(View.VISIBLE);
			img333.setVisibility(View.VISIBLE);
			sy11.setVisibility(View.VISIBLE);
			sy22.setVisibility(View.VISIBLE);
			sy33.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg1());
						// 子线程中修改UI的方法
						img111.post(new Runnable() {
							@Override
							public void run() {
								img111.setImageBitmap(bitmap);
							}
						});
					}
				}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg2());
					// 子线程中修改UI的方法
					img222.post(new Runnable() {
						@Override
						public void run() {
							img222.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg3());
					// 子线程中修改UI的方法
					img333.post(new Runnable() {
						@Override
						public void run() {
							img333.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			sy11.setText(mApp.getFangjianname1());
			sy22.setText(mApp.getFangjianname2());
			sy33.setText(mApp.getFangjianname3());
		} else {
			img111.setVisibility(View.GONE);
			img222.setVisibility(View.GONE);
			img333.setVisibility(View.GONE);
			sy11.setVisibility(View.GONE);
			sy22.setVisibility(View.GONE);
			sy33.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件
	 */
	private void shengming() {
		datext=(TextView) findViewById(R.id.datext);
		room_bg1=(TextView) findViewById(R.id.room_bg1);
		room_bg2=(TextView) findViewById(R.id.room_bg2);
		room_bg3=(TextView) findViewById(R.id.room_bg3);
		timeaaaa=(TextView) findViewById(R.id.timeaaaa);
		gantanhao=(ImageView) findViewById(R.id.gantanhao);
		yishiyong=(TextView) findViewById(R.id.yishiyong);
		chiyou=(TextView) findViewById(R.id.chiyou);
		text7894=(TextView) findViewById(R.id.text7894);
		feiyongzongji=(TextView) findViewById(R.id.feiyongzongji);
		money=(TextView) findViewById(R.id.money);
		zongjia=(TextView) findViewById(R.id.zongjia);
		chiyou=(TextView) findViewById(R.id.chiyou);
		text3=(TextView) findViewById(R.id.text3);
		text2=(TextView) findViewById(R.id.text2);
		text1=(TextView) findViewById(R.id.text1);
		tu1=(ImageView) findViewById(R.id.tu1);
		phone=(EditText) findViewById(R.id.phone);
		xinmin=(EditText) findViewById(R.id.xinmin);
		img111=(RoundedImageView) findViewById(R.id.img111);
		img222=(RoundedImageView) findViewById(R.id.img222);
		img333=(RoundedImageView) findViewById(R.id.img333);
		kuai444=(RelativeLayout) findViewById(R.id.kuai444);
		kuai9999=(RelativeLayout) findViewById(R.id.kuai9999);
		// Field names and view ids are crossed here. sy11–sy33 (type names) hold views
		// sy111/sy222/sy333, sy111–sy333 (remaining counts) hold sy1/sy22/sy33, and sy1 holds
		// sy11. Keep this mapping when editing the layout.
		sy11= (TextView) findViewById(R.id.sy111);
		sy22= (TextView) findViewById(R.id.sy222);
		sy33=(TextView) findViewById(R.id.sy333);
		sy111= (TextView) findViewById(R.id.sy1);
		sy222= (TextView) findViewById(R.id.sy22);
		sy333= (TextView) findViewById(R.id.sy33);
		sy1= (RelativeLayout) findViewById(R.id.sy11);
		sy2= (RelativeLayout) findViewById(R.id.sy2);
		sy3=(RelativeLayout) findViewById(R.id.sy3);
		time1 = (TextView) findViewById(R.id.time1);
		num=(TextView) findViewById(R.id.num111);
		time2 = (TextView) findViewById(R.id.time2);
		jianjian = (TextView) findViewById(R.id.jianjian);
		// The watchers are attached before the counter is set to "1", so that setText already
		// fires textWatcher1. With no type chosen yet it only sets bookingRoomNum.
		jianjian.addTextChangedListener(textWatcher1);
		num.addTextChangedListener(textWatcher2);
		jia = (ImageView) findViewById(R.id.jia);// 加号
		jian = (ImageView) findViewById(R.id.jian);// 减号
		jianjian.setText("1");
		bookingRoomNum = Integer.parseInt(jianjian.getText().toString().trim());
		tijiao2=(TextView) findViewById(R.id.tijiao2);
		text4 = (TextView) findViewById(R.id.text4);
		gongxiandu=(ImageView) findViewById(R.id.gongxiandu);
		tijiao=(LinearLayout) findViewById(R.id.tijiao);
		// Alpha 100 of 255 makes the three tile overlays partly transparent over the room images.
		room_bg1.getBackground().setAlpha(100);
		room_bg2.getBackground().setAlpha(100);
		room_bg3.getBackground().setAlpha(100);
	}
	/**
	 * 	本方法为加减号进行操作
	 */
	private void zhu() {
		// Plus raises the count only while it is below the selected type's remaining rooms. Each
		// setText fires textWatcher1, which reprices. Reaching the limit disables the button.
		jia.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (fangbiaoji.equals("1")) {
					int remainingRooms = roomNum[0];// 对应的剩余房间数目
					if (bookingRoomNum < remainingRooms) {
						bookingRoomNum = bookingRoomNum + 1;
						jianjian.setText(bookingRoomNum + "");
						jian.setClickable(true);
					} else if (bookingRoomNum == remainingRooms) {
						jia.setClickable(false);
					}
				} else if (fangbiaoji.equals("2")) {
					int remainingRooms = roomNum[1];
					if (bookingRoomNum < remainingRooms) {
						bookingRoomNum = bookingRoomNum + 1;
						jianjian.setText(bookingRoomNum + "");
						jian.setClickable(true);
					} else if (bookingRoomNum == remainingRooms) {
						jia.setClickable(false);
					}
				} else if (fangbiaoji.equals("3")) {
					int remainingRooms = roomNum[2];
					if (bookingRoomNum < remainingRooms) {
						bookingRoomNum = bookingRoomNum + 1;
						jianjian.setText(bookingRoomNum + "");
						jian.setClickable(true);
					} else if (bookingRoomNum == remainingRooms) {
						jia.setClickable(false);
					}
				} else {
					Toast.makeText(Yudingxinxi.this, "请先选择房间类型",	Toast.LENGTH_SHORT).show();
				}
			}
		});
		tu1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enLarge(tu1,Yudingxinxi.this);
				
			}
		});

		// Minus never goes below 1. From 3 it steps to 2. From 2 the first block drops to 1 and
		// the second shows the toast. At 1 only the toast appears and the count stays 1. Each step
		// writes the counter, which reprices through textWatcher1.
		jian.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				
				if (bookingRoomNum == 2) {
					jian.setClickable(false);//禁用按钮
					bookingRoomNum = bookingRoomNum - 1;
					jia.setClickable(true); //点击
				}else{
					jian.setClickable(true);//启用按钮
				}
				if(bookingRoomNum == 1){
					jianjian.setText(bookingRoomNum + "");
					jian.setClickable(false);//禁用按钮
					Toast.makeText(Yudingxinxi.this, "不能小于1间", Toast.LENGTH_SHORT).show();
				}else{
					bookingRoomNum = bookingRoomNum - 1;
					jianjian.setText(bookingRoomNum + "");
					jia.setClickable(true); //点击
				}
			
			}
		});
		time1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				showTimeDialog(time1);
			}
		});
		// Both the check-out date text and timeaaaa open the check-out picker.
		time2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				showTimeDialog2(time2);
			}
		});
		
		timeaaaa.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showTimeDialog2(time2);
			}
		});
		// Opens the contact chooser. onResume afterwards picks up the contact it leaves in mApp.
		kuai444.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// 本方法为用户选择
				Intent intent = new Intent(Yudingxinxi.this,
						Xuanzeshiyongren.class);
				startActivity(intent);
			}
		});
		//加载时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		transTime1 = str;
		time1.setText(showTransTime(str));
		
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		String strDay = formatter.format(c.getTime());
		time2.setText(showTransTime(strDay));
		transTime2 = strDay;
		try {
			// Dropping the last three digits turns milliseconds into seconds. Midnight values end
			// in 000, so 86400000 becomes "86400" exactly.
			String rtnStr = dateToStamp(""+str);
			time_1 = rtnStr.substring(0, rtnStr.length()-3);
			rtnStr = dateToStamp(""+strDay);
			time_2 = rtnStr.substring(0, rtnStr.length()-3);
			// Both seconds strings must exist before availability is requested. A parse failure
			// skips the request and leaves every type at 0 rooms.
			if(!time_1.equals("") && !time_2.equals("")){
				loadRoomRemaining();
			}
		} catch (ParseException e) {
		}
	}
	/**
	 * Turns "yyyy-MM-dd" into "MM月dd日", keeping the zero padding. The input must contain two
	 * dashes or indexing throws.
	 */
	private String showTransTime(String defTime){
		String tmpArr[] = defTime.split("-");
		return tmpArr[1] +"月"+ tmpArr[2] + "日";
	}

	/**
	 *图片点击放大处理
	 */
	private static void enLarge(ImageView img,Context context) {
    	// Shows the image enlarged in an ImageLoadingDialog. The view's drawable must be a
    	// BitmapDrawable: a missing image or another drawable type throws before the dialog
    	// appears.
    	ImageLoadingDialog dialog=new ImageLoadingDialog(context);
    		Bitmap bitmap = Bitmap.createBitmap(((BitmapDrawable) img.getDrawable()).getBitmap());
    		dialog.setBitmap(bitmap);
    	dialog.show();
    }
	
	/**
	 * 以今天为入住时间，设置前一天、今天和后一天（MM月dd）
	 */
	private void getMD(){
		// Fills tmpTime2Bf, tmpTimeNow and tmpTime3Live with the day before, today and tomorrow as
		// "MM月dd". The same Calendar is moved -1 then +2 days to get there.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");

		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String today;
		today = formatter.format(curDate);	
		String befor;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);//把当前时间赋给日历
		calendar.add(Calendar.DAY_OF_MONTH, -1);  //设置为前一天
		curDate = calendar.getTime(); //得到前一天的时间
		befor = formatter.format(curDate);  //得到前一天的时间	
		calendar.add(Calendar.DAY_OF_MONTH,  2);  //设置为后一天
		curDate = calendar.getTime(); //得到后一天的时间
		String leaveTime = formatter.format(curDate);  //得到后一天的时间	
		tmpTimeNow = today;
		tmpTime2Bf = befor;
		tmpTime3Live = leaveTime;
	}
	
	/**
	 * Splits the template at its 'x' markers, each three characters wide, and inserts the three
	 * dates. "axxxbxxxcxxxd" with P, Q, R becomes "aPbQcRd". The tail starts after the last 'x'.
	 * With fewer than three markers, indexOf returns -1 and substring throws.
	 */
	private String transTime(String str,String tmpTime1,String tmpTime2,String tmpTime3){
		String all_tmp1,all_tmp2,all_tmp3,all_tmp4;
		
		all_tmp1 = str.substring(0, str.indexOf("x",0));
		all_tmp2 = str.substring(all_tmp1.length()+3, str.indexOf("x", all_tmp1.length()+3));
		all_tmp3 = str.substring(all_tmp1.length()+3+all_tmp2.length()+3, str.indexOf("x", all_tmp1.length()+3+all_tmp2.length()+3));
		all_tmp4 = str.substring(str.lastIndexOf("x")+1, str.length());
		 
		return all_tmp1 + tmpTime1 + all_tmp2 + tmpTime2 + all_tmp3 + tmpTime3 +all_tmp4;
	}
	// 选择时间
	@SuppressWarnings("deprecation")
	@SuppressLint("DefaultLocale")
	private void showTimeDialog(final TextView showTime) {

		// A new dialog view is inflated each time, so datepicker1 always refers to the open
		// dialog's picker. The picker starts on today.
		LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.date_dialog, null);
		datepicker1 = (DatePicker) dialogView.findViewById(R.id.date_picker);
		datepicker1.setCalendarViewShown(false);

		cal.setTimeInMillis(System.currentTimeMillis());
		datepicker1.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);
		builder.setView(dialogView);
		builder.setTitle("请设置入住时间");
		builder.setCancelable(true);
		builder.setPositiveButton(getResources().getString(R.string.queding2),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("%d-%02d-%02d",
								datepicker1.getYear(),
								datepicker1.getMonth() + 1,
								datepicker1.getDayOfMonth()));

						try {
							// Records the chosen check-in in milliseconds, used as the check-out
							// picker's minimum.
							shijianbiaoji_1 = Long.parseLong(dateToStamp("" + sb));

						} catch (ParseException e) {
							e.printStackTrace();
						}
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						try {
							String stamp = dateToStamp("" + sb);
							// The stamp is the chosen day's midnight, so today always passes. Only
							// days more than 24 hours before now are rejected.
							if (Long.parseLong(stamp) < curDate.getTime()- 86400000) {
								Toast.makeText(Yudingxinxi.this, "不能选择小于当前日期",0).show();
							} else {
								transTime1 = sb.toString();
								showTime.setText(showTransTime(sb.toString()));

								String rtnStr = "";
								try {
									rtnStr = dateToStamp("" + sb);
									time_1 = rtnStr.substring(0, rtnStr.length()-3);
								} catch (ParseException e) {
								}
								// substring(5) drops "yyyy-". Replacing the remaining dash turns
								// "MM-dd" into "MM月dd" for the template.
								tmpTimeNow = sb.toString().substring(5,sb.length()).replace("-", "月"); 
								StringBuffer sb1 = new StringBuffer();
								// The day before is formed by subtracting 1 from the day number
								// directly, not through a Calendar.
								sb1.append(String.format("%d-%02d-%02d",datepicker1.getYear(),datepicker1.getMonth() + 1,datepicker1.getDayOfMonth()-1));
								tmpTime2Bf = sb1.toString().substring(5,sb1.length()).replace("-", "月");
								dialog.cancel();	
								String result="";
								try {
									result = dateToStamp(sb.toString());
									long rtn = Long.parseLong(result);
									// Confirming a check-in resets check-out to the following day.
									// It updates the label, time_2 in seconds and transTime2
									// together, so all three stay consistent.
									long xiangjia = rtn+ 86400000;
									
									time2.setText(showTransTime(TimeUtils.getStrTime("" + xiangjia)));
									time_2 = "" + xiangjia/1000;
									transTime2 = TimeUtils.getStrTime("" + xiangjia);
									tmpTime3Live = transTime2.toString().substring(5,sb1.length()).replace("-", "月");
								} catch (ParseException e) {		
								}
								// Arguments go in template order: day before, check-in, check-out.
								String resInfo = transTime(roomInfoTemplate, tmpTime2Bf, tmpTimeNow, tmpTime3Live);
								// After the dates change, nights, the weekday/weekend split and
								// availability are recomputed in that order. The availability
								// reply then runs xuanze, which prices again.
								jisuan();
								suanshijian();
								loadRoomRemaining();
								datext.setText(resInfo);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Reprices at once with the current counts. This runs whether or not the
						// date was accepted. The availability reply prices again later.
						try {
							if(fangbiaoji.equals("1")){
								money_zong_suanfa1();
							}else if(fangbiaoji.equals("2")){
								money_zong_suanfa2();
							}else if(fangbiaoji.equals("3")){
								money_zong_suanfa3();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.quxiao3),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		// The picker cannot scroll before today's midnight.
		datepicker1.setMinDate(shijiannext);
		builder.create().show();
	}

	// 选择时间2
	@SuppressWarnings("deprecation")
	@SuppressLint("DefaultLocale")
	private void showTimeDialog2(final TextView showTime) {

		LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.date_dialog, null);
		// Same structure as the check-in dialog, but it only changes check-out, and the picker
		// opens on tomorrow.
		datepicker2 = (DatePicker) dialogView.findViewById(R.id.date_picker);
		datepicker2.setCalendarViewShown(false);

		cal.setTimeInMillis(System.currentTimeMillis());
		
		
		datepicker2.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH) + 1, null);
		builder.setView(dialogView);
		builder.setTitle("请设置离开时间");
		builder.setPositiveButton(getResources().getString(R.string.queding2),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("%d-%02d-%02d",
								datepicker2.getYear(),
								datepicker2.getMonth() + 1,
								datepicker2.getDayOfMonth()));


						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						try {
							String ranStr = dateToStamp("" + sb);
							Long.parseLong(ranStr);
							curDate.getTime();
							if (Long.parseLong(ranStr) < curDate
									.getTime() - 86400000) {
								Toast.makeText(Yudingxinxi.this, "不能选择小于当前日期",
										0).show();
							} else {
								// Only check-out changes. The day before and the check-in parts of
								// the template keep their stored values.
								transTime2 = sb.toString();
								showTime.setText(showTransTime(sb.toString()));
								String rtnStr = "";
								try {
									rtnStr = dateToStamp("" + sb);
									time_2 = rtnStr.substring(0, rtnStr.length()-3);
								} catch (ParseException e) {
								}
								tmpTime3Live = sb.toString().substring(5,sb.length()).replace("-", "月");
								String resInfo = transTime(roomInfoTemplate, tmpTime2Bf.replace("-", "月"), tmpTimeNow.replace("-", "月"), sb.toString().substring(5,sb.length()).replace("-", "月"));
								datext.setText(resInfo);
								dialog.cancel();
								jisuan();
								suanshijian();
								loadRoomRemaining();
							}
						} catch (ParseException e) {
						}
						try {
							if(fangbiaoji.equals("1")){
								money_zong_suanfa1();
							}else if(fangbiaoji.equals("2")){
								money_zong_suanfa2();
							}else if(fangbiaoji.equals("3")){
								money_zong_suanfa3();
							}
						} catch (Exception e) {
						}
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.quxiao3),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		// Check-out must be at least one day after the confirmed check-in. Before any check-in is
		// confirmed, shijianbiaoji_1 is 0.
		datepicker2.setMinDate(shijianbiaoji_1+86400000);
		builder.create().show();
	}

	// 计算天数
	private void jisuan() {
		// Nights are the whole number of days between the two midnights. Two days apart gives
		// 172800000 / 86400000 = 2. The result is written to num, which reprices through
		// textWatcher2.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d1;
		try {
			d1 = df.parse(transTime1);
			Date d2 = df.parse(transTime2);
			days = (d2.getTime()-d1.getTime())/86400000;
			num.setText(days + "");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			// A check-in more than a day in the past is replaced by today, and nights are shown as
			// 1.
			if (d1.getTime() - (curDate.getTime()) < - 86400000) {
				Toast.makeText(Yudingxinxi.this, "不能选择小于当前日期",0).show();
				String str = df.format(curDate);
				transTime1 = str;
				time1.setText(showTransTime(str));
				num.setText("1");
			}
			  // A check-out a day or more before check-in moves check-in to the day before
			  // check-out. All exceptions, parse failures included, are swallowed.
			  if (d2.getTime()-d1.getTime() < - 86399999) {
				Toast.makeText(Yudingxinxi.this, "时间有误，请重新确认！",0).show();
				long bbb  = d2.getTime()-86400000;
				time1.setText(showTransTime(TimeUtils.getStrTime(bbb + "")));
				transTime1 = TimeUtils.getStrTime(bbb + "");
				num.setText("1");
			}
		}catch (Exception e) {
		}
	}
	

	/**
	 * 	本方法为选择房型
	 */
	private void xuanze() {
		// Runs after each availability reply. It takes the type stored in mApp, prices it,
		// highlights its tile and loads its image into tu1 when that type has rooms.
		fangbiaoji=mApp.getFangbiaoji();
		if (fangbiaoji.equals("1")) {
			if(roomNum[0]!=0){
				money_zong_suanfa1();
			sy111.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
			sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
			sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
			sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型1背景颜色变灰色
			sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
			sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
			fjbj = mApp.getFangjianid1();
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg1());
							tu1.post(new Runnable() {
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap);
								}
							});
						}
					}).start();
			}else{
							Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
					}
		} else if (fangbiaoji.equals("2")) {
			if(roomNum[1]!=0){
				money_zong_suanfa2();
			sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
			sy222.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
			sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
			sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
			sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型2背景颜色变灰色
			sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
			fjbj = mApp.getFangjianid2();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg2());
					tu1.post(new Runnable() {
						@Override
						public void run() {
							tu1.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			}else{
				Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
			}
		} else if (fangbiaoji.equals("3")) {
			if(roomNum[2]!=0){
				money_zong_suanfa3();
			sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
			sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
			sy333.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
			sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
			sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
			sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型3背景颜色变灰色
			fjbj = mApp.getFangjianid3();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg3());
						tu1.post(new Runnable() {
							@Override
							public void run() {
								tu1.setImageBitmap(bitmap);
							}
						});
					}
				}).start();
			}else{
				Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
			}
		} else {
			if (roomNum[0]!=0) {
				money_zong_suanfa1();
				sy111.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型1背景颜色变灰色
				sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
				sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
					fjbj = mApp.getFangjianid1();
					fangbiaoji = "1";
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg1());
							tu1.post(new Runnable() {
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap);
								}
							});
						}
					}).start();
			} else if (roomNum[0]==0 && roomNum[1]!=0) {
				money_zong_suanfa2();
				sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy222.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
				sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型2背景颜色变灰色
				sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
					fjbj = mApp.getFangjianid2();
					fangbiaoji = "2";
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap2 = returnBitMap1(mApp.getFangjianimg2());
							tu1.post(new Runnable() {
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap2);
								}
							});
						}
					}).start();
			} else if (roomNum[0]==0 && roomNum[1]==0 && roomNum[2]!=0) {
				money_zong_suanfa3();
				sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy333.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
				sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
				sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型3背景颜色变灰色
					fjbj = mApp.getFangjianid3();
					fangbiaoji = "3";
					
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap3 = returnBitMap1(mApp.getFangjianimg3());
							tu1.post(new Runnable() {
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap3);
								}
							});
						}
					}).start();
			}
		}

		// Tile and row listeners are attached again on every reply; setOnClickListener replaces
		// the previous one. Image taps also reload tu1, row taps do not.
		img111.setOnClickListener(new OnClickListener() {
			

			public void onClick(View v) {
				if(roomNum[0]!=0){
					money_zong_suanfa1();
				sy111.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型1背景颜色变灰色
				sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
				sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
					fangbiaoji = "1";
					fjbj = mApp.getFangjianid1();
					text3.setText("房型：" + mApp.getFangjianname1());
					text4.setText(mApp.getRoom_text1());
					// Resetting the counter to "1" fires textWatcher1, which sets bookingRoomNum to it
					// and reprices with the new type.
					jianjian.setText("1");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg1());
							tu1.post(new Runnable() {
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap);
								}
							});
						}
					}).start();
				}else{
					Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
				}
			}
		});
		sy1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(roomNum[0]!=0){
					money_zong_suanfa1();
				sy111.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型1背景颜色变灰色
				sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
				sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
					fangbiaoji = "1";
					fjbj = mApp.getFangjianid1();
					text3.setText("房型：" + mApp.getFangjianname1());
					text4.setText(mApp.getRoom_text1());
					jianjian.setText("1");
				}else{
					Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
				}
			}
		});

		img222.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(roomNum[1]!=0){
					money_zong_suanfa2();
				sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy222.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
				sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型2背景颜色变灰色
				sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
					fangbiaoji = "2";
					fjbj = mApp.getFangjianid2();
					text3.setText("房型：" + mApp.getFangjianname2());
					text4.setText(mApp.getRoom_text2());
					jianjian.setText("1");
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg2());
							tu1.post(new Runnable() {
								
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap);
								}
							});
						}
					}).start();
				}else{
					Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
				}
			}
		});

		sy2.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {

				if(roomNum[1]!=0){
					money_zong_suanfa2();
					sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
					sy222.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
					sy333.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
					sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
					sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型2背景颜色变灰色
					sy3.setBackgroundColor(Color.parseColor("#ffffff"));//房型3背景颜色变白色
					fangbiaoji = "2";
					fjbj = mApp.getFangjianid2();
					text3.setText("房型：" + mApp.getFangjianname2());
					text4.setText(mApp.getRoom_text2());
					jianjian.setText("1");
				}else{
					Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
				}
			}
		});

		img333.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(roomNum[2]!=0){
					money_zong_suanfa3();
				sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
				sy333.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
				sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
				sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
				sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型3背景颜色变灰色
					fangbiaoji = "3";
					fjbj = mApp.getFangjianid3();
					text3.setText("房型：" + mApp.getFangjianname3());
					text4.setText(mApp.getRoom_text3());
					jianjian.setText("1");
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(mApp.getFangjianimg3());
							tu1.post(new Runnable() {
								
								@Override
								public void run() {
									tu1.setImageBitmap(bitmap);
								}
							});
						}
					}).start();
				}else{
					Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
				}	
			}
		});

		sy3.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {

				if(roomNum[2]!=0){
					money_zong_suanfa3();
					sy111.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
					sy222.setTextColor(Color.parseColor("#999999"));//剩余间数变成灰色
					sy333.setTextColor(Color.parseColor("#ff7f00"));//剩余间数变成橙色
					sy1.setBackgroundColor(Color.parseColor("#ffffff"));//房型1背景颜色变白色
					sy2.setBackgroundColor(Color.parseColor("#ffffff"));//房型2背景颜色变白色
					sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));//房型3背景颜色变灰色
					fangbiaoji = "3";
					fjbj = mApp.getFangjianid3();
					text3.setText("房型：" + mApp.getFangjianname3());
					text4.setText(mApp.getRoom_text3());
					jianjian.setText("1");
				}else{
					Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型",1).show();
				}
			}
		});
		/*
		 * 以上是点View切换颜色等事件
		 */
		if (fangbiaoji.equals("1")) {
			text3.setText("房型：" + mApp.getFangjianname1());
			text4.setText(mApp.getRoom_text1());
			fjbj = mApp.getFangjianid1();
		} else if (fangbiaoji.equals("2")) {
			fjbj = mApp.getFangjianid2();
			text3.setText("房型：" + mApp.getFangjianname2());
			text4.setText(mApp.getRoom_text2());
		} else if (fangbiaoji.equals("3")) {
			fjbj = mApp.getFangjianid3();
			text3.setText("房型：" + mApp.getFangjianname3());
			text4.setText(mApp.getRoom_text3());
		} else {
			text3.setText("房型：请选择");
			fjbj = "";
		}
	}
	/**
	 * Returns null for an invalid URL or a failed download. setImageBitmap(null) then clears the
	 * image. It blocks on the network, so callers run it on a worker thread.
	 */
	private Bitmap returnBitMap1(String url) {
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
	 * 根据日期得到星期几
	 * @param pTime
	 * @return
	 */
	private String getWeek(String pTime) {
		// Calendar's DAY_OF_WEEK runs 1 = Sunday through 7 = Saturday. Each value maps to one
		// character. If parsing fails, the calendar keeps the current date.
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				Week += "天";
				}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
			}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
			}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
			}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
			}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
			}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
			}
		return Week;
	}

	// 统计入住期间周一至周四的天数（环保果）与其余天数（现金）
	private void suanshijian() {
		// Counts reset first so repeated calls do not accumulate.
		huanbaoguo_num=0;
		money_num=0;
		DateFormat df;
		Date d1;
		Date d2;
		df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			d1 = df.parse(transTime1);
			d2 = df.parse(transTime2);
			days = (d2.getTime() - d1.getTime()) / 86400000;
			String start = dateToString(d1, "yyyy-MM-dd");
			// 开始时间
			long shijianchuo = TimeUtils.getTime(start) - 86400;
			getTime(start);
			for (int i = -1; i < days - 1; i++) {
				shijianchuo = shijianchuo + 86400;
				String riqi = getStrTime(shijianchuo + "");
				String xingqi = getWeek(riqi);
				// Monday–Thursday nights count toward huanbaoguo_num, all others toward money_num.
				// Three nights from a Thursday give 1 and 2.
				if (xingqi.equals("一") || xingqi.equals("二") || xingqi.equals("三") || xingqi.equals("四")) {
					huanbaoguo_num = huanbaoguo_num + 1;
				} else  {
					money_num = money_num+1;
				}
			}
		} catch (Exception e1) {
		}
	}

	// 将日期按格式转为字符串
	public static String dateToString(Date data,String formatType) {
		return new SimpleDateFormat(formatType).format(data);
	}
	
	/**
	 * 将时间转换为时间戳
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
		}
		return re_time;
	}

	/**
	 * 将时间戳转换为时间
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 例如：cc_time=1291778220
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	// 计算1号房总数
	private void money_zong_suanfa1() {
		int daiti = huanbaoguo_num ;
		// time_1 and time_2 must be set, or parseLong throws. Callers catch exceptions around this
		// routine.
		int workDayNum = TestMain.getWorkDayNum(Long.parseLong(time_1), Long.parseLong(time_2));		
		String huanbao = mApp.getHuanbao();
		String resultaa = huanbao.substring(0, huanbao.indexOf("."));
		int huanbaoguo_money = Integer.parseInt(mApp.getMoney_hb1());
		int xianjin_money = Integer.parseInt(mApp.getRoom_price1());
		// This local shadows the field and re-reads the counter, so the price follows what
		// jianjian shows.
		int bookingRoomNum = Integer.parseInt(jianjian.getText().toString().trim());
		daiti = daiti - workDayNum;
		// No nights payable with the balance: everything is cash, and the balance widgets are
		// cleared or hidden.
		if (daiti == 0) {
			int daiti_money = huanbaoguo_money * daiti*bookingRoomNum;
			int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
			int money_zong = daiti_money + xianjin;// 总钱
			zongjia.setText(money_zong + "");
			feiyongzongji.setText(money_zong + "元");
			yishiyong.setText("(已使用0)");// 环保果数量
			text7894.setText("");
			money.setText("");
			gongxiandu.setVisibility(View.GONE);
		} else {
			int daiti_money = huanbaoguo_money * daiti*bookingRoomNum;// 代替总钱
			// Enough balance: all daiti nights are covered by it, and only the cash part goes into
			// zongjia, the amount charged.
			if (Integer.parseInt(resultaa) > daiti_money
					|| Integer.parseInt(resultaa) == daiti_money) {// 过剩
				int xianjin = (money_num+workDayNum)* xianjin_money*bookingRoomNum;// 现金
				zongjia.setText(xianjin + "");
				yishiyong.setText("(已使用" + daiti_money + ")");// 环保果数量
				if (xianjin > 0) {
					money.setText("+" + xianjin + "元）");
					feiyongzongji.setText(daiti_money+xianjin + "(");
				} else {
					money.setText("");
					feiyongzongji.setText("");
				}
				text7894.setText(daiti_money + "");
				gongxiandu.setVisibility(View.VISIBLE);
			} else {
				int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
				// Not enough balance: the whole balance is used, and the shortfall is added to
				// cash one for one.
				int chajia = daiti_money - Integer.parseInt(resultaa);
				zongjia.setText((xianjin + chajia) + "");
				yishiyong.setText("(已使用" + resultaa + ")");// 环保果数量
				money.setText("+" + (xianjin + chajia) + "元）");
				feiyongzongji.setText(daiti_money+xianjin + "(");
				text7894.setText(resultaa + "");
				gongxiandu.setVisibility(View.VISIBLE);
			}
		}
	}

	// 计算2号房总数
	private void money_zong_suanfa2() {
		int daiti = huanbaoguo_num ;
		String huanbao = mApp.getHuanbao();
		String resultaa = huanbao.substring(0, huanbao.indexOf("."));
		int huanbaoguo_money = Integer.parseInt(mApp.getMoney_hb2());
		int xianjin_money = Integer.parseInt(mApp.getRoom_price2());
		int bookingRoomNum = Integer.parseInt(jianjian.getText().toString().trim());
		int workDayNum = TestMain.getWorkDayNum(Long.parseLong(time_1), Long.parseLong(time_2));
		daiti = daiti-workDayNum;
		
		if (daiti == 0) {// 代替
			int daiti_money = huanbaoguo_money * daiti*bookingRoomNum;// 代替总钱
			int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
			int money_zong = daiti_money + xianjin;// 总钱
			zongjia.setText(money_zong + "");
			feiyongzongji.setText(money_zong + "元");
			yishiyong.setText("(已使用0)");// 环保果数量
			text7894.setText("");
			money.setText("");
			gongxiandu.setVisibility(View.GONE);
		} else {
			int daiti_money = huanbaoguo_money * daiti*bookingRoomNum;// 代替总钱
			if (Integer.parseInt(resultaa) > daiti_money
					|| Integer.parseInt(resultaa) == daiti_money) {// 过剩
				int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
				zongjia.setText(xianjin + "");
				yishiyong.setText("(已使用" + daiti_money + ")");// 环保果数量
				if (xianjin > 0) {
					money.setText("+" + xianjin + "元）");
					feiyongzongji.setText(daiti_money+xianjin + "(");
				} else {
					money.setText("");
					feiyongzongji.setText("");
				}
				text7894.setText(daiti_money + "");
				gongxiandu.setVisibility(View.VISIBLE);
			} else {
				int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
				int chajia = daiti_money - Integer.parseInt(resultaa);
				zongjia.setText((xianjin + chajia) + "");
				yishiyong.setText("(已使用" + resultaa + ")");// 环保果数量
				money.setText("+" + (xianjin + chajia) + "元）");
				feiyongzongji.setText(daiti_money+xianjin + "(");
				text7894.setText(resultaa + "");
				gongxiandu.setVisibility(View.VISIBLE);
			}
		}
	}

	// 计算3号房总数
	private void money_zong_suanfa3() {
		int daiti = huanbaoguo_num ;
		
		String huanbao = mApp.getHuanbao();
		String resultaa = huanbao.substring(0, huanbao.indexOf("."));
		int huanbaoguo_money = Integer.parseInt(mApp.getMoney_hb3());
		int xianjin_money = Integer.parseInt(mApp.getRoom_price3());
		int bookingRoomNum = Integer.parseInt(jianjian.getText().toString().trim());
		int workDayNum = TestMain.getWorkDayNum(Long.parseLong(time_1), Long.parseLong(time_2));	
		daiti = daiti-workDayNum;
		
		if (daiti == 0) {// 代替
			int daiti_money = huanbaoguo_money * daiti*bookingRoomNum;// 代替总钱
			int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
			int money_zong = daiti_money + xianjin;// 总钱
			zongjia.setText(money_zong + "");
			feiyongzongji.setText(money_zong + "元");
			yishiyong.setText("(已使用0)");// 环保果数量
			text7894.setText("");
			money.setText("");
			gongxiandu.setVisibility(View.GONE);
		} else {
			int daiti_money = huanbaoguo_money * daiti*bookingRoomNum;// 代替总钱
			if (Integer.parseInt(resultaa) > daiti_money
					|| Integer.parseInt(resultaa) == daiti_money) {// 过剩
				int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
				zongjia.setText(xianjin + "");
				yishiyong.setText("(已使用" + daiti_money + ")");// 环保果数量
				if (xianjin > 0) {
					money.setText("+" + xianjin + "元）");
					feiyongzongji.setText(daiti_money+xianjin + "(");
				} else {
					money.setText("");
					feiyongzongji.setText("");
				}
				text7894.setText(daiti_money + "");
				gongxiandu.setVisibility(View.VISIBLE);
			} else {
				int xianjin = (money_num+workDayNum) * xianjin_money*bookingRoomNum;// 现金
				int chajia = daiti_money - Integer.parseInt(resultaa);
				zongjia.setText((xianjin + chajia) + "");
				yishiyong.setText("(已使用" + resultaa + ")");// 环保果数量
				money.setText("+" + (xianjin + chajia) + "元）");
				feiyongzongji.setText(daiti_money+xianjin + "(");
				text7894.setText(resultaa + "");
				gongxiandu.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 输入日期 输出毫秒时间戳
	 * 
	 * @param s
	 * @return
	 * @throws ParseException
	 */
	public static String dateToStamp(String s) throws ParseException {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = simpleDateFormat.parse(s);
		long ts = date.getTime();
		res = String.valueOf(ts);
		return res;
	}
	
	/**
	 * Keeps bookingRoomNum equal to the counter and reprices for the selected type. Text that is
	 * not a number is ignored, so the previous count remains.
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
			try {
				bookingRoomNum = Integer.parseInt(s.toString().trim());
				if(fangbiaoji.equals("1")){
					money_zong_suanfa1();
				}else if(fangbiaoji.equals("2")){
					money_zong_suanfa2();
				}else if(fangbiaoji.equals("3")){
					money_zong_suanfa3();
				}
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Fires when the nights text changes (jisuan writes it) and reprices with the current counts.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {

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
				if(fangbiaoji.equals("1")){
					money_zong_suanfa1();
				}else if(fangbiaoji.equals("2")){
					money_zong_suanfa2();
				}else if(fangbiaoji.equals("3")){
					money_zong_suanfa3();
				}
			} catch (Exception e) {
			}
		}
	};
	/**
	 * 输入ID  输出剩余房间数目
	 */
	private void loadRoomRemaining(){
		// Requests remaining rooms for the house between time_1 and time_2 (epoch seconds). The
		// reply is handled asynchronously by the listener below.
		RequestEetity _request = new RequestEetity();
		
		_request.setResponsePareseListener(new OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject response = new JSONObject(responseStr);
					String code = response.get("code").toString();
					if (code.equals("0")){
						// Remaining counts are keyed by each room type id under "roomtime". A second
						// or third type the house lacks counts as 0 rooms. If the first id is
						// missing, the exception is swallowed and xuanze() is not run.
						JSONObject dataa = response.getJSONObject("roomtime");
						try {
							String availRoom1 = dataa.getString(mApp.getFangjianid1().toString()).toString();
							sy111.setText("剩余" + availRoom1 + "间");
							String availRoom2 = dataa.optString(mApp.getFangjianid2(), "0");
							sy222.setText("剩余" + availRoom2 + "间");
							String availRoom3 = dataa.optString(mApp.getFangjianid3(), "0");
							sy333.setText("剩余" + availRoom3 + "间");
							roomNum[0] = Integer.parseInt(availRoom1);
							roomNum[1] = Integer.parseInt(availRoom2);
							roomNum[2] = Integer.parseInt(availRoom3);
							
							xuanze();
							// The template parts default to yesterday, today and tomorrow only on
							// the first reply. Later replies keep the dates the dialogs wrote.
							if (tmpTimeNow.equals("")) getMD();
						} catch (Exception e) {
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		String id = mApp.getHouseid();
		// 设置请求
		RequestThread requestThread =  new RequestThread("http", 
				"get", this,mApp.getMainHandle());
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.URL_shijianjian
				+ "?goodsid="+id+"&startTime="+time_1+"&endTime="+time_2);
		requestThread.setRequest(_request);
		requestThread.start();
		
	}
	
	/**
	 * Fetches the user's contact list. An entry marked default fills in its name and phone; any
	 * other entry restores the saved ones. Each entry overwrites the fields, so the last entry in
	 * the list decides what is shown.
	 */
	private void loadContacts(){
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					// Parsing the reply as a JSONObject first means a reply that is not a JSON
					// object shows the toast before the list is read.
					JSONObject response = new JSONObject(responseStr);
					ArrayList<LianxirenBean> list = ResulParase.xuanze(responseStr);
					for (int idx = 0; idx < list.size(); idx++) {
						LianxirenBean lm = new LianxirenBean();
						
						lm.setIs_default(list.get(idx).getIs_default());
						
						lm.setUser(list.get(idx).getUser());
						if (list.get(idx).getIs_default().equals("1")) {
							xinmin.setText(list.get(idx).getUser());
							phone.setText(list.get(idx).getPhone());
						}else{
							xinmin.setText(sp.getString("contextName", ""));
							phone.setText(sp.getString("phoneNum", ""));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Yudingxinxi.this,"系统繁忙", 0).show();
				}
			}
		});
		
		ClientApp app = (ClientApp)getApplicationContext();
		String id = app.getMemberIdx();
		// 设置请求
		RequestThread requestThread;
		requestThread = new RequestThread("http",  
				"get", this,mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.URL_ruzhurenliebiao + "?userid=" + id);
		requestThread.start();	
			
	}
	
	/**
	 * Date helpers used by the dialogs and suanshijian. getTime turns yyyy-MM-dd into epoch
	 * seconds and returns 0 if parsing fails. getStrTime turns epoch milliseconds into yyyy-MM-dd.
	 */
	public static class TimeUtils {
		public static Long getTime(String timeString) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d;
			long l = 0;
			try {
				d = sdf.parse(timeString);
			l = d.getTime()/1000;
			} catch (ParseException e) {
					e.printStackTrace();
			}
			return l;
		}

		public static String getStrTime(String timeStamp) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			long l = Long.valueOf(timeStamp);
			String timeString = sdf.format(new Date(l));// 单位毫秒
			return timeString;
		}
	}
}
