/*
 * Shows all of the signed-in member's orders in a list, requested without a state filter, and
 * routes taps on a row to one of several order activities. On every resume the fragment finds the
 * list view, then clears and refills a shared list from an authenticated GET. It builds a
 * QuanbuAdapter over that same list instance, so parsed rows appear once the parse callback calls
 * notifyDataSetChanged. Taps reach a callback that picks the target activity from the tap kind and
 * a status string. It passes the order id and, for some targets, fields read back from the
 * matching list entry.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Daiqueren;
import com.zenvavo.shijianlin.Cunyou.Activity.Daishiyong;
import com.zenvavo.shijianlin.Cunyou.Activity.Lvyoudingdan;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjia;
import com.zenvavo.shijianlin.Cunyou.Activity.Tuikuan;
import com.zenvavo.shijianlin.Cunyou.Activity.Wancheng;
import com.zenvavo.shijianlin.Cunyou.Activity.Wancheng2;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu2;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.QuanbuAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DD_Fragment0 extends Fragment {
    public ClientApp mApp;
    private ProgressDialog mDialog;
    private QuanbuAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; jiekou clears and refills it, and the
     * click callback searches it by id.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ListView listView;
    private TextView tianjia;
    private Button tianjialianxiren;
    private int mCurrentPos = 0;
    private ImageView yhktx_back;
    private ImageView gg_bar_back;

    @Override
    public void onResume() {
        // Runs on every resume, so each return to this screen re-fetches the orders and replaces
        // the adapter; the application object is told the current host activity first.
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // shengming must run before nei, because nei sets the adapter on the listView that
        // shengming looks up.
        shengming();
        nei();
        // Looked up in the host activity's layout rather than in this fragment's own view.
        gg_bar_back = (ImageView) getActivity().findViewById(R.id.gg_bar_back);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quanbu2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the host activity with the AppManager singleton; onDestroy removes it again,
        // so the two calls stay paired for each fragment instance.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }


    private void shengming() {
        // Searched through the activity, so the fragment's inflated layout must already be
        // attached to the activity's view hierarchy, which holds by onResume.
        listView = (ListView) getActivity().findViewById(R.id.listview);
    }


    private void nei() {
        // jiekou runs before the adapter is created; its parse callback reads the adapter field
        // only when it executes, not when it is registered, so it relies on the assignment below
        // having happened by then.
        jiekou();
        adapter = new QuanbuAdapter(getActivity(), myListItems,
                new QuanbuAdapter.OnWtglItemListener() {

                    public void OnWtglItemCliek(String id, String lei, String biaoji, String biaoji2, String img, String fangx, String name) {
                        WdcyddBean b = null;
                        // Linear scan for the row with this id: with duplicate ids the last match
                        // wins, and b stays null when no row matches.
                        for (WdcyddBean x : myListItems) if (x.getId().equals(id)) b = x;

                        // lei selects the tap kind: "button" starts Zaixianzhifu2 for biaoji "0"
                        // or Pingjia for "2", "jump" picks one of six activities by biaoji, and
                        // any other value starts nothing.
                        if (lei.equals("button")) {
                            if (biaoji.equals("0")) {
                                Intent intent = new Intent(getActivity(), Zaixianzhifu2.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                // Order number and money come from the matching list entry, not
                                // from the callback arguments.
                                bundle.putString("ordernum", b.getOrdernum());
                                bundle.putString("money", b.getMoney());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (biaoji.equals("2")) {
                                Intent intent = new Intent(getActivity(), Pingjia.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("img", img);
                                bundle.putString("fangxin", fangx);
                                bundle.putString("name", name);
                                // goods_id also comes from the list entry, while img, fangx and
                                // name are passed straight through from the adapter's callback.
                                bundle.putString("goods_id", b.getGoods_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        } else if (lei.equals("jump")) {
                            // For example, lei "jump" with biaoji "5" starts Tuikuan with extras
                            // id and biaoji, the latter copied from biaoji2; a biaoji such as "4"
                            // matches no branch and nothing opens.
                            if (biaoji.equals("0")) {

                                Intent intent = new Intent(getActivity(), Lvyoudingdan.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else if (biaoji.equals("1")) {
                                Intent intent = new Intent(getActivity(), Daishiyong.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (biaoji.equals("2")) {
                                Intent intent = new Intent(getActivity(), Wancheng.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (biaoji.equals("7")) {
                                Intent intent = new Intent(getActivity(), Daiqueren.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (biaoji.equals("5")) {

                                Intent intent = new Intent(getActivity(), Tuikuan.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("biaoji", biaoji2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (biaoji.equals("3")) {
                                Intent intent = new Intent(getActivity(), Wancheng2.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("biaoji", biaoji2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }


                    }

                }, 1);
        listView.setAdapter(adapter);
        // A divider height of 0 removes the separator lines between rows.
        listView.setDividerHeight(0);
    }


    private void jiekou() {
        // Cleared first so that a repeated resume does not append a second copy of the orders to
        // the shared list.
        myListItems.clear();

        final RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    // validates the response as JSON before parsing
                    new JSONObject(responseStr);
                    // ResulParase.quanbubu turns the body into beans, and each one is copied field
                    // by field into a fresh bean, so only the fields set here reach the list.
                    ArrayList<WdcyddBean> aa = ResulParase.quanbubu(responseStr);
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
                        lm.setOrderstate(aa.get(i).getOrderstate());
                        lm.setOrdernum(aa.get(i).getOrdernum());
                        lm.setGoods_id(aa.get(i).getGoods_id());
                        // Any exception while reading the refund state is swallowed, which leaves
                        // that field at its default while the row is still added.
                        try {
                            lm.setRefundstate(aa.get(i).getRefundstate());
                        } catch (Exception e) {

                        }
                        myListItems.add(lm);
                    }


                } catch (JSONException e) {
                    // On a body that is not a JSON object, the list stays empty because it was
                    // cleared before the request, and the user sees the busy toast.
                    e.printStackTrace();

                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                }

                // Runs after success and failure alike, so the list view always redraws from the
                // current contents of myListItems.
                adapter.notifyDataSetChanged();
            }
        });

        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        // The member id is appended as-is; for example, id "42" gives URL_dingdan + "?userid=42".
        String id = app.getMemberIdx();
        // Authenticated GET; setRequest hands the thread the entity whose listener above handles
        // the response body.
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_dingdan + "?userid=" + id);
        requestThread.start();


    }

    /**
     * Builds a progress dialog that neither the back key nor outside taps can dismiss; dismiss()
     * closes the dialog from the most recent call, so ShowLoadingDialog must run first.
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
