/*
 * Edits the signed-in member's profile: it shows name, id, sex, birthday and avatar from mApp, and
 * lets the user change sex, birthday and avatar or open other screens. Each change is first
 * written into mApp and a field, then jiekou, jiekou2 or updHeadImg posts that field to
 * AppConfig.URL_geren as a value/filed/memberIdx form and toasts on the returned code. The avatar
 * path is asynchronous: the album picker returns to onActivityResult, uploadImage sends the file
 * on a worker thread, and the han handler parses the returned URL on the main thread before
 * updHeadImg saves it. The stored avatar is downloaded on another worker thread and handed to the
 * hand handler through tmpBitMap.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Activity.Mine_Username;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.ImageUtil.PhotoUtil;
import com.zenvavo.shijianlin.Util.ImageUtil.UploadImg;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import torvonor.iosdialog.widget.ActionSheetDialog;

public class Set extends BaseActivity {


    private TextView name;

    private TextView id;

    private ImageView back;

    private RelativeLayout xk1;

    private RelativeLayout xk3;

    private RelativeLayout xk4;
    private RelativeLayout xk5;
    private RelativeLayout xk6;
    private RelativeLayout xk7;
    private RoundedImageView img111;

    private TextView nannv;

    /**
     * Sex code that jiekou posts: "1" for 男, "3" for 女, "2" for 保密. It is set just before each
     * jiekou call.
     */
    private String xingbie;

    private TextView time666;

        /**
         * Birthday as y-m-d without zero padding, set by the date dialog before jiekou2 posts it.
         */
        private String shijian;

    /**
     * The same picked image as resImageUri, but on API 24 and above it holds a FileProvider
     * content URI. It is used only to load the local preview.
     */
    Uri resImageUri2;

    /**
     * Server URL of the uploaded avatar. It is taken from the upload response, posted by
     * updHeadImg and saved into mApp when the server accepts it.
     */
    private String imgurl;

    /**
     * Written by the download thread before it sends message 1, so the handler reads it only after
     * it is set.
     */
    private Bitmap tmpBitMap;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main looper and may touch img111.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                img111.setImageBitmap(tmpBitMap);
            }
        }
    };

    @Override
    protected void onResume() {
        // Re-reads the member name each time the screen comes back to the front, for example after
        // the screen that xk3 starts has finished.
        name = (TextView) findViewById(R.id.name);
        name.setText(mApp.getMemberName());
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shezhi);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name = (TextView) findViewById(R.id.name);
        id = (TextView) findViewById(R.id.id);
        xk7 = (RelativeLayout) findViewById(R.id.xk7);
        xk4 = (RelativeLayout) findViewById(R.id.xk4);
        xk6 = (RelativeLayout) findViewById(R.id.xk6);
        xk3 = (RelativeLayout) findViewById(R.id.xk3);
        xk5 = (RelativeLayout) findViewById(R.id.xk5);
        time666 = (TextView) findViewById(R.id.time666);
        nannv = (TextView) findViewById(R.id.nannv);
        xk1 = (RelativeLayout) findViewById(R.id.xk1);
        img111 = (RoundedImageView) findViewById(R.id.img111);
        // Maps the stored sex code to a label: "1" and "3" get their own labels, and every other
        // value, including "2", shows 保密.
        if (mApp.getXingbie().equals("1")) {
            nannv.setText("男");
        } else if (mApp.getXingbie().equals("3")) {
            nannv.setText("女");
        } else  {
            nannv.setText("保密");
        }

        // substring(0, 10) throws when the stored birthday is null or shorter than ten characters.
        // The exception is swallowed, and time666 keeps its layout text.
        try {
            String time2 = mApp.getShengri().substring(0, 10);
            time666.setText(time2);
        } catch (Exception e) {

        }


        xk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet has one item, the album, opened with CHOOSE_ALBUM.
                new ActionSheetDialog(Set.this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.wodexiangce), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        PhotoUtil.openPic(Set.this, CHOOSE_ALBUM);
                                    }
                                }).show();


            }


        });

        // Opens a dialog with a DatePicker inflated from R.layout.shijian. Nothing is saved unless
        // the positive button is pressed.
        xk5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(Set.this);
                localBuilder.setTitle("选择时间").setIcon(
                        R.mipmap.ic_launcher);
                final LinearLayout layout_alert = (LinearLayout) getLayoutInflater().inflate(R.layout.shijian, null);
                localBuilder.setView(layout_alert);
                localBuilder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                DatePicker datepicker1 = (DatePicker) layout_alert.findViewById(R.id.datepicker1);
                                int y = datepicker1.getYear();
                                // DatePicker months are zero-based, so picking March gives
                                // getMonth() 2 and m 3. No padding is added, so the result reads
                                // like 2000-3-5.
                                int m = datepicker1.getMonth() + 1;
                                int d = datepicker1.getDayOfMonth();
                                System.out.println("y:" + y + " m:" + m + " d:" + d);
                                time666.setText(y + "-" + m + "-" + d);
                                shijian = y + "-" + m + "-" + d;
                                // The seven trailing spaces keep the stored value at least ten
                                // characters long, so the substring(0, 10) in onCreate succeeds
                                // next time: "2000-3-5" plus the spaces is 15 characters and
                                // yields "2000-3-5  ".
                                mApp.setShengri(y + "-" + m + "-" + d+"       ");
                                // Must come after the assignment to shijian, because jiekou2
                                // builds its request from that field.
                                jiekou2();
                            }

                        });

                localBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                            }

                        });
                localBuilder.create().show();

            }
        });

        // Each sheet item updates the label, the xingbie field and mApp in that order, then calls
        // jiekou. The field must be set first because jiekou reads it to build the request.
        xk4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog(Set.this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.nan), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        nannv.setText("男");
                                        xingbie = "1";
                                        mApp.setXingbie(xingbie);
                                        jiekou();
                                    }
                                })

                        .addSheetItem(getResources().getString(R.string.nv), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        nannv.setText("女");
                                        xingbie = "3";
                                        mApp.setXingbie(xingbie);
                                        jiekou();
                                    }
                                })
                        .addSheetItem(getResources().getString(R.string.baomi), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        nannv.setText("保密");
                                        xingbie = "2";
                                        mApp.setXingbie(xingbie);
                                        jiekou();
                                    }
                                }).show();


            }
        });


        final String memberIdx = mApp.getMemberIdx();
        String memberName = mApp.getMemberName();
        name.setText(memberName);
        id.setText(memberIdx);

        xk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Set.this, Mine_Username.class);
                startActivity(intent);
            }
        });

        xk6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Set.this, Guanlishouhuodizhi.class);
                startActivity(intent);
            }
        });

        // Adds press feedback to the two rows that open other screens. The other rows get none.
        bg_siwtch_color2(xk6);

        xk7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Set.this, Xuanzeshiyongren2.class);
                startActivity(intent);
            }
        });

        bg_siwtch_color2(xk7);

        if (mApp.getHeadImg().toString().trim() != "") {
            // Downloads the stored avatar off the main thread, because network access on the main
            // thread raises NetworkOnMainThreadException. The handler is signalled only when
            // decoding produced a bitmap.
            Thread headThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    System.out.println(mApp.getHeadImg().toString().trim());
                    tmpBitMap = returnBitMap1(mApp.getHeadImg().toString().trim());
                    if (tmpBitMap != null) {
                        hand.sendEmptyMessage(1);
                    }
                }
            });
            headThread.start();
        }
    }

    /**
     * Gives a row a gray background while pressed and a white one on release.
     */
    private void bg_siwtch_color2(final ViewGroup view) {

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundColor(Color.parseColor("#e6e6e6"));
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the row's click listener still
                // fires.
                return false;
            }
        });


    }


    /**
     * Request codes for the image pickers. onActivityResult acts only on CHOOSE_ALBUM and passes
     * every other code to default.
     */
    public static final int CHOOSE_CAMERA = 1;

    public static final int CHOOSE_ALBUM = 2;

    private Uri resImageUri;


    /**
     * Uploads the picked file to AppConfig.URL_uploadfiles on a worker thread and reports to han:
     * what 1 carries the response string, and what 2 means no image URI was set.
     */
    private void uploadImage() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (resImageUri != null) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {


            case CHOOSE_ALBUM:



                // Nothing happens when the picker returns no data or no URI, for example when it
                // is closed without a choice.
                if (data != null && data.getData() != null) {
                    // resImageUri holds the file path for the upload. resImageUri2 starts as the
                    // same path and is swapped below for a content URI when SDK_INT > 23, and
                    // PhotoUtil.getBitmapFromUri later reads the preview from it.
                    resImageUri = Uri.parse(PhotoUtil.getPath(this,data.getData()));
                    resImageUri2 = Uri.parse(PhotoUtil.getPath(this,data.getData()));
                    if( Build.VERSION.SDK_INT>23){
                        resImageUri2 = FileProvider.getUriForFile(this,"com.example.dl.myapplication.fileprovider", new File(resImageUri.getPath()));
                    }
                    // Called only after both URIs are set, because the upload and the later
                    // preview read them.
                    uploadImage();
                }


                break;


            default:
                break;
        }
    }



    private Handler han = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the upload response. imgurl ends up as the url of the last entry in
            // filelist, so with two entries the second one wins.
            if (msg.what == 1) {
                String jsonStr = msg.obj.toString();
                try {

                    JSONObject jo = new JSONObject(jsonStr);
                    JSONArray jarray = jo.getJSONArray("filelist");
                    JSONObject jo1;
                    for (int i = 0; i < jarray.length(); i++) {
                        jo1 = jarray.getJSONObject(i);
                        imgurl = jo1.getString("url");
                    }

                    // The preview is shown and updHeadImg posts imgurl only when the server
                    // returned a non-empty url. A JSONException skips both steps.
                    if (imgurl != null && !imgurl.equals("")) {
                        Bitmap bitmap = PhotoUtil.getBitmapFromUri(resImageUri2, Set.this);
                        if (bitmap != null) {
                            img111.setImageBitmap(bitmap);
                        }
                        updHeadImg();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                // Any other what, including the 2 sent when no image URI was set, calls jiekou,
                // which posts the current xingbie value.
                jiekou();
            }
        }
    };


    /**
     * Posts the sex code as value=<xingbie>&filed=memberSex&memberIdx=<id>, for example
     * value=3&filed=memberSex&memberIdx=42 for 女. The loading dialog shown here is dismissed when
     * the response arrives.
     */
    private void jiekou() {

        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                JSONObject jo;
                try {
                    jo = new JSONObject(responseStr);
                    // A code of "0" counts as success, and any other code shows the failure toast.
                    // Unparsable JSON only prints the trace, after the dialog has already been
                    // dismissed.
                    if (jo.get("code").toString().equals("0")) {
                        Toast.makeText(Set.this, "信息修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Set.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String idid = mApp.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestEetity.setSendData("value=" + xingbie + "&filed=memberSex&memberIdx=" + idid);
        requestThread.setUrlString(AppConfig.URL_geren);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }


    /**
     * Same request shape as jiekou but with filed=birthday and value=shijian, for example
     * value=2000-3-5&filed=birthday&memberIdx=42.
     */
    private void jiekou2() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                JSONObject jo;
                try {
                    jo = new JSONObject(responseStr);
                    if (jo.get("code").toString().equals("0")) {
                        Toast.makeText(Set.this, "信息修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Set.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String idid = mApp.getMemberIdx();
        mApp.getShengri();
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestEetity.setSendData("value=" + shijian + "&filed=birthday&memberIdx=" + idid);
        requestThread.setUrlString(AppConfig.URL_geren);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }




    /**
     * Returns null for an empty or malformed URL, on any IOException, or when
     * BitmapFactory.decodeStream cannot decode the stream. It blocks on the network, so it is
     * called only from the download thread.
     */
    private Bitmap returnBitMap1(String url) {
        Bitmap bitmap = null;
        if (!url.equals("") && url != null) {
            URL myFileUrl = null;
            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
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
        }
        return bitmap;
    }



    /**
     * Posts imgurl as filed=head_img. Only a "0" code copies imgurl into mApp, so after a failed
     * update the avatar that onCreate downloads stays the old one.
     */
    private void updHeadImg() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                JSONObject jo;
                try {
                    jo = new JSONObject(responseStr);
                    if (jo.get("code").toString().equals("0")) {
                        Toast.makeText(Set.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                        mApp.setHeadImg(imgurl);
                    } else {
                        Toast.makeText(Set.this, "头像修改失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String idid = mApp.getMemberIdx();
        mApp.getShengri();
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestEetity.setSendData("value=" +imgurl+ "&filed=head_img&memberIdx=" + idid);
        requestThread.setUrlString(AppConfig.URL_geren);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    //为弹出窗口实现监听类
    SelectPicPopupWindow3 menuWindow;
    /**
     * Dismisses menuWindow on every item click, so menuWindow has to be assigned before this
     * listener can be reached.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            v.getId();


        }

    };

}
