/*
 * Shows one order's details, handed over in Intent extras, and lets the user cancel the order.
 * onCreate copies the extras into string fields, binds the views through shengming and fills the
 * text views. It then downloads the order image on a worker thread and posts the result back to
 * the UI thread. Tapping the button runs jiekou, which posts the order id to the cancel endpoint
 * and closes the screen only when the reply's code is 0.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单界面
 */
public class Quxiaodingdan extends BaseActivity{
    private ImageView gg_bar_back;
    /**
     * Each of these strings is read once, in onCreate, from the Intent extra of the same name. A
     * missing extra leaves its field null, and string concatenation then shows it in the view as
     * "null".
     */
    private String ordernum;
    private String idid;
    private String tutu;
    private String shuliang2;
    private String goodname;
    private String roomtype;
    private String use_time;
    private String leave_time;
    private String ordermoney;
    private String order_real_money;
    private String guanjia;
    private String days;
    private String hb;
    //定义全局控件变量
    private TextView zongmoney;   //总价
    private ImageView tupianpian; //图片
    private TextView wan;         //天数
    private TextView shuliang;    //数量
    private TextView likaishijian;//离开时间
    private TextView ruzhushijian;//入住时间
    private TextView fangjianleixin;//房间类型
    private TextView shangpinmingcheng;//商品名称
    private TextView money;       //金额
    /**
     * onCreate fills this with order_real_money minus ordermoney as a double, so 300 and 250
     * display as 50.0.
     */
    private TextView shuzi;     //显示hb的值
    private Button button;      //取消的按钮
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quxiaodingdan);

        gg_bar_back=(ImageView)findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the setText calls below, because it assigns the view fields they use;
        // without it each of those fields would still be null.
        shengming();//声明控件
        Intent i=getIntent();
        ordernum=i.getStringExtra("ordernum");
        idid=i.getStringExtra("idid");
        tutu=i.getStringExtra("tutu");
        shuliang2=i.getStringExtra("shuliang2");
        goodname=i.getStringExtra("goodname");
        roomtype=i.getStringExtra("roomtype");
        use_time=i.getStringExtra("use_time");
        leave_time=i.getStringExtra("leave_time");
        ordermoney=i.getStringExtra("ordermoney");
        order_real_money=i.getStringExtra("order_real_money");
        guanjia=i.getStringExtra("guanjia");
        days=i.getStringExtra("days");
        hb=i.getStringExtra("hb");
        wan.setText("（共"+days+"晚）");
        shuliang.setText("数量："+shuliang2);
        // zongmoney, shuzi and money read as one bracketed figure: with order_real_money 300 and
        // ordermoney 250 they show "300(", "50.0" and "+250元）".
        zongmoney.setText(order_real_money+"(");
        // Both extras must be numeric strings. Double.parseDouble throws on null or non-numeric
        // text, and the exception escapes onCreate.
        shuzi.setText(""+(Double.parseDouble(order_real_money) - Double.parseDouble(ordermoney))); //赋值
        money.setText("+"+ordermoney+"元）");
        likaishijian.setText("离开日期:"+leave_time);
        ruzhushijian.setText("入住日期:"+use_time);
        fangjianleixin.setText("房间类型:"+roomtype);
        shangpinmingcheng.setText("商品名称:"+goodname);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiekou();//取消订单
            }
        });
        // The download runs on a new thread because Android forbids network I/O on the main
        // thread. post then hands the bitmap to the UI thread; a failed download sets a null
        // bitmap, which leaves the view empty.
        new Thread(new Runnable(){
            public void run(){
                final Bitmap bitmap = returnBitMap1(tutu);
                tupianpian.post(new Runnable() {
                    @Override
                    public void run() {
                        tupianpian.setImageBitmap(bitmap);
                    }
                });

            }
        }).start();
    }

    // 声明控件
    private void shengming() {
        zongmoney=(TextView)findViewById(R.id.zongmoney);
        tupianpian=(ImageView)findViewById(R.id.tupianpian);
        wan=(TextView)findViewById(R.id.wan);
        shuliang=(TextView)findViewById(R.id.shuliang);
        likaishijian=(TextView)findViewById(R.id.likaishijian);
        ruzhushijian=(TextView)findViewById(R.id.ruzhushijian);
        fangjianleixin=(TextView)findViewById(R.id.fangjianleixin);
        shangpinmingcheng=(TextView)findViewById(R.id.shangpinmingcheng);
        money=(TextView)findViewById(R.id.money);
        shuzi=(TextView)findViewById(R.id.shuzi);
        button=(Button)findViewById(R.id.button);
    }

    //取消订单接口
    private void jiekou() {
        RequestEetity requestEetity =new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                try {
                    JSONObject jsonObj = new JSONObject(responseStr);

                    // get throws JSONException when code is absent, which leads to the busy
                    // message. toString makes both a numeric 0 and a string "0" count as success.
                    if (jsonObj.get("code").toString().equals("0")) {
                        Toast.makeText(Quxiaodingdan.this, "取消成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Quxiaodingdan.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Quxiaodingdan.this, "系统繁忙", Toast.LENGTH_SHORT).show();

                }
            }
        });
        RequestThread requestThread =new RequestThread("http","post",Quxiaodingdan.this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestEetity.setSendData("orderid="+idid);
        requestThread.setUrlString(AppConfig.URL_bufuqianquxiao);
        requestThread.start();

    }

    //将一个网络链接转换成Bitmap对象
    private Bitmap returnBitMap1(String url){
        URL myFileUrl=null;
        Bitmap bitmap=null;
        try {
            myFileUrl=new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (myFileUrl == null) {
            return null;
        }
        try {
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
}
