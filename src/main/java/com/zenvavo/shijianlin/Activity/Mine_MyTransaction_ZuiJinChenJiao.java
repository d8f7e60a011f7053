/*
 * Activity listing records parsed by ResulParase.zuijinchenjiao, with a back image that finishes
 * it. onCreate wires the list and adapter first and only then calls jiekou, so the callback always
 * finds both assigned. jiekou sends a POST through RequestThread, using mApp and the loading
 * dialog helpers inherited from BaseActivity. The callback copies five fields per record into
 * myListItems and refreshes the list.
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

public class Mine_MyTransaction_ZuiJinChenJiao extends BaseActivity {
    private ListView listView;
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    private ImageView rmb_bar_back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newok);

        rmb_bar_back = (ImageView)findViewById(R.id.rmb_bar_back);
        rmb_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView=(ListView)findViewById(R.id.oklist);
        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        // The adapter wraps myListItems directly; clicks are ignored and 5 is passed through to it
        // unchanged.
        adapter=new GuanLiWeiTuoAdapter2(this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String OrderNumber) {

            }
        },5);
        listView.setAdapter(adapter);

        // Called last, after the adapter exists, so the callback can always notify it.
        jiekou();
    }//end oncreate

    public void jiekou(){
        final RequestEetity Glwt_request=new RequestEetity();//新建一个实例
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject Glwt_jsonJsonRoot = new JSONObject(responseStr);
                    // JSONObject.get throws JSONException when the reply has no result key, so
                    // such replies take the catch path; the value read here is not used
                    // afterwards.
                    String result = Glwt_jsonJsonRoot.get("result").toString();
                    ArrayList<GuanLiWeiTuoBean> orders = ResulParase.zuijinchenjiao(responseStr);
                    for (int i = 0; i < orders.size(); i++) {
                        // Time, trade type, money, ok number and total money are copied into a new
                        // bean and appended; earlier rows are kept.
                        GuanLiWeiTuoBean order = new GuanLiWeiTuoBean();
                        order.setEntrust_Time(orders.get(i).getEntrust_Time());
                        order.setTradeType(orders.get(i).getTradeType());
                        order.setMoney(orders.get(i).getMoney());
                        order.setOk_number(orders.get(i).getOk_number());
                        order.setZongmoney(orders.get(i).getZongmoney());
                        myListItems.add(order);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The failure message comes from the fuwuqifanmang string resource.
                    Toast.makeText(Mine_MyTransaction_ZuiJinChenJiao.this, getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }
                // Runs after the try/catch, so the list redraws and the loading dialog is
                // dismissed even when parsing fails.
                adapter.notifyDataSetChanged();

                dismiss();
            }
        });

        // Unlike the fragment lists, this request is given mApp and setAuth(true), and its URL
        // carries no member id.
        RequestThread requestThread=new RequestThread("http","post",this,mApp.getMainHandle());//新建一个实例
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zuijinchenjiao);
        // The loading dialog is requested before the thread starts, so the callback's dismiss
        // comes after it.
        ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
        requestThread.start();
    }//end jiekou
}//end class
