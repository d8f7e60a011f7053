/*
 * Offers six fixed recharge amounts and starts a Ping++ charge on the "alipay" channel. Tapping an
 * item sets chargeMoney, marks that item and shows the amount, fee and net. The pay button runs
 * PaymentTask, which posts the charge JSON to PingXXUtil.CHARGE_URL off the main thread and passes
 * the returned charge to Pingpp.createPayment. img_list must be created before initView fills it,
 * and initView must run before setLisener, because the listeners attach to the views it looks up.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;

import org.json.JSONObject;

public class Mine_Zichan_Chongzhi_Alipay extends Fragment implements View.OnClickListener {
    private Button button;


    private LinearLayout m_item1;
    private LinearLayout m_item2;
    private LinearLayout m_item3;
    private LinearLayout m_item4;
    private LinearLayout m_item5;
    private LinearLayout m_item6;
    private ArrayList<ImageView> img_list;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    /**
     * The default of 10 matches itme1, so pressing pay before choosing an item charges 10.
     */
    private int chargeMoney = 10;
    private TextView zfb_je_1;
    /**
     * A fee percentage; nothing in this class changes it, so the net shown equals the chosen
     * amount.
     */
    private double sxf = 0.00;
    private TextView zfb_je_2;
    private TextView zfb_je_3;
    ClientApp app;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_zichan_chongzhi_zfb, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        app = (ClientApp) getActivity().getApplicationContext();
        img_list = new ArrayList<>();
        initView();
        setLisener();
        // The button is looked up here, after initView, from the same inflated view.
        button = (Button) getView().findViewById(R.id.button123);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task with the chargeMoney selected at that moment.
                new PaymentTask().execute(new PaymentRequest("alipay", chargeMoney));
            }
        });

    }

    private void setLisener() {

        m_item1.setOnClickListener(this);
        m_item2.setOnClickListener(this);
        m_item3.setOnClickListener(this);
        m_item4.setOnClickListener(this);
        m_item5.setOnClickListener(this);
        m_item6.setOnClickListener(this);
    }

    private void initView() {
        zfb_je_2 = (TextView) getView().findViewById(R.id.zfb_je_2);
        zfb_je_3 = (TextView) getView().findViewById(R.id.zfb_je_3);
        zfb_je_1 = (TextView) getView().findViewById(R.id.zfb_je_1);
        m_item1 = (LinearLayout) getView().findViewById(R.id.itme1);
        m_item2 = (LinearLayout) getView().findViewById(R.id.itme2);
        m_item3 = (LinearLayout) getView().findViewById(R.id.itme3);
        m_item4 = (LinearLayout) getView().findViewById(R.id.itme4);
        m_item5 = (LinearLayout) getView().findViewById(R.id.itme5);
        m_item6 = (LinearLayout) getView().findViewById(R.id.itme6);

        img1 = (ImageView) getView().findViewById(R.id.img001);
        img2 = (ImageView) getView().findViewById(R.id.img002);
        img3 = (ImageView) getView().findViewById(R.id.img003);
        img4 = (ImageView) getView().findViewById(R.id.img004);
        img5 = (ImageView) getView().findViewById(R.id.img005);
        img6 = (ImageView) getView().findViewById(R.id.img006);
        img_list.add(img1);
        img_list.add(img2);
        img_list.add(img3);
        img_list.add(img4);
        img_list.add(img5);
        img_list.add(img6);
    }

    /**
     * Each item sets a fixed amount and the index of its checkmark in img_list, from itme1 (10,
     * index 0) to itme6 (3000, index 5).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.itme1:
                chargeMoney = 10;
                initItem(0);
                break;
            case R.id.itme2:
                chargeMoney = 50;
                initItem(1);
                break;
            case R.id.itme3:
                chargeMoney = 100;
                initItem(2);
                break;
            case R.id.itme4:
                chargeMoney = 500;
                initItem(3);
                break;
            case R.id.itme5:
                chargeMoney = 1000;
                initItem(4);
                break;
            case R.id.itme6:
                chargeMoney = 3000;
                initItem(5);
                break;

        }
    }

    /**
     * Hides every checkmark, then shows only the chosen one, so exactly one stays visible.
     */
    private void initItem(int postion) {
        for (int i = 0; i < img_list.size(); i++) {
            img_list.get(i).setVisibility(View.GONE);
        }
        String sxf1 = "" + sxf;
        zfb_je_2.setText(sxf1);
        img_list.get(postion).setVisibility(View.VISIBLE);
        // The net is (100 - fee) / 100 times the amount. With a fee of 0.0 and 50 chosen, zong is
        // 1.0 and the net displays as "50.0", while zfb_je_1 shows "50".
        float zong = (float) (100 - this.sxf) / 100;
        float zong_money = zong * chargeMoney;
        zfb_je_3.setText(zong_money + "");
        zfb_je_1.setText(chargeMoney + "");
    }

    /**
     * Holds the fields sent as the charge body; livemode is always true.
     */
    class PaymentRequest {
        String channel;
        int amount;
        boolean livemode;

        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;
            this.livemode = true;
        }
    }

    /**
     * doInBackground returns the charge JSON from the server, or null if the post threw or was
     * never sent.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {

            // Only the first request passed to execute is used.
            PaymentRequest paymentRequest = pr[0];
            String data = null;

            try {
                JSONObject object = new JSONObject();
                object.put("channel", paymentRequest.channel);
                object.put("amount", paymentRequest.amount);
                object.put("livemode", paymentRequest.livemode);
                // memberidx is put into the JSON before the check below; a null value leaves it out.
                object.put("memberidx", app.getMemberIdx());

                String json = object.toString();
                // A member id that is null or empty both count as not logged in.
                if (app.getMemberIdx() != null && !app.getMemberIdx().equals("")) {
                    data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);
                } else {
                    // Not logged in: onCancelled shows the payment error on the main thread, in
                    // place of onPostExecute's URL error.
                    cancel(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onCancelled() {
            // A toast needs an attached fragment for getActivity and getResources, so nothing is
            // shown once the page is gone.
            if (isAdded()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.zhifucuowu), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(String data) {
            // The page may have been left while the charge was requested.
            if (!isAdded()) {
                return;
            }
            if (data == null) {
                // A null reply here means the post failed with an exception, since the
                // not-logged-in case goes to onCancelled.
                PingXXUtil.showMsg(getActivity(), getResources().getString(R.string.qingqiuchucuo), getResources().getString(R.string.qingjianchaurl), getResources().getString(R.string.urlwufa));
            } else {
                Log.d("charge", data);
                // Pingpp is started with the hosting activity, so its result comes back through
                // Mine_Zichan_Chongzhi.onActivityResult.
                Pingpp.createPayment(getActivity(), data);
            }
        }
    }


}
