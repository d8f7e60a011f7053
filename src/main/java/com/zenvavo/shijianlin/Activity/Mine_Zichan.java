/*
 * Shows the signed-in user's balances and links to the withdraw, recharge and SHIJIANSHU2 screens.
 * onCreate binds the views in initView, fills the button and tip text from ClientApp, then wires
 * the click handlers. jiekou runs on every onResume, so the figures reload each time the screen
 * comes back into view, for example after returning from recharge. It posts an authenticated
 * request, and its listener parses the JSON reply into the five balance views that initView has
 * already bound.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Fragment.BaseFragment;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Zichan extends BaseActivity {
    private ImageView mine_zichan_set;
    private LinearLayout tixian;
    private Button zichan_button;
    private LinearLayout chongzhi;
    private ClientApp app;
    /**
     * money shows the total; keyongshu and keyongrmb show the available mxg and rmb; weituoshu and
     * weituormb show the locked mxg and rmb.
     */
    private TextView money;
    private TextView keyongshu;
    private TextView keyongrmb;
    private TextView weituoshu;
    private TextView weituormb;
    private TextView chen;

    @Override
    public void onResume() {
        // Because onResume also runs after onCreate, this single call covers both the first load
        // and every later refresh.
        jiekou();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.zichan);
        app = (ClientApp) getApplication();
        initView();
        // The button label and the tip line come from values held in the application object, not
        // from the server reply.
        zichan_button.setText(app.getSlogan());
        chen.setText(app.getTips());
        setListener();
    }

    private void zhuti() {

    }

    private void setListener() {
        mine_zichan_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Zichan.this, Mine_Zichan_Tixian.class);
                startActivity(intent);
            }
        });
        BaseFragment.bg_siwtch_color(tixian);
        zichan_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Zichan.this, SHIJIANSHU2.class);
                startActivity(intent);
            }
        });

        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Zichan.this, Mine_Zichan_Chongzhi.class);
                startActivity(intent);
            }
        });

        BaseFragment.bg_siwtch_color(chongzhi);

    }

    private void initView() {
        mine_zichan_set = (ImageView) findViewById(R.id.zichan_set);
        tixian = (LinearLayout) findViewById(R.id.tixian);
        zichan_button = (Button) findViewById(R.id.zichan_button);
        chongzhi = (LinearLayout) findViewById(R.id.chongzhi);
        money = (TextView) findViewById(R.id.money);
        keyongshu = (TextView) findViewById(R.id.keyongshu);
        keyongrmb = (TextView) findViewById(R.id.keyongrmb);
        weituoshu = (TextView) findViewById(R.id.weituoshu);
        weituormb = (TextView) findViewById(R.id.weituormb);
        chen = (TextView) findViewById(R.id.chen);
    }

    /**
     * Shows a loading dialog, then hands a RequestEetity with a parse listener to a RequestThread;
     * the listener receives the raw response text.
     */
    private void jiekou() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();

        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                // Dismissing first closes the dialog on every outcome, including a failed code or
                // a JSONException.
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // Any "result" other than the string "0" shows a toast and leaves the previous
                    // figures in place; a missing key throws JSONException, which is only printed.
                    String code = response.get("result").toString();
                    if (code.equals("0")) {
                        String rmb = response.get("rmb").toString(); //rmb余额
                        String mxg = response.get("mxg").toString(); //md可用
                        String dongjie_mxg = response.get("lock_mxg").toString();//冻结md
                        String dongjie_rmb = response.get("lock_rmb").toString();//冻结rmb


                        String total_rmb = response.get("total_rmb").toString();//总资产
                        String huanbao_cost = response.get("huanbao_cost").toString();

                        // Keeps the part before the first "." only, e.g. "123.45" gives "123"; a
                        // value with no "." is kept whole.
                        String mxg1 = mxg.indexOf(".") < 0 ? mxg : mxg.substring(0, mxg.indexOf("."));
                        String mxg2 = dongjie_mxg.indexOf(".") < 0 ? dongjie_mxg : dongjie_mxg.substring(0, dongjie_mxg.indexOf("."));

                        // The rmb values are parsed as double and formatted to two decimals, e.g.
                        // "5" gives "5.00" and "3.1" gives "3.10". String.format uses the default
                        // locale, so the separator can be a comma. A non-numeric value throws
                        // NumberFormatException, which this catch does not handle.
                        double dd = Double.valueOf(rmb);
                        String rmb_2 = String.format("%.2f", dd);
                        double cc = Double.valueOf(dongjie_rmb);
                        String rmb4 = String.format("%.2f", cc);


                        keyongshu.setText(mxg1);
                        keyongrmb.setText(rmb_2);
                        weituoshu.setText(mxg2);
                        weituormb.setText(rmb4);
                        ClientApp app = (ClientApp) getApplicationContext();

                        double ddd = Double.valueOf(total_rmb);
                        String rmb_22 = String.format("%.2f", ddd);
                        money.setText(rmb_22);
                    } else {
                        Toast.makeText(Mine_Zichan.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The request is marked as needing authentication and is sent as a POST.
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // The endpoint is the concatenation of AppConfig.TestHost and URL_zichan.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zichan);
        requestThread.setRequest(requestEetity);
        requestThread.start();

    }
}
