/*
 * Bank-card withdrawal screen. onCreate fills the balance, saved card number and fee percentage
 * from app-wide ClientApp state. As the user types an amount, the TextWatcher echoes it and shows
 * the amount left after the fee. jiekou wires the withdraw button: it checks the amount, asks for
 * the trade password in a dialog, then posts the amount, card details and password through
 * RequestThread. The response listener shows the server's message and closes the screen only when
 * result is "0". Card fields are read once in onCreate, so a changed card is only picked up by a
 * new instance of this screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Zichan_Tixian_Bank extends BaseActivity {

    private TextView yhkwh, yuan, txed, daozhang, yuan1, yuan2, yuan5;/*手续费为yuan2，银行卡号为yhkwh*/
    private Button tixian;
    private EditText text;
    /**
     * Card details copied from ClientApp in onCreate and sent unchanged in the request; a null
     * account blocks submission in the password dialog.
     */
    private String bank, account,subBank,yhk_name;
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    private ClientApp app;
    private ImageView yhktx_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinghangkatixian);
        app = (ClientApp) getApplication();

        yuan5 = (TextView) findViewById(R.id.yuan5);
        tixian = (Button) findViewById(R.id.tixian);
        yhkwh = (TextView) findViewById(R.id.yhkwh);
        yuan = (TextView) findViewById(R.id.yuan);
        txed = (TextView) findViewById(R.id.txed);
        text = (EditText) findViewById(R.id.text);
        // Field initializers such as textWatcher and sxf run when the object is built, before
        // onCreate, so the watcher is already non-null here; it only fires on later edits, after
        // yuan1 and daozhang are assigned below.
        text.addTextChangedListener(textWatcher);
        yuan1 = (TextView) findViewById(R.id.yuan1);
        yuan2= (TextView) findViewById(R.id.yuan2);
        daozhang= (TextView) findViewById(R.id.daozhang);
        yhktx_back=(ImageView)findViewById(R.id.yhktx_back);
        yhktx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Concatenating with "" turns the int percentage into text, e.g. 2 becomes "2"; the fee is
        // only displayed and is not part of the request body.
        String  sxf_str = ""+sxf;

        yuan2.setText(sxf_str);
        yuan5.setText(app.getPlanAccount());
        // getRmb() must hold a numeric string, since nothing here catches a parse failure.
        double cc = Double.valueOf(app.getRmb()).doubleValue();
        // Two-decimal formatting with the default locale, e.g. 123.456 becomes "123.46"; the same
        // text goes to both balance views.
        String rmb4 = String.format("%.2f", cc);
        txed.setText(rmb4);
        yuan.setText(rmb4);
        bank = app.getJilu_bank();
        account = app.getJilu_account();
        subBank = app.getJilu_subBank();
        yhk_name = app.getYhk_name();
        yhkwh.setText(account);
        // Opening the card-info screen finishes this one, so coming back creates a fresh instance
        // that rereads the card fields from ClientApp.
        yhkwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Mine_Zichan_Tixian_Bank.this,
                        Mine_Set_TiXianZiLiao_yhk_l.class);
                startActivity(intent);
                finish();

            }
        });

        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        adapter = new GuanLiWeiTuoAdapter2(this, myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
                    @Override
                    public void OnWtglItemCliek(String id) {

                    }
                },8);
        jiekou();
    }

    /**
     * Fee percentage used by the live net-amount display; changing it also changes the text set
     * into yuan2 in onCreate.
     */
    int sxf=2;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field directly instead of s; both hold the same content after the edit.
            String tixian_money = text.getText().toString();
            yuan1.setText(tixian_money);
            try {
                // Integer.valueOf accepts only whole numbers, so "12.5", "" or text throws and the
                // catch leaves daozhang showing its previous value.
                float amount = Integer.valueOf(tixian_money).intValue();
                // Net amount after the fee: with sxf 2 and amount 100, (100-2)/100.0f gives 0.98
                // and the result is 98.0.
                float zong  = (100-sxf)/100.0f*amount;

                // Float-to-string conversion, so whole results show as "98.0" rather than with two
                // decimals.
                String zong_str = ""+zong;
                daozhang.setText(zong_str);
            } catch (Exception e) {

            }
        }
    };

    // 提现按钮：输入交易密码后提交提现请求
    private void jiekou() {

        // No request is sent until the button is tapped; each tap builds a new dialog and request.
        tixian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = Mine_Zichan_Tixian_Bank.this;
                dataValidate dv = new dataValidate();
                // The amount must pass dataValidate.IsNumber before the password dialog appears;
                // otherwise only a toast is shown.
                if(!dv.IsNumber(text.getText().toString())){
                    Toast.makeText(Mine_Zichan_Tixian_Bank.this,getResources().getString(R.string.guize2), Toast.LENGTH_SHORT).show();
                }else {
                    LayoutInflater inflater = Mine_Zichan_Tixian_Bank.this
                            .getLayoutInflater();
                    // Inflated per tap so the password field starts empty each time; kept final so
                    // the positive-button handler can read the password from it.
                    final View layout = inflater.inflate(
                            R.layout.main_dialog_custom,
                            (ViewGroup) findViewById(R.id.customDialog));
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setTitle(getResources().getString(R.string.shurujiaoyimima))
                            .setView(layout)
                            .setPositiveButton(
                                    getResources().getString(R.string.queding),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            // The card check happens after the password is
                                            // entered; with no saved account the dialog closes
                                            // with a toast and nothing is sent.
                                            if(account==null){
                                                Toast.makeText(
                                                        Mine_Zichan_Tixian_Bank.this,
                                                        getResources().getString(R.string.tixianyinhangkabu),
                                                        Toast.LENGTH_SHORT).show();
                                            }else{
                                                // The response listener calls dismiss() first, so
                                                // this loading dialog is hidden whatever the
                                                // outcome.
                                                ShowLoadingDialog(getResources().getString(R.string.dengdai));
                                                RequestEetity requestEetity = new RequestEetity();
                                                requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                                                    @Override
                                                    public void onParese(
                                                            String responseStr) {
                                                        dismiss();
                                                        try {
                                                            JSONObject aa = null;
                                                            aa = new JSONObject(responseStr);
                                                            // The result field decides the outcome: both
                                                            // branches show the message ResultParse.zfb_ti maps
                                                            // from the code, but only "0" closes the screen.
                                                            String code = aa.get("result").toString();
                                                            if(!code.equals("0")) {
                                                                Toast.makeText(Mine_Zichan_Tixian_Bank.this, ResultParse.zfb_ti(code),Toast.LENGTH_SHORT).show();
                                                            }else {
                                                                Toast.makeText(Mine_Zichan_Tixian_Bank.this,ResultParse.zfb_ti(code),Toast.LENGTH_SHORT).show();
                                                                finish();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });

                                                // The password comes from the dialog's own layout,
                                                // trimmed of surrounding spaces.
                                                EditText dialogCustomEditTextUserName = (EditText) layout
                                                        .findViewById(R.id.dialogCustomEditTextUserName);
                                                String psw = dialogCustomEditTextUserName
                                                        .getText().toString()
                                                        .trim();
                                                String money = text.getText()
                                                        .toString().trim();
                                                RequestThread requestThread = new RequestThread(
                                                        "http",
                                                        "post",
                                                        Mine_Zichan_Tixian_Bank.this,
                                                        mApp.getMainHandle());
                                                requestThread.setmApp(mApp);
                                                requestThread.setAuth(true);
                                                ClientApp app = (ClientApp) getApplicationContext();
                                                String name = app.getRealName();
                                                // Body fields are joined as key=value pairs with "&"
                                                // in the order shown; bankType, drawType, platform
                                                // and address are fixed values, and a null card
                                                // field would be sent as the text null.
                                                requestEetity
                                                        .setSendData("money=" + money //提现金额
                                                                + "&bankType=0"// 银行类型
                                                                + "&account=" + account// 银行卡号
                                                                + "&payPass=" + psw//交易密码
                                                                + "&drawType=0"
                                                                + "&platform=weixin"
                                                                + "&subBank=" + subBank// 开户支行
                                                                + "&address=1"//开户支行地址
                                                                + "&name="+ yhk_name// 持卡人姓名
                                                                + "&bank=" + bank);// 开户行
                                                requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zfbtx);
                                                // The parse listener is set on the entity before the
                                                // thread starts, so the response has a handler when
                                                // it arrives.
                                                requestThread.setRequest(requestEetity);
                                                requestThread.start();
                                            }
                                        }
                                    })
                            .setNegativeButton(
                                    getResources().getString(R.string.quxiao2),
                                    null).show();
                }

            }
        });
    }
}
