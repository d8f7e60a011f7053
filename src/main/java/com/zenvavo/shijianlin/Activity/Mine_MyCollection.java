/*
 * Shows the signed-in member's collection list. onCreate wires the back button and a ListView
 * whose adapter is bound to the shared myListItems list. Each resume fetches the first page from
 * the server and refills that same list in place. Tapping a row hands its collectid and id to
 * InformationFragment_List. onCreate must run before jiekou, because the reply handler clears and
 * fills myListItems and notifies adapter, and both are created there.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.MyCollectionAdapter;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.ShareBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_MyCollection extends BaseActivity {

    /**
     * Backing list shared with the adapter by reference; it is only assigned in onCreate and
     * afterwards cleared and refilled in place, so the adapter keeps seeing it.
     */
    private List<ShareBean> myListItems;
    private ListView listView;
    private MyCollectionAdapter adapter;
    private ImageView yhktx_back;

    @Override
    protected void onResume() {
        // Reloads on every resume, including the first one right after onCreate, so returning from
        // a detail screen shows current collections.
        jiekou();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdsc);
        yhktx_back = (ImageView) findViewById(R.id.yhktx_back);
        yhktx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myListItems = new ArrayList<>();
        listView = (ListView) findViewById(R.id.wdsc1);
        // The item listener receives the tapped row's collectid and id and forwards both as string
        // extras under the same keys.
        adapter = new MyCollectionAdapter(Mine_MyCollection.this, myListItems, new MyCollectionAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String collectid, String id) {
                Intent intent = new Intent(Mine_MyCollection.this, InformationFragment_List.class);
                Bundle bundle = new Bundle();
                bundle.putString("collectid", collectid);
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, 1);
        listView.setAdapter(adapter);

    }

    /**
     * Empties the list when each reply arrives, so a reload on resume replaces rather than
     * appends. Until the reply arrives, the adapter still shows the old rows; they are only
     * redrawn once notifyDataSetChanged runs in onParese.
     */
    private void jiekou() {
        RequestEetity Glwt_request;
        Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Clearing happens before parsing, so if the reply is not a JSON object the list
                // ends up empty and the toast below is shown.
                myListItems.clear();
                try {
                    // Validates that the response is a JSON object
                    JSONObject json = new JSONObject(responseStr);


                    ArrayList<ShareBean> aa = ResulParase.liebiao(responseStr);
                    for (int i = 0; i < aa.size(); i++) {
                        // Only six fields are copied into a new bean per entry; any other values
                        // the parser set on the beans in aa are not carried into the list.
                        ShareBean lm = new ShareBean();
                        lm.setWdsc_title(aa.get(i).getWdsc_title());
                        lm.setWdsc_people(aa.get(i).getWdsc_people());
                        lm.setWdsc_look_number(aa.get(i).getWdsc_look_number());
                        lm.setWdsc_img(aa.get(i).getWdsc_img());
                        lm.setCollectid(aa.get(i).getCollectid());
                        lm.setId(aa.get(i).getId());
                        myListItems.add(lm);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Mine_MyCollection.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure alike, so the view always reflects the cleared or
                // refilled list.
                adapter.notifyDataSetChanged();
            }
        });
        ClientApp app = (ClientApp) getApplicationContext();
        String id = app.getMemberIdx();
        // Fixed first page of ten, e.g. URL_Shouchang?memberIdx=<id>&page=1&limit=10; entries past
        // the tenth are not requested.
        int page = 1;
        int limit = 10;
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_Shouchang + "?memberIdx=" + id
                + "&page=" + page + "&limit=" + limit);
        requestThread.start();

    }




}
