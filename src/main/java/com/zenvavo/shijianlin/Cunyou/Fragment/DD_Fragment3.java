/*
 * Lists the current member's records that the server returns for state 1 and refetches them every
 * time the fragment resumes. onResume binds the ListView, starts the request through jiekou and
 * installs a Wdcydd3Adapter over myListItems. The response listener refills that same list and
 * notifies the adapter, so the list is the state shared between the network callback and the view.
 * Rows the adapter reports with the "jump" tag open Daishiyong. The host activity is registered
 * with AppManager in onActivityCreated and removed in onDestroy.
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
import com.zenvavo.shijianlin.Cunyou.Activity.Daishiyong;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.Wdcydd3Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DD_Fragment3 extends Fragment {

    private ListView listView;

    private  Wdcydd3Adapter adapter;
    /**
     * The adapter is handed this list by reference, so rows the response listener adds appear once
     * notifyDataSetChanged runs.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    public ClientApp mApp;

    @Override
    public void onResume() {
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // The request starts before adapter is assigned; the listener reads the adapter field only
        // when it handles the response, not when the request is built.
        jiekou();
        adapter = new Wdcydd3Adapter(getActivity(),myListItems,new Wdcydd3Adapter.OnWtglItemListener()
        {
            @Override
            public void OnWtglItemCliek(String id, String zhuangtai) {
                // Only the "jump" tag opens a screen, with the row id as the "id" extra; any other
                // tag is ignored.
                if(zhuangtai.equals("jump")){
                    Intent intent = new Intent(getActivity(), Daishiyong.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        },1);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped position through XuanzeAdapter's static setter, then asks this
                // list's adapter to redraw its rows.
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
        // Paired with removeActivity in onDestroy, so the host stays registered with AppManager
        // from here until the fragment is destroyed.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    private void jiekou(){
        // Each resume starts its request from an empty list instead of appending to the previous
        // rows.
        myListItems.clear();
        final RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Building a JSONObject first makes a body that is not a JSON object throw
                    // JSONException, which skips the copy loop and shows the short toast.
                    JSONObject myobject = new JSONObject(responseStr);
                    ArrayList<WdcyddBean> aa = ResulParase.dd(responseStr);

                    for (int i = 0; i < aa.size(); i++) {
                        // Only these nine fields are copied into a fresh bean; any other field of
                        // the parsed bean keeps its default in the shown list.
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
                        myListItems.add(lm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();

                }

                // Runs after both success and failure, so a failed response redraws with whatever
                // rows were added before the exception, possibly none.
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
        // Example: a member id of 42 yields URL_dingdan followed by "?userid=42&state=1".
        requestThread.setUrlString(AppConfig.URL_dingdan + "?userid="+id+"&state=1");
        requestThread.start();

    }


    private ProgressDialog mDialog;
    public void ShowLoadingDialog(String content){
        // Each call replaces mDialog, and the dialog can't be closed by the back key or by an
        // outside tap.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss() {
        // Closes only the dialog from the latest ShowLoadingDialog call; if that method was never
        // called, mDialog is null and this throws NullPointerException.
        mDialog.dismiss();
    }


}
