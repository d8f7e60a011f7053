/*
 * Fetches one house listing by the house id held in ClientApp and fills a detail page with it:
 * banner and detail images, prices, service tags, up to three room types, the merchant contact and
 * the latest review. onActivityCreated binds views through shengming and the activity's
 * findViewById, wires the click handlers, then calls jiekou1, whose reply parser writes the views
 * and the field arrays and copies many values into ClientApp. That parser then calls jiekou123,
 * which geocodes the listing address through the AMap web API and stores the coordinates that the
 * two navigation buttons pass to the AMap app or to the map activity. The room image clicks, bound
 * in initView on every onResume, read the id and da fields that the parser fills, so before the
 * reply arrives they pass nulls.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqin;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.Cunyou.Util.ImagPagerUtil;
import com.zenvavo.shijianlin.Cunyou.Util.LinearLayoutForListView;
import com.zenvavo.shijianlin.Cunyou.adapter.TabonePicAdapter;
import com.zenvavo.shijianlin.Cunyou.map.map;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is turned off because this class has a constructor with arguments;
 * when the framework re-creates a fragment it calls the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class Fragment1 extends Fragment {
    /**
     * Grid of public service tags, filled by getPublicData and then given a fixed height by
     * setListViewHeightBasedOnChildren.
     */
    private GridView tab1_grid;
    /**
     * Per-room arrays filled from room_type in jiekou1's parser, all indexed by room position. The
     * length of 5 lasts only until the reply arrives, when each array is replaced by one of
     * exactly the room count, so code must not assume five slots.
     */
    private String[] money_hb = new String[5];
    private String[] money = new String[5];
    /**
     * Banner image URLs, replaced by an array of banner_num entries when the reply is parsed;
     * banner and setData both read it, so the viewer's image order matches the banner order.
     */
    private String[] shuzu = new String[5];
    /**
     * Detail image URLs copied from goods_details_img in the same order as bigPics.
     */
    private String[] tu_shuzu = new String[5];
    private String[] name = new String[5];
    private String[] imgg = new String[5];
    private String[] room_text = new String[5];
    private String[] id = new String[5];
    /**
     * Review image URLs from evaluate.evaluate_img, loaded into t11, t22 and t33 by position.
     */
    private String[] eva_img = new String[5];
    /**
     * Room counts read with getInt from each room's room_num and passed to ClientApp slot by slot.
     */
    private int[] fangshuliang = new int[5];
    /**
     * da holds goods_consume_note and is sent as the "da" extra to Yudingxinxi; fangjianid
     * receives the review's evaluate_member.
     */
    private String da, fangjianid;
    /**
     * Shared by ShowLoadingDialog and dismiss; each ShowLoadingDialog call overwrites it, so
     * dismiss only reaches the most recent dialog.
     */
    private ProgressDialog mDialog;
    private RelativeLayout kuai1111, kuai6667;
    private TextView qqq7, xiaoxinxin;
    private Button chankanquanbu;
    private jumpThreePageListener jumpThreePage;
    private TabonePicAdapter tabonePicAdapter;

    private ScrollView tab1_scroll;
    private Button button;
    private LinearLayout phone, guanjia666, kuai8889;
    /**
     * pointy holds the second number of the geocoder's comma-separated location and is sent as
     * lat; poinx holds the first and is sent as lon.
     */
    private String pointy;
    private String poinx;
    private TextView pingfen1, title, text1, fangxin1, user1, text2, text3;
    private TextView cun, guanjia, text123, daohang1, texttext;
    private TextView huanbao123;
    /**
     * Merchant phone from merchantman.merchant_phone; it is shown in the guanjia666 dialog and
     * dialed from it.
     */
    private String phone_shangjia;
    /**
     * Listing address shown in cun; jiekou123 reads this field, so it must be set before that
     * call.
     */
    private String goods_address;

    private RoundedImageView a1, img111, img222, img333, touxiang1, t11, t22, t33;
    private ImageView img123;
    private TextView dangqianchiyou, fuwu, wenben, text11, cunyoupingjia, time1, huifu2;
    /**
     * Same Application object as mApp, but assigned only in onResume and in the dial handlers;
     * onDestroy clears app but leaves mApp set.
     */
    private ClientApp app;
    /**
     * mPaths feeds the full-screen viewer opened from a banner click; bigPics holds the detail
     * images for bigpicList and ClientApp.
     */
    private ArrayList<String> mPaths, bigPics;
    public ClientApp mApp;
    /**
     * Count of banner images from the reply; it stays 0 until then, so banner and setData loop
     * zero times if they run earlier.
     */
    private int banner_num;
    private ImageView daohang2;
    private RatingBar rb;
    /**
     * Rows for the service grid, one map per tag, with keys txt and img that match the
     * SimpleAdapter's from array.
     */
    private List<Map<String, Object>> publicTagList;
    private SimpleAdapter grid_adapter;
    /**
     * Layout that requests focus after the views are bound and again after the grid is filled.
     */
    private RelativeLayout kuai8888, getFocus;
    /**
     * Gets a TabonePicAdapter only when the reply lists at least one detail image.
     */
    private LinearLayoutForListView bigpicList;

    /**
     * The framework uses this constructor when it re-instantiates the fragment.
     */
    public Fragment1() {
    }

    /**
     * Only this constructor sets jumpThreePage. Created with the empty constructor, the "view all"
     * button does nothing.
     */
    public Fragment1(jumpThreePageListener jumpThreePage) {
        this.jumpThreePage = jumpThreePage;

    }

    /**
     * Clears many view and helper references, including the listener, then passes the host
     * activity to AppManager.finishActivity before calling super. mApp, the data arrays and the
     * remaining views are left as they are.
     */
    @Override
    public void onDestroy() {
        app = null;
        mPaths = null;
        daohang1 = null;
        daohang2 = null;
        button = null;
        user1 = null;
        kuai1111 = null;
        kuai6667 = null;
        kuai8888 = null;
        kuai8889 = null;
        pingfen1 = null;
        time1 = null;
        mDialog = null;
        phone = null;
        img111 = null;
        img123 = null;
        img222 = null;
        img333 = null;
        touxiang1 = null;
        huifu2 = null;
        jumpThreePage = null;
        fangxin1 = null;
        a1 = null;
        AppManager.getInstance().finishActivity(getActivity());
        super.onDestroy();
    }

    /**
     * Fixes the grid's height to the sum of its row heights. It measures only the first item of
     * each row, stepping by col_num, so with 9 items it measures positions 0, 4 and 8 and adds
     * three heights. col_num is fixed at 4 and has to match the grid's real column count. An empty
     * adapter gives a height of 0, and a null adapter returns without change. The layout params
     * must be MarginLayoutParams, or the cast throws.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int col_num = 4;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + col_num) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED in both directions, so each item
            // reports the height it wants without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计每行的高度之和
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); // 设置margin
        listView.setLayoutParams(params); // 设置GirdView布局参数,从而改变GirdView的高度
    }

    /**
     * Initializes Fresco and inflates tab_01 without attaching it; the container attaches it.
     * Every later lookup goes through getActivity().findViewById, so these ids must resolve in the
     * activity's whole hierarchy once this view is attached, and a duplicate id elsewhere could be
     * matched first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fresco.initialize(getActivity());
        View v = inflater.inflate(R.layout.tab_01, container, false);
        return v;
    }

    /**
     * The order of steps matters: shengming binds the views that jiekou1's parser writes, and mApp
     * must be assigned before jiekou1 because jiekou1 reads the house id and handler from it. The
     * views and listeners bound after jiekou1 are bound in the same call, before control returns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shengming();
        getFocus.setFocusable(true);
        getFocus.setFocusableInTouchMode(true);
        getFocus.requestFocus();
        // Configures the Universal Image Loader singleton each time the activity is created.
        initImageLoader();

        img123 = (ImageView) getActivity().findViewById(R.id.img123);
        img123.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText("在时间林商城购买平台自营的杉树，每天生产环保果，环保果可用于村游和商品的消费");
                dialog.setzhong("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setTishi("环保果");
            }
        });
        texttext = (TextView) getActivity().findViewById(R.id.texttext);
        // Must precede jiekou1, which reads getHouseid and getMainHandle from mApp and whose
        // parser calls its setters.
        mApp = ((ClientApp) getActivity().getApplication());
        mApp.setActivity(getActivity());
        jiekou1();
        phone = (LinearLayout) getActivity().findViewById(R.id.phone);

        kuai1111 = (RelativeLayout) (getActivity().findViewById(R.id.kuai1111));
        kuai6667 = (RelativeLayout) (getActivity().findViewById(R.id.kuai6667));
        // This block and kuai6667 open the same Pingjiaxiangqin screen with no extras.
        kuai1111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Pingjiaxiangqin.class);
                startActivity(intent);
            }
        });

        kuai6667.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Pingjiaxiangqin.class);
                startActivity(intent);
            }
        });
        touxiang1 = (RoundedImageView) getActivity().findViewById(R.id.touxiang1);
        user1 = (TextView) getActivity().findViewById(R.id.user1);
        pingfen1 = (TextView) getActivity().findViewById(R.id.pingfen1);
        fangxin1 = (TextView) getActivity().findViewById(R.id.fangxin1);
        text11 = (TextView) getActivity().findViewById(R.id.text11);

        chankanquanbu = (Button) getActivity().findViewById(R.id.chankanquanbu);

        t11 = (RoundedImageView) getActivity().findViewById(R.id.t11);
        t22 = (RoundedImageView) getActivity().findViewById(R.id.t22);

        t33 = (RoundedImageView) getActivity().findViewById(R.id.t33);

        huifu2 = (TextView) getActivity().findViewById(R.id.huifu2);

        guanjia666 = (LinearLayout) getActivity().findViewById(R.id.guanjia666);

        daohang1 = (TextView) getActivity().findViewById(R.id.daohang1);
        daohang2 = (ImageView) getActivity().findViewById(R.id.daohang2);
        button = (Button) (getActivity().findViewById(R.id.button));

        // Routes the click to the listener passed to the constructor.
        chankanquanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing unless jumpThreePage was set by the constructor and not yet cleared
                // by onDestroy.
                if (jumpThreePage != null) {
                    jumpThreePage.onClick();
                }
            }
        });

        // The dialog shows fixed text, while the number dialed comes from ClientApp.getHotline
        // when the confirm button is pressed.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText("400 000 0000");
                dialog.setLeftButton("取消", new View.OnClickListener() {

                    // 取消按钮点击事件
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        app = (ClientApp) getActivity().getApplication();
                        String phone = app.getHotline();
                        Intent intent = new Intent();
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still places the call and no call permission is needed.
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });
        // Dialog for the merchant number. phone_shangjia is set by jiekou1's parser, so before the
        // reply arrives the hint text and the dial URI both carry null.
        guanjia666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText(phone_shangjia);
                dialog.setLeftButton("取消", new View.OnClickListener() {

                    // 取消按钮点击事件
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        app = (ClientApp) getActivity().getApplication();
                        String phone = app.getHotline();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phone_shangjia));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });

        // Sets fangbiaoji to an empty string, where the room images in initView set "1", "2" or
        // "3", and sends only da, with no id2 extra.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mApp.setFangbiaoji("");
                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("da", da);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Checks for the AMap app's package. If it is found, the androidamap navi URI carries
        // pointy as lat and poinx as lon. If not, a toast is shown and the in-app map activity
        // opens with the same two strings. daohang2 below repeats this logic exactly.
        daohang1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAvilible(getActivity(), "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" +
                            pointy + "&lon=" + poinx + "&dev=1&style=2");
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "检测到用户没有安装高德地图,导航功能已切换为地图定位",
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), map.class);
                    // pointy and poinx are assigned only by a successful geocode reply. Before
                    // that they are null, and null is passed on.
                    intent.putExtra("pointy", pointy);
                    intent.putExtra("poinx", poinx);
                    startActivity(intent);
                }
            }
        });
        daohang2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAvilible(getActivity(), "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" +
                            pointy + "&lon=" + poinx + "&dev=1&style=2");
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "检测到用户没有安装高德地图,导航功能已切换为地图定位",
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), map.class);
                    intent.putExtra("pointy", pointy);
                    intent.putExtra("poinx", poinx);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on every resume, after onActivityCreated the first time: it initializes Fresco again,
     * reassigns app, and rebinds the room image listeners through initView. super.onResume is
     * called last.
     */
    @Override
    public void onResume() {
        Fresco.initialize(getActivity());
        app = (ClientApp) getActivity().getApplication();
        initView();

        super.onResume();
    }

    /**
     * Sets up the shared loader: background threads run at NORM_PRIORITY minus 2, which is 3; only
     * one size of each image is kept in memory; disk cache files are named by MD5 hash; and LIFO
     * ordering loads the most recently requested image first.
     */
    public void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()
                .getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Rebuilds mPaths from the first banner_num entries of shuzu. The banner click reads mPaths
     * only when tapped, so running this after banner() still gives the viewer the list.
     */
    private void setData() {

        mPaths = new ArrayList<String>();

        for (int i = 0; i < banner_num; i++) {
            mPaths.add(shuzu[i]);
        }
    }

    /**
     * Fills the banner with the shuzu URLs through GlideImageLoader, rotating every 5000 ms. A
     * click passes the page position to showLargeImg; that position indexes mPaths, which setData
     * builds from the same shuzu in the same order.
     */
    private void banner() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < banner_num; i++) {

            urls.add(shuzu[i]);

        }

        Banner banner = (Banner) getActivity().findViewById(R.id.banner2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                showLargeImg(i);
            }
        });
    }

    /**
     * Opens the pager on mPaths starting at num. mPaths is null until setData runs.
     */
    private void showLargeImg(int num) {
        ImagPagerUtil imagPagerUtil = new ImagPagerUtil(getActivity(), mPaths, num);

        imagPagerUtil.show();
    }

    /**
     * Binds the three room slots. Each click stores its slot number in fangbiaoji and sends the
     * room id at that position as id2, plus da. The parser hides every slot whose index is not
     * below the room count, so a visible slot reads a valid index of the resized id array.
     */
    private void initView() {
        img111 = (RoundedImageView) getActivity().findViewById(R.id.img111);
        img222 = (RoundedImageView) getActivity().findViewById(R.id.img222);
        img333 = (RoundedImageView) getActivity().findViewById(R.id.img333);

        img111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApp.setFangbiaoji("1");
                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[0]);
                bundle.putString("da", da);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        img222.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApp.setFangbiaoji("2");
                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[1]);
                bundle.putString("da", da);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        img333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApp.setFangbiaoji("3");
                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[2]);
                bundle.putString("da", da);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Downloads a URL with a blocking HttpURLConnection and decodes the stream with BitmapFactory,
     * so it must run off the main thread. IO failures are printed, and the method then returns
     * null.
     */
    private Bitmap returnBitMap1(String url) {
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
     * Shows a loading dialog and starts an authorized GET on AppConfig.URL_house for the current
     * house id. The parser first dismisses the dialog and returns if the fragment has no activity.
     * On code "0" it fills the page in order and starts the geocode call; any other code shows a
     * failure toast.
     */
    private void jiekou1() {

        ShowLoadingDialog("请等待。。。");

        RequestEetity request = new RequestEetity();


        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                dismiss();
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // The code is compared as text, so a numeric 0 and the string "0" both count
                    // as success.
                    String code = response.get("code").toString();
                    if (code.equals("0")) {
                        JSONObject dataa = response.getJSONObject("data");


                        String sss = dataa.getString("goods_firstevaluate");
                        texttext.setText(sss);
                        da = dataa.getString("goods_consume_note").toString();
                        mApp.setDa(da);
                        String today = dataa.getString("today").toString();
                        mApp.setToday(today);


                        String goods_price = dataa.get("goods_price").toString();
                        String goods_experience_price = dataa.get("goods_experience_price").toString();
                        // Each service entry is cast to String, so the server must send strings
                        // here; the array goes to getPublicData for the grid.
                        JSONArray tmpGoodsSer = dataa.getJSONArray("goods_public_service");
                        String[] tmpGoodsArr = new String[tmpGoodsSer.length()];
                        for (int i = 0; i < tmpGoodsSer.length(); i++) {

                            tmpGoodsArr[i] = (String) tmpGoodsSer.get(i);
                        }
                        getPublicData(tmpGoodsArr);

                        String bb = goods_experience_price;
                        // Shows the integer part of the price, so "128.00" gives "128". With no
                        // "." in the value, indexOf returns -1, substring throws, and the catch
                        // leaves the text view unchanged.
                        try {
                            String intNumber = bb.substring(0, bb.indexOf("."));
                            text123.setText(intNumber);
                        } catch (Exception e) {

                        }

                        String qq = goods_price;
                        try {
                            String intNumber = qq.substring(0, qq.indexOf("."));
                            qqq7.setText(intNumber);
                        } catch (Exception e) {

                        }
                        // The value is not kept, but get still requires evaluate_content to be
                        // present in data, since a missing key throws JSONException and ends
                        // parsing here.
                        dataa.get("evaluate_content").toString();
                        String goods_name = dataa.get("goods_name").toString();
                        title.setText(goods_name);
                        mApp.setLvyoutitle(goods_name);

                        JSONArray goods_taga = dataa.getJSONArray("goods_tag");
                        int tag_num = goods_taga.length();
                        String str = "";
                        String tag_str = "";
                        // Tags are wrapped in # and followed by three spaces, so ["wifi",
                        // "parking"] becomes "#wifi#   #parking#   ".
                        for (int i = 0; i < tag_num; i++) {
                            str = "#" + (String) goods_taga.get(i) + "#" + "   ";
                            tag_str = tag_str + str;
                        }
                        fuwu.setText(tag_str);

                        goods_address = dataa.get("goods_address").toString();

                        // Called only after goods_address is assigned, because jiekou123 encodes
                        // that field. It shows a second loading dialog while this parser carries
                        // on.
                        jiekou123();
                        // These two values are not used, but get still requires both keys to be
                        // present in data.
                        String goods_banner_img = dataa.get("goods_banner_img").toString();
                        String goods_details_img = dataa.get("goods_details_img").toString();
                        JSONArray dataaa = dataa.getJSONArray("goods_banner_img");
                        // The count is used as an index into shuzu, which is sized to match.
                        banner_num = dataaa.length();
                        shuzu = new String[banner_num];
                        for (int w = 0; w < banner_num; w++) {

                            shuzu[w] = (String) dataaa.get(w);


                        }
                        // banner() runs before setData(); this order works because mPaths is read
                        // only when a banner page is clicked.
                        banner();
                        setData();


                        String goods_content = dataa.get("goods_content").toString();
                        // app is used here rather than mApp; both refer to the same Application
                        // once onResume has assigned app.
                        app.setTese_str(goods_content);
                        wenben.setText(goods_content);

                        JSONArray img = dataa.getJSONArray("goods_details_img");
                        int img_num = img.length();
                        app.setTese_num(img_num);
                        bigPics = new ArrayList<String>();
                        // tu_shuzu is sized to the number of detail images.
                        tu_shuzu = new String[img_num];
                        for (int q = 0; q < img_num; q++) {
                            tu_shuzu[q] = (String) img.get(q);
                            bigPics.add((String) img.get(q));
                        }
                        app.setBigPics(bigPics);
                        if (bigPics.size() > 0) {
                            tabonePicAdapter = new TabonePicAdapter(bigPics, getActivity().getApplicationContext());
                            bigpicList.setAdapter(tabonePicAdapter);
                        }

                        JSONObject datab = dataa.getJSONObject("merchantman");
                        phone_shangjia = datab.getString("merchant_phone");


                        mApp.setPhone_shangjia(phone_shangjia);
                        String merchant_head_img_url = datab.get("merchant_head_img_url").toString();
                        // An empty URL skips the load, and a1 keeps its current image. Each Glide
                        // load in this parser uses the application context, no animation, and no
                        // disk cache.
                        if (!merchant_head_img_url.equals("")) {
                            Glide.with(getActivity().getApplicationContext()).load(merchant_head_img_url).
                                    dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(a1);

                        }



                        String guanjiaa = datab.get("merchant_name").toString();
                        guanjia.setText("管家：" + guanjiaa);
                        mApp.setGuanjia(guanjiaa);

                        // Expects the held value from getHuanbao to contain a "."; only the part
                        // before it is shown, so "25.50" gives "当前持有25".
                        String aa = app.getHuanbao();
                        String resultaa = aa.substring(0, aa.indexOf("."));
                        dangqianchiyou.setText("当前持有" + resultaa);
                        cun.setText(goods_address);


                        JSONArray jsonObjs = new JSONObject(String.valueOf(dataa)).getJSONArray("room_type");
                        JSONObject wewe = new JSONObject(String.valueOf(dataa));


                        // The room arrays are resized to num here, so the field arrays change
                        // length with each reply.
                        int num = jsonObjs.length();
                        mApp.setLvyounum(num);
                        imgg = new String[num];
                        name = new String[num];
                        id = new String[num];
                        fangshuliang = new int[num];
                        money = new String[num];
                        money_hb = new String[num];
                        room_text = new String[num];

                        // Fills one array slot per room.
                        for (int i = 0; i < jsonObjs.length(); i++) {

                            JSONObject jsonObj = (JSONObject) jsonObjs.get(i);

                            imgg[i] = jsonObj.getString("room_img_url");
                            name[i] = jsonObj.getString("room_type_name");
                            id[i] = jsonObj.getString("room_type_id");
                            fangshuliang[i] = jsonObj.getInt("room_num");
                            money[i] = jsonObj.getString("room_price");
                            money_hb[i] = jsonObj.getString("room_experience");
                            room_text[i] = jsonObj.getString("room_text");

                        }



                        // Only room counts of 1, 2 or 3 copy values into ClientApp's numbered
                        // slots and show that many image and name slots. Higher-numbered ClientApp
                        // slots are not cleared, so after a one-room reply the slot-2 and slot-3
                        // setters keep any earlier values. Counts of 0 or more than 3 reach the
                        // final else and hide all three slots.
                        if (num == 1) {

                            mApp.setMoney_hb1(money_hb[0]);
                            mApp.setRoom_price1(money[0]);
                            mApp.setFangjianname1(name[0]);
                            mApp.setFangjianimg1(imgg[0]);
                            mApp.setFangjianshu1(fangshuliang[0]);
                            mApp.setFangjianid1(id[0]);
                            mApp.setRoom_text1(room_text[0]);
                            img111.setVisibility(View.VISIBLE);
                            img222.setVisibility(View.GONE);
                            img333.setVisibility(View.GONE);
                            text1.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.GONE);
                            text3.setVisibility(View.GONE);
                            JSONObject jsonObj = (JSONObject) jsonObjs.get(0);
                            String room_img_url = imgg[0];

                            String room_type_name = name[0];
                            String room_num = id[0];
                            text1.setText(room_type_name);
                            if (!room_img_url.equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(room_img_url).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                            }


                        } else if (num == 2) {

                            mApp.setMoney_hb1(money_hb[0]);
                            mApp.setMoney_hb2(money_hb[1]);
                            mApp.setRoom_price1(money[0]);
                            mApp.setRoom_price2(money[1]);
                            mApp.setFangjianname1(name[0]);
                            mApp.setFangjianimg1(imgg[0]);
                            mApp.setFangjianshu1(fangshuliang[0]);
                            mApp.setFangjianid1(id[0]);
                            mApp.setFangjianid2(id[1]);
                            mApp.setFangjianname2(name[1]);
                            mApp.setFangjianimg2(imgg[1]);
                            mApp.setFangjianshu2(fangshuliang[1]);

                            mApp.setRoom_text1(room_text[0]);
                            mApp.setRoom_text2(room_text[1]);
                            text1.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            text3.setVisibility(View.GONE);
                            img111.setVisibility(View.VISIBLE);
                            img222.setVisibility(View.VISIBLE);
                            img333.setVisibility(View.GONE);
                            JSONObject jsonObj = (JSONObject) jsonObjs.get(0);
                            String room_img_url = imgg[0];

                            String room_type_name = name[0];
                            String room_num = id[0];
                            text1.setText(room_type_name);
                            text2.setText(name[1]);
                            if (!room_img_url.equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(room_img_url).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                            }
                            if (!imgg[1].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(imgg[1]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(img222);
                            }

                        } else if (num == 3) {

                            mApp.setMoney_hb1(money_hb[0]);
                            mApp.setMoney_hb2(money_hb[1]);
                            mApp.setMoney_hb3(money_hb[2]);
                            mApp.setRoom_price1(money[0]);
                            mApp.setRoom_price2(money[1]);
                            mApp.setRoom_price3(money[2]);
                            mApp.setFangjianname1(name[0]);
                            mApp.setFangjianimg1(imgg[0]);
                            mApp.setFangjianshu1(fangshuliang[0]);
                            mApp.setFangjianid1(id[0]);
                            mApp.setFangjianid2(id[1]);
                            mApp.setFangjianname2(name[1]);
                            mApp.setFangjianimg2(imgg[1]);
                            mApp.setFangjianshu2(fangshuliang[1]);

                            mApp.setFangjianid3(id[2]);
                            mApp.setFangjianname3(name[2]);
                            mApp.setFangjianimg3(imgg[2]);
                            mApp.setFangjianshu3(fangshuliang[2]);


                            mApp.setRoom_text1(room_text[0]);
                            mApp.setRoom_text2(room_text[1]);
                            mApp.setRoom_text3(room_text[2]);
                            text1.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            text3.setVisibility(View.VISIBLE);
                            img111.setVisibility(View.VISIBLE);
                            img222.setVisibility(View.VISIBLE);
                            img333.setVisibility(View.VISIBLE);
                            JSONObject jsonObj = (JSONObject) jsonObjs.get(0);
                            String room_img_url = imgg[0];

                            String room_type_name = name[0];
                            String room_num = id[0];
                            text1.setText(room_type_name);
                            text2.setText(name[1]);

                            text3.setText(name[2]);
                            if (!room_img_url.equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(room_img_url).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                            }

                            if (!imgg[1].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(imgg[1]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(img222);

                            }
                            if (!imgg[2].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(imgg[2]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(img333);
                            }
                        } else {

                            text1.setVisibility(View.GONE);
                            text2.setVisibility(View.GONE);
                            text3.setVisibility(View.GONE);
                            img111.setVisibility(View.GONE);
                            img222.setVisibility(View.GONE);
                            img333.setVisibility(View.GONE);
                        }

                        // The evaluate object supplies the rating, the latest review's text,
                        // images, reply, room name and author, and the total review count.
                        JSONObject evaluatecount = dataa.getJSONObject("evaluate");
                        String aaaa = evaluatecount.getString("good_level");
                        xiaoxinxin.setText(aaaa);
                        // good_level is shown as text and also parsed as a float for the star bar,
                        // which is made non-clickable and set to half-star steps.
                        float sourceF = Float.valueOf(aaaa);
                        rb.setClickable(false);
                        rb.setStar(sourceF);

                        rb.setStepSize(RatingBar.StepSize.Half);


                        String evaluate_content1 = evaluatecount.get("evaluate_content").toString();
                        text11.setText(evaluate_content1);


                        String evaluate_img = evaluatecount.get("userimg").toString();

                        if (!evaluate_img.equals("")) {
                            Glide.with(getActivity().getApplicationContext()).load(evaluate_img).
                                    dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(touxiang1);
                        }

                        JSONArray evaluate_img2 = evaluatecount.getJSONArray("evaluate_img");
                        int eva_num = evaluate_img2.length();
                        // eva_img is sized to the image count. Only the first three images are
                        // ever shown, in t11 to t33.
                        eva_img = new String[eva_num];
                        for (int w = 0; w < eva_num; w++) {
                            eva_img[w] = (String) evaluate_img2.get(w);
                        }
                        // Shows as many of t11 to t33 as there are images, from 1 to 3. For any
                        // other count no branch runs, and the three views keep their current
                        // visibility and images.
                        if (eva_num == 1) {
                            t11.setVisibility(View.VISIBLE);
                            t22.setVisibility(View.GONE);
                            t33.setVisibility(View.GONE);
                            if (!eva_img[0].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[0]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(t11);
                            }
                        } else if (eva_num == 2) {
                            t11.setVisibility(View.VISIBLE);
                            t22.setVisibility(View.VISIBLE);
                            t33.setVisibility(View.GONE);
                            if (!eva_img[0].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[0]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(t11);

                            }
                            if (!eva_img[1].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[1]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(t22);
                            }
                        } else if (eva_num == 3) {
                            t11.setVisibility(View.VISIBLE);
                            t22.setVisibility(View.VISIBLE);
                            t33.setVisibility(View.VISIBLE);
                            if (!eva_img[0].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[0]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(t11);
                            }
                            if (!eva_img[1].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[1]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(t22);
                            }
                            if (!eva_img[2].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[2]).
                                        dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(t33);
                            }
                        }


                        String evaluate_reply_content = evaluatecount.get("evaluate_reply_content").toString();


                        // An empty reply hides the reply block; a non-empty reply only sets the
                        // text, and the block keeps whatever visibility it had.
                        if (evaluate_reply_content.equals("")) {
                            kuai8889.setVisibility(View.GONE);
                        } else {
                            huifu2.setText(evaluate_reply_content);
                        }
                        String roomname = evaluatecount.get("roomname").toString();
                        fangxin1.setText(roomname);

                        String userName = evaluatecount.get("userName").toString();
                        user1.setText(userName);
                        // The count appears in the heading, so "12" gives "村游评价(12)". A count of
                        // exactly "0" hides the review block, the score text and the star bar, and
                        // drops the bracketed count.
                        String evaluatecount2 = evaluatecount.get("evaluatecount").toString();
                        mApp.setPingjiashu(evaluatecount2);
                        cunyoupingjia.setText("村游评价(" + evaluatecount2 + ")");
                        if (evaluatecount2.equals("0")) {
                            kuai8888.setVisibility(View.GONE);
                            cunyoupingjia.setText("村游评价");
                            xiaoxinxin.setVisibility(View.GONE);
                            rb.setVisibility(View.GONE);
                        }


                        String evaluate_member = evaluatecount.get("evaluate_member").toString();
                        fangjianid = evaluate_member;


                    } else {
                        Toast.makeText(getActivity(), "信息获取失败", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // This local id is the house id string and shadows the id field, which holds room ids.
        String id = mApp.getHouseid();
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        //设置需要授权状态
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_house + "?houseId=" + id);
        requestThread.setRequest(request);
        requestThread.start();


    }

    /**
     * The dialog cannot be closed by Back or by an outside touch, so it stays until dismiss() is
     * called on this exact instance.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * The null check covers the time after onDestroy clears mDialog.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    //绑定详情页的控件
    public void shengming() {
        // Binds the views that jiekou1's parser writes to; this must run before the reply arrives,
        // or the parser's setText calls meet null fields.
        rb = ((RatingBar) getActivity().findViewById(R.id.rb));//详情里面的RatingBar，代表着小心星星的评分
        kuai8888 = (RelativeLayout) getActivity().findViewById(R.id.kuai8888);//如果评价数量为0，就把评价彻底去掉
        text123 = (TextView) getActivity().findViewById(R.id.text123);//村游价
        qqq7 = (TextView) getActivity().findViewById(R.id.qqq7);//原价
        title = (TextView) getActivity().findViewById(R.id.title);//详情的标题
        fuwu = (TextView) getActivity().findViewById(R.id.fuwu);//服务标签
        wenben = (TextView) getActivity().findViewById(R.id.wenben);//详情的特色
        a1 = (RoundedImageView) getActivity().findViewById(R.id.a1);//商家上传的头像
        guanjia = (TextView) getActivity().findViewById(R.id.guanjia);//管家的名字
        dangqianchiyou = (TextView) getActivity().findViewById(R.id.dangqianchiyou);//当前持有的环保果数量
        cun = (TextView) getActivity().findViewById(R.id.cun);//详情的地址
        img111 = (RoundedImageView) getActivity().findViewById(R.id.img111);//详情的房屋List的第一个图片
        img222 = (RoundedImageView) getActivity().findViewById(R.id.img222);//详情的房屋List的第二个图片
        img333 = (RoundedImageView) getActivity().findViewById(R.id.img333);//详情的房屋List的第三个图片
        text1 = (TextView) getActivity().findViewById(R.id.text1);//详情的房屋List的名字
        text2 = (TextView) getActivity().findViewById(R.id.text2);//详情的房屋List的名字
        text3 = (TextView) getActivity().findViewById(R.id.text3);//详情的房屋List的名字
        cunyoupingjia = (TextView) getActivity().findViewById(R.id.cunyoupingjia);//村游评价，后面显示有多少个评论
        text11 = (TextView) getActivity().findViewById(R.id.text11);//评论的文字
        touxiang1 = (RoundedImageView) getActivity().findViewById(R.id.touxiang1);//评论里评论人的头像
        t11 = (RoundedImageView) getActivity().findViewById(R.id.t11);//评论上传的图片
        t22 = (RoundedImageView) getActivity().findViewById(R.id.t22);//评论上传的图片
        t33 = (RoundedImageView) getActivity().findViewById(R.id.t33);//评论上传的图片
        huifu2 = (TextView) getActivity().findViewById(R.id.huifu2);//回复
        kuai8889 = (LinearLayout) getActivity().findViewById(R.id.kuai8889);//如果没有回复，就把这个块去掉
        fangxin1 = (TextView) getActivity().findViewById(R.id.fangxin1);//评论里入住了哪个房屋
        user1 = (TextView) getActivity().findViewById(R.id.user1);//评论人 的名字
        cunyoupingjia = (TextView) getActivity().findViewById(R.id.cunyoupingjia);//评论数量
        xiaoxinxin = (TextView) getActivity().findViewById(R.id.xiaoxinxin);//评分

        tab1_grid = (GridView) getActivity().findViewById(R.id.tab1_grid);//村游服务的Grid
        tab1_scroll = (ScrollView) getActivity().findViewById(R.id.tab1_scroll);//整体包一个ScrollView
        getFocus = (RelativeLayout) getActivity().findViewById(R.id.getFocus);//用来获取焦点
        bigpicList = (LinearLayoutForListView) getActivity().findViewById(R.id.bigpicList);//详情方面的图片列表


    }

    //点完服务器的接口就执行这里
    private void getPublicData(String[] tmpArr) {

        // Builds one grid row per tag, each with the same yuandian drawable, and binds txt and img
        // to tag_txt and tag_img. It then fixes the grid height from the new rows and takes focus
        // back to getFocus. An empty array gives no rows and a height of 0.
        publicTagList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < tmpArr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("txt", tmpArr[i]);

            map.put("img", R.drawable.yuandian);
            publicTagList.add(map);
        }

        grid_adapter = new SimpleAdapter(getActivity(), publicTagList, R.layout.tablgrid_item, new String[]{"txt", "img"}, new int[]{R.id.tag_txt, R.id.tag_img});
        tab1_grid.setAdapter(grid_adapter);

        setListViewHeightBasedOnChildren(tab1_grid);
        getFocus.setFocusable(true);
        getFocus.setFocusableInTouchMode(true);
        getFocus.requestFocus();
    }

    /**
     * Only calls super; no references are cleared here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName 包名
     * @return ：true为已安装或false为未安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks for an exact match on the name. Each click on a
        // navigation button repeats this full scan.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }



    /**
     * Callback run by the chankanquanbu click when it was passed to the constructor.
     */
    public interface jumpThreePageListener {
        void onClick();
    }

    /**
     * URL-encoded form of goods_address for the geocode query; a space in the address is encoded
     * as "+".
     */
    private String diliweizhi;

    /**
     * Geocodes goods_address through the AMap REST API and stores the result in pointy and poinx.
     * The parser returns early if the fragment is detached. Otherwise it always dismisses the
     * current loading dialog at the end, on success and on failure.
     */
    private void jiekou123() {
        String ai = goods_address;


        try {
            diliweizhi = URLEncoder.encode(ai, "utf8");
        } catch (UnsupportedEncodingException e1) {
        }


        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Reads the XML by position, not with an XML parser. "<location>" is 10
                    // characters long, so pp is the next 20 characters. For
                    // "<location>116.480881,39.989410</location>", pp is "116.480881,39.989410".
                    // x1 is "116.480881", and y2 is the 9 characters after the comma, "39.989410".
                    // That sets poinx to "116.480881" and pointy to "39.98941", since
                    // double-to-string drops the trailing zero. A missing tag, or fewer than 9
                    // digits after the comma, throws and leads to the busy toast.
                    String rr = responseStr.substring(responseStr.indexOf("<location>"));
                    String pp = rr.substring(10, 30);
                    String x1 = pp.substring(0, pp.indexOf(","));
                    String y2 = pp.substring(pp.indexOf(",") ).substring(1,10);
                    double x=Double.parseDouble(x1);
                    double y=Double.parseDouble(y2);



                    pointy="" + y;
                    poinx="" + x;


                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(
                                    R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                dismiss();

            }
        });
        // Unlike the house request, this one sets neither auth nor mApp.
        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // output=XML is what the string search in the parser above expects.
        requestThread.setUrlString("http://restapi.amap.com/v3/geocode/geo?address="
                + diliweizhi + "&output=XML&key=YOUR_AMAP_KEY");
        // Shown after the request is configured and before it starts; this call replaces mDialog,
        // so the parser's dismiss() closes this dialog.
        ShowLoadingDialog(getActivity().getResources().getString(
                R.string.zhengzaijiazai));
        requestThread.start();

    }


}
