/*
 * Lists the member's orders requested with state=7 and opens Daiqueren when a row reports a "jump"
 * tap. onResume finds the list in this fragment's own view, starts the request, builds a
 * Wdcydd2Adapter over the shared myListItems list and attaches a row-click handler. The parse
 * callback refills that list and calls notifyDataSetChanged, so rows appear once the response is
 * handled. Tapping a row stores its position through XuanzeAdapter's static setter and redraws.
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
import com.zenvavo.shijianlin.Cunyou.Activity.Daiqueren;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.Wdcydd2Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DD_Fragment2 extends Fragment {
    public ClientApp mApp;
    private ProgressDialog mDialog;
    private Wdcydd2Adapter adapter;
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ListView listView;

    @Override
    public void onResume() {
        // Found through getView(), which returns the dd_list layout inflated in onCreateView.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // The request starts before the adapter is assigned; the callback reads the adapter field
        // only when it runs, so it relies on the assignment below having happened by then.
        jiekou();
        adapter = new Wdcydd2Adapter(getActivity(), myListItems,
                new Wdcydd2Adapter.OnWtglItemListener() {

                    // Only "jump" is handled, starting Daiqueren with the order id; any other
                    // zhuangtai value does nothing.
                    public void OnWtglItemCliek(String id, String zhuangtai) {

                        if (zhuangtai.equals("jump")) {

                            Intent intent = new Intent(getActivity(), Daiqueren.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            intent.putExtras(bundle);
                            startActivity(intent);


                        }

                    }
                }, 1);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Selection goes through XuanzeAdapter's static setter, and then this fragment's
                // adapter redraws.
                XuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dd_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }


    private void jiekou() {
        // Cleared first so that repeated resumes do not duplicate rows.
        myListItems.clear();

        final RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    // validates the response as JSON before parsing
                    new JSONObject(responseStr);
                    // Parsed with the same ResulParase.dd call as the state=0 list; the copy loop
                    // stops at guanjia_name, so ordernum is not carried over here.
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

                        myListItems.add(lm);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();

                }
                // Runs after both success and the JSON failure path, so the list always redraws
                // from myListItems.
                adapter.notifyDataSetChanged();
            }
        });

        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        String id = app.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // For example, member id "42" gives URL_dingdan + "?userid=42&state=7".
        requestThread.setUrlString(AppConfig.URL_dingdan + "?userid=" + id + "&state=7");
        requestThread.start();


    }


    /**
     * Non-cancelable progress dialog; dismiss() closes the one from the most recent call, so this
     * must be called first.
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
        mDialog.dismiss();
    }
}
