/*
 * Shows the detail of a room booking order fetched from the server. On creation it binds the views
 * and reads the order id from the launching intent's extras. It then requests the order detail,
 * and the parse callback fills the text views and stores order fields in instance fields. It also
 * loads the goods image on a worker thread. The after-sales button forwards those stored fields to
 * the refund screen and the steward button dials the stored phone, so both rely on the response
 * having been parsed first.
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

public class Wancheng extends BaseActivity {
    private Button shengqingshouhou;
    private String dingdanbianhao2;
    private String guanjia2;
    private TextView datext;
    private TextView querenshijian;
    private ImageView erweima1;
    private String querenshijian2;
    private String shiyongshijian2;
    private TextView lianxidianhua;
    private TextView guanjiajia;
    private TextView guanjiajia2;
    private ImageView tupianpian;
    private Button lianxiguanjia;
    private Button lianxikefu;
    private String goodname;
    private String ordermoney;
    private String id;
    private ClientApp app;
    private TextView shuliang;
    private String shuliang2;
    private TextView ruzhushijian;
    private TextView fangjianleixin;
    private TextView shangpinmingcheng;
    private TextView dingdanbianhao;
    private TextView fukuanshijian;
    private TextView xiadanshijian;
    private String order_real_money;
    /**
     * Order amount minus the amount actually paid, computed in jiekou and forwarded under "hb".
     */
    private double hb;
    private String paytimea;
    /**
     * Whole nights between the check-in and leave dates; stays null when the dates cannot be
     * parsed, and String.valueOf then forwards it as the text "null".
     */
    private Long days;
    private TextView wan;
    private String roomtype;
    private String use_time;
    private String leave_time;
    private String img;
    private ImageView gg_bar_back;
    private RelativeLayout xiaokuai99;
    /**
     * idid holds the server's orderid and phone_Num the merchant_phone from merchanmandata; both
     * stay null until the response is parsed, so a steward dialog opened earlier has no number to
     * show or dial.
     */
    private String idid, phone_Num;
    private TextView shiyongshijian;
    private TextView likaishijian;
    /**
     * Wires the buttons, hides xiaokuai99, takes the order id and starts the detail request; the
     * request is started last, after every listener is in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wancheng);
        shengqingshouhou=(Button)findViewById(R.id.shengqingshouhou);
        // Forwards the parsed order fields to the refund screen. Any field the response has not
        // filled yet goes as null, and the image URL goes under both "tutu" and "img".
        shengqingshouhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Wancheng.this,Tuikuanjiemian.class);
                Bundle bundle=new Bundle();//用来存放投过来的值
                bundle.putString("goodname",goodname);
                bundle.putString("shuliang2",shuliang2);
                bundle.putString("roomtype",roomtype);
                bundle.putString("use_time",use_time);
                bundle.putString("leave_time",leave_time);
                bundle.putString("ordermoney",ordermoney);
                bundle.putString("tutu",img);
                bundle.putString("order_real_money",order_real_money);
                bundle.putString("days",String.valueOf(days));
                bundle.putString("hb",String.valueOf(hb));
                bundle.putString("ordernum",dingdanbianhao2);
                bundle.putString("idid",idid);
                bundle.putString("guanjia",guanjia2);
                bundle.putString("img",img);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //返回键
        gg_bar_back=(ImageView) findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Views must be bound here, after setContentView and before xiaokuai99 is hidden and
        // before the response handler writes to them.
        shengming();
        xiaokuai99.setVisibility(View.GONE);
        Intent intent=getIntent();
        // The launching intent must carry extras with an "id" entry; it becomes the orderid query
        // parameter in jiekou.
        Bundle bundle=intent.getExtras();
        id=bundle.getString("id");
        lianxikefu=(Button)findViewById(R.id.lianxikefu);
        lianxiguanjia=(Button)findViewById(R.id.lianxiguanjia);
        lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CustomDialog dialog=new CustomDialog(Wancheng.this);
                dialog.show();
                // The number shown here is fixed text, while the one dialed comes from the
                // application's hotline, so the two are set independently.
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
                        app=(ClientApp) getApplication();
                        String phone=app.getHotline();
                        // ACTION_DIAL only opens the dialer with the number filled in and leaves
                        // placing the call to the user, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });
                dialog.setTishi("拨打电话");



            }
        });
        lianxiguanjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog=new CustomDialog(Wancheng.this);
                dialog.show();
                // phone_Num is filled from the order response; if the user taps before it arrives
                // it is still null here.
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
                        // The steward's number from the order detail.
                        app=(ClientApp) getApplication();
                        String phone=phone_Num;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });

        //接口
        jiekou();
    }
    /**
     * Requests the order detail and fills the screen from it. The parse listener is attached to
     * the entity before the request thread starts. It dismisses the loading dialog first, so the
     * dialog closes on both success and error codes.
     */
    private void jiekou(){
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity=new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    // 将结果用json解析出来
                    JSONObject response = new JSONObject(responseStr);
                    // 提取json中的code key的value
                    String  code = response.get("code").toString();
                    // Any code other than "0" only shows a toast, leaving every field and view
                    // unset.
                    if (!code.equals("0")) {
                        Toast.makeText(Wancheng.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        //获取返回的data
                        JSONObject dataa=response.getJSONObject("data");
                        // Keys are read in sequence; a JSONException on any missing key jumps to
                        // the outer catch, so every field after it stays unset, the image load
                        // included.
                        idid=dataa.get("orderid").toString();
                        goodname=dataa.get("goodname").toString();
                        shangpinmingcheng.setText("商品名称："+goodname);
                        roomtype=dataa.get("roomtype").toString();
                        fangjianleixin.setText("房间类型："+roomtype);
                        use_time=dataa.get("use_time").toString();
                        ruzhushijian.setText("入住日期："+use_time);
                        leave_time=dataa.getString("leave_time").toString();
                        likaishijian.setText("离开日期："+leave_time);
                        shuliang2=dataa.getString("roomnum").toString();
                        shuliang.setText("数量："+shuliang2);
                        // Dates are parsed as yyyy-MM-dd in the default time zone. Any exception
                        // in this inner block, including a malformed consume note, is swallowed so
                        // the money, order and time fields below still load.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date d1 = df.parse(use_time);
                            Date d2 = df.parse(leave_time);
                            long diff = d2.getTime() - d1.getTime();
                            // Integer division by the milliseconds in a day gives the night count:
                            // dates three days apart differ by 259200000 ms, giving 3.
                            days = diff / (1000 * 60 * 60 * 24);
                            wan.setText("共"+String.valueOf(days)+"晚");

                            // The calendar starts at check-in and moves back one day; the three
                            // MM月dd strings become the day before check-in, check-in and leave,
                            // which is the order transTime fills its placeholders.
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(d1);
                            calendar.add(calendar.DATE,-1);
                            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
                            String tmpTime2Bf = formatter.format(d2);
                            String tmpTimeNow = formatter.format(d1);
                            // d1 is replaced only after tmpTimeNow has been formatted from it, so
                            // check-in and the day before stay distinct.
                            d1=calendar.getTime();
                            String tmpTime3Live = formatter.format(d1);
                            //需要将字符串里的日期替换
                            String resInfo = transTime(dataa.getString("goods_consume_note").toString()
                                    ,tmpTime3Live,tmpTimeNow,tmpTime2Bf);
                            datext.setText(resInfo);
                        }catch (Exception e){
                        }
                        //详细的数据
                        JSONObject dataaa=dataa.getJSONObject("merchanmandata");
                        //获取管家名
                        guanjia2=dataaa.get("merchant_name").toString();
                        phone_Num=dataaa.getString("merchant_phone");
                        guanjiajia.setText("管家："+guanjia2);
                        //订单金额与实付金额的差额
                        ordermoney=dataa.get("ordermoney").toString();
                        double i=Double.parseDouble(ordermoney);
                        order_real_money=dataa.get("order_real_money").toString();
                        double j=Double.parseDouble(order_real_money);
                        // For example ordermoney "300" and order_real_money "280" parse to 300.0
                        // and 280.0, giving hb 20.0.
                        hb=i-j;
                        String aaa=mApp.getHuanbao();
                        aaa=aaa.substring(0,aaa.indexOf("."));
                        dingdanbianhao2=dataa.get("ordernum").toString();
                        dingdanbianhao.setText("订单号："+dingdanbianhao2);
                        String xiadanshijian2=dataa.get("createtime").toString();
                        xiadanshijian.setText("下单时间："+xiadanshijian2);
                        img=dataa.get("goodimg").toString();
                        paytimea=dataa.get("paytime").toString();
                        fukuanshijian.setText("付款时间:"+paytimea);
                        querenshijian2=dataa.get("confirmtime").toString();
                        querenshijian.setText("确认时间："+querenshijian2);
                        shiyongshijian2=dataa.get("use_time").toString();
                        shiyongshijian.setText("使用时间："+shiyongshijian2);
                        // The image is fetched on a new thread because Android refuses network
                        // access on the main thread; post hands the bitmap back so the ImageView
                        // is only touched on its UI thread, and a null bitmap clears it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap=returnBitMap1(img);
                                tupianpian.post(new Runnable() {
                                    @Override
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
        // The request targets the order detail URL with the orderid from the intent and state=2;
        // the entity passed in carries the parse listener above.
        RequestThread requestThread=new RequestThread("http", "get", Wancheng.this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_lvyouxiangqing+"?orderid="+id+"&state=2");
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }
    /**
     * Replaces three placeholders in str with the given texts in order. Each placeholder is three
     * characters starting with "x", and the text around them must hold no other "x". For
     * "axxxbxxxcxxxd": the first "x" is at 1, giving "a"; the second segment runs from 4 to the
     * "x" at 5, giving "b"; the third from 8 to 9, giving "c"; the tail follows the last "x" at
     * 11, giving "d". The result is "a"+tmpTime1+"b"+tmpTime2+"c"+tmpTime3+"d". With fewer than
     * three markers, indexOf returns -1 and substring throws, which the caller's catch swallows.
     */
    private String transTime(String str, String tmpTime1, String tmpTime2, String tmpTime3) {//需要替換數據的跟方法
        String all_tmp1 = str.substring(0,str.indexOf("x",0));
        String all_tmp2 = str.substring(all_tmp1.length()+3,str.indexOf("x",all_tmp1.length()+3));
        String all_tmp3 = str.substring(all_tmp1.length()+3+(all_tmp2.length()+3),str.indexOf("x",all_tmp1.length()+3+(all_tmp2.length()+3)));
        // The tail starts after the last "x" in the whole string, so the third marker must be the
        // last "x" in str.
        String all_tmp4 = str.substring(str.lastIndexOf("x")+1,str.length());
        return all_tmp1+tmpTime1+all_tmp2+tmpTime2+all_tmp3+tmpTime3+all_tmp4;
    }
    /**
     * Downloads and decodes an image; returns null when the URL is malformed, the connection fails
     * or the stream is not a decodable image.
     */
    private Bitmap returnBitMap1(String url){
        URL myFileUrl=null;
        Bitmap bitmap=null;
        try {
            myFileUrl=new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (myFileUrl == null) {
            return bitmap;
        }
        try {
            // Called only from the worker thread started in jiekou. The stream is closed only when
            // decoding returns normally.
            HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is=conn.getInputStream();
            bitmap= BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Looks up the views the response handler writes to; it needs the layout already set by
     * setContentView, and a missing id leaves its field null.
     */
    private void shengming(){
        datext=(TextView)findViewById(R.id.datext);
        querenshijian=(TextView)findViewById(R.id.querenshijian);
        guanjiajia=(TextView)findViewById(R.id.guanjiajia);
        tupianpian=(ImageView)findViewById(R.id.tupianpian);
        wan=(TextView)findViewById(R.id.wan);
        shuliang=(TextView)findViewById(R.id.shuliang);
        ruzhushijian=(TextView)findViewById(R.id.ruzhushijian);
        fangjianleixin=(TextView)findViewById(R.id.fangjianleixin);
        shangpinmingcheng=(TextView)findViewById(R.id.shangpinmingcheng);
        dingdanbianhao=(TextView)findViewById(R.id.dingdanbianhao);
        fukuanshijian=(TextView)findViewById(R.id.fukuanshijian);
        xiadanshijian=(TextView)findViewById(R.id.xiadanshijian);
        xiaokuai99=(RelativeLayout)findViewById(R.id.xiaokuai99);
        shiyongshijian=(TextView)findViewById(R.id.shiyongshijian);
        likaishijian=(TextView)findViewById(R.id.likaishijian);
    }
}
