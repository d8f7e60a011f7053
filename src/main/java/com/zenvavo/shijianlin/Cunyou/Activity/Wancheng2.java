/*
 * Shows the detail of one order, chosen by the "id" intent extra. onCreate binds the views through
 * shengming and wires the back arrow and two call buttons, then calls jiekou. jiekou sends an
 * authenticated GET request, and its parse listener fills the text views from the JSON "data"
 * object. That listener also works out the night count and the stay note (through transTime) from
 * the two dates, and fetches the product image with returnBitMap1 on a separate thread. The second
 * call button reads phone_Num, which only that listener sets.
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
import android.widget.RelativeLayout;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Wancheng2 extends BaseActivity {
    private RelativeLayout xiaokuai99;
    private TextView fangjianleixin, dingdanbianhao, shiyongshijian, likaishijian;
    private TextView guanjiajia, guanjiajia2, fukuanshijian, xiadanshijian;
    private Button lianxiguanjia, lianxikefu;
    private TextView shangpinmingcheng, ruzhushijian, wan, shuliang;
    private TextView lianxidianhua, querenshijian, datext;
    /**
     * Copies of order fields taken from the response in jiekou; phone_Num is also read by the
     * merchant call dialog, so it is null until a response with code "0" has been parsed.
     */
    private String id, goodname, roomtype, use_time, leave_time, guanjia2, ordermoney, order_real_money, dingdanbianhao2,
            paytimea, querenshijian2, img, shuliang2, shiyongshijian2, idid, phone_Num;
    /**
     * Order amount minus the amount actually paid, e.g. ordermoney 100 and order_real_money 80
     * give 20; this class stores it but never displays it.
     */
    private double hb;
    private ImageView tupianpian, erweima1, gg_bar_back;
    private ClientApp app;
    /**
     * Whole nights between check-in and leave date, set only when both dates parse.
     */
    private Long days;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wancheng2);

        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before the calls below, since xiaokuai99 and every text view jiekou writes to
        // are bound there.
        shengming();
        xiaokuai99.setVisibility(View.GONE);
        // The launching intent must carry extras with an "id" string; it becomes the orderid query
        // parameter in jiekou.
        id = this.getIntent().getExtras().getString("id");

        lianxikefu = (Button) findViewById(R.id.lianxikefu);
        lianxiguanjia = (Button) findViewById(R.id.lianxiguanjia);
        lianxikefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(Wancheng2.this);
                dialog.show();
                dialog.setHintText("400 000 0000");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Opens the dialer with the application's hotline filled in; ACTION_DIAL only
                // prefills the number, so the user still has to place the call.
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        app = (ClientApp) getApplication();
                        String phone = app.getHotline();
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.DIAL");
                        intent1.setData(Uri.parse("tel:" + phone));
                        startActivity(intent1);
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });

        lianxiguanjia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(Wancheng2.this);
                dialog.show();
                // phone_Num comes from the merchant data of the parsed response, so before that
                // arrives both the hint and the dialed number use null.
                dialog.setHintText(phone_Num);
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
                        String phone = phone_Num;
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.DIAL");
                        intent1.setData(Uri.parse("tel:" + phone));
                        startActivity(intent1);
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });
        // Called last, so every view the response handler writes to is already bound.
        jiekou();
    }

    /**
     * Shows a loading dialog, registers a parse listener, then starts a RequestThread for this
     * order; the listener does all view updates once the response text arrives.
     */
    private void jiekou() {
        this.ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Closing the loading dialog first means it also closes when the code check or
                // JSON parsing fails.
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String code = response.get("code").toString();
                    // The code is compared as text; any value other than "0" only shows a toast
                    // and leaves every field unchanged.
                    if (!code.equals("0")) {
                        Toast.makeText(Wancheng2.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject dataa = response.getJSONObject("data");
                        idid = dataa.get("orderid").toString();

                        goodname = dataa.get("goodname").toString();
                        shangpinmingcheng.setText("商品名称：" + goodname);

                        roomtype = dataa.get("roomtype").toString();
                        fangjianleixin.setText("房间类型：" + roomtype);

                        use_time = dataa.get("use_time").toString();
                        ruzhushijian.setText("入住日期：" + use_time);

                        leave_time = dataa.getString("leave_time").toString();
                        likaishijian.setText("离开日期：" + leave_time);

                        shuliang2 = dataa.getString("roomnum").toString();
                        shuliang.setText("数量：" + shuliang2);
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        // Parse errors here, including those from transTime, are swallowed; the
                        // night count and note then stay unchanged while the merchant and payment
                        // fields below are still filled.
                        try {
                            Date d1 = df.parse(use_time);
                            Date d2 = df.parse(leave_time);
                            long diff = d2.getTime() - d1.getTime();
                            // Milliseconds divided by 86,400,000 and truncated, so a leave date
                            // three days after check-in gives 3 nights.
                            days = diff / (1000 * 60 * 60 * 24);
                            wan.setText("共" + String.valueOf(days) + "晚");

                            //处理入住说明
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(d1);
                            // The first placeholder of the stay note gets the day before check-in.
                            calendar.add(Calendar.DATE, -1);
                            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
                            String tmpTime2Bf = formatter.format(d2);
                            String tmpTimeNow = formatter.format(d1);
                            d1 = calendar.getTime();
                            String tmpTime3Live = formatter.format(d1);
                            // Fills the note's three placeholders, in order, with the day before
                            // check-in, the check-in day and the leave day, all as "MM月dd".
                            String resInfo = transTime(dataa.getString("goods_consume_note").toString(), tmpTime3Live, tmpTimeNow, tmpTime2Bf);
                            datext.setText(resInfo);
                        } catch (Exception e) {

                        }
                        // A missing key in this nested object throws JSONException, which skips
                        // every field below it.
                        JSONObject dataaa = dataa.getJSONObject("merchanmandata");
                        guanjia2 = dataaa.get("merchant_name").toString();
                        phone_Num = dataaa.getString("merchant_phone");
                        guanjiajia.setText("管家：" + guanjia2);

                        ordermoney = dataa.get("ordermoney").toString();
                        double ordermoneyValue = Double.parseDouble(ordermoney);

                        order_real_money = dataa.get("order_real_money").toString();
                        double realMoneyValue = Double.parseDouble(order_real_money);

                        hb = ordermoneyValue - realMoneyValue;
                        String huanbao = mApp.getHuanbao();
                        huanbao.substring(0, huanbao.indexOf("."));

                        dingdanbianhao2 = dataa.get("ordernum").toString();
                        dingdanbianhao.setText("订单号：" + dingdanbianhao2);
                        String xiadanshijian2 = dataa.get("createtime").toString();
                        xiadanshijian.setText("下单时间：" + xiadanshijian2);
                        img = dataa.get("goodimg").toString();

                        paytimea = dataa.get("paytime").toString();
                        fukuanshijian.setText("付款时间:" + paytimea);

                        querenshijian2 = dataa.get("confirmtime").toString();
                        querenshijian.setText("确认时间：" + querenshijian2);


                        shiyongshijian2 = dataa.get("use_time").toString();
                        shiyongshijian.setText("使用时间：" + shiyongshijian2);

                        // The download runs off the main thread, where Android forbids network
                        // access; the result is posted back through the image view, so
                        // setImageBitmap runs on the UI thread, and a null bitmap clears the
                        // image.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = returnBitMap1(img);
                                tupianpian.post(new Runnable() {
                                    public void run() {
                                        tupianpian.setImageBitmap(bitmap);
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
        // All settings, including the request entity that carries the listener, are applied before
        // start() launches the request.
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // state=2 is sent together with the order id taken from the intent.
        requestThread.setUrlString(AppConfig.URL_lvyouxiangqing + "?orderid=" + id + "&state=2");
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    /**
     * Splits str around three "x"-led markers, each taken as three characters long, and puts the
     * three times in their place. For example, "AxxxBxxxCxxxD" splits into "A", "B", "C" and "D",
     * giving A + tmpTime1 + B + tmpTime2 + C + tmpTime3 + D. A string without an "x" throws
     * StringIndexOutOfBoundsException.
     */
    private String transTime(String str, String tmpTime1, String tmpTime2, String tmpTime3) {
        String all_tmp1 = str.substring(0, str.indexOf("x", 0));
        String all_tmp2 = str.substring(all_tmp1.length() + 3, str.indexOf("x", all_tmp1.length() + 3));
        String all_tmp3 = str.substring(all_tmp1.length() + 3 + (all_tmp2.length() + 3), str.indexOf("x", all_tmp1.length() + 3 + (all_tmp2.length() + 3)));
        // The tail is everything after the last "x" in the whole string, not after the third
        // marker.
        String all_tmp4 = str.substring(str.lastIndexOf("x") + 1, str.length());

        return all_tmp1 + tmpTime1 + all_tmp2 + tmpTime2 + all_tmp3 + tmpTime3 + all_tmp4;
    }

    /**
     * Downloads the URL over HttpURLConnection and decodes it into a Bitmap; runs on the caller's
     * thread, so it must not be called from the UI thread.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL returns null without connecting.
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream yields null when the bytes are not a decodable image; on an IOException
            // the method also returns null.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Binds the views that jiekou fills; the call buttons and back arrow are bound separately in
     * onCreate.
     */
    private void shengming() {
        datext = (TextView) findViewById(R.id.datext);
        querenshijian = (TextView) findViewById(R.id.querenshijian);
        guanjiajia = (TextView) findViewById(R.id.guanjiajia);
        tupianpian = (ImageView) findViewById(R.id.tupianpian);
        wan = (TextView) findViewById(R.id.wan);
        shuliang = (TextView) findViewById(R.id.shuliang);
        ruzhushijian = (TextView) findViewById(R.id.ruzhushijian);
        fangjianleixin = (TextView) findViewById(R.id.fangjianleixin);
        shangpinmingcheng = (TextView) findViewById(R.id.shangpinmingcheng);
        dingdanbianhao = (TextView) findViewById(R.id.dingdanbianhao);
        fukuanshijian = (TextView) findViewById(R.id.fukuanshijian);
        xiadanshijian = (TextView) findViewById(R.id.xiadanshijian);

        xiaokuai99 = (RelativeLayout) findViewById(R.id.xiaokuai99);

        shiyongshijian = (TextView) findViewById(R.id.shiyongshijian);
        likaishijian = (TextView) findViewById(R.id.likaishijian);
    }
}
