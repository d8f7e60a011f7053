/*
 * Shows the bank transfer details held in ClientApp and lets the user redeem a recharge card
 * number with the server. The submit button stores the trimmed number in aa, and jiekou then posts
 * it. A loading dialog is shown before the request starts and is dismissed in the response
 * listener, which maps each known result code to a toast. A separate button opens the Caozuozhinan
 * guide screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Zichan_Chongzhi_Card extends Fragment {

    private EditText editText;
    private Button button;
    private Button caozuozhinan;
    /**
     * Holds the card number read at submit time; jiekou reads it, so it must be set before each
     * call.
     */
    private String aa;
    private TextView huming;
    private TextView kaihuhang;
    private TextView hanghao;
    private TextView phone;
    public ClientApp mApp;
    private ProgressDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_zichan_chongzhi_card, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        caozuozhinan = (Button) getView().findViewById(R.id.caozuozhinan);


        editText = (EditText) getView().findViewById(R.id.editText);
        button = (Button) getView().findViewById(R.id.button456);

        huming = (TextView) getView().findViewById(R.id.huming);
        kaihuhang = (TextView) getView().findViewById(R.id.kaihuhang);
        hanghao = (TextView) getView().findViewById(R.id.hanghao);
        phone = (TextView) getView().findViewById(R.id.phone);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        String bankInfo = mApp.getBankUser();


        // Each line is a localized label followed by the raw value from ClientApp, with no
        // separator added.
        huming.setText(getResources().getString(R.string.huming) + mApp.getBankUser());
        kaihuhang.setText(getResources().getString(R.string.kaihuhang) + mApp.getBankOpen());
        hanghao.setText(getResources().getString(R.string.zhanghao) + mApp.getBankNumber());
        phone.setText(getResources().getString(R.string.kehuerxian) + mApp.getHotline());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding whitespace is trimmed; an empty field is still submitted as
                // "cardNumber=".
                aa = editText.getText().toString().trim();
                jiekou();

            }
        });

        caozuozhinan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Caozuozhinan.class);
                startActivity(intent);
            }
        });

    }

    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String code = response.get("result").toString();
                    // Other unlisted codes show nothing.
                    if (code.equals("0")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.chongzhichenggong), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-1")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-2")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.gaichongzhikayibeishiyong), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-3")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.gaichongzhikabushinide), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-4")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.gaichongzhikayiguoqi), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-5")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.gaichongzhikayibeidongjie), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs after the try block, so the dialog closes on known codes, on unknown
                // codes and on JSONException alike.
                dismiss();
            }

        });

        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // The body is built by plain concatenation, so the number is sent exactly as typed. It is
        // set before start() on the same request object already handed to the thread.
        Glwt_request.setSendData("cardNumber=" + aa);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_ca);
        // The dialog is shown before start(), so mDialog exists by the time the listener calls
        // dismiss().
        ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
        requestThread.start();
    }

    /**
     * Each call creates a new dialog and replaces mDialog. Back presses and outside taps cannot
     * cancel it, so it stays until dismiss().
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Assumes ShowLoadingDialog has run; with mDialog still null this throws NullPointerException.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
