/*
 * Shows one tour's detail page and lets the user share it, order it or phone the hotline. onCreate
 * wires the buttons, then jiekou05 fetches the tour by tourId, keeps its detailsurl in weburl3 and
 * loads that page into the WebView. onResume reads the tourId, title and image url extras and
 * starts a background download that leaves a 120x120 thumbnail in the volatile field thumb. The
 * WeChat and QQ shares combine weburl3, title, url and thumb, so they only carry a link once the
 * detail response has arrived. Ordering goes through a confirm dialog and then a POST carrying the
 * member id.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import torvonor.iosdialog.widget.ActionSheetDialog;

public class TourismHotActivity extends BaseActivity{
    private WebView web;
    private ClientApp app;
    private Button button;
    private TextView t1, t2, title_lvyou,zixun_xiaoshou,jzrq,zixun_money,zixun_money2;
    private ImageView imm, zhuanfa;
    private RelativeLayout beijin;
    private ImageView lv_bar_back;
    private LinearLayout phone;
    /**
     * Extras from the launching Intent; url is an image address, used both for the thumbnail
     * download and as the QQ and Qzone share image.
     */
    private String tourId,title,url;
    /**
     * Detail page link from the server; stays null until the jiekou05 response is parsed, and
     * every share uses it as the target link.
     */
    private String weburl3;
    /**
     * Filled in by setConfig, which must run before anything reads it.
     */
    private String mAppId;
    private Tencent mTencent;
    private IWXAPI api;

    @Override
    public void onResume() {
        // Extras are re-read on every resume, and a new thumbnail download starts each time, so
        // thumb is refreshed whenever the activity comes back to the front.
        Intent i = getIntent();
        tourId = i.getStringExtra("tourId");
        title = i.getStringExtra("title");
        url = i.getStringExtra("url");
        // The download runs on a worker thread because Android rejects network access on the main
        // thread with NetworkOnMainThreadException.
        new Thread(imgjiazai).start();
        super.onResume();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_2text);
        // Must come before the createInstance call below, because that call reads mAppId, which
        // setConfig assigns.
        setConfig();
        beijin=(RelativeLayout) findViewById(R.id.beijin);
        // Alpha runs from 0 to 255, so 30 leaves the background about 12% opaque.
        beijin.getBackground().setAlpha(30);



        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
	 	mTencent = Tencent.createInstance(mAppId, this.getApplicationContext());
        zhuanfa=(ImageView) findViewById(R.id.zhuanfa);
        zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享
                new ActionSheetDialog(TourismHotActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.pyq), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        wechatShare(1);
                                    }
                                })

                        .addSheetItem(getResources().getString(R.string.wxhy), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        wechatShare(0);
                                    }
                                })

                        .addSheetItem(getResources().getString(R.string.qqhaoyou), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        onClickShare();
                                    }
                                })
                        .addSheetItem(getResources().getString(R.string.qqkongjina), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        shareToQZone();
                                    }
                                }).show();
            }
        });

        // Must run before jiekou05 is called, because its response handler calls web.loadUrl and
        // web is only assigned here.
        shengmin();
        phone=(LinearLayout) findViewById(R.id.phone);
        phone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app = (ClientApp) getApplication();
                    String phone = app.getHotline();
                    // 指定拨打电话号码，并弹出拨号界面
                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    intent1.setData(Uri.parse("tel:" + phone));
                    startActivity(intent1);
                }
        });
        imm = (ImageView) findViewById(R.id.imageView);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tanchukuang();
            }
        });


        lv_bar_back = (ImageView) this.findViewById(R.id.lv_bar_back);
        lv_bar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Read here as well because onResume runs after onCreate, while jiekou05 below already
        // needs the id.
        tourId = getIntent().getStringExtra("tourId");
        jiekou05();
    }

    /**
     * Posts an order for the current tour; a loading dialog is shown first and closed when the
     * response arrives, and the server's msg is shown as a toast whether code is "0" or not.
     */
    private void jiekou10() {

        ShowLoadingDialog("请等待。。。");

        RequestEetity requestEetity=new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr); // 将JSON字符串转换为JSON对象
                    String code = response.get("code").toString();
                    String msg = response.get("msg").toString();
                    // 将数据传入显示模块
                    if (code.equals("0")) {
                        Toast.makeText(TourismHotActivity.this,
                                msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TourismHotActivity.this,
                                msg, Toast.LENGTH_SHORT).show();
                        ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        // The order is always sent with isvip set to 1.
        int isvip=1;

        ClientApp app = (ClientApp) getApplicationContext();
        String id=app.getMemberIdx();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric member id, so the
        // request is never built in that case.
        int b=Integer.valueOf(id);

        RequestThread requestThread = new RequestThread("http",
                "post", this, mApp.getMainHandle());
        // Form-style body, e.g. tourId "7" and member id "42" give isvip=1&tourid=7&memberIdx=42.
        requestEetity.setSendData(
                "isvip="+isvip+"&tourid=" + tourId +"&memberIdx="+b);
        requestThread.setUrlString(AppConfig.URL_dinggou);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    /**
     * Fetches the tour by GET with tourId as a query parameter and reads the fields of the
     * response's "data" object. JSONObject.get throws JSONException for any missing key, so one
     * absent field skips every later line, including loadUrl.
     */
    private void jiekou05() {


        RequestEetity requestEetity=new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                try {

                    JSONObject ic = new JSONObject(responseStr); // 将JSON字符串转换为JSON对象

                    JSONObject response=ic.getJSONObject("data");

                   String tit=response.get("title").toString();
                   String salemeney=response.get("salemeney").toString();
                   String vipsalemeney=response.get("vipsalemeney").toString();
                   String endtime =response.get("endtime").toString();
                   String salecount=response.get("salecount").toString();
                   weburl3=response.get("detailsurl").toString();
                   String imgurl=response.get("imgurl").toString();



                    // For an endtime shaped like "YYYY-MM-DD hh:mm", jz keeps "YYYY-MM-DD" and jzr
                    // keeps "MM-DD". A string shorter than 10 characters throws
                    // StringIndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    String jz=endtime.substring(0,10);
                    String jzr=jz.substring(5,10);

                    web.loadUrl(weburl3);




                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        RequestThread requestThread = new RequestThread("http",
                "get", this, mApp.getMainHandle());
        requestThread.setUrlString(AppConfig.URL_to+"?tourId="+tourId);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }




    private void shengmin() {
        web=(WebView) findViewById(R.id.web);
        title_lvyou=(TextView) findViewById(R.id.title_lvyou);
        zixun_money=(TextView) findViewById(R.id.zixun_money);
        zixun_money2=(TextView) findViewById(R.id.zixun_money2);
        jzrq=(TextView) findViewById(R.id.jzrq);
        zixun_xiaoshou=(TextView) findViewById(R.id.zixun_xiaoshou);

    }

    /**
     * Downloads the image at url and scales it to 120x120 with filtering; if the download or
     * decode fails, thumb keeps its previous value.
     */
    Runnable imgjiazai = new Runnable() {

        @Override
        public void run() {
            Bitmap src = GetLocalOrNetBitmap(url);
            if (src != null) {
                thumb = Bitmap.createScaledBitmap(src, 120, 120, true);
            }
        }
    };
    /**
     * Written by the download thread and read on the UI thread in wechatShare; volatile makes the
     * new bitmap visible to that thread once assigned.
     */
    private volatile Bitmap thumb;
    /**
     * Opens an HttpURLConnection to the given address and decodes the response body; returns null
     * when connecting or reading throws IOException.
     */
    private Bitmap returnBitMap1(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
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






    /**
     * Confirmation dialog for ordering: only the positive button calls jiekou10, and the negative
     * button just closes the dialog.
     */
    private void tanchukuang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("订购提示");
        builder.setMessage("确认是否要订购？");
        builder.setPositiveButton("订购", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                jiekou10();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    /**
     * 发送到微信
     * flag为0，发送到微信好友
     * flag为1，发送到微信朋友圈
     */
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl3;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title+"1";
        msg.description = "123";
        // Copied to a local so the null check and the two uses below all see the same bitmap, even
        // if the download thread replaces thumb meanwhile.
        Bitmap t = thumb;
        if (t != null) {
            msg.thumbData = bmpToByteArray(t, false);
            msg.setThumbImage(t);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 selects a chat with a friend; any other value selects the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        boolean b= api.sendReq(req);
        String s=""+b;
    }

    /**
     * Reads the whole response of URL.openStream into memory in 1024-byte chunks, then decodes it.
     * Returns null on IOException, and also when the bytes are not a decodable image, since
     * decodeByteArray returns null then.
     */
    public static Bitmap GetLocalOrNetBitmap(String url)
    {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try
        {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            data = null;
            return bitmap;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Copies until read returns -1, writing only the count actually read, e.g. a final chunk of
     * 300 bytes writes 300, not 1024.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException
    {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }

    }
    /**
     * PNG is lossless, so the quality value 100 has no effect. Recycling happens only after
     * compress has read the pixels; wechatShare passes false because thumb is shared and may be
     * sent again.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    //下面是QQ分享
    private void setConfig() {
        mAppId = "YOUR_QQ_APP_ID";
        mTencent = Tencent.createInstance(mAppId, this);
    }
    /**
     * Callback for both the QQ friend and Qzone shares; only success produces feedback, and errors
     * and cancels are ignored.
     */
    class LoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.i("", "======分享成功======="+response.toString());
            Toast.makeText(TourismHotActivity.this, "分享成功！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

    }
    /**
     * 分享
     */
    private void onClickShare() {

        // Default QQ share type: a link card built from title, summary, image and target URL. The
        // summary reuses the title.
        Bundle params = new Bundle();
        params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
                com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        //这条分享消息被好友点击后的跳转URL。
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, weburl3);
         //分享的标题。注：PARAM_TITLE、PARAM_IMAGE_URL、PARAM_SUMMARY不能全为空，最少必须有一个是有值的。
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, title);
         //分享的图片URL
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL,
                url);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY,
        		title);
        mTencent.shareToQQ(TourismHotActivity.this, params, new LoginListener());



    }

    /**
     * Sends an image-and-text share through shareToQQ with an empty summary; title, image url and
     * weburl3 fill the card.
     */
    public void shareToQZone() {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "");
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, weburl3);
        params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL,url);
        // 分享到QQ时自动打开QQ空间
        params.putInt("cflag", 1);
        mTencent.shareToQQ(TourismHotActivity.this, params, new LoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Tencent SDK so it can deliver the share outcome to the
        // LoginListener passed with the request.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }

}
