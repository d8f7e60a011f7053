/*
 * Offers six fixed amounts. Tapping one ticks its row, stores the amount in chargeMoney and
 * refreshes the fee and total labels. The pay button runs PaymentTask, which posts the "wx"
 * channel, the amount and the member id to PingXXUtil.CHARGE_URL off the main thread. It then
 * hands the returned charge to Pingpp.createPayment on the host activity, or shows an error dialog
 * if nothing came back.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;

/**
 * 微信充值页（Mine_Zichan_Chongzhi 第 2 页）：与 Mine_Zichan_Chongzhi_Alipay 相同的六个金额和 Ping++ 下单，
 * 渠道为 "wx"。Alipay 的渠道写死在私有的点击监听里，无法继承覆盖，所以照抄所需部分；布局共用。
 * 支付结果回到 Mine_Zichan_Chongzhi.onActivityResult。
 */
public class Mine_Zichan_Chongzhi_Yibao extends Fragment implements View.OnClickListener {

    /**
     * ITEMS, TICKS and MONEY are matched by index, so row i, its tick image and its amount must
     * stay in the same order and have the same length.
     */
    private static final int[] ITEMS = {R.id.itme1, R.id.itme2, R.id.itme3, R.id.itme4, R.id.itme5, R.id.itme6};
    private static final int[] TICKS = {R.id.img001, R.id.img002, R.id.img003, R.id.img004, R.id.img005, R.id.img006};
    private static final int[] MONEY = {10, 50, 100, 500, 1000, 3000};

    /** 默认第一项 10 元 */
    private int chargeMoney = 10;
    private double sxf = 0.00;
    private ClientApp app;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_zichan_chongzhi_zfb, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // app must be set here before the pay button can start PaymentTask, which reads the member
        // id from it.
        app = (ClientApp) getActivity().getApplicationContext();
        for (int id : ITEMS) {
            getView().findViewById(id).setOnClickListener(this);
        }
        Button button = (Button) getView().findViewById(R.id.button123);
        button.setText("微信支付");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is read at tap time, so it is whatever the last row click stored, or
                // 10 if no row was tapped.
                new PaymentTask().execute(chargeMoney);
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ITEMS.length; i++) {
            // Shows the tapped row's tick and hides the other five.
            getView().findViewById(TICKS[i]).setVisibility(ITEMS[i] == v.getId() ? View.VISIBLE : View.GONE);
            if (ITEMS[i] == v.getId()) {
                // The labels below follow this value: with sxf at 0 and 500 chosen, the total is
                // (100 - 0) / 100 * 500 = 500.0 and the fee label shows 0.0.
                chargeMoney = MONEY[i];
            }
        }
        // 手续费按百分比，和支付宝页的算法一样
        float zong = (float) (100 - sxf) / 100;
        ((TextView) getView().findViewById(R.id.zfb_je_2)).setText("" + sxf);
        ((TextView) getView().findViewById(R.id.zfb_je_3)).setText(zong * chargeMoney + "");
        ((TextView) getView().findViewById(R.id.zfb_je_1)).setText(chargeMoney + "");
    }

    class PaymentTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... amount) {
            String memberIdx = app.getMemberIdx();
            // With no member id the request is skipped, and onPostExecute then shows the same
            // error as a failed request.
            if (memberIdx == null || memberIdx.equals("")) {
                return null;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("channel", "wx");
                object.put("amount", amount[0]);
                object.put("livemode", true);
                object.put("memberidx", memberIdx);
                // Any exception while the JSON is built or posted also yields null.
                return PingXXUtil.postJson(PingXXUtil.CHARGE_URL, object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            if (data == null) {
                PingXXUtil.showMsg(getActivity(), getResources().getString(R.string.qingqiuchucuo),
                        getResources().getString(R.string.qingjianchaurl), getResources().getString(R.string.urlwufa));
            } else {
                Pingpp.createPayment(getActivity(), data);
            }
        }
    }
}
