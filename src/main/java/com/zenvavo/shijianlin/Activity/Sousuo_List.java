/*
 * Runs a search for the intent extra text and lists the matches. An empty list is bound to a
 * LvyouAdapter, and then an authenticated GET is sent through RequestThread while a loading dialog
 * is shown. The response callback appends parsed results to that list, refreshes the adapter and
 * closes the dialog. Tapping a row opens TourismHotActivity.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.LvyouAdapter;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.FujinBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Sousuo_List extends BaseActivity {
	private String text;
	private String text1;
	private ListView listView;
	/**
	 * Shared with the adapter; the callback changes it in place, so it must stay the same
	 * instance.
	 */
	private List<FujinBean> myListItems;
	private LvyouAdapter adapter;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo_list);
		text = getIntent().getStringExtra("text");
		listView = (ListView) findViewById(R.id.list);
		myListItems = new ArrayList<FujinBean>();
		adapter = new LvyouAdapter(Sousuo_List.this, myListItems,
				new LvyouAdapter.OnWtglItemListener() {
					@Override
					public void OnWtglItemCliek(String tourId, String title, String img) {
						Intent intent = new Intent(Sousuo_List.this,TourismHotActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("tourId", tourId);
						bundle.putString("title",title);
						bundle.putString("url", img);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				},1	);
		listView.setAdapter(adapter);
		requestSearchResults();
	}

	//加载搜索结果
	private void requestSearchResults()
	{
		RequestEetity Glwt_request=new RequestEetity();
		
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener()
		{
			@Override
			public void onParese(String responseStr)
			{
				try
				{
					JSONObject josn = new JSONObject(responseStr);
					// A code whose text is -1 adds nothing and shows a busy toast. A response with
					// no code key throws JSONException into the catch below.
					if (!josn.get("code").toString().equals("-1"))
					{
						// Each parsed result is copied into a fresh FujinBean, so only these eight
						// fields reach the list.
						ArrayList<FujinBean> aa=ResulParase.sousuo(responseStr);
						for(int i=0;i<aa.size();i++)
						{
							FujinBean lm = new FujinBean();
							lm.setEndtime(aa.get(i).getEndtime());
							lm.setVipsalemeney(aa.get(i).getVipsalemeney());
							lm.setTourId(aa.get(i).getTourId());
							lm.setLabels(aa.get(i).getLabels());
							lm.setImgurl(aa.get(i).getImgurl());
							lm.setSalecount(aa.get(i).getSalecount());
							lm.setSalemeney(aa.get(i).getSalemeney());
							lm.setTitle(aa.get(i).getTitle());
							myListItems.add(lm);
						}
						// A duration of 0 is Toast.LENGTH_SHORT.
						if(aa.size()==0)
						{
							Toast.makeText(Sousuo_List.this, "未找到相应信息", 0).show();
						}
					} 
					else
					{
						Toast.makeText(Sousuo_List.this, "服务器繁忙", 0).show();
					}

				} catch (JSONException e)
				{
					Toast.makeText(Sousuo_List.this, "系统繁忙", 0).show();
					e.printStackTrace();
				}
				// Reached on each of the three paths above, so the list is redrawn and the loading
				// dialog is closed.
				adapter.notifyDataSetChanged();
				dismiss();
			}
		});
		
		RequestThread requestThread = new RequestThread("http", "get", this,
				mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		// The search text is URL-encoded before concatenation, and a single page of at most 100
		// results is requested.
		requestThread.setUrlString(AppConfig.URL_lvyou+"?"+"search="+Uri.encode(text)+"&"+"page="+1+"&"+"limit="+100);
		ShowLoadingDialog("正在加载");
		requestThread.start();
		
	}
}
