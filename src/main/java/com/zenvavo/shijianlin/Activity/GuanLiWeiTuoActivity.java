/*
 * Lists entrust records in a ListView and lets each one be cancelled. The list myListItems is
 * shared with the adapter, so every fill or clear must be followed by notifyDataSetChanged.
 * onCreate wires the back button, builds the adapter over that list and loads page "1". jiekou
 * clears the list, posts an authorised request, and copies the parsed beans into the list inside
 * the callback. jiekou2 posts a cancel request for one record id and, on success, reloads page
 * "1".
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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

public class GuanLiWeiTuoActivity extends BaseActivity {
	private ImageView yhktx_back;
	private ListView listView;

	private GuanLiWeiTuoAdapter2 adapter;
	private List<GuanLiWeiTuoBean> myListItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wtgl);
		zhao();
		yhktx_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.wtgl);
		myListItems = new ArrayList<GuanLiWeiTuoBean>();
		// The adapter's item callback passes a record id straight to jiekou2.
		adapter = new GuanLiWeiTuoAdapter2(GuanLiWeiTuoActivity.this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {

			@Override
			public void OnWtglItemCliek(String id) {
				jiekou2(id);
			}
		}, 1);
		listView.setAdapter(adapter);

		jiekou(true, "1");
	}

	public void jiekou(boolean isInit, String PageNum) {
		// The list is emptied before the request is sent, but the adapter is told only in the
		// callback. Until then the view and its data can disagree.
		myListItems.clear();
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject response = new JSONObject(responseStr);
					// A "-1" result shows the busy toast and leaves the list empty.
					if (response.get("result").toString().equals("-1")) {
						Toast.makeText(GuanLiWeiTuoActivity.this,
								getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
					} else {
						// Each parsed bean is copied field by field into a new bean. Any field
						// added to GuanLiWeiTuoBean must also be copied here to reach the list.
						ArrayList<GuanLiWeiTuoBean> aa = ResulParase.aaa(responseStr);
						for (int i = 0; i < aa.size(); i++) {
							GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
							lm.setEntrust_Time(aa.get(i).getEntrust_Time());
							lm.setMoney(aa.get(i).getMoney());
							lm.setNumber(aa.get(i).getNumber());
							lm.setOk_number(aa.get(i).getOk_number());
							lm.setRest_numer(aa.get(i).getRest_numer());
							lm.setState(aa.get(i).getState());
							lm.setTradeType(aa.get(i).getTradeType());
							lm.setId(aa.get(i).getId());
							myListItems.add(lm);
						}
					}
				} catch (JSONException e) {
					Toast.makeText(GuanLiWeiTuoActivity.this, getResources().getString(R.string.fuwuqifanmang),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				}
				// This runs after success, after a "-1" result and after a parse failure alike, so
				// the emptied list is always shown and the dialog always closed.
				adapter.notifyDataSetChanged();
				dismiss();
			}

		});
		RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// Page "1" gives TestHost + URL_wtgl + "1/2".
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_wtgl + PageNum + "/2");
		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}

	public void jiekou2(String id) {
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				// The dialog is closed first because a successful cancel calls jiekou, which opens
				// a new one.
				dismiss();
				if (ResulParase.BaseParse(responseStr)) {
					Toast.makeText(GuanLiWeiTuoActivity.this, getResources().getString(R.string.chedanchenggong),
							Toast.LENGTH_SHORT).show();
					jiekou(true, "1");
				} else {
					Toast.makeText(GuanLiWeiTuoActivity.this, getResources().getString(R.string.chedanshibai),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// Id "57" gives TestHost + URL_aa + "57/1".
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_aa + id + "/1");
		ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
		requestThread.start();
	}

	public void pushLoad() {
		// jiekou clears the list first, so page "2" replaces the rows instead of appending to
		// them.
		jiekou(false, "2");
	}

	public void zhao() {
		yhktx_back = (ImageView) findViewById(R.id.yhktx_back);
	}
}
