/*
 * Loads the other delegated-order list into a ListView, reloading on every resume. Each onResume
 * registers the activity with ClientApp and starts a POST to AppConfig.URL_daishou_maichu. It then
 * replaces the row list and the GuanLiWeiTuoAdapter2 (mode value 11) with new empty ones. A
 * sequence counter tags each request, so only the reply to the newest one fills the list and
 * closes the loading dialog.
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

public class Daishou_mairu extends Fragment {


    private GuanLiWeiTuoAdapter2 adapter;
    private List<GuanLiWeiTuoBean> myListItems;
    private ListView listView;
    private ProgressDialog mDialog;
    /**
     * Counts the requests started. Each callback keeps its own number and acts only while that
     * number still equals this value.
     */
    private int mLoadSeq;
    public ClientApp mApp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.daishou_mairu, container, false);
    }

    @Override
    public void onResume() {
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());

        // The request starts before myListItems and adapter are reassigned below. The callback
        // reads both fields when it runs, so they must be set by then.
        jiekou();// 执行网络请求操作
        // A new list and adapter on each resume means earlier rows are dropped rather than added
        // to.
        myListItems = new ArrayList<>();
        listView =  (ListView)getView(). findViewById(R.id.list);// 为ListView实例化
        adapter = new GuanLiWeiTuoAdapter2(getActivity() , myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {// 点击列表的按钮事件
                    @Override
                    public void OnWtglItemCliek(String id) {
                    }
                } , 11);

        listView.setAdapter(adapter);// 为ListView设置Adapter
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void jiekou() {

        // Example: two resumes give seq 1 and then 2; when the reply to request 1 arrives, 1 != 2,
        // so it is ignored.
        final int seq = ++mLoadSeq;
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {// 设置事件监听
            @Override
            public void onParese(String responseStr) {
                // A stale reply returns before touching the list or the dialog. The dialog it
                // opened was already dismissed by the newer ShowLoadingDialog call.
                if (seq != mLoadSeq) {
                    return;
                }
                // Parsing as a JSONObject first sends a body that is not a JSON object to the
                // toast instead of the parser.
                try {
                    // 先校验返回内容是否为合法JSON
                    new JSONObject(responseStr);
                    ArrayList<GuanLiWeiTuoBean> aa =ResulParase.daishou(responseStr);
                    // Only money and number are copied into fresh beans; for example, two parsed
                    // entries append two rows with just those fields.
                    for (int i = 0; i < aa.size(); i++) {
                        GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setNumber(aa.get(i).getNumber());
                        myListItems.add(lm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list stays unchanged on bad JSON, but the refresh and dismiss below
                    // still run.
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                dismiss();// 关闭加载框并更新ListView
            }
        });
        RequestThread requestThread = new RequestThread("http", "post" ,getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // 将请求实例传入
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_daishou_maichu);
        ShowLoadingDialog("正在加载");
        // 显示等待对话框
        requestThread.start();// 启动请求
    }


    public void ShowLoadingDialog(String content) {
        // Closes any earlier dialog still showing before the reference is replaced. A stale reply
        // never dismisses its own dialog, and losing the reference would leave it on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismiss() {
        // Closes the dialog from the latest ShowLoadingDialog call; calling this first would hit a
        // null mDialog.
        mDialog.dismiss();
    }
}
