/*
 * Shows an order's details for a refund request, lets the user attach pictures from the album, and
 * on confirmation uploads a picture and then posts the refund request. onCreate reads the order
 * fields from the launching Intent into the views, loads the order image on a worker thread, and
 * wires the back, submit and add-picture controls. Picking a picture goes through onActivityResult
 * and showImages, which fill up to three thumbnails and keep resImageUri as the file to upload.
 * Submitting runs uploadImage on a worker thread, which reports back through han. han then calls
 * jiekou, which sends the refund request and closes the screen when the server answers with code
 * 0.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.ImageUtil.PhotoUtil;
import com.zenvavo.shijianlin.Util.ImageUtil.UploadImg;
import com.zenvavo.shijianlin.test.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import torvonor.iosdialog.widget.ActionSheetDialog;

public class Tuikuanjiemian extends BaseActivity{

    public static final int CHOOSE_CAMERA = 1;
    public static  final int CHOOSE_ALBUM = 2;
    private TextView guanjiajia,zongmoney,wan,shuliang,likaishijian,ruzhushijian,fangjianleixin,shangpinmingcheng,money,shuzi;
    private Button button;
    private String ordernum;
    private String idid;
    /**
     * These hold the Intent's string extras; onCreate copies them into the views, and the two
     * amounts are also parsed as numbers.
     */
    private String tutu,shuliang2,goodname,roomtype,ordermoney,order_real_money,guanjia,use_time,leave_time,days,hb,img;
    private EditText text;
    private ImageView tupianpian;
    private ImageView wdjy_bar_back;
    private LinearLayout addPic_lay;
    /**
     * URL returned by a picture upload; it stays null until han handles an upload response, and is
     * sent as the imgurl parameter.
     */
    private String imgurl;
    private ImageView show_pic1,show_pic2,show_pic3;
    /**
     * resImageUri holds the chosen picture's file path as a Uri; uploadImage reads it, and null
     * there means there is no picture to upload.
     */
    private Uri imageUri,resImageUri;
    private File outputImage;
    /**
     * Number of thumbnail slots filled, from 0 to 3; only showImages raises it, and it never goes
     * past 3.
     */
    private int Count =0;


    /**
     * Created on the main thread, so handleMessage runs there. what 1 carries the upload response
     * string; any other what (uploadImage sends 2 when no picture is chosen) goes straight to
     * jiekou with imgurl as it stands.
     */
    private Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String jsonStr = msg.obj.toString();
                JSONArray tmpArr = null;
                try {
                    // Each entry overwrites imgurl, so only the last url in filelist is kept; with
                    // two entries, the second one wins.
                    tmpArr = new JSONObject(jsonStr).getJSONArray("filelist");
                    for (int i = 0; i < tmpArr.length(); i++) {
                        JSONObject tmpJson1 = tmpArr.getJSONObject(i);
                        imgurl = tmpJson1.getString("url");
                    }
                    // An empty url sends no refund request. A JSONException likewise only prints a
                    // stack trace, so the user sees no message in either case.
                    if (!imgurl.equals("")) {
                        jiekou();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                jiekou();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikuanshengqing);
        // Must run before the setText calls below, which use the views it looks up.
        shengming();
        text=(EditText)findViewById(R.id.text);
        wdjy_bar_back=(ImageView) findViewById(R.id.wdjy_bar_back);
        wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getStringExtra gives null for any extra the caller left out.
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
        img=i.getStringExtra("img");
        days=i.getStringExtra("days");
        hb=i.getStringExtra("hb");

        guanjiajia.setText("管家："+guanjia);
        wan.setText("（共"+days+"晚）");
        shuliang.setText("数量："+shuliang2);
        zongmoney.setText(order_real_money+"(");

        // Both amounts must be numeric strings, or parseDouble throws and onCreate fails. Example:
        // order_real_money "300" and ordermoney "50" give 250.0, which is shown as "250.0".
        double aa = Double.parseDouble(order_real_money) - Double.parseDouble(ordermoney);
        shuzi.setText(""+aa);
        money.setText("+"+ordermoney+"元）");

        likaishijian.setText("离开日期:" + leave_time);
        ruzhushijian.setText("入住日期:" + use_time);
        fangjianleixin.setText("房间类型:" + roomtype);
        shangpinmingcheng.setText("商品名称:" + goodname);

        // Submitting only opens a confirmation dialog. The upload starts from its right button,
        // and the left one just closes the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog dialog = new CustomDialog(Tuikuanjiemian.this);
                dialog.show();
                dialog.setHintText("是否退款");
                dialog.setLeftButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        uploadImage();
                    }
                });
                dialog.setTishi("确认信息");
            }
        });



        // The order image is fetched off the main thread, because Android does not allow network
        // access on it. A failed fetch yields a null Bitmap, which leaves tupianpian empty.
        new Thread(new Runnable(){
            @Override
            public void run() {
                final Bitmap bitmap = returnBitMap1(img);
                tupianpian.post(new Runnable(){ // 回到主线程设置图片
                    @Override
                    public void run() {
                        tupianpian.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
        // The sheet offers only the album. Its result comes back to onActivityResult under the
        // CHOOSE_ALBUM request code.
        addPic_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(Tuikuanjiemian.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.choose_album),
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Toast.makeText(getApplicationContext(), "选择相册", Toast.LENGTH_LONG).show();
                                        PhotoUtil.openPic(Tuikuanjiemian.this, CHOOSE_ALBUM);
                                    }
                                })
                        .show();
            }
        });



    }
    /**
     * Looks up the display views, the submit button and the picture slots. onCreate and showImages
     * assume these fields are already set.
     */
    private void shengming(){
        show_pic1 = (ImageView) findViewById(R.id.show_pic1);
        show_pic2 = (ImageView) findViewById(R.id.show_pic2);
        show_pic3 = (ImageView) findViewById(R.id.show_pic3);
        guanjiajia=(TextView)findViewById(R.id.guanjiajia);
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
        addPic_lay = (LinearLayout) findViewById(R.id.addPic_lay);
    }

    /**
     * Returns null when the URL is malformed or an IOException occurs. It also returns null when
     * decodeStream cannot read the bytes as an image. It blocks on network I/O, so it must be
     * called off the main thread.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // A malformed URL has already returned null above, so myFileUrl is set here.
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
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

    /**
     * Builds and starts the refund request. The listener decides what the user sees from the
     * reply's code field, and closes the screen only on success.
     */
    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String resultStr) {
                try {
                    JSONObject jo = new JSONObject(resultStr);
                    // code is compared as text, so a numeric 0 and a string "0" both count as
                    // success. A reply without code throws JSONException and shows the busy
                    // message.
                    if (jo.get("code").toString().equals("0")) {
                        Toast.makeText(Tuikuanjiemian.this, "退款操作成功", Toast.LENGTH_SHORT).show();
                        Tuikuanjiemian.this.finish();
                    } else {
                        Toast.makeText(Tuikuanjiemian.this, "退款操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Tuikuanjiemian.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        });
        String ziduan = text.getText().toString();//退款描述
        try {
            // Encoding keeps characters such as & and = in the description from splitting the
            // body; for example, "a&b c" becomes "a%26b+c". UTF-8 is supported on every Java
            // platform, so the catch is not expected to run.
            ziduan = URLEncoder.encode(ziduan, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestThread requestThread = new RequestThread("http", "post",
                Tuikuanjiemian.this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);

        // Values are joined into a form-style body as they stand. The text typed in the
        // description box goes in URL-encoded.
        Glwt_request.setSendData("orderid=" + idid + "&order_num=" + ordernum
                + "&context=" + ziduan + "&imgurl=" + imgurl);

        requestThread.setUrlString(AppConfig.URL_quxiaodingdan);
        requestThread.start();

    }
    /**
     * Uploading runs on a worker thread, and the result is passed back through han. Only the most
     * recently shown picture (resImageUri) is uploaded, even when up to three are shown.
     */
    private void uploadImage() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (resImageUri != null) {
                    // Uri.parse keeps the string it was given, so toString returns the path stored
                    // by onActivityResult. The upload blocks, which is why it runs on this worker
                    // thread.
                    String res = UploadImg.uploadFile(new File(resImageUri.toString()), AppConfig.URL_uploadfiles);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = res;
                    han.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    han.sendMessage(msg);
                }
            }
        });
        thread.start();
    }
    /**
     * resultCode is not checked; a cancelled pick is recognised only by the missing data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture that gets no thumbnail (refused or undecodable) does not replace the one to
        // upload.
        int shown = Count;
        Uri lastShown = resImageUri;
        switch (requestCode) {
            case CHOOSE_ALBUM:
                // 取消选择时没有返回数据
                if (data == null || data.getData() == null) {
                    break;
                }

                // resImageUri keeps the plain path, which uploadImage turns into a File.
                // resImageUri2 is used only to decode the thumbnail.
                resImageUri = Uri.parse(PhotoUtil.getPath(this, data.getData()));
                Uri resImageUri2= Uri.parse(PhotoUtil.getPath(this, data.getData()));
                // From API 24 on, the thumbnail is read through a FileProvider content URI. The
                // authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                if (Build.VERSION.SDK_INT > 23) {
                    resImageUri2 = FileProvider.getUriForFile(Tuikuanjiemian.this, "com.example.dl.myapplication.fileprovider", new File(resImageUri.getPath()));
                }
                Bitmap bitmap = PhotoUtil.getBitmapFromUri(resImageUri2, Tuikuanjiemian.this);
                // A null bitmap leaves Count unchanged, so the check after the switch restores the
                // earlier resImageUri.
                if(bitmap != null){
                    showImages(bitmap);
                }
                break;
            default:
                break;
        }
        // Example: with Count at 3, showImages only shows a toast and Count stays 3, so the fourth
        // pick is dropped and the third stays the upload target.
        if (Count == shown) {
            resImageUri = lastShown;
        }
    }
    /**
     * Fills the slots in order, show_pic1, show_pic2 and then show_pic3, raising Count after each.
     * Once all three are full, it only shows a toast and leaves Count at 3.
     */
    private void showImages(Bitmap bitmap){
        switch (Count) {
            case 0:
                show_pic1.setImageBitmap(bitmap);
                Count++;
                break;
            case 1:
                show_pic2.setImageBitmap(bitmap);
                Count++;
                break;
            case 2:
                show_pic3.setImageBitmap(bitmap);
                Count++;
                break;
            case 3:
                Toast.makeText(this, "一次只能上传三张图片", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
