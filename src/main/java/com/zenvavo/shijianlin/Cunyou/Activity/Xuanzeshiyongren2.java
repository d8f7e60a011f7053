/*
 * Shows the logged-in member's contacts as a pickable list, refetched from the server each time
 * the screen resumes. onResume finds the views, wires the listeners and calls jiekou, which
 * empties myListItems, loads the list and refreshes the shared adapter. Row buttons reported by
 * XuanzeAdapter either delete a contact via shanchujiekou, which reloads the list once the server
 * answers, or open Bianji to edit it; a plain row tap moves the adapter's selection. The confirm
 * button only closes the screen without sending any request.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Xuanzeshiyongren2 extends BaseActivity {

    private ImageView wdjy_bar_back;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<LianxirenBean> myListItems = new ArrayList<LianxirenBean>();
    private ListView listView;
    private XuanzeAdapter adapter;
    private Button tianjialianxiren;
    private TextView tianjia;
    /**
     * user_id of the last entry loaded, passed to Tianjia; null until a load returns at least one
     * entry.
     */
    private String user_id2;

    private int mCurrentPos = 0;
    /**
     * Contact id chosen for deletion, set by the adapter callback right before shanchujiekou puts
     * it in the URL.
     */
    private String shanchuid;

    @Override
    protected void onResume() {
        // Setup runs on every resume, so coming back from Bianji or Tianjia reloads the list and
        // replaces the adapter and all listeners.
        shengming();
        nei();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeshiyongren2);
    }

    private void shengming() {
        wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back);
        listView = (ListView) findViewById(R.id.list_xuanze);
        tianjialianxiren = (Button) findViewById(R.id.tianjialianxiren);
        tianjia = (TextView) findViewById(R.id.tianjia);
    }

    private void nei() {
        wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tianjialianxiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button here just closes the screen; nothing is sent to the server.
                finish();
            }
        });

        jiekou();

        // lei names the pressed control: "shanchu" deletes the row's contact, "xiugai" opens
        // Bianji with its id, user and phone; any other value only records the id.
        adapter = new XuanzeAdapter(this, myListItems, new XuanzeAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id, String lei, String user, String phone, String user_id) {
                // Recorded for every row action, so Tianjia gets the id of the last row whose
                // control was pressed.
                xuanzhongid = id;
                if (lei.equals("shanchu")) {
                    shanchuid = id;
                    shanchujiekou();
                } else if (lei.equals("xiugai")) {
                    Intent intent = new Intent(Xuanzeshiyongren2.this, Bianji.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("user", user);
                    bundle.putString("phone", phone);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }, 1);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Selection is kept through a static setter, shared across the adapter class;
                // notifyDataSetChanged redraws rows to reflect it.
                XuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

        });

        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Xuanzeshiyongren2.this, Tianjia.class);
                Bundle bundle = new Bundle();
                // Carries null under "id" when no row control has been pressed yet.
                bundle.putString("id", xuanzhongid);
                bundle.putString("user_id", user_id2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private String xuanzhongid;

    private void shanchujiekou() {
        // The list empties before the request starts and is refilled only by the reload in the
        // response handler.
        myListItems.clear();
        adapter.notifyDataSetChanged();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonObj = new JSONObject(responseStr);
                    String cc = jsonObj.get("code").toString();
                    // "0" is the success code; other codes show the failure toast, and a missing
                    // "code" key throws JSONException caught below.
                    if (cc.equals("0")) {
                        Toast.makeText(Xuanzeshiyongren2.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Xuanzeshiyongren2.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // Reloads after success and failure alike, so the list matches what the server
                    // now holds.
                    jiekou();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren2.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
        ClientApp app = (ClientApp) getApplicationContext();
        String id = app.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        String str = AppConfig.URL_ruzhurenshanchu;
        // E.g. shanchuid "15" yields URL_ruzhurenshanchu + "?contactid=15".
        str += "?contactid=" + shanchuid;
        requestThread.setUrlString(str);
        requestThread.start();
    }

    private void jiekou() {
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {

                    // Parsing the body as a JSON object first sends non-JSON responses to the
                    // catch before ResulParase.xuanze runs.
                    JSONObject jsonObj = new JSONObject(responseStr);
                    ArrayList<LianxirenBean> aa = ResulParase.xuanze(responseStr);
                    // Copies each parsed bean into a new one; after the loop user_id2 holds the
                    // final entry's user_id.
                    for (int i = 0; i < aa.size(); i++) {
                        LianxirenBean lm = new LianxirenBean();
                        lm.setUser(aa.get(i).getUser());
                        lm.setPhone(aa.get(i).getPhone());
                        lm.setId(aa.get(i).getId());
                        lm.setUser_id(aa.get(i).getUser_id());
                        lm.setIs_default(aa.get(i).getIs_default());
                        user_id2 = aa.get(i).getUser_id();
                        myListItems.add(lm);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren2.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                // Called on both paths, so a failed load leaves the list shown empty.
                adapter.notifyDataSetChanged();
            }
        });
        ClientApp app = (ClientApp) getApplicationContext();
        String id = app.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        String str = AppConfig.URL_ruzhurenliebiao;
        // The member id from the application object becomes the userid parameter, e.g. "8" gives
        // "?userid=8".
        str += "?userid=" + id;
        requestThread.setUrlString(str);
        requestThread.start();
    }


}
