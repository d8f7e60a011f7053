/*
 * Fetches one list of delegated orders over HTTP and shows it in a ListView. When the host
 * activity is created, it registers that activity with ClientApp and starts a POST to
 * AppConfig.URL_daishou_mairu behind a blocking progress dialog. It then builds the empty row list
 * and the GuanLiWeiTuoAdapter2 with mode value 10. The response callback parses rows into that
 * shared list, refreshes the adapter and closes the dialog.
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

public class Daishou_maichu extends Fragment {

    private GuanLiWeiTuoAdapter2 adapter;
    private List<GuanLiWeiTuoBean> myListItems;
    private ListView listView;
    private ProgressDialog mDialog;
    public ClientApp mApp;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the daishou_mairu layout, which must contain the ListView with id list used
        // below.
        return inflater.inflate(R.layout.daishou_mairu, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());

        // The request starts before myListItems and adapter are assigned on the next lines. The
        // callback uses both, so they must be set before it runs.
        jiekou();
        myListItems = new ArrayList<>();
        listView = (ListView)getView(). findViewById(R.id.list);// 为ListView实例化
        adapter = new GuanLiWeiTuoAdapter2(getActivity(), myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
                    @Override
                    public void OnWtglItemCliek(String id) {

                    }
                }  ,10) ;
        listView.setAdapter(adapter);

    }

    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {// 设置事件监听
            @Override
            public void onParese(String responseStr) {
                // Parsing the text as a JSONObject first means a body that is not a JSON object
                // throws JSONException and reaches the toast instead of the parser.
                try {
                    // 先校验返回内容是否为合法JSON
                    new JSONObject(responseStr);
                    ArrayList<GuanLiWeiTuoBean> aa =ResulParase.daishou(responseStr);
                    // Only money and number are copied into fresh beans. For example, three parsed
                    // entries append three rows carrying just those two fields.
                    for (int i = 0; i < aa.size(); i++) {
                        GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setNumber(aa.get(i).getNumber());
                        myListItems.add(lm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On bad JSON the list stays unchanged, yet the refresh and dismiss below
                    // still run, so the dialog closes for every delivered response.
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                dismiss();// 关闭加载框并更新ListView
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // 将请求实例传入
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_daishou_mairu);
        // 设置请求的地址
        ShowLoadingDialog("正在加载");
        // 显示等待对话框
        requestThread.start();// 启动请求

    }

    /**
     * Builds a new dialog on each call and replaces mDialog. It cannot be cancelled by back or by
     * an outside touch, so only dismiss() closes it.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismiss() {
        // Closes the dialog from the latest ShowLoadingDialog call; calling this before any such
        // call would hit a null mDialog.
        mDialog.dismiss();
    }

}
