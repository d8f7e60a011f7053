/*
 * Runs a sell screen that fetches a list of ten price and count entries to fill two five-row
 * columns and prefill the price field. It shows the fee rate and a whole count derived from
 * account values held in ClientApp. It keeps a net-total label in step with the price and quantity
 * fields. onCreate binds the views and listeners and then calls jiekou, whose callback writes the
 * price field and so fires textWatcher1. The sell button checks the quantity, asks for the trade
 * password in a dialog and posts the order; both requests show a loading dialog before start and
 * dismiss it in their response callbacks.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zenvavo.shijianlin.Bean.BuyBean;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mApp, ShowLoadingDialog and dismiss are used without being declared in this class, so they come
 * from BaseActivity or one of its supertypes.
 */
public class Mine_MyTransaction_Out extends BaseActivity {

    private ImageView shanshu_back;
    private Button buy;
    private TextView shanshu_jian;
    private TextView shanshu_jia;
    /**
     * Integer part of app.getMxg(), cut at the first dot in onCreate, so "12.5" becomes "12";
     * textWatcher1 writes it into ling after each price change.
     */
    private String keyong;
    private EditText shanshu_text;
    private TextView yuan;
    private TextView ke;
    /**
     * Price text, read in onCreate for the first total and count, and reread by the plus button
     * before each step.
     */
    private String amount;
    private GuanLiWeiTuoAdapter2 adapter;
    /**
     * mai1 to mai5 show the prices of list entries 9 down to 5, with two decimals.
     */
    private TextView mai1;
    private TextView mai2;
    private TextView mai3;
    private TextView mai4;
    private TextView mai5;
    /**
     * mai11 to mai55 show the prices of entries 4 down to 0.
     */
    private TextView mai11;
    private TextView mai22;
    private TextView mai33;
    private TextView mai44;
    private TextView mai55;
    /**
     * num1 to num5 show whole-number counts of entries 9 down to 5, row for row with mai1 to mai5.
     */
    private TextView num1;
    private TextView num2;
    private TextView num3;
    private TextView num4;
    private TextView num5;
    /**
     * num11 to num55 show the counts of entries 4 down to 0.
     */
    private TextView num11;
    private TextView num22;
    private TextView num33;
    private TextView num44;
    private TextView num55;
    private List<GuanLiWeiTuoBean> myListItems;
    /**
     * Whole-number count: the balance divided by the price at start, then keyong after every price
     * change.
     */
    private TextView ling;
    private TextView kemai;
    private EditText shanshu_text2;
    private TextView sxf;
    /**
     * Fee percentage from app.getShouxu(); both watchers scale the gross total by (100 - sxf_d) /
     * 100.
     */
    private double sxf_d;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shanshu2);

        // The adapter wraps this initially empty list, has a no-op item listener and receives the
        // extra argument 7; jiekou calls notifyDataSetChanged on it after each response.
        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        adapter = new GuanLiWeiTuoAdapter2(Mine_MyTransaction_Out.this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String idx) {

            }
        }, 7);

        sxf = (TextView) findViewById(R.id.sxf);
        yuan = (TextView) findViewById(R.id.yuan);
        shanshu_text = (EditText) findViewById(R.id.shanshu_text);
        shanshu_jia = (TextView) findViewById(R.id.shanshu_jia);
        shanshu_jian = (TextView) findViewById(R.id.shanshu_jian);
        shanshu_text2 = (EditText) findViewById(R.id.shanshu_text2);
        // Once attached, every setText on these fields also fires the watchers, including writes
        // from jiekou, the plus and minus buttons and the handler.
        shanshu_text2.addTextChangedListener(textWatcher);
        shanshu_text.addTextChangedListener(textWatcher1);
        shanshu_back = (ImageView) findViewById(R.id.shanshu_back);
        kemai = (TextView) findViewById(R.id.kemai);
        ke = (TextView) findViewById(R.id.ke);
        ling = (TextView) findViewById(R.id.ling);
        buy = (Button) findViewById(R.id.button);
        mai1 = (TextView) findViewById(R.id.mai1);
        mai2 = (TextView) findViewById(R.id.mai2);
        mai3 = (TextView) findViewById(R.id.mai3);
        mai4 = (TextView) findViewById(R.id.mai4);
        mai5 = (TextView) findViewById(R.id.mai5);
        mai11 = (TextView) findViewById(R.id.mai11);
        mai22 = (TextView) findViewById(R.id.mai22);
        mai33 = (TextView) findViewById(R.id.mai33);
        mai44 = (TextView) findViewById(R.id.mai44);
        mai55 = (TextView) findViewById(R.id.mai55);
        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);
        num3 = (TextView) findViewById(R.id.num3);
        num4 = (TextView) findViewById(R.id.num4);
        num5 = (TextView) findViewById(R.id.num5);
        num11 = (TextView) findViewById(R.id.num11);
        num22 = (TextView) findViewById(R.id.num22);
        num33 = (TextView) findViewById(R.id.num33);
        num44 = (TextView) findViewById(R.id.num44);
        num55 = (TextView) findViewById(R.id.num55);
        // The layout must supply a numeric price here, because Double.valueOf below parses it
        // without a guard.
        amount = shanshu_text.getText().toString();
        yuan.setText("总    价：" + amount + "元");
        ClientApp app = (ClientApp) getApplicationContext();
        // getShouxu must be a numeric string; the pattern "######0.00" prints at least one integer
        // digit and two decimals, so 0.5 shows as 手续费：0.50%.
        double d = Double.valueOf(app.getShouxu());
        DecimalFormat df = new DecimalFormat("######0.00");
        sxf_d = d;
        String dd = df.format(d);
        sxf.setText("手续费：" + dd + "%");
        // 可用人民币
        String keyongmoney_str = app.getRmb();
        String keyong1 = app.getMxg();

        // Keeps everything before the first dot, or the whole string when there is no dot, so "7"
        // stays "7".
        keyong = keyong1.indexOf(".") < 0 ? keyong1 : keyong1.substring(0, keyong1.indexOf("."));
        double keyongmoney_int = Double.valueOf(keyongmoney_str);

        double jiage_int = Double.valueOf(amount);

        // Count affordable at the starting price, e.g. a balance of 100 at price 3 gives 33.33...,
        // shown as 33.
        double kemaishuliang_int = (double) (keyongmoney_int / jiage_int);
        // new BigDecimal(double) prints the exact binary value, so 100/3 prints a long 33.333...
        // string and only the digits before the dot are kept; a zero balance prints "0" and takes
        // the first branch, and 50.0 prints "50" with no dot and is used whole.
        BigDecimal b = new BigDecimal(kemaishuliang_int);
        String result = b.toString();
        String kemaishuliang_str = result + "";

        if (kemaishuliang_str.equals("0")) {
            ling.setText("0");
        } else {

            int aaa = kemaishuliang_str.indexOf(".");
            String kemaishuliang_zheng = aaa >= 0 ? kemaishuliang_str.substring(0, aaa) : kemaishuliang_str;
            ling.setText(kemaishuliang_zheng);

        }
        shanshu_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Raises the price by 0.01 and rewrites it with two decimals, e.g. 2.35 becomes 2.36;
        // setText fires textWatcher1, so the total and ling follow. Text that does not parse
        // leaves the field unchanged.
        shanshu_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the field amount, while the minus button reads into a local of the same
                // name.
                amount = shanshu_text.getText().toString();
                double c;
                try {
                    c = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    return;
                }
                c = c + 0.01;
                DecimalFormat df = new DecimalFormat("0.00");
                shanshu_text.setText(String.valueOf(df.format(c)));
            }
        });

        // Lowers the price by 0.01 in the same way, e.g. 2.36 becomes 2.35, and also fires
        // textWatcher1.
        shanshu_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String amount = shanshu_text.getText().toString();
                double c;
                try {
                    c = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    return;
                }
                c = c - 0.01;
                DecimalFormat df = new DecimalFormat("0.00");
                shanshu_text.setText(String.valueOf(df.format(c)));
            }
        });

        // While the quantity field has focus, the ke, kemai and ling labels are hidden; they
        // return when focus leaves.
        shanshu_text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ke.setVisibility(View.GONE);
                    kemai.setVisibility(View.GONE);
                    ling.setVisibility(View.GONE);

                } else {
                    ke.setVisibility(View.VISIBLE);
                    kemai.setVisibility(View.VISIBLE);
                    ling.setVisibility(View.VISIBLE);
                }
            }
        });
        // Called after every view is bound, since its callback writes into the mai and num fields
        // and the price field.
        jiekou();

        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a quantity accepted by dataValidate.IsIntNumber opens the password dialog;
                // otherwise a toast asks for a positive whole count.
                dataValidate dv = new dataValidate();
                boolean l1 = dv.IsIntNumber(shanshu_text2.getText().toString());
                if (l1) {
                    // 自定义一个dialog布局并做一些处理
                    // 这是我们的对话框布局，我们通过调用LayoutInflater将它放在那里使用
                    LayoutInflater layoutInflater = getLayoutInflater();
                    // Inflated on each tap; the confirm handler reads the password from this same
                    // view.
                    final View customLayout = layoutInflater.inflate(
                            R.layout.main_dialog_custom,
                            (ViewGroup) findViewById(R.id.customDialog));

                    AlertDialog alDialog = new AlertDialog.Builder(
                            Mine_MyTransaction_Out.this).setTitle("输入交易密码").setView(
                            customLayout).setPositiveButton(
                            "确定",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // The response handler is attached before the quantity limit
                                    // check, but it only runs when the request below is started.
                                    RequestEetity requestEetity = new RequestEetity();
                                    requestEetity
                                            .setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

                                                @Override
                                                public void onParese(
                                                        String responseStr) {
                                                    // Closes the loading dialog opened just before
                                                    // requestThread.start().
                                                    dismiss();
                                                    try {
                                                        JSONObject jo = new JSONObject(
                                                                responseStr);
                                                        String result = jo.get(
                                                                "result")
                                                                .toString();
                                                        // ResultParse.sell turns the server's result value
                                                        // into the text shown in the toast; a body without a
                                                        // result key lands in the catch and is only logged.
                                                        String result1 = ResultParse
                                                                .sell(result);
                                                        Toast.makeText(
                                                                Mine_MyTransaction_Out.this,
                                                                result1,
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                    double sd = Double.valueOf(shanshu_text2
                                            .getText().toString().trim());
                                    // A quantity above 3000 is refused here, after the password
                                    // has been typed, and no request is sent; 3000 itself passes.
                                    if (sd > 3000) {
                                        Toast.makeText(
                                                Mine_MyTransaction_Out.this,
                                                "单笔数量不能超过3000棵",
                                                Toast.LENGTH_SHORT).show();
                                    } else {

                                        String money = shanshu_text.getText()
                                                .toString().trim();
                                        String num = shanshu_text2.getText()
                                                .toString().trim();
                                        ClientApp app = (ClientApp) getApplicationContext();
                                        String id = app.getMemberIdx();
                                        String token = app.getToken();
                                        EditText dialogCustomEditTextUserName = (EditText) customLayout
                                                .findViewById(R.id.dialogCustomEditTextUserName);
                                        String psw = dialogCustomEditTextUserName
                                                .getText().toString().trim();

                                        // Unlike the thread in jiekou, this one gets no setmApp or
                                        // setAuth call; the member id and token travel in the form
                                        // body instead.
                                        RequestThread requestThread = new RequestThread(
                                                "http", "post",
                                                Mine_MyTransaction_Out.this,
                                                mApp.getMainHandle());
                                        requestThread
                                                .setRequest(requestEetity);
                                        // Form body of name=value pairs joined by &, e.g.
                                        // sellCost=2.35&sellAmount=100&orderPass=...&memberIdx=...&oauth_token=...;
                                        // each value is appended as typed.
                                        requestEetity
                                                .setSendData("sellCost="
                                                        + money
                                                        + "&sellAmount=" + num
                                                        + "&orderPass=" + psw
                                                        + "&memberIdx=" + id
                                                        + "&oauth_token="
                                                        + token);
                                        // The endpoint is TestHost plus URL_sell with "/1"
                                        // appended.
                                        requestThread
                                                .setUrlString(AppConfig.TestHost
                                                        + AppConfig.URL_sell
                                                        + "/"
                                                        + "1");
                                        // Shown before start so that dismiss in the response
                                        // handler has a dialog to close.
                                        ShowLoadingDialog("正在加载");
                                        requestThread.start();

                                    }
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    Toast.makeText(Mine_MyTransaction_Out.this, "请输入正整数棵数",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests the price and count list from URL_maichu with auth enabled, then fills both columns
     * and the price field from the response.
     */
    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    Object result = jsonObject.get("result");
                    // A result of "-1" shows 服务器繁忙 and leaves the columns as they were; any other
                    // value is parsed into the list.
                    if (!result.toString().equals("-1")) {

                        // The list needs at least ten entries, indices 0 to 9: entries 9 to 5 fill
                        // the first column top to bottom, and entries 4 to 0 fill the second.
                        ArrayList<GuanLiWeiTuoBean> aa = ResulParase
                                .mai(responseStr);
                        DecimalFormat format = new DecimalFormat("0.00");
                        // Pattern "0" prints counts with no decimals, rounding half-even by
                        // DecimalFormat's default, so 12.5 shows as 12.
                        DecimalFormat format1 = new DecimalFormat("0");
                        mai1.setText(format.format((new BigDecimal(aa.get(9)
                                .getMoney()))));
                        mai2.setText(format.format((new BigDecimal(aa.get(8)
                                .getMoney()))));
                        mai3.setText(format.format((new BigDecimal(aa.get(7)
                                .getMoney()))));
                        mai4.setText(format.format((new BigDecimal(aa.get(6)
                                .getMoney()))));
                        mai5.setText(format.format((new BigDecimal(aa.get(5)
                                .getMoney()))));
                        // Prefills the price field with entry 5's price, the same value shown in
                        // mai5; this fires textWatcher1, which recomputes the total and sets ling
                        // to keyong.
                        shanshu_text.setText(format.format((new BigDecimal(aa
                                .get(5).getMoney()))));
                        num1.setText(format1.format((new BigDecimal(aa.get(9)
                                .getOk_number()))));
                        num2.setText(format1.format((new BigDecimal(aa.get(8)
                                .getOk_number()))));
                        num3.setText(format1.format((new BigDecimal(aa.get(7)
                                .getOk_number()))));
                        num4.setText(format1.format((new BigDecimal(aa.get(6)
                                .getOk_number()))));
                        num5.setText(format1.format((new BigDecimal(aa.get(5)
                                .getOk_number()))));

                        mai11.setText(format.format((new BigDecimal(aa.get(4)
                                .getMoney()))));
                        mai22.setText(format.format((new BigDecimal(aa.get(3)
                                .getMoney()))));
                        mai33.setText(format.format((new BigDecimal(aa.get(2)
                                .getMoney()))));
                        mai44.setText(format.format((new BigDecimal(aa.get(1)
                                .getMoney()))));
                        mai55.setText(format.format((new BigDecimal(aa.get(0)
                                .getMoney()))));

                        num11.setText(format1.format((new BigDecimal(aa.get(4)
                                .getOk_number()))));
                        num22.setText(format1.format((new BigDecimal(aa.get(3)
                                .getOk_number()))));
                        num33.setText(format1.format((new BigDecimal(aa.get(2)
                                .getOk_number()))));
                        num44.setText(format1.format((new BigDecimal(aa.get(1)
                                .getOk_number()))));
                        num55.setText(format1.format((new BigDecimal(aa.get(0)
                                .getOk_number()))));
                    } else {
                        Toast.makeText(Mine_MyTransaction_Out.this, "服务器繁忙",
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(Mine_MyTransaction_Out.this, "系统繁忙",
                            Toast.LENGTH_SHORT).show();
                }

                // Runs after the try/catch, so the loading dialog closes on success, on the "-1"
                // branch and after a JSONException alike.
                adapter.notifyDataSetChanged();
                dismiss();

            }
        });
        RequestThread requestThread = new RequestThread("http",
                "post", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The thread receives the application object and auth is switched on for this request.
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread
                .setUrlString(AppConfig.TestHost + AppConfig.URL_maichu);
        ShowLoadingDialog("正在加载");
        requestThread.start();

    }

    /**
     * A message whose obj is a BuyBean writes buyAmount into the price field and buyCost into the
     * quantity field, firing both watchers; any other obj type fails the cast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BuyBean aaa = (BuyBean) msg.obj;
            shanshu_text.setText(aaa.buyAmount);
            shanshu_text2.setText(aaa.buyCost);
        }
    };

    /**
     * Watches the quantity field and recomputes only the net total.
     */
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
            // Any parse failure, such as an empty field while typing, is swallowed and the label
            // keeps its last text.
            try {
                String bb = shanshu_text.getText().toString().trim();
                double amount = Double.valueOf(bb);
                String aa = shanshu_text2.getText().toString().trim();
                double d = Double.valueOf(aa);
                double c = amount * d;
                double zong2 = (100 - sxf_d) / 100 * c;
                // Net total = (100 - fee) x price x quantity / 100 in BigDecimal, rounded to two
                // places half-up; e.g. fee 0.5, price 2.00 and quantity 100 give 99.5 x 2 x 100 /
                // 100 = 199. Dividing by 100 always terminates, so divide without a MathContext
                // does not throw.
                BigDecimal b = BigDecimal.valueOf(100 - sxf_d).multiply(BigDecimal.valueOf(amount))
                        .multiply(BigDecimal.valueOf(d)).divide(BigDecimal.valueOf(100));
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                String s1 = zong2 + "";
                // f1 is a double, so the label reads 199.0元 rather than 199.00元.
                yuan.setText("总    价：" + f1 + "元");
            } catch (Exception e) {
            }
        }
    };
    /**
     * Watches the price field; computes the same net total as textWatcher and then resets ling.
     */
    private TextWatcher textWatcher1 = new TextWatcher() {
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
            try {

                String bb = shanshu_text.getText().toString().trim();
                double amount = Double.valueOf(bb);
                String aa = shanshu_text2.getText().toString().trim();
                double d = Double.valueOf(aa);
                double c = amount * d;
                double zong2 = (100 - sxf_d) / 100 * c;
                BigDecimal b = BigDecimal.valueOf(100 - sxf_d).multiply(BigDecimal.valueOf(amount))
                        .multiply(BigDecimal.valueOf(d)).divide(BigDecimal.valueOf(100));
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                String s1 = zong2 + "";
                yuan.setText("总    价：" + f1 + "元");

                ClientApp app = (ClientApp) getApplicationContext();
                String keyongmoney_str = app.getRmb();

                // A balance that does not parse as a number throws into the catch, which also
                // skips setting ling below.
                double keyongyue_d = Double.valueOf(keyongmoney_str);
                double keshu = keyongyue_d / amount;
                int i = (int) keshu;
                new StringBuilder().append(i).append("").toString();
                // Replaces the balance/price count set in onCreate with keyong, the integer part
                // of getMxg.
                ling.setText(keyong);
            } catch (Exception e) {
            }
        }
    };

}
