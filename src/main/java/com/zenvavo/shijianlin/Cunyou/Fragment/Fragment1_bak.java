/*
 * Shows a house detail page: after the activity is created it looks up views, wires click handlers
 * and sends a house request whose JSON response fills the text, images, room types and reviews and
 * copies many values onto the ClientApp application object. That response then starts a second
 * request that geocodes the house address and stores the coordinates that the two navigation
 * handlers pass to the com.autonavi.minimap app or to the map screen. Order matters: shengming
 * must find the views before the response is handled, and mApp must be set before jiekou1 runs.
 * The room-image listeners wired in onResume read the id array, which the response replaces.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqin;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Util.CustomBannerView;
import com.zenvavo.shijianlin.Cunyou.Util.CustomBannerView.OnBannerItemClickListener;
import com.zenvavo.shijianlin.Cunyou.Util.ImagPagerUtil;
import com.zenvavo.shijianlin.Cunyou.Util.LinearLayoutForListView;
import com.zenvavo.shijianlin.Cunyou.adapter.TabonePicAdapter;
import com.zenvavo.shijianlin.Cunyou.map.map;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The second constructor takes a listener, and the annotation silences the lint check on fragments
 * with non-default constructors. A fragment recreated by the system goes through the empty
 * constructor instead.
 */
@SuppressLint("ValidFragment")
public class Fragment1_bak extends Fragment{
	/**
	 * Text views filled from the house response in jiekou1. Most are looked up in shengming;
	 * texttext, daohang1 and a few others are found only in onActivityCreated.
	 */
	private TextView texttext,user1,title,fangxin1,huifu2,fuwu,guanjia,dangqianchiyou,cun,text1,text2,text3,cunyoupingjia,text11,wenben,text123,qqq7, daohang1,pingfen1,time1,xiaoxinxin;
	private RatingBar rb;
	private Button button;
	private RoundedImageView img111,img222,img333,a1a,touxiang1,t11,t22,t33;
	/**
	 * Merchant phone from the response's merchantman object. The guanjia666 dialog both shows and
	 * dials it, so it is null until the response has arrived.
	 */
	private String phone_shangjia;
	private ClientApp app;

	private LinearLayout phone,kuai8889,guanjia666;
	private ImageView img123,daohang2;
	private RelativeLayout kuai1111,kuai6667, kuai8888,getFocus;
	/**
	 * mPaths holds the banner URLs for the large-image pager. bigPics holds the detail image URLs
	 * for bigpicList and is also handed to the application object.
	 */
	private ArrayList<String> mPaths,bigPics;
	/**
	 * Number of banner images in the last response. It bounds the copies from shuzu in banner()
	 * and setData().
	 */
	private int banner_num;

	private ProgressDialog mDialog;

	/**
	 * Application object set in onActivityCreated. It holds the house id that jiekou1 reads and
	 * receives many parsed fields through its setters. The app field, set in onResume and in the
	 * dial listeners, refers to the same application object.
	 */
	public ClientApp mApp;
	private ScrollView tab1_scroll;
	private TabonePicAdapter tabonePicAdapter;
	private LinearLayoutForListView bigpicList;

	private SimpleAdapter grid_adapter;
	private List<Map<String, Object>> publicTagList;
	/**
	 * Holds evaluate_member from the response's evaluate object.
	 */
	private String fangjianid;
	/**
	 * URL-encoded goods_address, built in jiekou123 for the geocode query.
	 */
	private String diliweizhi;
	/**
	 * goads_address comes from the house response and is the input to jiekou123. pointy and poinx
	 * are the strings that the navigation listeners send.
	 */
	private String pointy,poinx,goods_address;

	/**
	 * Used when the system recreates the fragment. No listener is set, so jumpThreePage stays
	 * null.
	 */
	public Fragment1_bak() {
	}

	/**
	 * Supplies the callback that the chankanquanbu button runs.
	 */
	public Fragment1_bak(jumpThreePageListener jumpThreePage) {
		this.jumpThreePage = jumpThreePage;
	}

	/**
	 * Clears the view, dialog and listener references held here, then passes the host activity to
	 * AppManager.finishActivity before calling the superclass.
	 */
	@Override
	public void onDestroy() {
		//防止内存泄漏，取消引用
		app=null;
		mPaths=null;
		daohang1=null;
		daohang2=null;
		button=null;
		user1=null;
		kuai1111=null;
		kuai6667=null;
		kuai8888=null;
		kuai8889=null;
		pingfen1=null;
		time1=null;
		mDialog=null;
		phone=null;
		img111=null;
		img123=null;
		img222=null;
		img333=null;
		touxiang1=null;
		huifu2=null;
		jumpThreePage=null;
		fangxin1=null;
		a1a=null;
		AppManager.getInstance().finishActivity(getActivity());
		super.onDestroy();
	}

