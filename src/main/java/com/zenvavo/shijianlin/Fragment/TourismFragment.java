/*
 * Shows two swipeable pages of listings, a weekly-hot list and a nearby list, under a tab strip,
 * and opens MainActivity for a tapped listing. onActivityCreated shows a value from mApp, asks for
 * coarse-location permission, and starts an AMap location client whose fixes are stored on mApp.
 * It then builds the pager and both lists, and loads the hot list. Selecting a page reloads the
 * nearby list. Each row downloads its picture on a worker thread and geocodes its address through
 * the AMap REST service, then shows the straight-line distance from the stored position in whole
 * kilometres. Both list adapters read the fragment's HotBeans and FujinBeans lists directly, so
 * the request callbacks only need to change those lists and notify.
 */
package com.zenvavo.shijianlin.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.zenvavo.shijianlin.Bean.FujinBean;
import com.zenvavo.shijianlin.Cunyou.Activity.MainActivity;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.myview.PagerSlidingTabStrip;
import com.zenvavo.shijianlin.test.CustomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row clicks are handled by the hot_item click listener set in each adapter's getView. The
 * onItemClick below has an empty body.
 */
public class TourismFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private String pointy;
	private String poinx;
	private TextView anniu;
	/**
	 * Overwritten with the bound item's goods_id every time either adapter binds a row, so it
	 * holds the id of whichever row was bound last.
	 */
	private String tourId;//房子Id
	private ListView fujin_list,hot_list;
	/**
	 * URL-encoded address of the row bound most recently. Both adapters share it and build their
	 * geocode URL from it.
	 */
	private String diliweizhi;
	/**
	 * Start and end points of the latest distance calculation, reassigned in every geocode
	 * callback.
	 */
	private LatLng latLng1;
	private LatLng latLng2;
	private final Handler handler = new Handler();
	private ImageView imageView;
	private ImageView aciton_bar_mine_set;

	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	/**
	 * The adapters keep these same ArrayList objects, not copies. Adding to or clearing the fields
	 * and then calling notifyDataSetChanged is enough to update the lists on screen.
	 */
	private ArrayList<FujinBean> HotBeans;
	private ArrayList<FujinBean> FujinBeans;
	private MyPagerAdapter adapter;
	/**
	 * Page views for the pager. Index 0 is the hot page and index 1 the nearby page, which must
	 * match the order of TITLES in MyPagerAdapter.
	 */
	private ArrayList<View> list = new ArrayList<View>();
	 FujinAdapter mFj;
	 HotAdapter mHot;
	 
	private double lat;
	private double lon;
	private Drawable oldBackground = null;
	private int currentColor = 0xFF666666;
	private TextView huanbaogongxinadu;
	/**
	 * Created in onActivityCreated and stopped and released in onDestroy.
	 */
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	private boolean isFirstLoc = true;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container. Its children are looked up
		// later, once getView() is available.
		return inflater.inflate(R.layout.get_record, container, false);
	}	
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view is found through the activity's hierarchy, not only the fragment's own layout.
		huanbaogongxinadu =(TextView) getActivity().findViewById(R.id.huanbaogongxinadu);
		String aa = mApp.getHuanbao();
		int bb=aa.indexOf(".");
		// Keeps only the part before the first dot, so "36.80" has its dot at index 2 and becomes
		// "36".
		String resultaa = aa.substring(0, bb);
		huanbaogongxinadu.setText(resultaa);
		anniu=(TextView) getActivity().findViewById(R.id.anniu789);
		// Opens a one-button dialog explaining the value shown above; the button only dismisses
		// it.
		anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(getActivity());
				dialog.show();
				dialog.setHintText("在青禾商城购买平台自营的杉树，每天生产环保果，环保果可用于村游和商品的消费");
				dialog.setzhong("确定",   new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setTishi("环保果");
			}
		});
		
		// The permission request is asynchronous, so the location client below is created and
		// started without waiting for the user's answer.
		quanxian();
		mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
		mLocationOption = new AMapLocationClientOption();
		// The option and the listener must be set before startLocation so that the first fix uses
		// them and is delivered.
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location != null && location.getErrorCode() == 0) {//定位成功：经纬度和地址存入 ClientApp
					// Longitude goes to setJin and latitude to setWei. The geocode callbacks read
					// them back with getWei and getJin.
					mApp.setJin(location.getLongitude());
					mApp.setWei(location.getLatitude());
					mApp.setChengshi(location.getCity());
					mApp.setChengqu(location.getDistrict());
					mApp.setLu(location.getStreet());
					mApp.setHao(location.getStreetNum());
				}
			}
		});
		mLocationClient.startLocation();
		// inttView must run first because setView uses pager and tabs, which are only assigned
		// there, and tabs.setViewPager needs the pager to already have its adapter.
		inttView();//初始化控件
		setView();//设置控件属性
	}
	
	/**
	 * 方法:设置控件属性
	 */
	private void setView() {
		// Converts 4 dp to pixels using the screen density, e.g. 4 × 2.0 = 8 px. The cast drops
		// any fraction.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setlinewith(120);
		tabs.setViewPager(pager);
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		// 未选中颜色
		tabs.setTextColor(ResourcesCompat.getColor(getResources(),R.color.text_hui,null));
		// 选中颜色
		tabs.setSelectedTextColor(ResourcesCompat.getColor(getResources(),R.color.text_lv,null));
		tabs.setIndicatorColor(ResourcesCompat.getColor(getResources(),R.color.text_lv,null));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 0 dp converts to 0 px at any density, so the strip draws no underline.
		tabs.setUnderlineHeight( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// Sizes in sp also follow the user's font scale. With a scaled density of 1.5, 17 × 1.5 =
		// 25.5 becomes 25 px after the cast.
		tabs.setTextSize( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, dm));
		tabs.setIndicatorHeight( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
	}
	
	/**
	 * 方法:销毁时释放页面适配器
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The client is only created in onActivityCreated, so it can still be null if the fragment
		// is destroyed before that ran.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// Dropping the adapter means any nearby-list response arriving after destruction skips
		// the pager refresh.
		adapter=null;
	}
	/**
	 * 方法:初始化控件
	 */

	private void inttView() {
		// getView() returns the layout from onCreateView, so this method must not run before
		// onCreateView has returned.
		imageView = (ImageView) getView().findViewById(R.id.imageView);
		tabs = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
		
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				System.out.println();

			}

			@Override
			public void onPageSelected(int position) {
				// Any page selection, including going back to the hot page, clears and reloads the
				// nearby list. In the shown code this is the only place that loads it.
				jiekou777();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				System.out.println();
			}
		});
		
		pager = (ViewPager) getView().findViewById(R.id.pager);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		list = new ArrayList<View>();
		// The pages are inflated without a parent because MyPagerAdapter adds them to and removes
		// them from the pager itself.
		View  View1 = inflater.inflate(R.layout.hot_week, null);
		View  View2 = inflater.inflate(R.layout.lvyou_fujing, null);
		list.add(View1);
		list.add(View2);
		adapter = new MyPagerAdapter(list);
		pager.setAdapter(adapter);

		
		// The lists are looked up inside their page views, which are not yet attached to the
		// window at this point.
		hot_list=(ListView) View1.findViewById(R.id.hot_week);
		fujin_list=(ListView) View2.findViewById(R.id.fujin);
		HotBeans=new ArrayList<>();
		FujinBeans=new ArrayList<>();
		FujinBean mLvyou=new FujinBean ();
		FujinBean mFujing=new FujinBean ();
		mFj=new FujinAdapter (FujinBeans,getActivity());
		// The position comes from the row's own click listener and indexes FujinBeans as it was
		// when the row was bound. The item's id goes to mApp and, as a string, into the "tourId"
		// extra; goods_id 42 becomes "42".
		mFj.setOnItemLisener(new onItemLisener() {

			@Override
			public void ItemClick(int position) {
				int aa=FujinBeans.get(position).goods_id;
				String bb=FujinBeans.get(position).goods_img;
				mApp.setLvyoudatu(bb);
				mApp.setLvyouid(aa+"");
				Intent peizhi=new Intent(getActivity(),MainActivity.class);
				   Bundle mmm = new Bundle();
				   mmm.putString("tourId", aa+"");
				   mApp.setHouseid(aa+"");
				   peizhi.putExtras(mmm);
				   startActivity(peizhi);
			}
		});
		
		mHot=new HotAdapter(HotBeans,getActivity());
		mHot.setOnItemLisener(new onItemLisener() {

			@Override
			public void ItemClick(int position) {
				int aa=HotBeans.get(position).goods_id;
				String bb=HotBeans.get(position).goods_img;
				mApp.setLvyoudatu(bb);
				mApp.setLvyouid(aa+"");
				
				Intent peizhi=new Intent(getActivity(),MainActivity.class);
				   Bundle mmm = new Bundle();
				   mmm.putString("tourId", aa+"");
				   mApp.setHouseid(aa+"");
				   peizhi.putExtras(mmm);
				   startActivity(peizhi);
			}
		});
		
		// Both lists route taps through the adapters' onItemLisener. The fragment's own
		// onItemClick does nothing.
		fujin_list.setOnItemClickListener(this);
		fujin_list.setAdapter(mFj);
		
		hot_list.setOnItemClickListener(this);
		hot_list.setAdapter(mHot);
		
        // Only the hot list is loaded at startup; the nearby list waits for a page selection.
        jiekou888();
        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * Fetches the houses endpoint and appends the parsed items to HotBeans. The list is not
	 * cleared first, so each call adds to what is already there.
	 */
	private void jiekou888( ) { 
		String url = "http://tapi.woodland.example/api/v2/houses";
		final RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject dd=new JSONObject(responseStr);
					// The code is compared as text, so a numeric -1 and the string "-1" both count
					// as failure. A missing "code" key throws JSONException and shows the same
					// toast.
					if(!(dd.get("code").toString().equals("-1"))){
					// Each parsed item is copied field by field into a new FujinBean before being
					// added.
					ArrayList<FujinBean> aa =ResulParase.fuj(responseStr);
					for(int i=0;i<aa.size();i++){
						FujinBean lm=new FujinBean();
						lm.setGoods_id(aa.get(i).getGoods_id());
						lm.setGoods_price(aa.get(i).getGoods_price());
						lm.setGoods_img(aa.get(i).getGoods_img());
						lm.setRecommend_name(aa.get(i).getRecommend_name());
						lm.setGoods_name(aa.get(i).getGoods_name());
						lm.setEvaluate_content(aa.get(i).getEvaluate_content());
						lm.setIs(aa.get(i).getIs());
						lm.setGoods_experience_price(aa.get(i).getGoods_experience_price());
						lm.setGoods_address(aa.get(i).getGoods_address());
						HotBeans.add(lm);
						mHot.notifyDataSetChanged();
					}
					}else{
						Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Runs after success, after a server error and after a parse error alike, closing
				// the loading dialog shown before the request started.
				dismiss();
			}
		});
		RequestThread requestThread = new RequestThread("http", "get",getActivity(), mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setUrlString(url);
		// Shown just before the thread starts, so the dismiss in onParese pairs with it.
		ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}
	
	/**
	 * Reloads the nearby list from the same endpoint, using a different parser, ResulParase.fujj.
	 */
	private void jiekou777( ) {
		// The old rows are cleared and the list notified at once, so stale entries disappear while
		// the request is in flight.
		FujinBeans.clear();
		mFj.notifyDataSetChanged();
		String url1 = "http://tapi.woodland.example/api/v2/houses";
		final RequestEetity Glwt_request1 = new RequestEetity();
		Glwt_request1.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject dd=new JSONObject(responseStr);
					if(!(dd.get("code").toString().equals("-1"))){
					ArrayList<FujinBean> aa =ResulParase.fujj(responseStr);
					for(int i=0;i<aa.size();i++){
						FujinBean lm=new FujinBean();
						lm.setGoods_id(aa.get(i).getGoods_id());
						lm.setGoods_price(aa.get(i).getGoods_price());
						lm.setGoods_img(aa.get(i).getGoods_img());
						lm.setRecommend_name(aa.get(i).getRecommend_name());
						lm.setGoods_name(aa.get(i).getGoods_name());
						lm.setEvaluate_content(aa.get(i).getEvaluate_content());
						lm.setGoods_address(aa.get(i).getGoods_address());
						lm.setIs(aa.get(i).getIs());
						lm.setGoods_experience_price(aa.get(i).getGoods_experience_price());
						FujinBeans.add(lm);
						mFj.notifyDataSetChanged();
					}
					}else{
						Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dismiss();
			}
		});
		RequestThread requestThread1 = new RequestThread("http", "get",getActivity(), mApp.getMainHandle());
		requestThread1.setRequest(Glwt_request1);
		requestThread1.setUrlString(url1);
		ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
		requestThread1.start();
	}
	   //通过网络路径获取图片 
    private Bitmap returnBitMap1(String url) { 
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
	
	private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
	/**
	 * Runtime permission checks only exist from API 23 on; older versions grant the permission at
	 * install. The request goes through the activity, so the user's answer is delivered to the
	 * activity's callback.
	 */
	private void quanxian() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
				// True when the user has refused before, in which case a short explanation toast
				// is shown before asking again.
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.qingqiuquanxian), Toast.LENGTH_SHORT).show();
				}
				ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
						REQUEST_CODE_ACCESS_COARSE_LOCATION);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Serves the fixed page views from list. instantiateItem returns the view itself, which is why
	 * isViewFromObject can compare by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private List<View> list;
		/**
		 * The titles are read when the adapter is constructed, so getActivity() must be non-null
		 * at that point. Their order must match list.
		 */
		private final String[] TITLES = { getActivity().getResources().getString(R.string.benshouerm),
				getActivity().getResources().getString(R.string.fujin)};

		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same page view so that instantiateItem can add it again later without it
			// already having a parent.
			container.removeView(list.get(position));
		}
		
	}
	
	/**
	 * Binds FujinBeans into rows. The list passed to the constructor is kept by reference, so this
	 * adapter always shows the fragment's current contents.
	 */
	public class FujinAdapter extends BaseAdapter {
		private onItemLisener onItemLisener;
		private LayoutInflater mInflater = null;
			private ArrayList<FujinBean> FujinBeans;
     
	        //填充数据的list 
	        public FujinAdapter(ArrayList<FujinBean> HotBeans,Context context) {
	        	this.FujinBeans=HotBeans;
	            //根据context上下文加载布局 
	        	mInflater = LayoutInflater.from(context);
	        }

			public void setOnItemLisener(onItemLisener onItemLisener) {
				this.onItemLisener = onItemLisener;
			}

			public int getCount() {
				//How many items are in the data set represented by this Adapter. 
				return FujinBeans.size();
			} 

			public Object getItem(int position) { 
				//Get the data item associated with the specified position in the data set.
				return FujinBeans.get(position);
			} 

			public long getItemId(int position) { 
				//Get the row id associated with the specified position in the list. 
				return position; 
			} 

			/**
			 * A row view is inflated only when no recycled view is offered. Its child views are
			 * cached in a ViewHolder stored as the view's tag and reused on later binds.
			 */
			public View getView(final int position, View convertView, ViewGroup parent) {
				final FujinBean itme=FujinBeans.get(position);
				ViewHolder holder = null; 
				//Get a View that displays the data at the specified position in the data set. 
				//convertView为ListView每一子项的布局 
				if(convertView == null) { 
					holder = new ViewHolder(); 
					//通过LayoutInflater实例化布局 
					convertView = mInflater.inflate(R.layout.lvyou, null);
					//实例化布局元素 
					holder.title_lvyou=(TextView) convertView.findViewById(R.id.title_lvyou);
					holder.hbgxd_money=(TextView) convertView.findViewById(R.id.hbgxd_money);
					holder.money=(TextView) convertView.findViewById(R.id.money);
					holder.text=(TextView) convertView.findViewById(R.id.text);
					holder.imageView=(ImageView) convertView.findViewById(R.id.imageView);
					holder.hot_item=(LinearLayout) convertView.findViewById(R.id.hot_item);
					holder.leibie=(TextView) convertView.findViewById(R.id.leibie);
					holder.img=(ImageView) convertView.findViewById(R.id.img);
					holder.kuai=(LinearLayout) convertView.findViewById(R.id.kuai);
					holder.qianmi=(TextView) convertView.findViewById(R.id.qianmi);
					convertView.setTag(holder); 
				}else{ 
					holder=(ViewHolder)convertView.getTag(); 
				} 
				 // The click listener is reattached on every bind because a recycled row shows a
				 // different position each time.
				 holder.hot_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						onItemLisener.ItemClick(position);
					}
				});
				final ViewHolder finalHolder = holder;
		    	
		    	// The tag is set before the download starts so the posted runnable can compare it
		    	// with the URL it fetched.
		    	holder.imageView.setTag(itme.goods_img);
		    	// An empty image URL shows the fallback drawable and starts no download.
		    	if(itme.goods_img.equals("")){
		    		holder.imageView.setImageResource(R.drawable.jiazaishibai);
		    	}else{
		    		    // A new download thread starts on every getView call, including recycled
		    		    // rows. A bitmap is applied only if the row still shows the same image
		    		    // URL.
		    		    new Thread(new Runnable() {
						
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(itme.goods_img); 
							 // post runs the runnable on the UI thread, where views may be
							 // changed; the download itself ran on the worker thread.
							 finalHolder.imageView.post(new Runnable() {  
						           @Override  
						           public void run() {  
						        	   if (itme.goods_img.equals(finalHolder.imageView.getTag())) {
						        		   finalHolder.imageView.setImageBitmap(bitmap);
						        	   }
						           }  
						       }); 
						}
					}).start();
		    	}
				holder.title_lvyou.setText(itme.goods_name);
				try {
					// Shows the price up to its first dot, e.g. "58.00" becomes "58". Any
					// exception is swallowed and the TextView keeps its previous text, which on a
					// recycled row is another item's value.
					String aa=itme.getGoods_experience_price();
					int bb=aa.indexOf(".");
					String resultaa = aa.substring(0, bb);
					holder.hbgxd_money.setText(resultaa);
				} catch (Exception e1) {
					
				}
				
				try {
					// The getter's value is turned into text first, so 120.5 becomes "120.5" and
					// then "120".
					String qq=itme.getGoods_price()+"";
					int bb=qq.indexOf(".");
					String resultqq = qq.substring(0, bb);
					holder.money.setText(resultqq);
				} catch (Exception e1) {
					
				}
				
				holder.text.setText("特色："+itme.evaluate_content);
				holder.leibie.setText(itme.recommend_name);
				tourId = ""+itme.goods_id;
				
				if(itme.is.equals("1")){
					holder.kuai.setVisibility(View.GONE);
				}else{
					holder.kuai.setVisibility(View.GONE);
				}
				String dizhi=itme.getGoods_address();
				try {
					// Encodes the address as UTF-8 for the query string, e.g. a space becomes "+".
					// If encoding fails the field keeps the previous row's value.
					diliweizhi=URLEncoder.encode(dizhi,"utf8");
				} catch (UnsupportedEncodingException e1) {
					
				}
				// Asks the geocoding service for an XML reply, which the callback scans as plain
				// text.
				String url = "http://restapi.amap.com/v3/geocode/geo?address="+diliweizhi+"&output=XML&key=YOUR_AMAP_KEY";
			    final ViewHolder finalHolder2 = holder;
				final RequestEetity Glwt_request = new RequestEetity();
				Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						try {
							String dd=responseStr;

							    String aaa="<location>";
								// The text is cut at a fixed 20 characters after "<location>", the
								// tag's 10 characters. For "<location>113.123456,23.654321" this
								// gives "113.123456,23.654321". The part before the comma is read
								// as longitude and the 9 characters after it as latitude,
								// "23.654321".
								int eee=responseStr.indexOf(aaa);
								// If the reply has no "<location>", indexOf returns -1 and
								// substring throws. The catch block below then shows the
								// server-busy toast.
								String ffff=dd.substring(eee);
								String fffff=ffff.substring(10,30);
								int nnn = fffff.indexOf(",");
								String tttt = fffff.substring(0, nnn);
								String ghghg = fffff.substring(nnn);
								String ixixi = ghghg.substring(1,10);
								double lon = Double.parseDouble(tttt);
								double lat = Double.parseDouble(ixixi);
								// The start point is built as (getWei(), getJin()) = (lat, lon), like
								// the destination. Both pairs must use the same axis order for the
								// distance to mean anything.
								latLng1 = new LatLng(mApp.getWei(),mApp.getJin());
								latLng2 = new LatLng(lat, lon);
								// The result is treated as metres. The cast and integer division
								// round down, so 2750.6 becomes 2 km, and anything under 1000
								// shows "0km".
								float kilometer = AMapUtils.calculateLineDistance(latLng1, latLng2);
								int le = (int) kilometer;
								int cc=le/1000;
								finalHolder2.qianmi.setText(""+cc+"km");
						} catch (Exception e) {
							Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						// Every bind starts its own request with its own loading dialog, and each
						// callback dismisses one, whether parsing succeeded or not.
						dismiss();
					}
				});
				// A new geocode request starts on every getView call, including when a row is
				// rebound during scrolling.
				RequestThread requestThread = new RequestThread("http", "get",getActivity(), mApp.getMainHandle());
				requestThread.setRequest(Glwt_request);
				requestThread.setUrlString(url);
				ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
				requestThread.start();

				return convertView; 
			}
			class ViewHolder{
				public TextView title_lvyou;
				public TextView hbgxd_money;
				public TextView money;
				public TextView qianmi;
				public LinearLayout kuai;
				public String jihao="";
				public TextView text;
				public TextView leibie;
				public ImageView imageView;
				public ImageView img;
				public LinearLayout hot_item;
			}
	}
	
	/**
	 * Binds HotBeans into rows in the same way as FujinAdapter. Here kuai becomes visible when the
	 * item's is field equals "1", and the downloaded bitmap is set without comparing the view's
	 * tag.
	 */
	public class HotAdapter extends BaseAdapter {
		private onItemLisener onItemLisener;
		private LayoutInflater mInflater = null;
			private ArrayList<FujinBean> HotBeans;
     
	        //填充数据的list 
	        public HotAdapter(ArrayList<FujinBean> HotBeans,Context context) {
	        	this.HotBeans=HotBeans;
	            //根据context上下文加载布局 
	        	mInflater = LayoutInflater.from(context);
	        }

			public void setOnItemLisener(onItemLisener onItemLisener) {
				this.onItemLisener = onItemLisener;
			}

			public int getCount() {
				//How many items are in the data set represented by this Adapter. 
				return HotBeans.size();
			} 

			public Object getItem(int position) { 
				//Get the data item associated with the specified position in the data set.
				return HotBeans.get(position);
			} 

			public long getItemId(int position) { 
				//Get the row id associated with the specified position in the list. 
				return position; 
			} 

			public View getView(final int position, View convertView, ViewGroup parent) {
				final FujinBean itme=HotBeans.get(position);
				ViewHolder holder = null; 
				//Get a View that displays the data at the specified position in the data set. 
				//convertView为ListView每一子项的布局 
				if(convertView == null) { 
					holder = new ViewHolder(); 
					//通过LayoutInflater实例化布局 
					convertView = mInflater.inflate(R.layout.lvyou, null);
					//实例化布局元素 
					holder.title_lvyou=(TextView) convertView.findViewById(R.id.title_lvyou);
					holder.hbgxd_money=(TextView) convertView.findViewById(R.id.hbgxd_money);
					holder.money=(TextView) convertView.findViewById(R.id.money);
					holder.text=(TextView) convertView.findViewById(R.id.text);
					holder.imageView=(ImageView) convertView.findViewById(R.id.imageView);
					holder.hot_item=(LinearLayout) convertView.findViewById(R.id.hot_item);
					holder.leibie=(TextView) convertView.findViewById(R.id.leibie);
					holder.img=(ImageView) convertView.findViewById(R.id.img);
					holder.kuai=(LinearLayout) convertView.findViewById(R.id.kuai);
					holder.qianmi=(TextView) convertView.findViewById(R.id.qianmi);
					convertView.setTag(holder); 
				}else{ 
					holder=(ViewHolder)convertView.getTag(); 
				} 
				 holder.hot_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						onItemLisener.ItemClick(position);
					}
				});
				final ViewHolder finalHolder = holder;
		    	
		    	// An empty image URL shows the fallback drawable and starts no download.
		    	if(itme.goods_img.equals("")){
		    		holder.imageView.setImageResource(R.drawable.jiazaishibai);
		    	}else{
		    		    new Thread(new Runnable() {
						
						@Override
						public void run() {
							final Bitmap bitmap = returnBitMap1(itme.goods_img); 
							 finalHolder.imageView.post(new Runnable() {  
						           @Override  
						           public void run() {  
						        	   finalHolder.imageView.setImageBitmap(bitmap);
						           }  
						       }); 
						}
					}).start();
		    	}
				holder.title_lvyou.setText(itme.goods_name);
				try {
					String aa=itme.getGoods_experience_price();
					int bb=aa.indexOf(".");
					String resultaa = aa.substring(0, bb);
					holder.hbgxd_money.setText(resultaa);
				} catch (Exception e1) {
					
				}
				
				try {
					String qq=itme.getGoods_price()+"";
					int bb=qq.indexOf(".");
					String resultqq = qq.substring(0, bb);
					holder.money.setText(resultqq);
				} catch (Exception e1) {
					
				}
				
				holder.text.setText("特色："+itme.evaluate_content);
				holder.leibie.setText(itme.recommend_name);
				tourId = ""+itme.goods_id;
				
				// Only the exact string "1" makes kuai visible; any other value hides it.
				if(itme.is.equals("1")){
					holder.kuai.setVisibility(View.VISIBLE);
				}else{
					holder.kuai.setVisibility(View.GONE);
				}
				String dizhi=itme.getGoods_address();
				try {
					diliweizhi=URLEncoder.encode(dizhi,"utf8");
				} catch (UnsupportedEncodingException e1) {
					
				}
				String url = "http://restapi.amap.com/v3/geocode/geo?address="+diliweizhi+"&output=XML&key=YOUR_AMAP_KEY";
			    final ViewHolder finalHolder2 = holder;
				final RequestEetity Glwt_request = new RequestEetity();
				Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						try {
							String dd=responseStr;

							    String aaa="<location>";
								// Same fixed-width parse as in FujinAdapter: 20 characters after
								// "<location>", split at the comma into longitude and a
								// 9-character latitude.
								int eee=responseStr.indexOf(aaa);
								String ffff=dd.substring(eee);
								String fffff=ffff.substring(10,30);
								int nnn = fffff.indexOf(",");
								String tttt = fffff.substring(0, nnn);
								String ghghg = fffff.substring(nnn);
								String ixixi = ghghg.substring(1,10);
								double lon = Double.parseDouble(tttt);
								double lat = Double.parseDouble(ixixi);
								latLng1 = new LatLng(mApp.getWei(),mApp.getJin());
								latLng2 = new LatLng(lat, lon);
								float kilometer = AMapUtils.calculateLineDistance(latLng1, latLng2);
								int le = (int) kilometer;
								// Metres are turned into whole kilometres by integer division,
								// e.g. 9999 m shows "9km".
								int cc=le/1000;
								finalHolder2.qianmi.setText(""+cc+"km");
						} catch (Exception e) {
							Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						dismiss();
					}
				});
				// A geocode request and loading dialog start on every bind of a row.
				RequestThread requestThread = new RequestThread("http", "get",getActivity(), mApp.getMainHandle());
				requestThread.setRequest(Glwt_request);
				requestThread.setUrlString(url);
				ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
				requestThread.start();

				return convertView; 
			}
			class ViewHolder{
				public TextView title_lvyou;
				public TextView hbgxd_money;
				public TextView money;
				public TextView qianmi;
				public LinearLayout kuai;
				public String jihao="";
				public TextView text;
				public TextView leibie;
				public ImageView imageView;
				public ImageView img;
				public LinearLayout hot_item;
			}
	}
	
	//点击监听接口
	public interface onItemLisener {
		/**
		 * The position is an index into the list the adapter was built with, as it stood when that
		 * row was last bound.
		 */
		public void ItemClick(int position);
	}
	
}
