/*
 * Shows the logged-in member's contacts as a pickable list, reloaded from the server every time
 * the screen resumes. onResume finds the views, wires the listeners and calls jiekou, which
 * empties myListItems, fetches the list and refreshes the shared adapter. Row buttons reported by
 * XuanzeAdapter either delete a contact through shanchujiekou, which reloads the list afterwards,
 * or open Bianji to edit it; a plain row tap only moves the adapter's selection. The confirm
 * button posts the contact held in the application object as the default through jiekou777 and
 * then closes the screen.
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

public class Xuanzeshiyongren extends BaseActivity {

    private ImageView wdjy_bar_back;
    /**
     * Backing list shared with the adapter; loads and deletes clear and refill this same instance
     * instead of replacing it, so the adapter always sees the current contents.
     */
    private List<LianxirenBean> myListItems = new ArrayList<LianxirenBean>();
    private ListView listView;
    private XuanzeAdapter adapter;
    private Button tianjialianxiren;
    private TextView tianjia;
    /**
     * user_id of the last entry in the most recent load, forwarded to Tianjia; stays null until a
     * load returns at least one entry.
     */
    private String user_id2;

    private int mCurrentPos = 0;
    /**
     * Contact id chosen for deletion; the adapter callback sets it just before shanchujiekou
     * builds its URL from it.
     */
    private String shanchuid;

    @Override
    protected void onResume() {
        // Setup runs on every resume, not only the first, so returning from Bianji or Tianjia
        // refetches the list and builds a fresh adapter; listeners are replaced on each pass.
        shengming();
        nei();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeshiyongren);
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
                // The update request is started and the activity finishes at once, without waiting
                // for the response handled in jiekou777.
                jiekou777();
                finish();
            }
        });

        // The load starts before the adapter below is created; its response handler calls
        // notifyDataSetChanged on the adapter field.
        jiekou();

        // lei says which row control was pressed: "shanchu" deletes that contact, "xiugai" opens
        // Bianji with the row's id, user and phone; any other value only records the id.
        adapter = new XuanzeAdapter(this, myListItems, new XuanzeAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id, String lei, String user, String phone, String user_id) {
                // Every row action records its id, so Tianjia later receives the id of the last
                // row whose control was pressed.
                xuanzhongid = id;
                if (lei.equals("shanchu")) {
                    shanchuid = id;
                    shanchujiekou();
                } else if (lei.equals("xiugai")) {
                    Intent intent = new Intent(Xuanzeshiyongren.this, Bianji.class);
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
                // The selection lives behind a static setter on the adapter class, so it is shared
                // class-wide rather than held by this adapter; notifyDataSetChanged redraws the
                // rows to show it.
                XuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

        });

        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Xuanzeshiyongren.this, Tianjia.class);
                Bundle bundle = new Bundle();
                // If no row control has been pressed yet, xuanzhongid is null and the Bundle
                // carries null under "id".
                bundle.putString("id", xuanzhongid);
                bundle.putString("user_id", user_id2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private String xuanzhongid;

    private void shanchujiekou() {
        // Emptying the list first makes the rows vanish before the server answers; they come back
        // only through the jiekou call in the response handler.
        myListItems.clear();
        adapter.notifyDataSetChanged();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonObj = new JSONObject(responseStr);
                    String cc = jsonObj.get("code").toString();
                    // Code "0" means the delete succeeded and any other code shows the failure
                    // toast; a response without a "code" key throws JSONException and lands in the
                    // catch.
                    if (cc.equals("0")) {
                        Toast.makeText(Xuanzeshiyongren.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Xuanzeshiyongren.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // The reload runs after either outcome, so the list shows the server's state
                    // whether or not the delete worked.
                    jiekou();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren.this, "系统繁忙", Toast.LENGTH_SHORT).show();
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
        // The contact id is appended as a query parameter, e.g. shanchuid "15" gives
        // URL_ruzhurenshanchu + "?contactid=15".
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
                    JSONObject jsonObj = new JSONObject(responseStr);
                    // Building jsonObj first makes a body that is not a JSON object throw
                    // JSONException before ResulParase.xuanze runs, which ends in the system-busy
                    // toast.
                    ArrayList<LianxirenBean> aa = ResulParase.xuanze(responseStr);
                    // Each parsed bean is copied field by field into a new bean; with two entries,
                    // user_id2 ends as the second entry's user_id.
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
                    Toast.makeText(Xuanzeshiyongren.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                // Runs after success or failure, so a failed load still leaves the list visibly
                // empty.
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
        // userid is the member id from the application object, e.g. member "8" gives "?userid=8".
        str += "?userid=" + id;
        requestThread.setUrlString(str);
        requestThread.start();
    }

    private void jiekou777() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonObj = new JSONObject(responseStr);
                    String cc = jsonObj.get("code").toString();
                    // Only code "0" closes the activity from here; other codes show the failure
                    // toast and leave it as it is.
                    if (cc.equals("0")) {
                        Toast.makeText(Xuanzeshiyongren.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Xuanzeshiyongren.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Contact id, name and phone come from the application object, not from this list, and
        // is_default is always 1; e.g. id 3 gives
        // "contactid=3&user_name=…&user_phone=…&is_default=1".
        String data = "contactid=" + mApp.getLianxirenid() + "&user_name=" + mApp.getLianxiren() + "&user_phone=" + mApp.getLianxiren_phone() + "&is_default=1";
        Glwt_request.setSendData(data);
        requestThread.setUrlString(AppConfig.URL_ruzhurenxiugai);
        requestThread.start();

    }


}
