/*
 * Loads one member's records for a date range and shows them in a list. jiekou sends a GET request
 * built from fixed path values. On success, its callback copies the time, money and id of each
 * parsed record into myListItems, which backs the adapter. A result of "-1" or a JSON parse error
 * shows a toast instead.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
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

public class test666 extends BaseActivity{
    private ListView listView;
    private TextView money;
    private GuanLiWeiTuoAdapter2 adapter;
    private List<GuanLiWeiTuoBean> myListItems;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hbgxd);

        // The request is started before the list and adapter are created here; the callback uses
        // them when the response arrives.
        jiekou();

        listView=(ListView)findViewById(R.id.hbgxd);




        myListItems = new ArrayList<GuanLiWeiTuoBean>();

        // Item clicks are given an empty handler, so tapping a row does nothing.
        adapter = new GuanLiWeiTuoAdapter2(this,myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id) {
            }
        },5);
        listView.setAdapter(adapter);

    }







    private void jiekou(){
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jo = new JSONObject(responseStr);
                    String result = jo.get("result").toString();
                    // Any result other than "-1" is treated as success and parsed.
                    if (!result.equals("-1")) {

                        //解析数据
                        ArrayList<GuanLiWeiTuoBean> aa = ResulParase.jyjl_resulparase(responseStr);
                        for (int i = 0; i < aa.size(); i++) {

                            // Only entrust time, money and id are copied into new beans; other
                            // fields of the parsed records are not carried over.
                            GuanLiWeiTuoBean item=new GuanLiWeiTuoBean();


                            item.setEntrust_Time(aa.get(i).getEntrust_Time());
                            item.setMoney(aa.get(i).getMoney());
                            item.setId(aa.get(i).getId());
                            myListItems.add(item);


                        }


                    }else {
                        Toast.makeText(test666.this,"服务器繁忙",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(test666.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }

                // The adapter is refreshed on every path, including server errors and parse
                // errors.
                adapter.notifyDataSetChanged();
            }
        });

        String memberidx="244841396";
        String startDate="1503590400";
        String endDate="1506268800";

        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The URL is host + URL_hbgxd + memberidx/1/1/startDate/endDate, with the member index and
        // dates appended as fixed path segments.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_hbgxd+memberidx+"/"+"1"+"/"+"1"
                +"/"+startDate+"/"+endDate);
        requestThread.start();


    }


}
