/*
 * Shows the user's saved bank cards and the actions on them. jiekou clears myListItems, fetches
 * the list from URL_yinhagnkalist, copies each parsed card into that same list and then tells the
 * adapter to redraw. Tapping a card opens an action sheet with three entries. Delete posts to
 * URL_shanchu plus the card id and reloads on result "0". Modify opens Mine_Set_TiXianZiLiao_Bank2
 * with the id. Confirm copies the card into ClientApp and a Bundle and opens
 * Mine_Zichan_Tixian_Bank. The add button opens Mine_Set_TiXianZiLiao_Bank, and every navigation
 * here finishes this screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import torvonor.iosdialog.widget.ActionSheetDialog;

/**
 * 界面：提现资料_设置_银行卡（设置_提现资料）
 */

public class Mine_Set_TiXianZiLiao_yhk_l extends BaseActivity {

    private ListView listView;
    private GuanLiWeiTuoAdapter2 adapter;
    private Button button;
    /**
     * The adapter holds this same list object, and jiekou changes it in place. Assigning a new
     * list here would leave the adapter showing stale data.
     */
    private List<GuanLiWeiTuoBean> myListItems;
    private ImageView forgot_bar_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinhangka);
        forgot_bar_back = (ImageView) findViewById(R.id.forgot_bar_back);
        forgot_bar_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Must exist before jiekou runs and before the adapter is built, because both use this
        // reference.
        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        // The adapter is only assigned further down, so the reply's notifyDataSetChanged depends
        // on onCreate having finished before onParese runs.
        jiekou();

        button = (Button) findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {//添加银行卡

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Mine_Set_TiXianZiLiao_yhk_l.this, Mine_Set_TiXianZiLiao_Bank.class);
                startActivity(intent);
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        // The adapter shares myListItems; its item callback receives the id of the tapped card,
        // which all three sheet actions use. The trailing 8 is passed through to the adapter as
        // is.
        adapter = new GuanLiWeiTuoAdapter2(this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {//银行卡列表，点击item

            @Override
            public void OnWtglItemCliek(final String id) {

                // Entries appear in the order added: delete, modify, confirm. Cancelling, or
                // touching outside the sheet, does nothing.
                new ActionSheetDialog(Mine_Set_TiXianZiLiao_yhk_l.this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.shanchu), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                ShowLoadingDialog(getResources().getString(R.string.dengdai));
                                RequestEetity requestEetity = new RequestEetity();
                                requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {//注册监听

                                    @Override
                                    public void onParese(String responseStr) {
                                        // The delete dialog closes here. On success, jiekou then
                                        // opens its own loading dialog for the reload.
                                        dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseStr);
                                            String result = null;
                                            result = jsonObject.get("result").toString();
                                            // Only "0" counts as a successful delete. It triggers
                                            // a full reload through jiekou rather than removing
                                            // the item from the local list.
                                            if (result.equals("0")) {
                                                Toast.makeText(Mine_Set_TiXianZiLiao_yhk_l.this, getResources().getString(R.string.shanchuchenggong),
                                                        Toast.LENGTH_SHORT).show();
                                                jiekou();

                                            } else {
                                                Toast.makeText(Mine_Set_TiXianZiLiao_yhk_l.this, getResources().getString(R.string.shanchushibai),
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                });
                                RequestThread requestThread = new RequestThread("http", "post", Mine_Set_TiXianZiLiao_yhk_l.this, mApp.getMainHandle());
                                requestThread.setmApp(mApp);
                                requestThread.setAuth(true);
                                // The card id is appended straight onto the delete URL; no body is
                                // set for this request.
                                requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_shanchu + id);
                                requestThread.setRequest(requestEetity);
                                requestThread.start();

                            }
                        }).addSheetItem(getResources().getString(R.string.xiugai), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Mine_Set_TiXianZiLiao_yhk_l.this, Mine_Set_TiXianZiLiao_Bank2.class);
                        Bundle bundle = new Bundle();

                        // Only the id is passed on, so Mine_Set_TiXianZiLiao_Bank2 must locate the
                        // card's details from it.
                        bundle.putString("id", id);
                        intent.putExtras(bundle);
                        startActivity(intent);

                        finish();
                    }
                }).addSheetItem(getResources().getString(R.string.queren), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // If no card matches the id, index stays 0 and the first card is used. For
                        // ids ["a","b"] and a tap on "b", the loop stops with index 1. With an
                        // empty list, get(index) below throws.
                        int index = 0;
                        for (int i = 0; i < myListItems.size(); i++) {
                            if (myListItems.get(i).getId().equals(id)) {
                                index = i;
                                break;
                            }
                        }


                        Bundle bundle = new Bundle();

                        bundle.putString("id", id);
                        bundle.putString("bank", myListItems.get(index).getBankName());
                        bundle.putString("account", myListItems.get(index).getAccount());
                        bundle.putString("subBank", myListItems.get(index).getBankSubName());
                        bundle.putString("name", myListItems.get(index).getName());

                        // Same card fields as the Bundle, also stored app-wide for later screens.
                        // This local mApp hides the inherited field.
                        ClientApp mApp = (ClientApp) getApplicationContext();
                        mApp.setJilu_bank(myListItems.get(index).getBankName());
                        mApp.setJilu_account(myListItems.get(index).getAccount());
                        mApp.setJilu_subBank(myListItems.get(index).getBankSubName());
                        mApp.setYhk_name(myListItems.get(index).getName());
                        Intent intent = new Intent(Mine_Set_TiXianZiLiao_yhk_l.this, Mine_Zichan_Tixian_Bank.class);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }).show();
            }
        }, 8);
        listView.setAdapter(adapter);

    }

    private void jiekou() {//银行卡的list列表接口
        // Cleared before the request so a reload after delete does not duplicate cards. The
        // adapter is not notified until the reply arrives.
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String result = null;
                    result = jsonObject.get("result").toString();
                    // Any result other than "-1" is treated as a list and handed to
                    // ResulParase.yinhangkalist.
                    if (!result.equals("-1")) {
                        ArrayList<GuanLiWeiTuoBean> list;
                        list = ResulParase.yinhangkalist(responseStr);
                        for (int i = 0; i < list.size(); i++) {
                            // Each card is rebuilt with only its six fields: bank, sub-bank, name,
                            // account, city and id. Any other data on the parsed bean is dropped.
                            GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                            bean.setBankName(list.get(i).getBankName());
                            bean.setBankSubName(list.get(i).getBankSubName());
                            bean.setName(list.get(i).getName());
                            bean.setAccount(list.get(i).getAccount());
                            bean.setCity(list.get(i).getCity());
                            bean.setId(list.get(i).getId());
                            myListItems.add(bean);
                        }
                    } else {
                        Toast.makeText(Mine_Set_TiXianZiLiao_yhk_l.this, getResources().getString(R.string.fuwuqifanmang),
                                Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON shows the same server-busy message as result
                    // "-1".
                    Toast.makeText(Mine_Set_TiXianZiLiao_yhk_l.this, getResources().getString(R.string.fuwuqifanmang),
                            Toast.LENGTH_SHORT).show();
                }

                // Placed after the try/catch so that both the redraw and the dialog dismissal run
                // on success and on parse failure.
                adapter.notifyDataSetChanged();
                dismiss();
            }

        });
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_yinhagnkalist);
        // Shown just before the thread starts; onParese closes it.
        ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
        requestThread.start();

    }

}