	//解决scrollview中显示不全的问题
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// A GridView without an adapter keeps its current height.
		if (listAdapter == null) {
			return;
		}
		// The column count is fixed at 4 and has to match the grid's layout. Only the first item
		// of each row is measured, and its height stands for the whole row: with 10 items the loop
		// measures positions 0, 4 and 8, so the total is three row heights.
		int cols = 4;// 每行的列数
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i += cols) {
			View listItem = listAdapter.getView(i, null, listView);

			// measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height with
			// no width constraint from the grid.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		// The cast requires the grid's parent to supply margin-capable layout params. The same
		// params object gets the summed height and a 10-pixel margin on every side before it is
		// set back.
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
		mParams.setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		//Fragment生命周期这个地方是创建布局图片显示，所以初始化Fresco
		Fresco.initialize(getActivity());
		// Fresco is initialized before the layout is inflated, and again in onResume. The layout
		// is inflated unattached because the fragment manager adds the returned view itself.
		View v = inflater.inflate(R.layout.tab_01, container, false);
		return v;
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// By now the fragment's view is part of the activity's hierarchy, which is why the views
		// are found through getActivity().findViewById.
		super.onActivityCreated(savedInstanceState);
		// shengming must run first, because getFocus below and the views that the house response
		// writes are looked up there.
		shengming();


		// Focus goes to the getFocus layout; getPublicData repeats this after it fills the grid.
		getFocus.setFocusable(true);
		getFocus.setFocusableInTouchMode(true);
		getFocus.requestFocus();

		// Configures the Universal Image Loader singleton each time this fragment's activity is
		// created.
		initImageLoader();

		img123=(ImageView)getActivity().findViewById(R.id.img123);
		img123.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// img123 opens an explanatory dialog whose single button only closes it.
				CustomDialog dialog=new CustomDialog(getActivity());
				dialog.show();
				dialog.setHintText("在绿源商城购买平台自营的杉树，每天生产环保果，环保果可用于村游和商品的消费");
				dialog.setzhong("确定", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.setTishi("环保果");
			}
		});

		texttext=(TextView)getActivity().findViewById(R.id.texttext);
		// mApp must be set before jiekou1, which reads the house id and the main handler from it.
		mApp = (ClientApp) getActivity().getApplication();
		mApp.setActivity(getActivity());
		// Starts the house request and shows the loading dialog. The views looked up after this
		// call, such as touxiang1, t11 to t33 and huifu2, were already found in shengming, so the
		// response can write to them whenever it is handled.
		jiekou1();
		phone=(LinearLayout)getActivity().findViewById(R.id.phone);

		kuai1111=(RelativeLayout)getActivity().findViewById(R.id.kuai1111);
		kuai6667=(RelativeLayout)getActivity().findViewById(R.id.kuai6667);
		// Both rating blocks open the same Pingjiaxiangqin screen with no extras.
		kuai1111.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(getActivity(),Pingjiaxiangqin.class);
				startActivity(i);
			}
		});
		kuai6667.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(getActivity(),Pingjiaxiangqin.class);
				startActivity(i);
			}
		});

		touxiang1=(RoundedImageView)getActivity().findViewById(R.id.touxiang1);
		user1=(TextView)getActivity().findViewById(R.id.user1);
		pingfen1=(TextView)getActivity().findViewById(R.id.pingfen1);
		fangxin1=(TextView)getActivity().findViewById(R.id.fangxin1);
		text11=(TextView)getActivity().findViewById(R.id.text11);
		chankanquanbu=(Button)getActivity().findViewById(R.id.chankanquanbu);
		t11=(RoundedImageView)getActivity().findViewById(R.id.t11);
		t22=(RoundedImageView)getActivity().findViewById(R.id.t22);
		t33=(RoundedImageView)getActivity().findViewById(R.id.t33);
		huifu2=(TextView)getActivity().findViewById(R.id.huifu2);
		guanjia666=(LinearLayout)getActivity().findViewById(R.id.guanjia666);
		daohang1=(TextView)getActivity().findViewById(R.id.daohang1);
		daohang2=(ImageView)getActivity().findViewById(R.id.daohang2);
		button=(Button)getActivity().findViewById(R.id.button);

		//查看全部评价
		chankanquanbu.setOnClickListener(new OnClickListener() {

			@Override

			public void onClick(View arg0) {

				// Does nothing when the no-argument constructor was used, or after onDestroy.
				if (jumpThreePage != null) {
					jumpThreePage.onClick();
				}

			}
		});
		//拨打电话
		phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog shows a fixed hint, but the confirm button dials the hotline read
				// from the application object at click time. ACTION_DIAL only opens the dialer
				// with the number filled in, so no call starts until the user places it.
				CustomDialog dialog=new CustomDialog(getActivity());
				dialog.show();
				dialog.setHintText("400 000 0000");
				dialog.setLeftButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						app = (ClientApp)getActivity().getApplication();
						String phone =app.getHotline();
						Intent intent1=new Intent(Intent.ACTION_DIAL);
						intent1.setData(Uri.parse("tel:"+phone));
						startActivity(intent1);


						dialog.dismiss();


					}
				});
				dialog.setTishi("拨打电话");
			}
		});
		//拨打电话
		guanjia666.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same dialog pattern, using the merchant phone from the house response both as
				// the hint and as the number dialed.
				CustomDialog dialog=new CustomDialog(getActivity());
				dialog.show();
				dialog.setHintText(phone_shangjia);
				dialog.setLeftButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						app = (ClientApp)getActivity().getApplication();
						app.getHotline();
						Intent intent1=new Intent(Intent.ACTION_DIAL);
						intent1.setData(Uri.parse("tel:"+phone_shangjia));
						startActivity(intent1);
						dialog.dismiss();
					}
				});
				dialog.setTishi("拨打电话");
			}
		});
		//预定按钮
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The booking button sets the marker to an empty string and sends only da. The
				// room images in initView instead set 1, 2 or 3 and also send id2. da is null
				// until the house response arrives.
				mApp.setFangbiaoji("");
				Intent i=new Intent(getActivity(),Yudingxinxi.class);
				Bundle b=new Bundle();
				b.putString("da", da);
				i.putExtras(b);
				startActivity(i);
			}

		});

		daohang1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When package com.autonavi.minimap is installed, an androidamap navi URI carries
				// pointy as lat and poinx as lon. Otherwise the map activity receives the same two
				// strings as extras. Both values come from the geocode callback in jiekou123.
				if (isAvilible(getActivity(), "com.autonavi.minimap")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					Uri uri = Uri.parse("androidamap://navi?sourceApplication="
							+ "appname" + "&poiname=destination&lat=" + pointy
							+ "&lon=" + poinx + "&dev=" + 1 + "&style=" + 2);
					intent.setData(uri);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "检测到用户没有安装高德地图,导航功能已切换为地图定位",
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(getActivity(), map.class);
					i.putExtra("pointy", pointy);
					i.putExtra("poinx", poinx);
					startActivity(i);

				}
			}
		});

		daohang2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same behavior as the daohang1 listener.
				if (isAvilible(getActivity(), "com.autonavi.minimap")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					Uri uri = Uri.parse("androidamap://navi?sourceApplication="
							+ "appname" + "&poiname=destination&lat=" + pointy
							+ "&lon=" + poinx + "&dev=" + 1 + "&style=" + 2);
					intent.setData(uri);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "检测到用户没有安装高德地图,导航功能已切换为地图定位",
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(getActivity(), map.class);
					i.putExtra("pointy", pointy);
					i.putExtra("poinx", poinx);
					startActivity(i);
				}
			}
		});


	}

	@Override
	public void onResume() {
		// Fresco is initialized again. app is refreshed because the house response writes through
		// it, and initView rewires the three room images on each resume.
		Fresco.initialize(getActivity());
		app = (ClientApp)getActivity().getApplication();
		initView();

		super.onResume();

	}


	public void initImageLoader() {
		// Disk-cache file names are MD5 hashes of the image URIs, and only one decoded size per
		// image is kept in memory. LIFO order loads the most recently requested images first, and
		// the loader threads run two steps below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2) // 设置当前线程的优先级
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5
				// 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();// 开始构建
		ImageLoader.getInstance().init(config);
	}

	private void setData() {
		// Rebuilds mPaths from the first banner_num entries of shuzu. It is called right after
		// banner(), so the pager and the banner use the same URLs.
		mPaths = new ArrayList<String>();

		for (int i = 0; i < banner_num; i++) {
			mPaths.add(shuzu[i]);
		}
	}

	private void banner() {
		// The banner view is found through getView(), unlike the other views. Its item listener is
		// empty, so tapping a banner does nothing.
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < banner_num; i++) {
			urls.add(shuzu[i]);
		}

		CustomBannerView customBannerView2;
		customBannerView2 = (CustomBannerView) getView().findViewById(R.id.banner2);
		customBannerView2.setScaleType(ImageView.ScaleType.FIT_XY);
		customBannerView2.setViewUrls(urls);
		customBannerView2.setOnBannerItemClickListener(new OnBannerItemClickListener() {
			@Override
			public void onItemClick(final int position) {
			}
		});

	}

	private void showLargeImg(int position) {

		// Opens the image pager over mPaths, starting at position. This requires setData to have
		// filled mPaths.
		ImagPagerUtil imagePager = new ImagPagerUtil(getActivity(), mPaths, position);
		imagePager.show();

	}

	private void initView() {
		// The room images are looked up again here because onResume runs after onActivityCreated.
		// Each listener reads id at its own index at click time, so it sees the arrays from the
		// latest response. The response hides img222 and img333 when there are fewer room types,
		// so a visible image always has its id entry; before any response, id still holds five
		// null entries.
		img111= (RoundedImageView) getActivity().findViewById(R.id.img111);
		img222= (RoundedImageView) getActivity().findViewById(R.id.img222);
		img333= (RoundedImageView) getActivity().findViewById(R.id.img333);

		img111.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The marker 1, 2 or 3 matches the room slot whose numbered setters the response
				// filled on the application object.
				mApp.setFangbiaoji("1");
				Intent i=new Intent(getActivity(),Yudingxinxi.class);
				Bundle b=new Bundle();
				b.putString("id2", id[0]);
				b.putString("da", da);
				i.putExtras(b);
				startActivity(i);

			}
		});
		img222.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				mApp.setFangbiaoji("2");
				Intent i=new Intent(getActivity(),Yudingxinxi.class);
				Bundle b=new Bundle();
				b.putString("id2", id[1]);
				b.putString("da", da);
				i.putExtras(b);
				startActivity(i);


			}
		});
		img333.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				mApp.setFangbiaoji("3");
				Intent i=new Intent(getActivity(),Yudingxinxi.class);
				Bundle b=new Bundle();
				b.putString("id2", id[2]);
				b.putString("da", da);
				i.putExtras(b);
				startActivity(i);


			}
		});
	}

	// 获取图片
	private Bitmap returnBitMap1(String url) {
		// Downloads and decodes an image on the calling thread. It returns null when an
		// IOException is thrown or the stream doesn't decode.
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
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
	 * Consumption note from goods_consume_note. The booking button and the room images send it as
	 * the da extra.
	 */
	private String da;


	private void jiekou1() {
		// Shows the loading dialog, then sends an authenticated GET for the house whose id is
		// stored on the application object. The listener is attached to the request entity before
		// the thread starts, so the response can't arrive without it.
		ShowLoadingDialog("请等待。。。");
		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				// The first dialog closes as soon as any response arrives, and jiekou123 later
				// opens a second one for the geocode request. The early return skips all view work
				// once the fragment is detached.
				dismiss();
				if (getActivity() == null) {
					return;
				}
				try {
					JSONObject response = new JSONObject(responseStr);
					// Any code other than "0" only shows a failure toast and leaves the screen
					// unchanged. Any key missing below throws JSONException, which jumps to the
					// catch at the end and leaves the later views unfilled.
					String code = response.get("code").toString();

					if (!code.equals("0")) {
						Toast.makeText(getActivity(), "信息获取失败", Toast.LENGTH_SHORT).show();
					} else {

						JSONObject dataa = response.getJSONObject("data");
						String sss = dataa.getString("goods_firstevaluate");
						texttext.setText(sss);
						da = dataa.getString("goods_consume_note").toString();
						//存入消费必读
						mApp.setDa(da);
						String today = dataa.getString("today").toString();
						mApp.setToday(today);
						String goods_price = dataa.get("goods_price").toString();
						String goods_experience_price = dataa.get("goods_experience_price").toString();
						JSONArray tmpGoodsSer = dataa.getJSONArray("goods_public_service");
						String[] tmpGoodsArr = new String[tmpGoodsSer.length()];
						// The casts in this loop and in the other array loops expect string
						// elements.
						for(int i = 0; i< tmpGoodsSer.length(); i++){
							tmpGoodsArr[i]=(String)tmpGoodsSer.get(i);

						}
						//加载公用的服务
						getPublicData(tmpGoodsArr);
						String bb=goods_experience_price;
						try {
							// Keeps the integer part of the price: "128.00" gives "128". A value
							// without a dot makes indexOf return -1, substring throws, and the
							// catch leaves the view's text as it was.
							String intNumber=bb.substring(0, bb.indexOf("."));
							text123.setText(intNumber);
						} catch (Exception e) {
						}
						String qq=goods_price;
						try {
							String intNumber=qq.substring(0, qq.indexOf("."));
							qqq7.setText(intNumber);
						} catch (Exception e) {
						}

						String evaluate_content = dataa.get("evaluate_content").toString();
						String goods_name = dataa.get("goods_name").toString();
						title.setText(goods_name);
						mApp.setLvyoutitle(goods_name);
						JSONArray goods_taga = dataa.getJSONArray("goods_tag");
						// Each tag is wrapped in # marks and followed by three spaces:
						// ["wifi","parking"] becomes "#wifi#   #parking#   ".
						int tag_num = goods_taga.length();
						String tag_str = "";
						for (int j = 0; j < tag_num; j++) {
							String str = "#" + ((String) goods_taga.get(j)) + "#   ";
							tag_str += str;
						}
						fuwu.setText(tag_str);
						goods_address=dataa.get("goods_address").toString();
						// jiekou123 runs here because it needs goods_address, which was just set.
						// It shows its own loading dialog and fills pointy and poinx when its
						// response arrives.
						jiekou123();
						String goods_banner_img = dataa.get("goods_banner_img").toString();
						String goods_details_img = dataa.get("goods_details_img").toString();
						JSONArray dataaa = dataa.getJSONArray("goods_banner_img");
						// banner_num is set before shuzu is resized and before banner() and
						// setData() read it.
						banner_num = dataaa.length();
						shuzu = new String[banner_num];
						for (int i = 0; i < banner_num; i++) {
							// shuzu is sized to the banner images. banner() and setData() read the
							// same first banner_num entries.
							shuzu[i] = (String) dataaa.get(i);
						}
						banner();
						setData();
						String goods_content = dataa.get("goods_content").toString();
						// app is the reference assigned in onResume, the same application object
						// as mApp.
						app.setTese_str(goods_content);
						wenben.setText(goods_content);
						JSONArray img = dataa.getJSONArray("goods_details_img");
						int img_num = img.length();
						app.setTese_num(img_num);
						bigPics = new ArrayList<String>();
						tu_shuzu = new String[img_num];
						for (int q = 0; q < img_num; q++) {
							// tu_shuzu is sized to the detail images, as bigPics grows with them.
							tu_shuzu[q] = (String) img.get(q);
							bigPics.add((String) img.get(q));
						}
						//保存图片链接
						app.setBigPics(bigPics);
						// The picture list gets an adapter only when there is at least one detail
						// image; otherwise it keeps any earlier adapter.
						if (bigPics.size() > 0) {
							tabonePicAdapter = new TabonePicAdapter(bigPics, getActivity().getApplicationContext());
							bigpicList.setAdapter(tabonePicAdapter);
						}

						JSONObject datab = dataa.getJSONObject("merchantman");
						phone_shangjia=datab.getString("merchant_phone");
						mApp.setPhone_shangjia(phone_shangjia);
						String a1 = datab.get("merchant_head_img_url").toString();
						// An empty URL skips the load, so the view keeps its layout image; the
						// same check comes before every Glide load below. Loads use the
						// application context, no disk cache and no animation.
						if(!a1.equals("")){
							Glide.with(getActivity().getApplicationContext())
									.load(a1)
									.dontAnimate()
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.into(a1a);
						}
						String guanjiaa=datab.get("merchant_name").toString();
						guanjia.setText("管家："+guanjiaa);
						mApp.setGuanjia(guanjiaa);

						String aa=app.getHuanbao();
						// Integer part of the application's getHuanbao value, trimmed as for the
						// prices: "35.50" shows as 当前持有35.
						String resultaa=aa.substring(0, aa.indexOf("."));
						dangqianchiyou.setText("当前持有"+resultaa);
						cun.setText(goods_address);
						// Room types are read from a copy of dataa parsed from its own text.
						JSONArray jsonObjs = new JSONObject(String.valueOf(dataa)).getJSONArray("room_type");
						JSONObject data1 = new JSONObject(String.valueOf(dataa));
						int num = jsonObjs.length();
						mApp.setLvyounum(num);
						// The per-room arrays are sized to the room count. The switch below uses
						// only counts of 1 to 3, and any other count, including 0 and 4 or more,
						// hides all three room views.
						imgg = new String[num];
						name = new String[num];
						id = new String[num];
						fangshuliang = new int[num];
						money = new String[num];
						money_hb = new String[num];
						room_text = new String[num];
						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = ((JSONObject) jsonObjs
									.get(i));
							imgg[i] = jsonObj.getString("room_img_url");
							name[i] = jsonObj.getString("room_type_name");
							id[i] = jsonObj.getString("room_type_id");
							fangshuliang[i] = jsonObj.getInt("room_num");
							money[i] = jsonObj.getString("room_price");
							money_hb[i] = jsonObj.getString("room_experience");
							room_text[i]=jsonObj.getString("room_text");
						}

						//1种房型；2种房型；3种房型
						if(num==1){
							mApp.setMoney_hb1(money_hb[0]);
							mApp.setRoom_price1(money[0]);
							mApp.setFangjianname1(name[0]);
							mApp.setFangjianimg1(imgg[0]);
							mApp.setFangjianshu1(fangshuliang[0]);
							mApp.setFangjianid1(id[0]);
							mApp.setRoom_text1(room_text[0]);
							img111.setVisibility(View.VISIBLE);
							img222.setVisibility(View.GONE);
							img333.setVisibility(View.GONE);
							text1.setVisibility(View.VISIBLE);
							text2.setVisibility(View.GONE);
							text3.setVisibility(View.GONE);
							JSONObject jsonObj = ((JSONObject) jsonObjs
									.get(0));
							String imgg0 = imgg[0];
							String name0 = name[0];
							String id0=id[0];
							text1.setText(name0);
							if(!imgg0.equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(imgg0)
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(img111);
							}
						}else if(num==2){
							mApp.setMoney_hb1(money_hb[0]);
							mApp.setMoney_hb2(money_hb[1]);
							mApp.setRoom_price1(money[0]);
							mApp.setRoom_price2(money[1]);
							mApp.setFangjianname1(name[0]);
							mApp.setFangjianimg1(imgg[0]);
							mApp.setFangjianshu1(fangshuliang[0]);
							mApp.setFangjianid1(id[0]);
							mApp.setFangjianid2(id[1]);
							mApp.setFangjianname2(name[1]);
							mApp.setFangjianimg2(imgg[1]);
							mApp.setFangjianshu2(fangshuliang[1]);
							mApp.setRoom_text1(room_text[0]);
							mApp.setRoom_text2(room_text[1]);
							text1.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);
							text3.setVisibility(View.GONE);
							img111.setVisibility(View.VISIBLE);
							img222.setVisibility(View.VISIBLE);
							img333.setVisibility(View.GONE);
							JSONObject jsonObj = ((JSONObject) jsonObjs
									.get(0));
							String imgg0 = imgg[0];
							String name0 = name[0];
							String id0=id[0];
							String name1=name[1];
							text1.setText(name0);
							text2.setText(name1);
							if(!imgg0.equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(imgg0)
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(img111);
							}
							if(!imgg[1].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(imgg[1])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(img222);
							}
						}else if(num == 3){
							mApp.setMoney_hb1(money_hb[0]);
							mApp.setMoney_hb2(money_hb[1]);
							mApp.setMoney_hb3(money_hb[2]);
							mApp.setRoom_price1(money[0]);
							mApp.setRoom_price2(money[1]);
							mApp.setRoom_price3(money[2]);
							mApp.setFangjianname1(name[0]);
							mApp.setFangjianimg1(imgg[0]);
							mApp.setFangjianshu1(fangshuliang[0]);
							mApp.setFangjianid1(id[0]);
							mApp.setFangjianid2(id[1]);
							mApp.setFangjianname2(name[1]);
							mApp.setFangjianimg2(imgg[1]);
							mApp.setFangjianshu2(fangshuliang[1]);
							mApp.setFangjianid3(id[2]);
							mApp.setFangjianname3(name[2]);
							mApp.setFangjianimg3(imgg[2]);
							mApp.setFangjianshu3(fangshuliang[2]);
							mApp.setRoom_text1(room_text[0]);
							mApp.setRoom_text2(room_text[1]);
							mApp.setRoom_text3(room_text[2]);
							text1.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);
							text3.setVisibility(View.VISIBLE);
							img111.setVisibility(View.VISIBLE);
							img222.setVisibility(View.VISIBLE);
							img333.setVisibility(View.VISIBLE);
							JSONObject jsonObj = ((JSONObject) jsonObjs
									.get(0));
							String imgg0 = imgg[0];
							String name0 = name[0];
							String id0=id[0];
							String name1=name[1];
							String name2=name[2];
							text1.setText(name0);
							text2.setText(name1);
							text3.setText(name2);
							if(!imgg0.equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(imgg0)
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(img111);
							}
							if(!imgg[1].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(imgg[1])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(img222);
							}
							if(!imgg[2].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(imgg[2])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(img333);
							}
						}else{
							text1.setVisibility(View.GONE);
							text2.setVisibility(View.GONE);
							text3.setVisibility(View.GONE);
							img111.setVisibility(View.GONE);
							img222.setVisibility(View.GONE);
							img333.setVisibility(View.GONE);
						}
						JSONObject evaluatecount = dataa.getJSONObject("evaluate");
						String aaaa = evaluatecount.getString("good_level");
						xiaoxinxin.setText(aaaa);
						// good_level drives both the star text and the bar: "4.5" gives 4.5 stars,
						// and half steps let the bar show the half star. The bar is made
						// non-clickable, so it only displays the value.
						float rbfv = Float.valueOf(aaaa);
						rb.setClickable(false);
						rb.setStar(rbfv);
						rb.setStepSize(RatingBar.StepSize.Half);
						String evaluate_content1 = evaluatecount.get("evaluate_content").toString();
						text11.setText(evaluate_content1);
						String evaluate_img= evaluatecount.get("userimg").toString();
						if(!evaluate_img.equals("")){
							Glide.with(getActivity().getApplicationContext())
									.load(evaluate_img)
									.dontAnimate()
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.into(touxiang1);
						}

						JSONArray evaluate_img2 = evaluatecount.getJSONArray("evaluate_img");
						int eva_num = evaluate_img2.length();
						eva_img = new String[eva_num];
						for (int w = 0; w < eva_num; w++) {
							// eva_img is sized to the images. Only 1 to 3 are displayed, and with 0
							// images t11 to t33 keep their layout visibility.
							eva_img[w] = (String) evaluate_img2.get(w);
						}

						// Evaluation images fill t11 to t33 in order, and the slots beyond the
						// count are hidden.
						if (eva_num == 1) {
							t11.setVisibility(View.VISIBLE);
							t22.setVisibility(View.GONE);
							t33.setVisibility(View.GONE);
							if(!eva_img[0].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(eva_img[0])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(t11);
							}
						} else if (eva_num == 2) {
							t11.setVisibility(View.VISIBLE);
							t22.setVisibility(View.VISIBLE);
							t33.setVisibility(View.GONE);
							if(!eva_img[0].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(eva_img[0])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(t11);
							}
							if(!eva_img[1].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(eva_img[1])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(t22);
							}
						} else if (eva_num == 3) {
							t11.setVisibility(View.VISIBLE);
							t22.setVisibility(View.VISIBLE);
							t33.setVisibility(View.VISIBLE);
							if(!eva_img[0].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(eva_img[0])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(t11);
							}
							if(!eva_img[1].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(eva_img[1])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(t22);
							}
							if(!eva_img[2].equals("")){
								Glide.with(getActivity().getApplicationContext())
										.load(eva_img[2])
										.dontAnimate()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.into(t33);
							}
						}
						String evaluate_reply_content = evaluatecount.get("evaluate_reply_content").toString();
						// With no merchant reply, the reply block kuai8889 is hidden; otherwise
						// huifu2 shows the reply.
						if(evaluate_reply_content.equals("")){
							kuai8889.setVisibility(View.GONE);
						}else{
							huifu2.setText(evaluate_reply_content);
						}
						String roomname = evaluatecount.get("roomname").toString();
						fangxin1.setText(roomname);
						String userName = evaluatecount.get("userName").toString();
						user1.setText(userName);
						String evaluatecount2 = evaluatecount.get("evaluatecount").toString();
						mApp.setPingjiashu(evaluatecount2);
						// The header shows the count, for example 村游评价(12). A count of "0" hides
						// the sample review block, the star text and the bar, and drops the count
						// from the header.
						cunyoupingjia.setText("村游评价(" + evaluatecount2 + ")");
						if(evaluatecount2.equals("0")){
							kuai8888.setVisibility(View.GONE);
							cunyoupingjia.setText("村游评价");
							xiaoxinxin.setVisibility(View.GONE);
							rb.setVisibility(View.GONE);
						}
						String evaluate_member=evaluatecount.get("evaluate_member").toString();
						fangjianid=evaluate_member;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The house id is read when the request is sent, so it must be on the application object
		// before this fragment's activity is created.
		String id = mApp.getHouseid();
		RequestThread requestThread = new RequestThread("http","get", getActivity(), mApp.getMainHandle());
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// The id is appended, unencoded, to AppConfig.URL_house as the houseId query parameter.
		requestThread.setUrlString(AppConfig.URL_house+"?houseId="+id);
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}

	/**
	 * These starting arrays hold 5 entries. The response replaces the room arrays (including
	 * fangshuliang below) with arrays of the room count, shuzu with one of the banner count,
	 * tu_shuzu with one of the detail image count and eva_img with one of the evaluation image
	 * count.
	 */
	private String[] money_hb = new String[5];
	private String[] money = new String[5];
	private String[] shuzu = new String[5];
	private String[] tu_shuzu = new String[5];
	private String[] name = new String[5];
	private String[] imgg = new String[5];
	private String[] room_text = new String[5];
	private String id[] = new String[5];


	public void ShowLoadingDialog(String content) {
		// Each call creates a new dialog that neither back nor an outside touch can close. mDialog
		// points only at the latest dialog, and that is the only one dismiss() can close.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage(content);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(false);
		mDialog.show();
	}


	private int[] fangshuliang = new int[5];
	private String[] eva_img = new String[5];
	private Button chankanquanbu;
	//声明
	public void shengming(){
		// Looks up the views that jiekou1's response writes, plus getFocus, tab1_grid, tab1_scroll
		// and bigpicList.
		rb=(RatingBar)getActivity().findViewById(R.id.rb);
		kuai8888=(RelativeLayout)getActivity().findViewById(R.id.kuai8888);
		text123=(TextView)getActivity().findViewById(R.id.text123);
		qqq7=(TextView)getActivity().findViewById(R.id.qqq7);
		title=(TextView)getActivity().findViewById(R.id.title);
		fuwu=(TextView)getActivity().findViewById(R.id.fuwu);
		wenben=(TextView)getActivity().findViewById(R.id.wenben);
		a1a=(RoundedImageView)getActivity().findViewById(R.id.a1);
		guanjia=(TextView)getActivity().findViewById(R.id.guanjia);
		dangqianchiyou=(TextView)getActivity().findViewById(R.id.dangqianchiyou);
		cun=(TextView)getActivity().findViewById(R.id.cun);
		img111= (RoundedImageView) getActivity().findViewById(R.id.img111);
		img222= (RoundedImageView) getActivity().findViewById(R.id.img222);
		img333= (RoundedImageView) getActivity().findViewById(R.id.img333);
		text1=(TextView)getActivity().findViewById(R.id.text1);
		text2=(TextView)getActivity().findViewById(R.id.text2);
		text3=(TextView)getActivity().findViewById(R.id.text3);
		cunyoupingjia=(TextView)getActivity().findViewById(R.id.cunyoupingjia);
		text11=(TextView)getActivity().findViewById(R.id.text11);
		touxiang1=(RoundedImageView)getActivity().findViewById(R.id.touxiang1);
		t11=(RoundedImageView)getActivity().findViewById(R.id.t11);
		t22=(RoundedImageView)getActivity().findViewById(R.id.t22);
		t33=(RoundedImageView)getActivity().findViewById(R.id.t33);
		huifu2=(TextView)getActivity().findViewById(R.id.huifu2);
		kuai8889=(LinearLayout)getActivity().findViewById(R.id.kuai8889);
		fangxin1=(TextView)getActivity().findViewById(R.id.fangxin1);
		user1=(TextView)getActivity().findViewById(R.id.user1);
		cunyoupingjia=(TextView)getActivity().findViewById(R.id.cunyoupingjia);
		xiaoxinxin=(TextView)getActivity().findViewById(R.id.xiaoxinxin);
		tab1_grid=(GridView)getActivity().findViewById(R.id.tab1_grid);
		tab1_scroll=(ScrollView)getActivity().findViewById(R.id.tab1_scroll);
		getFocus=(RelativeLayout)getActivity().findViewById(R.id.getFocus);
		bigpicList=(LinearLayoutForListView)getActivity().findViewById(R.id.bigpicList);


	}

	//加载公用的服务
	private GridView tab1_grid;
	private void getPublicData(String tmpArr[]) {
		// Each service becomes a grid row, with its text under the key txt and the same yuandian
		// drawable under img, bound to tag_txt and tag_img. An empty array gives an empty grid,
		// whose height the measuring step sets to 0.
		publicTagList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < tmpArr.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("txt", tmpArr[i]);
			map.put("img", R.drawable.yuandian);
			publicTagList.add(map);
		}
		//网格布局
		grid_adapter=new SimpleAdapter(getActivity(), publicTagList, R.layout.tablgrid_item, new String[]{"txt","img"},new int[]{R.id.tag_txt,R.id.tag_img});
		tab1_grid.setAdapter(grid_adapter);
		// The height is set after the adapter so there are items to measure; focus then returns to
		// getFocus.
		setListViewHeightBasedOnChildren(tab1_grid);
		getFocus.setFocusable(true);
		getFocus.setFocusableInTouchMode(true);
		getFocus.requestFocus();

	}

	/**
	 * Set only by the one-argument constructor and cleared in onDestroy.
	 */
	private jumpThreePageListener jumpThreePage;
	/**
	 * Implemented by whoever builds this fragment; onClick runs when the chankanquanbu button is
	 * tapped.
	 */
	public interface jumpThreePageListener {
		void onClick();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void dismiss() {
		// mDialog is set to null in onDestroy, so a response that arrives after that finds none.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	/**
	 * 检测该包名所对应的应用是否存在
	 * @param context
	 * @param packageName
	 * @return
	 */

	public static boolean isAvilible(Context context, String packageName) {
		// Fetches every installed package and checks for an exact package-name match. A null list
		// from the package manager yields false.
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
		//从packageInfos中将包名字逐一取出，压入packageNames中
		if(packageInfos != null){
			for(int i = 0; i < packageInfos.size(); i++){
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
	}
	/**
	 * Geocodes goods_address through the AMap geocoding service with XML output and stores the
	 * result in poinx and pointy for the navigation listeners.
	 */
	private void jiekou123(){
		String goods_address=this.goods_address;
		try {
			// "utf8" is an accepted alias of UTF-8 in Java. If encoding threw, diliweizhi would
			// keep its earlier value.
			diliweizhi = URLEncoder.encode(goods_address,"utf8");
		} catch (UnsupportedEncodingException e1) {
		}

		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				if (getActivity() == null) {
					return;
				}
				try {

					// Parsing relies on fixed offsets: 10 is the length of "<location>", the next
					// 20 characters are taken, the text before the comma is the longitude and the
					// 9 characters after it are the latitude. For
					// <location>116.480881,39.989410</location>, poinx1 is 116.480881 and pointy1
					// is 39.989410.
					String str = responseStr.substring(responseStr.indexOf("<location>"));
					String str1 = str.substring(10,30);
					String poinx1 = str1.substring(0, str1.indexOf(","));
					String str2 = str1.substring(str1.indexOf(","));
					String pointy1 = str2.substring(1,10);
					double x=Double.parseDouble(poinx1);
					double y=Double.parseDouble(pointy1);
					// pointy holds the latitude and poinx the longitude. Both stay null until this
					// callback succeeds, and the fallback branch passes null on before then.
					pointy=""+y;
					poinx=""+x;


				} catch (Exception e) {

					// A missing tag, or coordinates that don't fit these widths and fail to parse,
					// end here with the fuwuqifanmang toast, and pointy and poinx keep their
					// earlier values.
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// The dialog opened at the end of this method is closed whether or not parsing
				// worked.
				dismiss();
			}
		});
		RequestThread glwt_requestThread = new RequestThread("http","get", getActivity(), mApp.getMainHandle());
		glwt_requestThread.setRequest(Glwt_request);
		// The address query asks for XML output, which the fixed-offset parsing above expects.
		glwt_requestThread.setUrlString("http://restapi.amap.com/v3/geocode/geo?address="+diliweizhi+"&output=XML&key=YOUR_AMAP_KEY");
		// The dialog is shown before the thread starts, so the callback's dismiss() has a dialog
		// to close.
		ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
		glwt_requestThread.start();

	}
}
