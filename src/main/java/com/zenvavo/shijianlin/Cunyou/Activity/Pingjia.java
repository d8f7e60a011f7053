/*
 * Collects a review for one ordered item and posts it to the server: a 1–5 star score, free text,
 * an anonymity flag and at most one uploaded picture. onCreate reads the order and item data from
 * the Intent extras and fetches the item image off the main thread. Confirming the submit dialog
 * runs uploadImage on a worker thread, which uploads resImageUri if it is set and then messages
 * han. han either extracts the returned url into imgurl or goes straight to jiekou, which sends
 * the form POST. The fields pingjia, is, Count, resImageUri and imgurl carry the state shared
 * between the listeners and these steps.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import torvonor.iosdialog.widget.ActionSheetDialog;

public class Pingjia extends BaseActivity {
    private ImageView show_pic1;
    private ImageView show_pic2;
    private ImageView show_pic3;
    private ImageView quanquan;
    private String fangxin;
    private TextView pingjia1;
    private TextView title;
    private String imgurl;
    private ImageView gg_bar_back;
    private String img;
    private EditText pinglun;
    /**
     * Star score sent as evaluatenum. The star listeners keep it in 1–5, and it starts at 5, so a
     * review submitted without touching the stars scores 5.
     */
    private int pingjia = 5;
    /**
     * Anonymity flag sent as is_anonymous. Both pingjia1 and quanquan toggle it between 0 and 1,
     * so the two views always change the same value.
     */
    private int is = 0;
    private String id;
    private String name;
    private RelativeLayout tijiao;
    private ImageView xx1;
    private ImageView xx2;
    private ImageView xx3;
    private ImageView xx4;
    private ImageView xx5;
    private String pingluna;
    /**
     * Empty file created by chooseCamera for the camera app to write into; onActivityResult reads
     * the picture back from it.
     */
    private File outputImage;
    private int biaoji;
    private String goods_id;
    private ClientApp app;
    private TextView biao1;
    private TextView biao2;
    private TextView biao3;
    private TextView biao4;
    private LinearLayout addPic_lay;
    /**
     * Each of pingjia_1 to pingjia_4 records whether the matching tag biao1 to biao4 is selected
     * (1) or not (0).
     */
    private int pingjia_1 = 0;
    private int pingjia_2 = 0;
    private int pingjia_3 = 0;
    private int pingjia_4 = 0;
    public static final int CHOOSE_CAMERA = 1;
    public static final int CHOOSE_ALBUM = 2;
    /**
     * Uri handed to the camera app: a content Uri from API 24 on, and a file Uri below that.
     */
    private Uri imageUri;
    /**
     * Local picture that uploadImage will send; while it is null, the review goes out without an
     * imgurl field.
     */
    private Uri resImageUri;
    /**
     * Number of thumbnails already shown, from 0 to 3; showImages picks the next slot from it and
     * stops counting at 3.
     */
    private int Count = 0;
    private ImageView tu1;
    /**
     * Built with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on the main thread, where jiekou reads the EditText and shows toasts. A what of 1
     * carries the upload response, and any other what means no picture was chosen.
     */
    private Handler han = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String resVal = msg.obj.toString();//服务端返回的结果
                try {
                    JSONObject resjson = new JSONObject(resVal);
                    // Example: {"filelist":[{"url":"a"},{"url":"b"}]} leaves imgurl as "b".
                    JSONArray tmpArr = resjson.getJSONArray("filelist");
                    for (int i = 0; i < tmpArr.length(); i++) {
                        JSONObject tmpJson1 = tmpArr.getJSONObject(i);
                        imgurl = tmpJson1.getString("url");
                    }
                    // Only the url of the last entry in "filelist" survives the loop; a missing
                    // "filelist" or "url" key throws JSONException, so the review is then never
                    // sent. An empty url or an empty "filelist" also skips submission.
                    if (imgurl != null && !imgurl.equals("")) {
                        jiekou();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Pingjia.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no picture, imgurl keeps whatever it held before (null on a first
                // submission), so jiekou sends the form without an imgurl field.
                jiekou();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingjia);
        // shenming must run before neirong, because neirong attaches listeners to the views that
        // shenming looks up; in the other order the view fields would still be null.
        shenming();
        neirong();
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The extras id, img, fangxin, name and goods_id are read without defaults; id and
        // goods_id are sent later as orderid and goodsid.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        img = bundle.getString("img");
        fangxin = bundle.getString("fangxin");
        name = bundle.getString("name");
        // For example, name "Tea" with fangxin "B" shows "Tea(B)".
        title.setText(name + "(" + fangxin + ")");
        goods_id = bundle.getString("goods_id");
        // returnBitMap1 does blocking network I/O, so it runs on a plain thread; the bitmap goes
        // through tu1.post because views may only be changed on the main thread. A null bitmap
        // clears tu1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap Bimg = returnBitMap1(img);
                tu1.post(new Runnable() {
                    public void run() {
                        tu1.setImageBitmap(Bimg);
                    }
                });
            }
        }).start();
    }

    private void shenming() {
        pinglun = (EditText) findViewById(R.id.pinglun);
        tu1 = (ImageView) findViewById(R.id.tu1);
        title = (TextView) findViewById(R.id.title);
        tijiao = (RelativeLayout) findViewById(R.id.tijiao);
        quanquan = (ImageView) findViewById(R.id.quanquan);
        pingjia1 = (TextView) findViewById(R.id.pingjia);
        xx1 = (ImageView) findViewById(R.id.xx1);
        xx2 = (ImageView) findViewById(R.id.xx2);
        xx3 = (ImageView) findViewById(R.id.xx3);
        xx4 = (ImageView) findViewById(R.id.xx4);
        xx5 = (ImageView) findViewById(R.id.xx5);
        show_pic1 = (ImageView) findViewById(R.id.show_pic1);
        show_pic2 = (ImageView) findViewById(R.id.show_pic2);
        show_pic3 = (ImageView) findViewById(R.id.show_pic3);
        biao1 = (TextView) findViewById(R.id.biao1);
        biao2 = (TextView) findViewById(R.id.biao2);
        biao3 = (TextView) findViewById(R.id.biao3);
        biao4 = (TextView) findViewById(R.id.biao4);
        addPic_lay = (LinearLayout) findViewById(R.id.addPic_lay);
    }

    private void neirong() {
        // Star n paints stars 1 to n with xxxx and the rest with huixx, then sets pingjia to n;
        // for example, tapping xx3 greys xx4 and xx5 and sets pingjia to 3.
        xx5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xx1.setImageResource(R.drawable.xxxx);
                xx2.setImageResource(R.drawable.xxxx);
                xx3.setImageResource(R.drawable.xxxx);
                xx4.setImageResource(R.drawable.xxxx);
                xx5.setImageResource(R.drawable.xxxx);
                pingjia = 5;
            }
        });
        xx4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xx1.setImageResource(R.drawable.xxxx);
                xx2.setImageResource(R.drawable.xxxx);
                xx3.setImageResource(R.drawable.xxxx);
                xx4.setImageResource(R.drawable.xxxx);
                xx5.setImageResource(R.drawable.huixx);
                pingjia = 4;
            }
        });
        xx3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xx1.setImageResource(R.drawable.xxxx);
                xx2.setImageResource(R.drawable.xxxx);
                xx3.setImageResource(R.drawable.xxxx);
                xx4.setImageResource(R.drawable.huixx);
                xx5.setImageResource(R.drawable.huixx);
                pingjia = 3;
            }
        });
        xx2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xx1.setImageResource(R.drawable.xxxx);
                xx2.setImageResource(R.drawable.xxxx);
                xx3.setImageResource(R.drawable.huixx);
                xx4.setImageResource(R.drawable.huixx);
                xx5.setImageResource(R.drawable.huixx);
                pingjia = 2;
            }
        });
        xx1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xx1.setImageResource(R.drawable.xxxx);
                xx2.setImageResource(R.drawable.huixx);
                xx3.setImageResource(R.drawable.huixx);
                xx4.setImageResource(R.drawable.huixx);
                xx5.setImageResource(R.drawable.huixx);
                pingjia = 1;
            }
        });
        // Each tag toggles between selected (orange text, button_shape_cheng2) and unselected
        // (grey text, button_shape8), and flips its pingjia_ flag to match.
        biao1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pingjia_1 == 0) {
                    biao1.setBackgroundResource(R.drawable.button_shape_cheng2);
                    biao1.setTextColor(Color.parseColor("#ff7f00"));
                    pingjia_1 = 1;
                } else {
                    biao1.setBackgroundResource(R.drawable.button_shape8);
                    biao1.setTextColor(Color.parseColor("#666666"));
                    pingjia_1 = 0;
                }
            }
        });
        biao2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pingjia_2 == 0) {
                    biao2.setBackgroundResource(R.drawable.button_shape_cheng2);
                    biao2.setTextColor(Color.parseColor("#ff7f00"));
                    pingjia_2 = 1;
                } else {
                    biao2.setBackgroundResource(R.drawable.button_shape8);
                    biao2.setTextColor(Color.parseColor("#666666"));
                    pingjia_2 = 0;
                }
            }
        });
        biao3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pingjia_3 == 0) {
                    biao3.setBackgroundResource(R.drawable.button_shape_cheng2);
                    biao3.setTextColor(Color.parseColor("#ff7f00"));
                    pingjia_3 = 1;
                } else {
                    biao3.setBackgroundResource(R.drawable.button_shape8);
                    biao3.setTextColor(Color.parseColor("#666666"));
                    pingjia_3 = 0;
                }
            }
        });
        biao4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pingjia_4 == 0) {
                    biao4.setBackgroundResource(R.drawable.button_shape_cheng2);
                    biao4.setTextColor(Color.parseColor("#ff7f00"));
                    pingjia_4 = 1;
                } else {
                    biao4.setBackgroundResource(R.drawable.button_shape8);
                    biao4.setTextColor(Color.parseColor("#666666"));
                    pingjia_4 = 0;
                }
            }
        });
        // The label and the circle icon share one toggle on is, so tapping either one flips the
        // same flag and swaps the same icon.
        pingjia1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (is == 0) {
                    quanquan.setImageResource(R.drawable.xuanzhongquanquan);
                    is = 1;
                } else {
                    quanquan.setImageResource(R.drawable.pjwei);
                    is = 0;
                }
            }
        });
        quanquan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (is == 0) {
                    quanquan.setImageResource(R.drawable.xuanzhongquanquan);
                    is = 1;
                } else {
                    quanquan.setImageResource(R.drawable.pjwei);
                    is = 0;
                }
            }
        });
        // A new confirmation dialog is built on every tap; only the right button goes on to
        // uploadImage, while the left one just closes the dialog.
        tijiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(Pingjia.this);
                dialog.show();
                dialog.setHintText("是否提交评价");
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
        addPic_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet offers only the album; chooseCamera is reached through
                // onRequestPermissionsResult with request code 222.
                new ActionSheetDialog(Pingjia.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.choose_album),ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener(){
                                    @Override
                                    public void onClick(int which) {
                                        Toast.makeText(getApplicationContext()
                                                ,"选择相册"
                                                ,Toast.LENGTH_LONG)
                                                .show();
                                        PhotoUtil.openPic(Pingjia.this,CHOOSE_ALBUM);
                                    }
                                }
                        ).show();


            }
        });
    }


    /**
     * Uploading is network work, so it runs on its own thread and hands its result back through
     * han instead of touching views. It sends what 1 with the server response when a picture
     * exists, and what 2 otherwise.
     */
    private void uploadImage() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the last shown picture is uploaded: resImageUri follows each camera or album
                // result that gets a thumbnail, even though up to three thumbnails are shown.
                if (resImageUri != null) {
                    //上传文件
                    String resVal = UploadImg.uploadFile(new File(resImageUri.toString())
                            , AppConfig.URL_uploadfiles);
                    Message mess = new Message();
                    mess.what = 1;
                    mess.obj = resVal;
                    han.sendMessage(mess);
                } else {
                    Message mess = new Message();
                    mess.what = 2;
                    han.sendMessage(mess);
                }

            }
        });
        thread.start();
    }


    /**
     * Builds the camera target: a file named by timestamp in the external cache directory, deleted
     * first if that name already exists, then created empty. If creation throws, the error is only
     * printed and the camera is still started.
     */
    private void chooseCamera() {
        String picName = retPhotoName();
        outputImage = new File(getExternalCacheDir(), picName);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // From API 24 on, a file Uri shared with another app throws FileUriExposedException, so a
        // FileProvider content Uri is used there.
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(outputImage);
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    "com.example.dl.myapplication.fileprovider", outputImage);
        }
        PhotoUtil.takePicture(this, imageUri, CHOOSE_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 222 leads to the camera: only a grant in the first result starts it, and
        // any other result shows a toast.
        switch (requestCode) {
            case 222:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The name is the current time in yyyyMMddHHmmss form (14 digits) plus ".jpg". Two captures in
     * the same second get the same name, and chooseCamera then deletes the older file.
     */
    private String retPhotoName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        System.out.println(str);
        return str + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // A picture that gets no thumbnail (refused or undecodable) does not replace the one to
        // upload.
        int shown = Count;
        Uri lastShown = resImageUri;
        switch (requestCode) {
            // resultCode is not checked here; the picture is read back from outputImage. If no
            // bitmap comes back, no thumbnail is added, and the check at the end restores the
            // previous resImageUri.
            case CHOOSE_CAMERA:
                if (outputImage != null) {
                    // resImageUri keeps the plain file Uri for the upload, while resImageUri3 is
                    // the Uri used only to decode the thumbnail.
                    resImageUri = Uri.fromFile(outputImage);
                    Uri resImageUri3;
                    //适配安卓7.0
                    if (Build.VERSION.SDK_INT < 24) {
                        resImageUri3 = Uri.fromFile(outputImage);
                    } else {
                        resImageUri3 = FileProvider.getUriForFile(this,
                                "com.example.dl.myapplication.fileprovider",
                                outputImage);
                    }

                    bitmap = PhotoUtil.getBitmapFromUri(resImageUri3, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                }
                break;
            case CHOOSE_ALBUM:
                // Cancelling the album picker gives a null Intent, which is ignored here.
                if (data != null && data.getData() != null) {
                    // getPath is called twice on the same data Uri. resImageUri keeps the result
                    // for the upload, and on API 24+ resImageUri2 is replaced by a content Uri
                    // built from that path for decoding.
                    resImageUri = Uri.parse(PhotoUtil.getPath(this, data
                            .getData()));
                    Uri resImageUri2 = Uri.parse(PhotoUtil.getPath(this, data
                            .getData()));
                    // 适配安卓7.0
                    if (Build.VERSION.SDK_INT > 23) {
                        resImageUri2 = FileProvider.getUriForFile(this,
                                "com.example.dl.myapplication.fileprovider",
                                new File(resImageUri.getPath()));
                    }

                    bitmap = PhotoUtil.getBitmapFromUri(resImageUri2, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                }
                break;
            default:
                break;
        }
        // shown and lastShown were saved before the switch, so an unchanged Count means showImages
        // added nothing. Example: with three thumbnails shown, a fourth album pick reaches
        // showImages with Count 3, which only shows a toast; Count stays 3, so resImageUri goes
        // back to the third picture.
        if (Count == shown) {
            resImageUri = lastShown;
        }
    }

    /**
     * Fills show_pic1, show_pic2 and show_pic3 in order and advances Count. At 3 it only warns, so
     * Count never exceeds 3 and no slot is overwritten.
     */
    private void showImages(Bitmap bitmap) {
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
        }
    }


    /**
     * Downloads and decodes the image at url. It returns null when the url is malformed, the
     * connection fails or the stream does not decode. It blocks, so it must be called off the main
     * thread.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            // A malformed url has already returned null above, so myFileUrl is set here.
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
            // reaches tu1 as a cleared image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Sends the review as a form POST through RequestThread to AppConfig.URL_pingjia. It is called
     * from han on the main thread after any upload has finished, so imgurl is already settled.
     */
    private void jiekou() {
        pingluna = pinglun.getText().toString().trim();
        // 评论内容编码后再拼入请求参数
        String content;
        try {
            // Encoding keeps separators in the text from splitting the form; for example, "good &
            // fresh" is sent as "good+%26+fresh" instead of adding a stray field. Java always
            // supports UTF-8, so the fallback is not normally taken.
            content = URLEncoder.encode(pingluna, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            content = pingluna;
        }
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(
                new RequestEetity.OnResponsePareseListener() {
                    @Override
                    public void onParese(String responseStr) {
                        try {
                            System.out.println(responseStr + "12345");
                            JSONObject jsObj = new JSONObject(responseStr);
                            // code is compared as text, so a numeric 0 and the string "0" both
                            // count as success. A missing code key throws, which shows the busy
                            // toast. Success closes the activity, while failure leaves it open for
                            // another try.
                            String code = jsObj.get("code").toString();
                            if (code.equals("0")) {
                                Toast.makeText(Pingjia.this, "评论成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Pingjia.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Pingjia.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        String userid = mApp.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Only the review text is URL-encoded; userid, id, goods_id and imgurl are appended as
        // they are. Without an uploaded url, the imgurl field is left out entirely. For example,
        // pingjia 4, is 1 and text "ok" give
        // "...&evaluatenum=4&evaluatecontent=ok&is_anonymous=1&goodsid=...".
        if (imgurl == null) {
            Glwt_request
                    .setSendData("userid=" + userid + "&orderid=" + id + "&evaluatenum=" + pingjia + "&"
                            + "evaluatecontent=" + content + "&is_anonymous=" + is + "&goodsid=" + goods_id);
        } else {
            Glwt_request
                    .setSendData("userid=" + userid + "&orderid=" + id + "&evaluatenum=" + pingjia + "&"
                            + "evaluatecontent=" + content + "&is_anonymous=" + is + "&goodsid=" + goods_id + "&imgurl=" + imgurl);
        }

        requestThread.setUrlString(AppConfig.URL_pingjia);
        requestThread.start();
    }
}
