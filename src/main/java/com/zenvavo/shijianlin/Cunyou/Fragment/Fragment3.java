/*
 * Shows the reviews for the house whose id ClientApp holds, with an overall score, a read-only
 * star bar, and buttons for booking and for dialing a hotline or the merchant. onActivityCreated
 * first binds views in shengming, which needs mApp already set. It then attaches click listeners,
 * starts the review request in jiekou and wraps myListItems in a PinlunAdapter. The request
 * callback fills that shared list, writes the score and calls notifyDataSetChanged so the list
 * view redraws. onDestroy nulls the fields, and the callback returns early once myListItems is
 * null.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqing_f3;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.Cunyou.adapter.PinlunAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.test.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment3 extends Fragment implements View.OnClickListener {
 
    private  ListView listView;
    /**
     * Shared with the adapter: jiekou fills this same list, so the adapter sees new rows after
     * notifyDataSetChanged without being rebuilt.
     */
    private  List<PinlunBean> myListItems = new ArrayList<>();
    private PinlunAdapter adapter;
	private ProgressDialog mDialog ;
	public ClientApp mApp;

	private ImageView xin1,xin2,xin3,xin4,xin5;

	private TextView zheng_pingfen,zheng_pingfen1;
	/**
	 * Score of the last review parsed; it feeds both the score text and the star bar, and stays 0
	 * until a response has items.
	 */
	private float cc;

	private TextView biaoqian123;

	private LinearLayout phone,guanjia666 ;

	private Button button ;
	private TextView beijin ;
	private RatingBar rb;
	private String id123;
	private LinearLayout kuai1;
	private HorizontalScrollView kuai2;
	private TextView xian789;

	@Override
	public void onDestroy() {

		// Setting myListItems to null here is what the response callback checks to drop a late
		// reply.
		listView = null;
		myListItems = null;
		adapter = null;
		mDialog = null;
		mApp = null;
		xin1 = xin2 = xin3 = xin4 = xin5 = null;
		biaoqian123 = null;
		zheng_pingfen = zheng_pingfen1 = null;
		cc = 0;
		phone = guanjia666 = null;
		button = null;
		beijin = null;
		rb = null;
		// Removes the hosting activity from AppManager's list when this fragment is destroyed.
		AppManager.getInstance().removeActivity(getActivity());
		super.onDestroy();
	}

	@Override public void onResume() {
		super.onResume();
	}
	@Override  public View onCreateView(LayoutInflater inflater, ViewGroup container,

								Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.pinglun, container, false);
		return v;
	}
	/**
	 * Views are looked up here rather than in onCreateView because shengming needs both getView()
	 * and views from the activity's layout, which exist by this point.
	 */
	@Override	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Must run before shengming, which reads the review count from mApp.
		mApp = (ClientApp)getActivity().getApplication();
		mApp.setActivity(getActivity());

		shengming();//绑定


		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears the room mark before opening the booking screen, which receives the "da"
				// value from ClientApp.
				mApp.setFangbiaoji("");//房间标记
				Intent ff = new Intent(getActivity(),Yudingxinxi.class);
				Bundle bundle = new Bundle();
				bundle.putString("da",mApp.getDa());
				ff.putExtras(bundle);
				startActivity(ff);
			}
		});

		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final CustomDialog dialog = new CustomDialog(getActivity());
				dialog.show();
				dialog.setHintText(""+"400 000 0000");
				dialog.setLeftButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialed number is read from ClientApp when the user confirms;
						// ACTION_DIAL only fills it into the dialer, and the user still places the
						// call.
						mApp = (ClientApp) getActivity().getApplication();
						String phone = mApp.getHotline();
						Intent intent = new Intent(Intent.ACTION_DIAL);//打开拨号界面
						intent.setData(Uri.parse("tel:" + phone));
						startActivity(intent);
						dialog.dismiss();
					}});
				dialog.setTishi("拨打电话");
			}
		});

		guanjia666.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final CustomDialog dialog = new CustomDialog(getActivity());
				dialog.show();
				// Here the dialog shows the same merchant number that the confirm button dials.
				dialog.setHintText(""+mApp.getPhone_shangjia());
				dialog.setLeftButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mApp= (ClientApp) getActivity().getApplication();
						String phone = mApp.getPhone_shangjia();
						Intent intent = new Intent(Intent.ACTION_DIAL);//打开拨号界面
						intent.setData(Uri.parse("tel:"+phone));
						startActivity(intent);
						dialog.dismiss();
					}});
				dialog.setTishi("拨打电话");
			}
		});

		jiekou();//接口
		// The adapter reports clicks through this listener, and only those with status "button"
		// open the detail screen.
		adapter = new PinlunAdapter(getActivity(), myListItems,new PinlunAdapter.OnWtglItemListener() {
			@Override
			public void OnWtglItemCliek(String id, String zhuangtai,String user,String userimg, String fangx,String content,int xx,int num,String tu1,String tu2,String tu3,String time) {

				if (zhuangtai.equals("button")){

					id123 = id;
					Toast.makeText(getActivity(),id,Toast.LENGTH_SHORT).show();
					// Every field of the clicked review is forwarded under its own key, so the
					// detail screen gets all it shows from these extras.
					Intent ff = new Intent(getActivity(),Pingjiaxiangqing_f3.class);
					Bundle b = new Bundle();
					b.putString("id",id);
					b.putString("zhuangtai",zhuangtai);
					b.putString("user",user);
					b.putString("userimg",userimg);
					b.putString("fangx",fangx);
					b.putString("content",content);

					b.putInt("xx",xx);
					b.putInt("num",num);
					b.putString("tu1",tu1);
					b.putString("tu2",tu2);
					b.putString("tu3",tu3);
					b.putString("time",time);
					ff.putExtras(b);
					startActivity(ff);
				}
			}
		},1);
		listView.setAdapter(adapter);
	}
 
	/**
	 * Does nothing; each clickable view gets its own anonymous listener in onActivityCreated.
	 */
	@Override 	public void onClick(View view) {
 
		}
	private void shengming(){

		phone = (LinearLayout) getActivity().findViewById(R.id.phone666);
		guanjia666 = (LinearLayout) getActivity().findViewById(R.id.guanjia666666);
		button = (Button) getActivity().findViewById(R.id.button666);

		beijin = (TextView)getActivity().findViewById(R.id.beijin);

		listView = (ListView)getView().findViewById(R.id.listview12322);

		zheng_pingfen=  (TextView)getView().findViewById(R.id.zheng_pingfen);//总评分

		biaoqian123 = (TextView)getView().findViewById(R.id.biaoqian123);
		// The tab label shows the review count from ClientApp; for example, 12 gives "全部（12）".
		biaoqian123.setText("全部（"+mApp.getPingjiashu()+"）");

		zheng_pingfen1=  (TextView)getView().findViewById(R.id.zheng_pingfen);//总评分  数字
		rb= (RatingBar) getView().findViewById(R.id.rb);//星星

		kuai1 = (LinearLayout)getView().findViewById(R.id.kuai1);
		kuai2 = (HorizontalScrollView)getView().findViewById(R.id.kuai2);
		xian789 = (TextView)getView().findViewById(R.id.xian789);
		// A count of "0" hides the two rating blocks and the divider text.
		if (mApp.getPingjiashu().toString().equals("0")){

			kuai1.setVisibility(View.GONE);
			kuai2.setVisibility(View.GONE);
			xian789.setVisibility(View.GONE);

		}


	}

	private void jiekou(){
		// Cleared first so that a repeated call does not append the same reviews twice.
		myListItems.clear();

		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(final String responseStr) {
				// onDestroy has nulled the list and views, so the response is dropped.
				if (myListItems == null) {
					return;
				}
				try {
					// Parsing here makes a malformed reply throw JSONException before any row is
					// added, which sends control to the toast below.
					final JSONObject json = new JSONObject(responseStr);
					ArrayList<PinlunBean> aa = ResulParase.pinluln(responseStr);

					// With no reviews, the background view from the activity layout is shown, and
					// the score keeps cc's previous value.
					if (aa.size()==0){
						beijin.setVisibility(View.VISIBLE);//背景图
					}

					for(int i = 0;i<aa.size();i++){
						//添加数据
						final PinlunBean lm = new PinlunBean();
						lm.setEvaluate_content(aa.get(i).getEvaluate_content());
						lm.setEvaluate_member(aa.get(i).getEvaluate_member());
						lm.setEvaluate_reply_content(aa.get(i).getEvaluate_reply_content());
						lm.setEvaluate_time(aa.get(i).getEvaluate_time());


						lm.setTu1(aa.get(i).getTu1());
						lm.setTu2(aa.get(i).getTu2());
						lm.setTu3(aa.get(i).getTu3());

						lm.setUserName(aa.get(i).getUserName());
						lm.setUserimg(aa.get(i).getUserimg());
						lm.setRoomtype(aa.get(i).getRoomtype());
						lm.setNum_tupian(aa.get(i).getNum_tupian());
						lm.setGood_level(aa.get(i).getGood_level());
						lm.setGood_level_zheng(aa.get(i).getGood_level_zheng());
						// This is overwritten on each pass, so the last review wins: scores 4.5,
						// 3.0 and 5.0 leave cc at 5.0 and the text "5.0分".
						cc = aa.get(i).getGood_level_zheng();
						myListItems.add(lm);

					}

					zheng_pingfen1.setText(cc+"分");
					// The bar only displays the score, since clicks are off and the change
					// listener is empty; half steps let 4.5 show four and a half stars.
					rb.setClickable(false);
					rb.setStar(cc);
					rb.setStepSize(RatingBar.StepSize.Half);
					rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
						@Override
						public void onRatingChange(float ratingCount) {
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(),"系统繁忙",Toast.LENGTH_SHORT).show();
				}
				// Runs after both success and parse failure, so the list redraws with whatever
				// rows were added.
				adapter.notifyDataSetChanged();
			}
		});
		final ClientApp applicationContext = (ClientApp) getActivity().getApplicationContext();
		final String lvyouid = mApp.getLvyouid();
		final String id= mApp.getHouseid();

		RequestThread requestThread = new RequestThread("http","get", getActivity(), mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// Requests page 1 with limit 35; no other page is requested in this code.
		requestThread.setUrlString(AppConfig.URL_pingjia_list+"?houseId="+id+"&page=1"+"&limit=35");
		requestThread.start();
	}
}
