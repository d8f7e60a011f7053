/*
 * Shows, inside a fragment, a list of records fetched from the zzjl_in endpoint for the signed-in
 * member. onActivityCreated calls jiekou, which shows a blocking progress dialog and starts a
 * RequestThread that POSTs to a URL ending in the member id. The thread's parse callback copies
 * each parsed GuanLiWeiTuoBean into myListItems, refreshes the adapter and closes the dialog.
 * mDialog is shared by ShowLoadingDialog, the callback's dismiss and onDestroyView.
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

public class Mine_MyTransaction_ZhuanZenJiLu_In extends Fragment {
    private ListView listView;
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    private ProgressDialog mDialog;
    public ClientApp mApp;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookups wait for onActivityCreated, when getView()
        // returns this view.
        return inflater.inflate(R.layout.zzjl_in,container,false);
    }//end onCreateView

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mApp supplies the main handler that jiekou passes to RequestThread, so it has to be
        // assigned before jiekou runs.
        mApp = (ClientApp)getActivity().getApplication();
        mApp.setActivity(getActivity());

        // The request starts here, and myListItems and adapter are assigned just below; the
        // response callback writes to both of them.
        jiekou();
        //数据集合
        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        //滚动条
        listView=(ListView)getView().findViewById(R.id.in);
        //数据适配器
        adapter=new GuanLiWeiTuoAdapter2(getActivity(), myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String OrderNumber) {

            }
        },3);
        listView.setAdapter(adapter);
    }//end onActivityCreated

    /**
     * Sends one POST for the member's records and fills the list from the reply.
     */
    private void jiekou(){
        final RequestEetity Glwt_request=new RequestEetity();//新建一个实例
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Building the root object makes a reply that is not a JSON object throw
                    // JSONException and reach the catch; the object is not read afterwards.
                    JSONObject Glwt_jsonJsonRoot = new JSONObject(responseStr);
                    ArrayList<GuanLiWeiTuoBean> orders = ResulParase.zzjl_in(responseStr);
                    for (int i = 0; i < orders.size(); i++) {
                        // Only entrust time, ok number and fa name are copied into a fresh bean.
                        // Rows are appended and never cleared, so every reply adds to what is
                        // already listed.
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
                // These two calls sit after the try/catch, so the list refreshes and the dialog
                // closes even when parsing fails.
                adapter.notifyDataSetChanged();
                dismiss();


            }
        });

        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        String userid = app.getMemberIdx();

        RequestThread requestThread=new RequestThread("http","post",getActivity(),mApp.getMainHandle());//新建一个实例

        requestThread.setRequest(Glwt_request);
        // The member id is concatenated straight after the path, so an id of 42 gives TestHost +
        // URL_zzjl_in + "42".
        requestThread.setUrlString(AppConfig.TestHost +AppConfig.URL_zzjl_in+userid);
        // The dialog is created before start(), so mDialog is already set when the callback calls
        // dismiss.
        ShowLoadingDialog("正在加载");
        requestThread.start();
    }//end jiekou

    /**
     * Replaces mDialog with a new dialog that neither a back press nor an outside touch can close;
     * only dismiss or onDestroyView closes it.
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
        // A dialog still showing when the view is torn down would outlive its window, so it is
        // closed here; the null check covers a view destroyed before any dialog was made.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroyView();
    }//end onDestroyView
}//end class
