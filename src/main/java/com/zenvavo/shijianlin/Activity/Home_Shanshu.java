/*
 * Runs a buy screen: it loads a ten-level price list from the server, shows the account's fee rate
 * and how many units the available balance covers, and lets the user adjust a unit price and enter
 * a quantity. The price field (shanshu_text) and quantity field (shanshu_text2) are the shared
 * state. Their text watchers recompute the fee-inclusive total, and the price watcher also
 * recomputes the affordable count. The jiekou() response fills the price list and seeds the price
 * field, which fires the same watcher. The buy button checks the quantity, asks for a trade
 * password in a dialog, enforces a per-order limit and posts the order on a RequestThread.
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
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Shanshu extends BaseActivity {
    private TextView sxf;
    private TextView yuan;
    private TextView shanshu_jia;
    private TextView shanshu_jian;
    /**
     * Unit price input; the plus and minus buttons, both watchers and the order request (as
     * buyCost) all read it.
     */
    private EditText shanshu_text;
    /**
     * Quantity input; it is sent as buyAmount and must pass dataValidate.IsIntNumber before the
     * password dialog opens.
     */
    private EditText shanshu_text2;
    private ImageView shanshu_back;
    private TextView kemai;
    private TextView ke;
    private TextView ling;
    private Button buy;
    /**
     * The five mai/num pairs show list entries 9 down to 5; the mai11..mai55 and num11..num55
     * pairs show entries 4 down to 0.
     */
    private TextView mai1;
    private TextView mai2;
    private TextView mai3;
    private TextView mai4;
    private TextView mai5;
    private TextView mai11;
    private TextView mai22;
    private TextView mai33;
    private TextView mai44;
    private TextView mai55;
    private TextView num1;
    private TextView num2;
    private TextView num3;
    private TextView num4;
    private TextView num5;
    private TextView num11;
    private TextView num22;
    private TextView num33;
    private TextView num44;
    private TextView num55;
    /**
     * Holds the price text read in onCreate and again on each plus click; the minus button reads
     * into its own local instead.
     */
    private String price;
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    private LinearLayout img_item1;
    private LinearLayout img_item2;
    private LinearLayout img_item3;
    private LinearLayout img_item4;
    private ListView listView;
    /**
     * Fee rate as a percentage, such as 0.3 for 0.3%; both watchers read it each time they compute
     * a total.
     */
    private double sxf_d;
    /**
     * Static, so it is shared by every instance and reset to a one-image list each time onCreate
     * runs.
     */
    public static ArrayList<Integer> imgs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shanshu);
        myListItems=new ArrayList<GuanLiWeiTuoBean>();
        // The adapter wraps myListItems, which starts empty; its item callback does nothing.
        adapter=new GuanLiWeiTuoAdapter2(this,myListItems,new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id) {
            }
        },7);
        sxf= (TextView) findViewById(R.id.sxf);
        yuan= (TextView) findViewById(R.id.yuan);
        shanshu_text= (EditText) findViewById(R.id.shanshu_text);
        shanshu_jia= (TextView) findViewById(R.id.shanshu_jia);
        shanshu_jian= (TextView) findViewById(R.id.shanshu_jian);
        shanshu_text2= (EditText) findViewById(R.id.shanshu_text2);
        // The quantity field only refreshes the total, while the price field also refreshes the
        // affordable count.
        shanshu_text2.addTextChangedListener(textWatcher);
        shanshu_text.addTextChangedListener(textWatcher1);
        shanshu_back= (ImageView) findViewById(R.id.shanshu_back);
        kemai= (TextView) findViewById(R.id.kemai);
        ke= (TextView) findViewById(R.id.ke);
        ling= (TextView) findViewById(R.id.ling);
        buy= (Button) findViewById(R.id.buy);
        mai1= (TextView) findViewById(R.id.mai1);
        mai2= (TextView) findViewById(R.id.mai2);
        mai3= (TextView) findViewById(R.id.mai3);
        mai4= (TextView) findViewById(R.id.mai4);
        mai5= (TextView) findViewById(R.id.mai5);
        mai11= (TextView) findViewById(R.id.mai11);
        mai22= (TextView) findViewById(R.id.mai22);
        mai33= (TextView) findViewById(R.id.mai33);
        mai44= (TextView) findViewById(R.id.mai44);
        mai55= (TextView) findViewById(R.id.mai55);
        num1= (TextView) findViewById(R.id.num1);
        num2= (TextView) findViewById(R.id.num2);
        num3= (TextView) findViewById(R.id.num3);
        num4= (TextView) findViewById(R.id.num4);
        num5= (TextView) findViewById(R.id.num5);
        num11= (TextView) findViewById(R.id.num11);
        num22= (TextView) findViewById(R.id.num22);
        num33= (TextView) findViewById(R.id.num33);
        num44= (TextView) findViewById(R.id.num44);
        num55= (TextView) findViewById(R.id.num55);
        imgs=new ArrayList<Integer>();
        imgs.add(R.drawable.m2015092910062105);
        img_item1= (LinearLayout) findViewById(R.id.home_img_item1);
        // Each of the four image items opens a new ImageLoadingDialog on every click.
        img_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageLoadingDialog magnetLoadingDialog = new ImageLoadingDialog(Home_Shanshu.this);
                magnetLoadingDialog.show();
            }
        });
        img_item2= (LinearLayout) findViewById(R.id.home_img_item2);
        img_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageLoadingDialog magnetLoadingDialog = new ImageLoadingDialog(Home_Shanshu.this);
                magnetLoadingDialog.show();
            }
        });
        img_item3= (LinearLayout) findViewById(R.id.home_img_item3);
        img_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageLoadingDialog magnetLoadingDialog = new ImageLoadingDialog(Home_Shanshu.this);
                magnetLoadingDialog.show();
            }
        });
        img_item4= (LinearLayout) findViewById(R.id.home_img_item4);
        img_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageLoadingDialog magnetLoadingDialog = new ImageLoadingDialog(Home_Shanshu.this);
                magnetLoadingDialog.show();
            }
        });
        // Reads whatever text the price field holds when the layout is inflated, since the server
        // price has not arrived yet.
        price=shanshu_text.getText().toString();
        yuan.setText("总    价："+price+"元");

        ClientApp app= (ClientApp) getApplicationContext();
        // Double.valueOf throws on a null or non-numeric fee value, so the stored fee must be a
        // number before this screen opens.
        double shouxu = Double.valueOf(app.getShouxu());
        DecimalFormat df = new DecimalFormat("######0.00");
        //手续费
        sxf_d=shouxu;
        String s = df.format(shouxu);
        sxf.setText("手续费："+s+"%");
        // Affordable count is balance divided by price, keeping the whole part. For example, a
        // balance of 100 and price 3 give 33.333…, whose exact binary expansion from new
        // BigDecimal(double) becomes "33.3333333333333357…", and cutting at the point leaves "33".
        double keyongmoney_int=Double.valueOf(app.getRmb());
        double jiage_int=Double.valueOf(price);
        double kemaishuliang_int=keyongmoney_int/jiage_int;
        BigDecimal bigDecimal=new BigDecimal(kemaishuliang_int);
        String ll=bigDecimal.toString();
        String kemaishuliang_str= ll+"";
        // A zero balance gives 0.0, which new BigDecimal(double) prints as "0".
        if(kemaishuliang_str.equals("0")){
            ling.setText("0");
        }else{
            int i=kemaishuliang_str.indexOf(".");
            // an exact quotient has no decimal point
            String kemaishuliang_zheng= i>=0 ? kemaishuliang_str.substring(0,i) : kemaishuliang_str;
            ling.setText(kemaishuliang_zheng);
        }
        shanshu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home_Shanshu.this.finish();
            }
        });
        // Adds 0.01 to the price; writing the result back fires textWatcher1, which updates the
        // total and the count.
        shanshu_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price = shanshu_text.getText().toString();
                double price_jia;
                try {
                    price_jia = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    return;
                }
                double price2=price_jia+0.01;
                // Formatting to two places absorbs the small binary error from adding 0.01 to a
                // double, so 1.99 becomes "2.00".
                DecimalFormat df2 = new DecimalFormat("0.00");//格式化小数
                String s2 = df2.format(price2);//返回的是String类型的
                shanshu_text.setText(String.valueOf(s2));
            }
        });
        shanshu_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the price field, so minus clicks leave the field unchanged.
                String price = shanshu_text.getText().toString();
                double price_jian;
                try {
                    price_jian = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    return;
                }
                double price2=price_jian-0.01;
                // Keeps the price from going below zero: at 0.00 the result -0.01 is dropped and
                // the text stays as it is.
                if (price2 < 0) {
                    return;
                }
                DecimalFormat df2 = new DecimalFormat("0.00");//格式化小数
                String s2 = df2.format(price2);//返回的是String类型的
                shanshu_text.setText(String.valueOf(s2));
            }
        });
        shanshu_text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The affordable-count labels are hidden while the quantity field has focus and
                // shown again when it loses focus.
                if(hasFocus){
                    ke.setVisibility(View.GONE);
                    kemai.setVisibility(View.GONE);
                    ling.setVisibility(View.GONE);
                }else {
                    ke.setVisibility(View.VISIBLE);
                    kemai.setVisibility(View.VISIBLE);
                    ling.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts the price-list request before the buy listener is attached; its callback later
        // overwrites the price field.
        jiekou();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataValidate dataValidate=new dataValidate();
                // The password dialog opens only for a quantity that passes IsIntNumber; any other
                // entry gets a toast instead.
                if(dataValidate.IsIntNumber(shanshu_text2.getText().toString())){
                    final LayoutInflater inflater= Home_Shanshu.this.getLayoutInflater();
                    // The inflated layout is kept so the positive button can read the password
                    // EditText from this same view.
                    final View layout=inflater.inflate(R.layout.main_dialog_custom,(ViewGroup)findViewById(R.id.customDialog));
                    new AlertDialog.Builder(Home_Shanshu.this)
                            .setTitle("输入交易密码")
                            .setView(layout)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    RequestEetity request = new RequestEetity();
                                    // The order response's "result" value is turned into a toast
                                    // message by ResultParse.buy; a body that is not JSON is only
                                    // printed.
                                    request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                                        @Override
                                        public void onParese(String responseStr) {
                                            // dismiss() runs first, so it happens even when the
                                            // JSON parse fails.
                                            dismiss();
                                            try {
                                                JSONObject jsonobj = new JSONObject(responseStr);
                                                String s=jsonobj.get("result").toString();
                                                Toast.makeText(Home_Shanshu.this, ResultParse.buy(s), Toast.LENGTH_SHORT).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    double contradisc_int;
                                    try {
                                        // A price that fails to parse stops here with a toast,
                                        // before any request is built or sent.
                                        contradisc_int=Double.valueOf(shanshu_text.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(Home_Shanshu.this,"请输入正确的价格",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    double sxf_int=Double.valueOf(shanshu_text2.getText().toString().trim());
                                    // Limit check on price times quantity, without the fee. For
                                    // example, 12.50 × 8000 = 100000 passes because the test is
                                    // strictly greater, while 12.50 × 8001 = 100012.5 is rejected.
                                    double zong=contradisc_int*sxf_int;
                                    if(zong>100000.00){
                                        Toast.makeText(Home_Shanshu.this,"单笔金额不能超过10万元",Toast.LENGTH_SHORT).show();
                                    }else{
                                        String contradisc_str=shanshu_text.getText().toString().trim();
                                        String sxf_str=shanshu_text2.getText().toString().trim();
                                        ClientApp app= (ClientApp) getApplicationContext();
                                        String memberIdx = app.getMemberIdx();
                                        String token = app.getToken();
                                        EditText mMemberName= (EditText) layout.findViewById(R.id.dialogCustomEditTextUserName);
                                        String mMemberNameStr = mMemberName.getText().toString().trim();
                                        // This order thread is not given setmApp or setAuth,
                                        // unlike the price-list thread in jiekou().
                                        RequestThread request1 = new RequestThread("http", "post",
                                                Home_Shanshu.this, mApp.getMainHandle());
                                        request1.setRequest(request);
                                        // The form body carries price, quantity, the dialog's
                                        // password, member index and token, each concatenated as
                                        // typed after trimming.
                                        request.setSendData("buyCost=" + contradisc_str
                                                + "&buyAmount=" + sxf_str
                                                + "&orderPass=" + mMemberNameStr
                                                + "&memberIdx=" + memberIdx
                                                + "&oauth_token=" + token
                                        );
                                        // The order URL is the buy path with "/1" appended; body
                                        // and URL must be set before start() launches the thread.
                                        request1.setUrlString(AppConfig.TestHost + AppConfig.URL_buy+"/1");
                                        // Shows the loading dialog before the thread starts; the
                                        // response listener's dismiss() is the matching call.
                                        ShowLoadingDialog("正在加载");
                                        request1.start();
                                    }
                                }
                            }).setNegativeButton("取消", null).show();
                }else{
                    Toast.makeText(Home_Shanshu.this,"请输入正整数棵数",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Casts msg.obj to BuyBean and writes its two values into the two input fields, so any message
     * sent here must carry a non-null BuyBean.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BuyBean model = (BuyBean) msg.obj;
            shanshu_text.setText(model.buyAmount);
            shanshu_text2.setText(model.buyCost);
        }
    };
    /**
     * Price-field watcher: it recomputes the total, then the affordable count, from the current
     * text of both fields.
     */
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            String ss="";
            // Any exception, such as Double.valueOf("") on an empty field, is swallowed and leaves
            // both labels unchanged. Because the quantity is parsed before the count step, an
            // empty quantity also blocks the count update.
            try{
                double contradisc_int=Double.valueOf(shanshu_text.getText().toString().trim());
                double sxf_int=Double.valueOf(shanshu_text2.getText().toString().trim());
                double zong=contradisc_int*sxf_int;
                double zong2=(100+sxf_d)/100*zong;
                // Total = (100 + fee) × price × quantity / 100 in BigDecimal. Dividing by 100
                // always terminates, so divide needs no rounding mode. For example, fee 0.3, price
                // 1.55 and quantity 3 give 100.3 × 1.55 × 3 / 100 = 4.66395.
                BigDecimal bigDecimal=BigDecimal.valueOf(100+sxf_d).multiply(BigDecimal.valueOf(contradisc_int))
                        .multiply(BigDecimal.valueOf(sxf_int)).divide(BigDecimal.valueOf(100));
                // Half-up rounding to two places turns 4.66395 into 4.66, and that value is the
                // one shown.
                double f1=bigDecimal.setScale( 2 ,BigDecimal. ROUND_HALF_UP).doubleValue();
                ss=zong2+"";
                yuan.setText("总    价："+f1+"元");
                ClientApp app= (ClientApp) getApplicationContext();
                String keyongmoney_str=app.getRmb();
                double keyongyue_d=Double.valueOf(keyongmoney_str);
                // The int cast drops the fraction, so a balance of 100 at price 3 shows 33.
                double keshu=keyongyue_d/contradisc_int;
                int fkeshu=(int)keshu;
                ss=fkeshu+"";
                ling.setText(ss);

            }catch (Exception e){

            }
        }
    };
    /**
     * Quantity-field watcher: it uses the same total formula and rounding as textWatcher1 but
     * leaves the affordable count alone.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String ss="";
            try{
                double contradisc_int=Double.valueOf(shanshu_text.getText().toString().trim());
                double sxf_int=Double.valueOf(shanshu_text2.getText().toString().trim());
                double zong=contradisc_int*sxf_int;
                double zong2=(100+sxf_d)/100*zong;
                double f1=BigDecimal.valueOf(100+sxf_d).multiply(BigDecimal.valueOf(contradisc_int))
                        .multiply(BigDecimal.valueOf(sxf_int)).divide(BigDecimal.valueOf(100))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ss=zong2+"";
                yuan.setText("总    价："+f1+"元");
            }catch (Exception e){

            }
        }
    };

    /**
     * Fetches the price list with an authenticated request and fills the mai/num labels from the
     * parsed entries.
     */
    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonobject = new JSONObject(responseStr);
                    String result = jsonobject.get("result").toString();
                    // A result of "-1" shows a busy toast and changes no labels.
                    if (!result.equals("-1")) {
                        ArrayList<GuanLiWeiTuoBean> list = ResulParase
                                .mai(responseStr);
                        DecimalFormat df = new DecimalFormat("0.00");
                        DecimalFormat df1 = new DecimalFormat("0");
                        // The list needs at least ten entries; get(9) runs first, so a shorter
                        // list throws before any label is set and lands in the
                        // IndexOutOfBoundsException handler.
                        mai1.setText(df.format(new BigDecimal(list.get(9).getMoney())));
                        mai2.setText(df.format(new BigDecimal(list.get(8).getMoney())));
                        mai3.setText(df.format(new BigDecimal(list.get(7).getMoney())));
                        mai4.setText(df.format(new BigDecimal(list.get(6).getMoney())));
                        mai5.setText(df.format(new BigDecimal(list.get(5).getMoney())));
                        // Seeds the price field with entry 5's money, which fires textWatcher1 and
                        // updates the total and count.
                        shanshu_text.setText(df.format(new BigDecimal(list.get(5).getMoney())));
                        num1.setText(df1.format(new BigDecimal(list.get(9).getOk_number())));
                        num2.setText(df1.format(new BigDecimal(list.get(8).getOk_number())));
                        num3.setText(df1.format(new BigDecimal(list.get(7).getOk_number())));
                        num4.setText(df1.format(new BigDecimal(list.get(6).getOk_number())));
                        num5.setText(df1.format(new BigDecimal(list.get(5).getOk_number())));
                        mai11.setText(df.format(new BigDecimal(list.get(4).getMoney())));
                        mai22.setText(df.format(new BigDecimal(list.get(3).getMoney())));
                        mai33.setText(df.format(new BigDecimal(list.get(2).getMoney())));
                        mai44.setText(df.format(new BigDecimal(list.get(1).getMoney())));
                        mai55.setText(df.format(new BigDecimal(list.get(0).getMoney())));
                        num11.setText(df1.format(new BigDecimal(list.get(4).getOk_number())));
                        num22.setText(df1.format(new BigDecimal(list.get(3).getOk_number())));
                        num33.setText(df1.format(new BigDecimal(list.get(2).getOk_number())));
                        num44.setText(df1.format(new BigDecimal(list.get(1).getOk_number())));
                        num55.setText(df1.format(new BigDecimal(list.get(0).getOk_number())));

                    } else {
                        Toast.makeText(Home_Shanshu.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Home_Shanshu.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Toast.makeText(Home_Shanshu.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        RequestThread requestThread = new RequestThread("http", "post",
                Home_Shanshu.this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // Unlike the order request, this thread gets the app object and has setAuth(true) applied.
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost
                + AppConfig.URL_maichu);
        // The loading dialog appears before start(); the response callback calls dismiss() for it.
        ShowLoadingDialog("正在加载");
        requestThread.start();
    }
}
