/*
 * Lists the current member's records that the server returns for state 5 and refetches them on
 * every resume. jiekou clears myListItems, requests the data and copies each parsed bean,
 * refundstate included, into that list, then notifies the Wdcydd5Adapter that onResume installs
 * over it. When the adapter reports the "jump" tag, Tuikuan opens with the row id and the
 * adapter-supplied biaoji value. The host activity stays registered with AppManager from
 * onActivityCreated until onDestroy.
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
import com.zenvavo.shijianlin.Cunyou.Activity.Tuikuan;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.Wdcydd5Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DD_Fragment5 extends Fragment {
    private ListView listView;

    private  Wdcydd5Adapter adapter;
    /**
     * The same list object is read by the adapter and refilled by the response listener, so the
     * two stay in step without copying.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    public ClientApp mApp;

    @Override
    public void onResume() {
        // Rebuilt on every resume; getView() is valid here because onCreateView already returned
        // the layout.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // The listener looks up the adapter field only when the response arrives, not when the
        // request starts.
        jiekou();
        adapter = new Wdcydd5Adapter(getActivity(),myListItems,new Wdcydd5Adapter.OnWtglItemListener()
        {
            @Override
            public void OnWtglItemCliek(String id, String zhuangtai,String biaoji) {

                // Tags other than "jump" are ignored; biaoji is passed through unchanged under the
                // same key.
                if(zhuangtai.equals("jump")){
                    Intent intent = new Intent(getActivity(), Tuikuan.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("biaoji",biaoji);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        },1);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped position through XuanzeAdapter's static setter and redraws the
                // rows.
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
        // Each fetch starts from an empty list so that resuming does not duplicate rows.
        myListItems.clear();
        final RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // A body that is not a JSON object throws JSONException here, so nothing is
                    // copied and the toast appears.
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
                        // refundstate is the one field copied here beyond the nine shared with the
                        // other lists.
                        lm.setRefundstate(aa.get(i).getRefundstate());
                        myListItems.add(lm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();

                }

                // Runs whether or not parsing succeeded, so the list redraws with whatever rows
                // were added.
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
        // Example: a member id of 42 yields URL_dingdan followed by "?userid=42&state=5".
        requestThread.setUrlString(AppConfig.URL_dingdan + "?userid="+id+"&state=5");
        requestThread.start();

    }


    private ProgressDialog mDialog;
    public void ShowLoadingDialog(String content){
        // Overwrites mDialog on each call, and the dialog blocks the back key and outside taps.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss() {
        // Requires a prior ShowLoadingDialog call; otherwise mDialog is null and this throws
        // NullPointerException.
        mDialog.dismiss();
    }

}
