/*
 * Fragment that lists records parsed by ResulParase.zzjl_out for the signed-in member. On activity
 * creation it starts a POST through RequestThread with the member id appended to the URL and shows
 * a non-cancelable loading dialog. The reply callback fills myListItems, tells the adapter to
 * redraw and dismisses the dialog. onDestroyView closes any dialog still open.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_MyTransaction_ZhuanZenJiLu_Out extends Fragment {
    private ListView listView;
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    private ProgressDialog mDialog;
    public ClientApp mApp;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation only; the ListView is looked up later through getView().
        return inflater.inflate(R.layout.zzjl_out,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast Application provides the main handler for the request thread, so this line must
        // stay ahead of jiekou.
        mApp = (ClientApp)getActivity().getApplication();
        mApp.setActivity(getActivity());

        // Fires the request before the list and adapter below exist; the callback relies on both
        // being assigned by the time it runs.
        jiekou();

        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        //滚动条
        listView=(ListView)getView().findViewById(R.id.out);
        //数据适配器
        adapter=new GuanLiWeiTuoAdapter2(getActivity(), myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String OrderNumber) {

            }
        },4);
        listView.setAdapter(adapter);
    }

    /**
     * Builds the request, attaches the parse callback, shows the dialog and starts the thread, in
     * that order.
     */
    private void jiekou(){
        final RequestEetity Glwt_request=new RequestEetity();//新建一个实例
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Creating the root object rejects a reply that is not a JSON object by
                    // throwing JSONException; nothing is read from it.
                    JSONObject Glwt_jsonJsonRoot = new JSONObject(responseStr);
                    ArrayList<GuanLiWeiTuoBean> orders = ResulParase.zzjl_out(responseStr);
                    for (int i = 0; i < orders.size(); i++) {
                        // Each parsed bean is copied field by field into a new one holding only
                        // time, ok number and fa name. Rows are appended to whatever the list
                        // already holds.
                        GuanLiWeiTuoBean order = new GuanLiWeiTuoBean();
                        order.setEntrust_Time(orders.get(i).getEntrust_Time());
                        order.setOk_number(orders.get(i).getOk_number());
                        order.setFa_name(orders.get(i).getFa_name());
                        myListItems.add(order);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                // Placed after the catch, so a failed parse still refreshes the list and closes
                // the dialog.
                adapter.notifyDataSetChanged();
                dismiss();

            }
        });

        // The member id comes from the application object and is appended to the request URL with
        // no separator.
        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        String userid = app.getMemberIdx();

        RequestThread requestThread=new RequestThread("http","post",getActivity(),mApp.getMainHandle());//新建一个实例

        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString(AppConfig.TestHost +AppConfig.URL_zzjl_in+userid);
        // Showing the dialog before start() makes sure mDialog exists when the callback dismisses
        // it.
        ShowLoadingDialog("正在加载");
        requestThread.start();
    }//end jiekou

    /**
     * Each call overwrites mDialog, and only the newest dialog is reachable by dismiss and
     * onDestroyView.
     */
    public void ShowLoadingDialog(String msg){
        mDialog=new ProgressDialog(getActivity());
        mDialog.setMessage(msg);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }//end ShowLoadingDialog

    public void dismiss(){
        mDialog.dismiss();
    }//end dismiss

    @Override
    public void onDestroyView() {
        // Closes a dialog still on screen so it does not outlive the destroyed view.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroyView();
    }//end onDestroyView
}//end class
