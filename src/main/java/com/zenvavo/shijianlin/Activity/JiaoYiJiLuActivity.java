/*
 * Shows a list of trade records fetched with one authenticated POST. The response is parsed by
 * ResulParase.jyjl_resulparase, and each record is copied into the list behind
 * GuanLiWeiTuoAdapter2 in its mode 2. Server errors and parse failures both show the same "server
 * busy" toast.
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

public class JiaoYiJiLuActivity extends BaseActivity {

    private ListView listView;
    private GuanLiWeiTuoAdapter2 adapter;
    private List<GuanLiWeiTuoBean> myListItems;
    private ImageView jiaoyi_bar_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaoyijilu);

        // The request starts here, but its callback uses myListItems and adapter, which are
        // assigned further down in onCreate. The response therefore has to be handled after
        // onCreate returns.
        loadRecords();

        jiaoyi_bar_back = (ImageView) findViewById(R.id.jiaoyi_bar_back);
        jiaoyi_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.jiaoyijilu);
        myListItems = new ArrayList<GuanLiWeiTuoBean>();

        // Mode 2 of the adapter is used for this screen, and item clicks do nothing.
        adapter = new GuanLiWeiTuoAdapter2(JiaoYiJiLuActivity.this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {

            @Override
            public void OnWtglItemCliek(String id) {

            }
        }, 2);

        listView.setAdapter(adapter);
    }

    private void loadRecords(){
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseStr);
                    String result = obj.get("result").toString();

                    // A "result" of "-1" is treated as a server failure, and no rows are added.
                    if(!result.equals("-1")){
                        ArrayList<GuanLiWeiTuoBean> parsed = ResulParase.jyjl_resulparase(responseStr);

                        // Copies six fields from each parsed bean into a new bean, in order, and
                        // appends it to the adapter's list.
                        for (int i = 0; i < parsed.size(); i++) {

                            GuanLiWeiTuoBean item = new GuanLiWeiTuoBean();
                            item.setEntrust_Time(parsed.get(i).getEntrust_Time());
                            item.setMoney(parsed.get(i).getMoney());
                            item.setNumber(parsed.get(i).getNumber());
                            item.setTradeType(parsed.get(i).getTradeType());
                            item.setId(parsed.get(i).getId());
                            item.setZongmoney(parsed.get(i).getZongmoney());
                            myListItems.add(item);
                        }
                    }else{
                        Toast.makeText(JiaoYiJiLuActivity.this,getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(JiaoYiJiLuActivity.this, getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }

                // Runs on success, on a "-1" result and on a parse error alike, so the loading
                // dialog is always dismissed.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        String PageNum = "1";
        RequestThread requestThread = new RequestThread("http", "post", JiaoYiJiLuActivity.this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Asks for page 1 only; the path ends with a fixed "/2" segment.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_jyjl + PageNum + "/2");
        // The dialog is shown before the thread starts, so the callback's dismiss call always has
        // a dialog to close.
        ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
        requestThread.start();
    }

}
