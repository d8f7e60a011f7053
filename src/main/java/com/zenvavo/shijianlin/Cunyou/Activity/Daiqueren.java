/*
 * Shows one order's details and offers dialing and refund actions for it. onCreate binds views and
 * click handlers, reads the order id from the "id" extra, then calls jiekou, which GETs the order
 * and, when "code" is 0, fills the text views and stores later-needed values in fields. Those
 * fields are the state shared between the response callback and the buttons: the steward dialog
 * dials phone_Num and the cancel button forwards the stored values to Tuikuanjiemian. Clicks made
 * before the reply arrives therefore see unset values. The product image is downloaded on a
 * separate thread.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Daiqueren extends BaseActivity {
    private ClientApp app;
    private ImageView wdjy_bar_back;
    private TextView name;
    private TextView phone;
    private TextView guanjiajia;
    private ImageView tupianpian;
    private TextView wan;
    private TextView shuliang;
    private TextView likaishijian;
    private TextView ruzhushijian;
    private TextView fangjianleixin;
    private TextView shangpinmingcheng;
    private TextView dingdanbianhao;
    private TextView datext;
    private Button lianxikefu;
    private Button lianxiguanjia;
    private Button quxiaodingdan;
    private TextView xiadanshijian;
    /**
     * Fields from idid down are written only by the response callback in jiekou and read by the
     * button handlers; they stay null, or 0.0 for hb, until a successful reply is parsed.
     */
    private String idid;
    private TextView fukuanshijian;
    private String phone_Num;
    private String goodname;
    private String roomtype;
    private String use_time;
    private String leave_time;
    private String shuliang2;
    /**
     * Number of nights between check-in and leave dates; stays null if the reply has not come yet
     * or date parsing failed.
     */
    private Long days;
    /**
     * Order amount minus real paid amount, set from the reply, e.g. 300 and 280 give 20.0.
     */
    private double hb;
    private String id;
    private String guanjia2;
    private String ordermoney;
    private String order_real_money;
    private String img;
    private String paytimea;
    private String dingdanbianhao2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daiqueren);
        wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back);
        wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order id is only used as the orderid query parameter in jiekou.
        Bundle mBundle = getIntent().getExtras();
        id = mBundle.getString("id");

        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        guanjiajia = (TextView) findViewById(R.id.guanjiajia);


        tupianpian = (ImageView) findViewById(R.id.tupianpian);
        wan = (TextView) findViewById(R.id.wan);
        shuliang = (TextView) findViewById(R.id.shuliang);
        likaishijian = (TextView) findViewById(R.id.likaishijian);
        ruzhushijian = (TextView) findViewById(R.id.ruzhushijian);
        fangjianleixin = (TextView) findViewById(R.id.fangjianleixin);
        shangpinmingcheng = (TextView) findViewById(R.id.shangpinmingcheng);
        dingdanbianhao = (TextView) findViewById(R.id.dingdanbiaohao);
        fukuanshijian = (TextView) findViewById(R.id.fukuanshijian);
        datext = (TextView) findViewById(R.id.datext);

        lianxikefu = (Button) findViewById(R.id.lianxikefu);
        lianxiguanjia = (Button) findViewById(R.id.lianxiguanjia);
        quxiaodingdan = (Button) findViewById(R.id.quxiaodingdan);
        xiadanshijian = (TextView) findViewById(R.id.xiadanshijian);


        // The dialog's hint shows a fixed number, while the number actually put into the dialer
        // comes from the application's getHotline.
        lianxikefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final CustomDialog dialog = new CustomDialog(Daiqueren.this);
                dialog.show();
                dialog.setHintText("400 000 0000");
                dialog.setLeftButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        app = (ClientApp) getApplication();
                        String phone = app.getHotline();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });
        lianxiguanjia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final CustomDialog dialog = new CustomDialog(Daiqueren.this);
                dialog.show();

                // phone_Num is set only by a parsed reply, so before that, or when the server
                // sends an empty value, the dialog shows a placeholder hint.
                if (phone_Num != null && !phone_Num.equals("")) {
                    dialog.setHintText(phone_Num);
                } else {
                    dialog.setHintText("暂无管家电话");
                }
                dialog.setLeftButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checked again when the confirm button is pressed, so with no steward
                        // number the button only closes the dialog.
                        if (phone_Num != null && !phone_Num.equals("")) {
                            app = (ClientApp) getApplication();
                            String ss = app.getHotline();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone_Num);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
                dialog.setTishi("拨打电话");

            }

        });


        // Forwards the values stored from the reply. If pressed before the reply, days is a null
        // Long and String.valueOf gives "null", while hb gives "0.0". The image URL is sent under
        // both "tutu" and "img".
        quxiaodingdan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Daiqueren.this, Tuikuanjiemian.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodname", goodname);
                bundle.putString("shuliang2", shuliang2);
                bundle.putString("roomtype", roomtype);
                bundle.putString("use_time", use_time);
                bundle.putString("leave_time", leave_time);
                bundle.putString("ordermoney", ordermoney);
                bundle.putString("tutu", img);
                bundle.putString("order_real_money", order_real_money);
                bundle.putString("days", String.valueOf(days));
                bundle.putString("hb", String.valueOf(hb));
                bundle.putString("ordernum", dingdanbianhao2);
                bundle.putString("idid", idid);
                bundle.putString("guanjia", guanjia2);
                bundle.putString("img", img);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // Called last, after every listener is attached, so a fast reply never finds a handler
        // missing.
        jiekou();
    }
    private void jiekou() {
        // The loading dialog is dismissed first in the callback, so it closes for every parsed
        // reply, success or not.
        ShowLoadingDialog("请等待。。。");
        RequestEetity request = new RequestEetity();
        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject obj = new JSONObject(responseStr);
                    String code = obj.get("code").toString();
                    // On a non-zero code nothing is filled in and the fields used by the buttons
                    // keep their previous values.
                    if (!code.equals("0")) {
                        Toast.makeText(Daiqueren.this, "信息获取失败", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // A missing key makes the get calls throw JSONException, which is caught
                        // at the bottom. Views filled before the missing key keep their new text
                        // and the rest keep their old text.
                        JSONObject dataobj = obj.getJSONObject("data");
                        //联系信息
                        JSONObject userinfo = dataobj.getJSONObject("userinfo");
                        //联系人
                        String username = userinfo.getString("contactname").toString();
                        name.setText(username);
                        //电话
                        String userphone = userinfo.getString("contactphone").toString();
                        phone.setText(userphone);
                        //订单id
                        idid = dataobj.get("orderid").toString();
                        //商品名称
                        goodname = dataobj.get("goodname").toString();
                        shangpinmingcheng.setText("商品名称：" + goodname);
                        //房间类型
                        roomtype = dataobj.get("roomtype").toString();
                        fangjianleixin.setText("房间类型：" + roomtype);
                        //入住日期
                        use_time = dataobj.get("use_time").toString();
                        ruzhushijian.setText("入住日期：" + use_time);
                        //离开日期
                        leave_time = dataobj.getString("leave_time").toString();
                        likaishijian.setText("离开日期：" + leave_time);
                        //数量
                        shuliang2 = dataobj.getString("roomnum").toString();
                        shuliang.setText("数量：" + shuliang2);
                        //晚数
                        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date d1 = sd1.parse(use_time);
                            Date d2 = sd1.parse(leave_time);
                            long diff = d2.getTime() - d1.getTime();
                            days = diff / (1000 * 60 * 60 * 24);
                            wan.setText("共" + String.valueOf(days) + "晚");

                            //入住前一天、入住日、离开日，按月日格式化后填入消费说明
                            java.util.Calendar c = new GregorianCalendar();
                            c.setTime(d1);
                            c.add(GregorianCalendar.DATE, -1);
                            SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd");
                            String tmpTime2Bf = formatter1.format(d2);
                            String tmpTime1Now = formatter1.format(d1);
                            // d1 is replaced only after the check-in day has been formatted, so
                            // tmpTime1Now keeps the real check-in date.
                            d1 = c.getTime();
                            String tmpTime3Live = formatter1.format(d1);
                            String tmpTime = dataobj.getString("goods_consume_note").toString();
                            String tmpTime4Fin = transTime(tmpTime, tmpTime3Live, tmpTime1Now, tmpTime2Bf);

                            datext.setText(tmpTime4Fin);

                        } catch (Exception e) {
                        }
                        //管家电话
                        JSONObject merchan = dataobj.getJSONObject("merchanmandata");
                        // From here on the steward dialog can dial this number.
                        phone_Num = merchan.getString("merchant_phone");
                        //guanjia
                        guanjia2 = merchan.get("merchant_name").toString();
                        guanjiajia.setText("管家：" + guanjia2);

                        //订单金额与实际金额之差
                        ordermoney = dataobj.get("ordermoney").toString();
                        // These amounts only feed hb, which is passed on to the refund screen.
                        double ordermoney3 = Double.parseDouble(ordermoney);
                        order_real_money = dataobj.get("order_real_money").toString();
                        double order_real_money3 = Double.parseDouble(order_real_money);
                        hb = ordermoney3 - order_real_money3;
                        String huanb = mApp.getHuanbao();
                        int indexhuan = huanb.indexOf(".");
                        String huanbao = huanb.substring(0, indexhuan);

                        dingdanbianhao2 = dataobj.get("ordernum").toString();
                        dingdanbianhao.setText("订单号：" + dingdanbianhao2);
                        //下单时间
                        String xiadanshijian2 = dataobj.get("createtime").toString();
                        xiadanshijian.setText("下单时间：" + xiadanshijian2);
                        //商品图片
                        img = dataobj.get("goodimg").toString();
                        //获取商品付款时间
                        paytimea = dataobj.get("paytime").toString();
                        fukuanshijian.setText("付款时间:" + paytimea);
                        // The download runs on its own thread because Android forbids network
                        // access on the main thread. post then hands the bitmap back to the view's
                        // UI thread. A null bitmap from a failed download simply clears the image.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                final Bitmap bitmap = returnBitMap1(img);
                                tupianpian.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        tupianpian
                                                .setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // GET request with the order id and a fixed state of 7 in the query string; the reply is
        // handled by the listener above.
        RequestThread mgr = new RequestThread("http", "get", this, mApp.getMainHandle());
        mgr.setmApp(mApp);
        mgr.setAuth(true);
        mgr.setUrlString(AppConfig.URL_lvyouxiangqing + "?orderid=" + id
                + "&state=" + 7);
        mgr.setRequest(request);
        mgr.start();
    }
    /**
     * Fills a note that has three placeholders. Each placeholder is three characters long and
     * starts and ends with 'x'. The note is split into the text before, between and after them,
     * and the three dates are inserted in order: day before check-in, check-in day, leave day.
     * Tracing "AxxxBxxxCxxxD": Sub2 is "A", Sub3 is the text from index 4 to the x at 5, which is
     * "B", Sub4 is "C", and Sub5 is "D", so the result is A+live+B+now+C+bf+D. If any indexOf
     * returns -1, substring throws, and the caller's catch swallows it.
     */
    private String transTime(String tmpTime4Note, String tmpTime3Live, String tmpTime1Now, String tmpTime2Bf) {
        String tmpTime4Sub2 = tmpTime4Note.substring(0, tmpTime4Note.indexOf("x", 0));
        String tmpTime4Sub3 = tmpTime4Note.substring(tmpTime4Sub2.length() + 3, tmpTime4Note.indexOf("x", tmpTime4Sub2.length() + 3));
        String tmpTime4Sub4 = tmpTime4Note.substring(tmpTime4Sub2.length() + 3 + (tmpTime4Sub3.length() + 3), tmpTime4Note.indexOf("x", tmpTime4Sub2.length() + 3 + (tmpTime4Sub3.length() + 3)));
        // The tail is taken after the last 'x', so the third placeholder must end with an 'x'.
        String tmpTime4Sub5 = tmpTime4Note.substring(tmpTime4Note.lastIndexOf("x") + 1, tmpTime4Note.length());

        String temp = tmpTime4Sub2 + tmpTime3Live + tmpTime4Sub3 + tmpTime1Now + tmpTime4Sub4 + tmpTime2Bf + tmpTime4Sub5;

        return temp;
    }
    //加载图片
    private Bitmap returnBitMap1(String url) {
        // Runs on the worker thread started in jiekou. It returns null when the URL is malformed,
        // when the connection or read throws IOException, or when BitmapFactory cannot decode the
        // data.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        //图片的地址

        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (myFileUrl == null) {
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);

            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
