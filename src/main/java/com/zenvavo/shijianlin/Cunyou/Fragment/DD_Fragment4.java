/*
 * Lists the current member's records that the server returns for state 2 and refetches them on
 * every resume. jiekou clears myListItems, starts a RequestThread, and its listener copies the
 * parsed beans, goods_id included, back into that list before notifying the Wdcydd4Adapter built
 * in onResume. The adapter's callback picks the next screen by tag: "jump" opens Wancheng with the
 * id alone, and "button" opens Pingjia with the id, image, name, fangxin and goods_id of the row.
 * Registration with AppManager runs from onActivityCreated to onDestroy.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjia;
import com.zenvavo.shijianlin.Cunyou.Activity.Wancheng;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.Wdcydd4Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DD_Fragment4 extends Fragment {
    private ListView listView;

    private  Wdcydd4Adapter adapter;
    /**
     * Shared by reference between the adapter and the response listener; jiekou clears it before
     * each fetch.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    public ClientApp mApp;

    @Override
    public void onResume() {
        // Because this runs on every resume, the lookup, request and adapter are all rebuilt
        // whenever the fragment returns to the foreground.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // The listener reads the adapter field when the response is handled, so it notifies the
        // adapter assigned just below.
        jiekou();
        adapter = new Wdcydd4Adapter(getActivity(),myListItems,new Wdcydd4Adapter.OnWtglItemListener()
        {
            @Override
            public void OnWtglItemCliek(String id, String zhuangtai, String img, String fangxin, String name, String goods_id) {

                // The "jump" tag passes only the id; the other arguments are dropped on this path.
                if(zhuangtai.equals("jump")){
                    Intent intent = new Intent(getActivity(), Wancheng.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else if (zhuangtai.equals("button")){

                    // The "button" tag forwards all five values as string extras under their own
                    // names; tags other than "jump" and "button" do nothing.
                    Intent intent = new Intent(getActivity(), Pingjia.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("img",img);
                    bundle.putString("fangxin",fangxin);
                    bundle.putString("name",name);
                    bundle.putString("goods_id",goods_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        },1);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped position through XuanzeAdapter's static setter, then redraws
                // this list.
                XuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        super.onResume();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dd_list,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    private void jiekou(){
        // Without this clear, each resume would append a second copy of the rows.
        myListItems.clear();
        final RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // A body that is not a JSON object throws here, skips the copy loop and
                    // reaches the toast in the catch.
                    JSONObject myobject = new JSONObject(responseStr);
                    ArrayList<WdcyddBean> aa = ResulParase.dd(responseStr);

                    for (int i = 0; i < aa.size(); i++) {
                        WdcyddBean lm = new WdcyddBean();
                        lm.setId(aa.get(i).getId());
                        lm.setGoodname(aa.get(i).getGoodname());
                        lm.setGoodimg(aa.get(i).getGoodimg());
                        lm.setRoomnum(aa.get(i).getRoomnum());
                        lm.setRoomtype(aa.get(i).getRoomtype());
                        lm.setTime1(aa.get(i).getTime1());
                        lm.setTime2(aa.get(i).getTime2());
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setGuanjia_name(aa.get(i).getGuanjia_name());
                        // goods_id is copied here because the "button" path above sends it to
                        // Pingjia.
                        lm.setGoods_id(aa.get(i).getGoods_id());
                        myListItems.add(lm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();

                }

                // Runs on both success and failure, so the list redraws even when parsing stopped
                // partway.
                adapter.notifyDataSetChanged();
            }
        });

        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        String id = app.getMemberIdx();

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Example: a member id of 42 yields URL_dingdan followed by "?userid=42&state=2".
        requestThread.setUrlString(AppConfig.URL_dingdan + "?userid="+id+"&state=2");
        requestThread.start();

    }


    private ProgressDialog mDialog;
    public void ShowLoadingDialog(String content){
        // Replaces any earlier dialog reference, and the dialog can't be cancelled by back or
        // outside taps.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss() {
        // Closes only the latest dialog; with no prior ShowLoadingDialog call, mDialog is null and
        // this throws NullPointerException.
        mDialog.dismiss();
    }
}
