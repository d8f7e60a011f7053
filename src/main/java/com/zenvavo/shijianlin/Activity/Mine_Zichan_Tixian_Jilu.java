/*
 * Withdrawal-record list screen with cancel support. onCreate attaches GuanLiWeiTuoAdapter2 to the
 * list over the shared myListItems, and item clicks pass a record id to jiekou2. jiekou clears the
 * list, requests the records, copies the parsed beans into myListItems and notifies the adapter.
 * jiekou2 sends a cancel request for one id and calls jiekou again on success to reload the list.
 * Each request shows a loading dialog that its listener dismisses.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Zichan_Tixian_Jilu extends BaseActivity {
	private ListView listView;
	private List<GuanLiWeiTuoBean> myListItems;
	private GuanLiWeiTuoAdapter2 adapter;
	private TextView chexiao, shz;
	private ImageView gou,txjl2_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txjl);
		gou = (ImageView) findViewById(R.id.gou);
		chexiao = (TextView) findViewById(R.id.chexiao);
		shz=(TextView)findViewById(R.id.shz);
		txjl2_back = (ImageView) findViewById(R.id.txjl2_back);
		txjl2_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.txjl_list1);
		myListItems = new ArrayList<GuanLiWeiTuoBean>();
		adapter = new GuanLiWeiTuoAdapter2(this, myListItems,
				new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
					@Override
					public void OnWtglItemCliek(String id) {
						// The id passed by the adapter is appended to the cancel URL in jiekou2.
						jiekou2(id);
					}
				},9);
		listView.setAdapter(adapter);

		// Initial load of the records.
		jiekou(true, "1");
	}

	private void jiekou(boolean isInit, String PageNum) {
		// Cleared before the request is sent, so every call replaces the list rather than
		// appending to it.
		myListItems.clear();
		RequestEetity Glwt_request = new RequestEetity();
		// 2.定义解析监听
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						JSONObject aa;
						try {
							aa = new JSONObject(responseStr);
							String z = aa.get("result").toString();
							// Any result other than "-1" is treated as success and the whole
							// response is parsed by ResulParase.jilu.
							if (!z.equals("-1")) {
								ArrayList<GuanLiWeiTuoBean> aa1 = ResulParase
										.jilu(responseStr);
								for (int i = 0; i < aa1.size(); i++) {
									// Only time, name, money, state and id are copied into each
									// new bean for the list.
									GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
									lm.setEntrust_Time(aa1.get(i)
											.getEntrust_Time());
									lm.setName(aa1.get(i).getName());
									lm.setMoney(aa1.get(i).getMoney());
									lm.setState(aa1.get(i).getState());
									lm.setId(aa1.get(i).getId());
									myListItems.add(lm);
								}
							} else {
								Toast.makeText(Mine_Zichan_Tixian_Jilu.this,
										getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure shows the same busy message as a "-1" result.
							Toast.makeText(Mine_Zichan_Tixian_Jilu.this,
									getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
						}
						// Runs on success and on both failure paths, so after a failed reload the
						// list shows empty because it was cleared beforehand.
						adapter.notifyDataSetChanged();
						dismiss();
					}
				});
		RequestThread requestThread = new RequestThread("http", "post", this,
				mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_txjl);

		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}

	/**
	 * The record id is concatenated straight onto the cancel path with no separator added here.
	 */
	private void jiekou2(String id) {// 撤销接口
		RequestEetity Glwt_request = new RequestEetity();
		// 2.定义解析监听
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						dismiss();
						// ResulParase.BaseParse decides success; a successful cancel reloads the
						// full list so the cancelled record's new state is shown.
						if (ResulParase.BaseParse(responseStr)) {
							Toast.makeText(Mine_Zichan_Tixian_Jilu.this,
									getResources().getString(R.string.chexiaochenggong),
									Toast.LENGTH_SHORT).show();
							jiekou(true, "1");
						} else {
							Toast.makeText(Mine_Zichan_Tixian_Jilu.this,
									getResources().getString(R.string.chexiaoshibai),
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		RequestThread requestThread = new RequestThread("http", "post", this,
				mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost
				+ AppConfig.URL_txjl_chexiao + id);
		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}

	/**
	 * jiekou clears myListItems first, so this reloads the list rather than adding a second page
	 * to it.
	 */
	public void pushLoad() {
		jiekou(false, "2");
	}

}
