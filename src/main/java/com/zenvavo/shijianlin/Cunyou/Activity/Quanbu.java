/*
 * Lists a member's orders from the server and sends each tap to the matching screen. nei starts
 * jiekou's authenticated GET for the member id, then builds a QuanbuAdapter over myListItems and
 * attaches it to the list. The response callback copies each parsed bean into myListItems and
 * notifies the adapter. The adapter's item callback branches on lei and biaoji to choose the next
 * activity, passing the order id and, for some targets, fields from the matching bean.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.QuanbuAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Quanbu extends BaseActivity {
	private ImageView gg_bar_back, yhktx_back;
	private int mCurrentPos = 0;
	private TextView tianjia;
	private ListView listView;
	private QuanbuAdapter adapter;// 适配器
	/**
	 * The same list instance is handed to QuanbuAdapter and filled later by the response callback,
	 * which then calls notifyDataSetChanged.
	 */
	private List<WdcyddBean> myListItems = new ArrayList<>();// 数据源
	private Button tianjialianxiren;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quanbu);
		// shengming must run before nei, because nei attaches the adapter to listView.
		shengming();
		nei();
		gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
		gg_bar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void shengming() {
		listView = (ListView) findViewById(R.id.listview);
	}

	private void nei() {
		// The request starts before adapter is assigned. The response callback calls
		// adapter.notifyDataSetChanged, so it must run only after nei has finished.
		jiekou();
		adapter = new QuanbuAdapter(this, myListItems, new QuanbuAdapter.OnWtglItemListener() {
			@Override
			public void OnWtglItemCliek(String id, String lei, String biaoji,
					String biaoji2, String img, String fangx, String name) {
					WdcyddBean b = null;
					// A linear search by id. With duplicate ids the last match wins, and b stays
					// null if nothing matches.
					for (WdcyddBean x : myListItems) if (x.getId().equals(id)) b = x;

					// A "button" tap with biaoji "0" goes to Zaixianzhifu2 with the order number
					// and money. With "2" it goes to Pingjia with the image, fangx, name and goods
					// id. Any other code does nothing.
					if (lei.equals("button")) {
						if (biaoji.equals("0")) {
							Intent intent = new Intent(Quanbu.this,
									Zaixianzhifu2.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							bundle.putString("ordernum", b.getOrdernum());
							bundle.putString("money", b.getMoney());
							intent.putExtras(bundle);
							startActivity(intent);
						}else if(biaoji.equals("2")){
							Intent intent = new Intent(Quanbu.this,
									Pingjia.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							bundle.putString("img", img);
							bundle.putString("fangxin", fangx);
							bundle.putString("name", name);
							bundle.putString("goods_id", b.getGoods_id());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else if(lei.equals("jump")){	
						if (biaoji.equals("0")) {
							Intent intent = new Intent(Quanbu.this,
									Lvyoudingdan.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (biaoji.equals("1")) {
							Intent intent = new Intent(Quanbu.this,
									Daishiyong.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (biaoji.equals("2")) {
							Intent intent = new Intent(Quanbu.this,
									Wancheng.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (biaoji.equals("7")) {
							Intent intent = new Intent(Quanbu.this,
									Daiqueren.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (biaoji.equals("5")) {
							Intent intent = new Intent(Quanbu.this,
									Tuikuan.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							bundle.putString("biaoji", biaoji2);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
				}, 1);
				listView.setAdapter(adapter);
				// A divider height of 0 removes the gap between rows.
				listView.setDividerHeight(0);
			}
	private void jiekou() {
		// Clearing before the new request stops a repeated call from appending duplicate rows.
		myListItems.clear();
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						try {
							// The parsed object is not used afterwards. Building it makes a
							// response that is not JSON throw JSONException, which shows the toast
							// instead of reaching ResulParase.
							JSONObject response = new JSONObject(responseStr);
							ArrayList<WdcyddBean> aa = ResulParase
									.dd(responseStr);
							for (int i = 0; i < aa.size(); i++) {
								// Each row is rebuilt as a fresh bean copying the listed fields
								// one by one; a field added to WdcyddBean also has to be added
								// here to reach the list.
								WdcyddBean lm = new WdcyddBean();
								lm.setId(aa.get(i).getId());
								lm.setGoodname(aa.get(i).getGoodname());
								lm.setGoodimg(aa.get(i).getGoodimg());
								lm.setRoomnum(aa.get(i).getRoomnum());
								lm.setRoomtype(aa.get(i).getRoomtype());
								lm.setTime1(aa.get(i).getTime1());
								lm.setTime2(aa.get(i).getTime2());
								lm.setMoney(aa.get(i).getMoney());
								lm.setGuanjia_name(aa.get(i).getGuanjia_name());
								lm.setOrderstate(aa.get(i).getOrderstate());
								lm.setOrdernum(aa.get(i).getOrdernum());
								lm.setGoods_id(aa.get(i).getGoods_id());
								try{
									// Any exception from the refund state is ignored, so the bean
									// is still added with that field left unset.
									lm.setRefundstate(aa.get(i).getRefundstate());
								}catch(Exception e){}
								myListItems.add(lm);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(Quanbu.this, "系统繁忙", Toast.LENGTH_SHORT).show();
						}
						// The adapter is notified on both success and failure, so a failed parse
						// shows whatever rows were added before the error.
						adapter.notifyDataSetChanged();
					}
				});
		ClientApp app = (ClientApp) getApplicationContext();
		// The member id comes from the application object and is appended unencoded to the order
		// URL.
		String id = app.getMemberIdx();
		RequestThread requestThread = new RequestThread("http",
				"get",
				this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.URL_dingdan+"?userid="+id);
		requestThread.start();
	}
}
