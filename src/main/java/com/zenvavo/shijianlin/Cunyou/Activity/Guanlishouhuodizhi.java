/*
 * Shows the signed-in member's saved entries in a list and lets the user delete one, open one for
 * editing, mark one with is_select=1, or open the add screen. On every resume, shengming binds the
 * views and nei wires the listeners, builds a new adapter over myListItems and calls jiekou, which
 * clears the list and fetches it again, so returning from the add or edit screen reloads it.
 * Delete and mark requests empty the list first and call jiekou from their reply callback, so the
 * list is rebuilt from the server after each change. myListItems is the one list shared by the
 * adapter and every callback.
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
import com.zenvavo.shijianlin.Cunyou.adapter.GuanlishouhuodizhiAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Guanlishouhuodizhi extends BaseActivity{
    private ImageView yhktx_back;
    private ListView listView;
    private Button xinzeng,tianjialianxiren;
    private TextView tianjia;
    private List<LianxirenBean> myListItems = new ArrayList<>();
    private GuanlishouhuodizhiAdapter adapter;
    private int mCurrentPos = 0;
    @Override
    protected void onResume() {
        shengming();
        nei();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the views are looked up in onResume, which runs after
        // onCreate, so findViewById there finds them.
        setContentView(R.layout.guanlishouhuodizhi);
    }
    private void shengming(){
        yhktx_back= (ImageView) findViewById(R.id.yhktx_back);
        listView= (ListView) findViewById(R.id.listView);
        xinzeng= (Button) findViewById(R.id.xinzeng);
    }
    private void nei(){
        yhktx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Guanlishouhuodizhi.this,Guanlishouhuodizhi_item.class);
                startActivity(intent);

            }
        });

        //api接口
        jiekou();
        // The callback gets the row's fields plus an action tag in lei; only shanchu, xiugai and
        // moren are handled, and any other tag does nothing.
        adapter=new GuanlishouhuodizhiAdapter(Guanlishouhuodizhi.this, myListItems, new GuanlishouhuodizhiAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id, String lei,String user,String phone,String address,String code,String detail_address,String is_select) {

                if (lei.equals("shanchu")) {

                    final String addressId=id;
                    // Emptying the list before the request makes the rows disappear until the
                    // reload in onParese refills them, so rows that may be out of date can't be
                    // tapped meanwhile.
                    myListItems.clear();
                    adapter.notifyDataSetChanged();
                    RequestEetity Glwt_request=new RequestEetity();
                    Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                        @Override
                        public void onParese(String str) {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // A reply that is not a JSON object, or has no code key, throws
                                // JSONException and goes to the catch, which shows a toast and
                                // skips the reload; any code other than "0", such as "1", counts
                                // as failure but still reloads.
                                String code = jsonObject.get("code").toString();
                                if(code.equals("0")){
                                    Toast.makeText(Guanlishouhuodizhi.this,"删除成功",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(Guanlishouhuodizhi.this,"删除失败",Toast.LENGTH_SHORT).show();
                                }
                                jiekou();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Guanlishouhuodizhi.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both paths so the list view matches myListItems whether
                            // the reload was started or skipped.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    ClientApp zhinengjiaju_app = (ClientApp)getApplicationContext();
                    RequestThread request_zhinengjiaju=new RequestThread("http","get",Guanlishouhuodizhi.this,mApp.getMainHandle());
                    request_zhinengjiaju.setRequest(Glwt_request);
                    request_zhinengjiaju.setmApp(mApp);
                    request_zhinengjiaju.setAuth(true);
                    // Deletion is an authorised GET with the id appended, unencoded, as the
                    // addressid query parameter.
                    request_zhinengjiaju.setUrlString(AppConfig.URL_shoucangshanchu+"?addressid="+addressId);
                    request_zhinengjiaju.start();

                }else if (lei.equals("xiugai")){
                    // Editing opens a separate screen with the row's fields as string extras;
                    // is_select is not passed. The list reloads in onResume once that screen
                    // closes.
                    Intent intent=new Intent(Guanlishouhuodizhi.this,Guanlishouhuodizhi_xiugai.class);
                    Bundle  bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("user", user);
                    bundle.putString("phone", phone);
                    bundle.putString("address", address);
                    bundle.putString("code", code);
                    bundle.putString("detail_address", detail_address);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (lei.equals("moren")){
                    final String addressId=id;
                    myListItems.clear();
                    adapter.notifyDataSetChanged();
                    RequestEetity Glwt_request=new RequestEetity();
                    Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                        @Override
                        public void onParese(String str) {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                String code = jsonObject.get("code").toString();
                                if(code.equals("0")){
                                    Toast.makeText(Guanlishouhuodizhi.this,"成功",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(Guanlishouhuodizhi.this,"失败",Toast.LENGTH_SHORT).show();
                                }
                                jiekou();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Guanlishouhuodizhi.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // Marking is a POST to its own URL with the form body
                    // is_select=1&addressid=<id>, so id 42 gives is_select=1&addressid=42.
                    RequestThread request_zhinengjiaju=new RequestThread("http","post",Guanlishouhuodizhi.this,mApp.getMainHandle());
                    request_zhinengjiaju.setRequest(Glwt_request);
                    request_zhinengjiaju.setmApp(mApp);
                    request_zhinengjiaju.setAuth(true);
                    // The body is set on the entity after it was handed to the thread; this works
                    // because the thread holds the same object, provided it happens before start.
                    Glwt_request.setSendData("is_select=1&addressid="+addressId);
                    request_zhinengjiaju.setUrlString(AppConfig.URL_shoucanggenx);
                    request_zhinengjiaju.start();

                    // This toast shows as soon as the request starts, before any reply; the result
                    // toast follows later from onParese.
                    Toast.makeText(Guanlishouhuodizhi.this,"默认",Toast.LENGTH_SHORT).show();
                }
            }
        },1);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
                // The position goes through a static method of the adapter class, not the
                // instance, and the redraw lets rows show the new selection.
                GuanlishouhuodizhiAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

    }



    /**
     * Clears myListItems at once, then sends an authorised GET with the member id from
     * getMemberIdx as userid. ResulParase.shouhuodizhi turns the reply into beans, and each one is
     * copied field by field (user, phone, id, is_select, detail_address, code, address) into a new
     * LianxirenBean appended to myListItems; an empty result leaves the list empty.
     */
    private void jiekou(){
        myListItems.clear();
        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String str) {
                try {
                    // Parsed only to check that the reply is a JSON object; a malformed reply
                    // throws here, before any item is added, and shows the toast instead.
                    JSONObject jsonObject = new JSONObject(str);
                    ArrayList<LianxirenBean> list = ResulParase.shouhuodizhi(str);
                    for(int i=0;i<list.size();i++){
                        LianxirenBean VaListItemBean = new LianxirenBean();
                        VaListItemBean.setUser(list.get(i).getUser());
                        VaListItemBean.setPhone(list.get(i).getPhone());
                        VaListItemBean.setId(list.get(i).getId());
                        VaListItemBean.setIs_select(list.get(i).getIs_select());
                        VaListItemBean.setDetail_address(list.get(i).getDetail_address());
                        VaListItemBean.setCode(list.get(i).getCode());
                        VaListItemBean.setAddress(list.get(i).getAddress());
                        myListItems.add(VaListItemBean);
                    }

                } catch ( JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Guanlishouhuodizhi.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
        ClientApp zhinengjiaju_app = (ClientApp)getApplicationContext();
        //获得会员id
        String id = zhinengjiaju_app.getMemberIdx();
        RequestThread request_zhinengjiaju=new RequestThread("http","get",this,mApp.getMainHandle());
        request_zhinengjiaju.setRequest(Glwt_request);
        request_zhinengjiaju.setmApp(mApp);
        request_zhinengjiaju.setAuth(true);
        request_zhinengjiaju.setUrlString(AppConfig.URL_shoucangliebiao+"?userid="+id);
        request_zhinengjiaju.start();
    }



}
