/*
 * Lists the member's orders requested with state=0 and routes row taps to Lvyoudingdan or
 * Zaixianzhifu2. onResume does all the setup in order: it finds the list in this fragment's own
 * view, starts the request, builds a WdcyddAdapter over the shared myListItems list and attaches
 * the tap handlers. The request callback refills that list and calls notifyDataSetChanged, so rows
 * appear once the response is parsed. Tapping a row stores its position through XuanzeAdapter's
 * static selection setter and then redraws the list.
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
import com.zenvavo.shijianlin.Cunyou.Activity.Lvyoudingdan;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu2;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.WdcyddAdapter;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DD_Fragment1 extends Fragment {
    public ClientApp mApp;
    private ProgressDialog mDialog;
    private WdcyddAdapter adapter;
    /**
     * Same list instance the adapter reads; jiekou clears and refills it.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ListView listView;

    @Override
    public void onResume() {
        // getView() is non-null only after onCreateView has returned the inflated dd_list layout,
        // which holds by onResume.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // The request starts before the adapter exists; its callback reads the adapter field when
        // it runs, so it relies on the assignment below having happened by then.
        jiekou();


        adapter = new WdcyddAdapter(getActivity(), myListItems,
                new WdcyddAdapter.OnWtglItemListener() {

                    // zhuangtai is the tap kind: "jump" starts Lvyoudingdan with the id; "button"
                    // starts Zaixianzhifu2 with the id, ordernum and money taken from the callback
                    // arguments rather than looked up in the list; other values start nothing.
                    public void OnWtglItemCliek(String id, String zhuangtai, String ordernum, String money1) {


                        if (zhuangtai.equals("jump")) {
                            Intent intent = new Intent(getActivity(), Lvyoudingdan.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (zhuangtai.equals("button")) {
                            Intent intent = new Intent(getActivity(), Zaixianzhifu2.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("ordernum", ordernum);
                            bundle.putString("money", money1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }, 2);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The position is stored through a static method on XuanzeAdapter, not on this
                // fragment's adapter, and then this adapter is asked to redraw.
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
        // Cleared first so that each resume replaces the rows instead of appending duplicates.
        myListItems.clear();

        final RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    // validates the response as JSON before parsing
                    new JSONObject(responseStr);
                    // ResulParase.dd parses the body; the copy loop carries over only the fields
                    // from id through ordernum into each new bean.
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
                        lm.setOrdernum(aa.get(i).getOrdernum());


                        myListItems.add(lm);
                    }

                } catch (JSONException e) {

                    // When the body is not a JSON object, the busy toast is shown and the list
                    // stays empty from the earlier clear.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();

                }
                // Called whether parsing succeeded or not, so the view always reflects
                // myListItems.
                adapter.notifyDataSetChanged();
            }
        });

        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        String id = app.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // For example, member id "42" gives URL_dingdan + "?userid=42&state=0".
        requestThread.setUrlString(AppConfig.URL_dingdan + "?userid=" + id + "&state=0");
        requestThread.start();


    }

    /**
     * Dialog that neither the back key nor outside taps can close; dismiss() relies on this having
     * run first, since only this method assigns mDialog.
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
