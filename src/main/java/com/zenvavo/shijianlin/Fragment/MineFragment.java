/*
 * Builds the member profile screen, with name, head image, asset figures and per-state order
 * counts, and makes each tile open another activity. initView looks up the views once, then
 * setListener wires the tiles. Two network loaders fill them in: jiekou77 posts an authenticated
 * request, then writes the parsed asset values to the labels and to the ClientApp object, and
 * getCountNum fetches the order list and tallies order states into typeNum. onResume reloads the
 * name, head image, the adg value and the asset figures each time the fragment comes back to the
 * foreground, while the order counts load only once, from onActivityCreated. huoqu downloads the
 * head image on a worker thread and hands the bitmap back to the view through post.
 */
package com.zenvavo.shijianlin.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.Mine_Hbgxd;
import com.zenvavo.shijianlin.Activity.Mine_MyCollection;
import com.zenvavo.shijianlin.Activity.Mine_MyTransaction;
import com.zenvavo.shijianlin.Activity.Mine_Set;
import com.zenvavo.shijianlin.Activity.Mine_Zichan;
import com.zenvavo.shijianlin.Activity.Rrweima;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Set;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    private RoundedImageView img111;
    private LinearLayout mine_zichan_junp;
    private ImageView mine_set;
    private RelativeLayout relativeLayout5;
    private RelativeLayout mine_07, mine_05;
    private Bitmap tmpBitMap;
    /**
     * Raw value read from ClientApp.getRizen in onResume; jiekou77 parses and formats it into
     * adg1, so it has to be assigned before that request is sent.
     */
    private String adg;
    private TextView adg1;
    private TextView sjs1;
    private TextView huanbaoguo;
    private RelativeLayout mine_08;
    private LinearLayout buju1;
    private RelativeLayout tiao1, tiao2, tiao3, tiao4, tiao5;
    private RelativeLayout xiaokuai123, shezhi;
    private TextView name, count_1, count_2, count_3, count_4, count_5, wd_02;
    /**
     * Holds the order-list request thread started by getCountNum.
     */
    private RequestThread tmpCountThread;
    /**
     * Row 0 lists the orderstate values in column order (column 1 is state 7, column 4 is state
     * 5), the same mapping compCountNum uses. Row 1 holds the per-column tallies that end up in
     * count_1 to count_5.
     */
    private int[][] typeNum = {{0, 7, 1, 2, 5}, {0, 0, 0, 0, 0}};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.mine_new, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come first, because the following calls use the view fields that initView assigns.
        initView();
        name.setText(mApp.getMemberName());
        setListener();
        huoqu();
        // The order counts are requested only here, so they are not refreshed when the fragment
        // resumes.
        getCountNum();
    }

    @Override
    public void onResume() {
        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        // Read before jiekou77 runs, because its response handler parses this string.
        adg = app.getRizen();

        name.setText(mApp.getMemberName());
        huoqu();
        jiekou77();

        super.onResume();

    }

    /**
     * Downloads the image at url over a blocking HttpURLConnection, so it must not run on the main
     * thread. Returns null for an empty or malformed url or on an IOException, and also when
     * BitmapFactory.decodeStream cannot decode the bytes.
     */
    @Nullable
    private Bitmap returnBitMap1(String url) {

        Bitmap bitmap = null;
        if (!url.equals("")&&url!=null) {
            URL myFileUrl = null;

            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed url gives up at once and returns the still-null bitmap.
                return bitmap;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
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
     * Loads the head image from mApp.getHeadImg() on a new Thread, because returnBitMap1 does
     * network I/O. The id and username locals are not read afterwards.
     */
    private void huoqu() {

        String id = mApp.getMemberIdx();
        String username = mApp.getMemberName();
        // An empty head image URL skips the download, so img111 keeps whatever image it already
        // shows.
        if (!mApp.getHeadImg().equals("")) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = returnBitMap1(mApp.getHeadImg().toString().trim());

                    // Views may only be touched on the UI thread, so the bitmap is handed back
                    // through post. A null result from returnBitMap1 clears the image.
                    img111.post(new Runnable() {
                        @Override
                        public void run() {
                            img111.setImageBitmap(bitmap);
                        }
                    });

                }
            }).start();

        }
    }

    /**
     * Sets a click listener on each tile, each starting one activity; three tiles also get
     * pressed-colour feedback.
     */
    private void setListener() {
        mine_zichan_junp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Mine_Zichan.class);
                startActivity(intent);
            }
        });
        mine_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Mine_Set.class);
                startActivity(intent);
            }
        });
        mine_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Mine_MyTransaction.class);
                startActivity(intent);
            }
        });
        // The touch listener returns false, so the click listener set just above still receives
        // the click after the colour change.
        bg_siwtch_color2(mine_07);

        mine_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Mine_MyCollection.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_05);

        mine_08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Rrweima.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_08);


        buju1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Mine_Hbgxd.class);
                startActivity(intent);
            }
        });

        // tiao1 to tiao5 pass "tab" values 0 to 4 to Wdcydd, in the same index order as count_1 to
        // count_5 and the typeNum columns; xiaokuai123 below passes -1.
        tiao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wdcydd.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
            }
        });
        tiao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wdcydd.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
            }
        });
        tiao3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wdcydd.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });
        tiao4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wdcydd.class);
                intent.putExtra("tab", 3);
                startActivity(intent);
            }
        });
        tiao5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wdcydd.class);
                intent.putExtra("tab", 4);
                startActivity(intent);
            }
        });
        xiaokuai123.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wdcydd.class);
                intent.putExtra("tab", -1);
                startActivity(intent);
            }
        });
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Set.class);
                startActivity(intent);
            }
        });


    }

    /**
     * getView() is non-null only after onCreateView has returned, which is why this is called from
     * onActivityCreated. relativeLayout5 and mine_05 are both bound to R.id.mine_05.
     */
    private void initView() {
        img111 = (RoundedImageView) getView().findViewById(R.id.img111);
        adg1 = (TextView) getView().findViewById(R.id.adg1);
        mine_set = (ImageView) getView().findViewById(R.id.mine_set);
        relativeLayout5 = (RelativeLayout) getView().findViewById(R.id.mine_05);
        mine_zichan_junp = (LinearLayout) getView().findViewById(R.id.mine_zichan);
        mine_07 = (RelativeLayout) getView().findViewById(R.id.mine_07);
        mine_05 = (RelativeLayout) getView().findViewById(R.id.mine_05);
        wd_02 = (TextView) getView().findViewById(R.id.wd_02);
        sjs1 = (TextView) getView().findViewById(R.id.sjs);
        mine_08 = (RelativeLayout) getView().findViewById(R.id.mine_08);
        buju1 = (LinearLayout) getView().findViewById(R.id.buju1);
        huanbaoguo = (TextView) getView().findViewById(R.id.huanbaoguo);

        tiao1 = (RelativeLayout) getView().findViewById(R.id.tiao1);
        tiao2 = (RelativeLayout) getView().findViewById(R.id.tiao2);
        tiao3 = (RelativeLayout) getView().findViewById(R.id.tiao3);
        tiao4 = (RelativeLayout) getView().findViewById(R.id.tiao4);
        tiao5 = (RelativeLayout) getView().findViewById(R.id.tiao5);
        xiaokuai123 = (RelativeLayout) getView().findViewById(R.id.xiaokuai123);
        shezhi = (RelativeLayout) getView().findViewById(R.id.shezhi);
        name = (TextView) getView().findViewById(R.id.name111);
        count_1 = (TextView) getView().findViewById(R.id.count_1);
        count_2 = (TextView) getView().findViewById(R.id.count_2);
        count_3 = (TextView) getView().findViewById(R.id.count_3);
        count_4 = (TextView) getView().findViewById(R.id.count_4);
        count_5 = (TextView) getView().findViewById(R.id.count_5);
    }

    /**
     * Shows a loading dialog and posts an authenticated request to the asset endpoint. The
     * response fills adg1, sjs1, huanbaoguo and wd_02 and copies the raw values into ClientApp.
     */
    private void jiekou77() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Dismissed before the activity check, so the dialog closes even when the fragment
                // has been detached by the time the response is parsed.
                dismiss();
                // The response can arrive after the fragment has left its activity; the code below
                // needs getActivity() for the Toast and the ClientApp cast.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String code = response.get("result").toString();
                    // Any result other than "0" shows a failure toast and leaves the labels and
                    // the ClientApp values untouched.
                    if (!code.equals("0")) {
                        Toast.makeText(getActivity(), "信息获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        String rmb = response.get("rmb").toString();

                        String mxg = response.get("mxg").toString();

                        String dongjie_mxg = response.get("lock_mxg").toString();

                        String dongjie_rmb = response.get("lock_rmb").toString();

                        String total_rmb = response.get("total_rmb").toString();

                        String huanbao = response.get("huanbao_cost").toString();

                        // adg is shown by range. "0.00" becomes "0". Values strictly between 0 and
                        // 1 are shown as they are. Values strictly between -1 and 0 are shown as
                        // they are in green.
                        double adg_db = Double.valueOf(adg);
                        if (adg.equals("0.00")) {
                            adg1.setText("0");
                        } else if (adg_db < 1 && adg_db > 0) {
                            adg1.setText(adg);
                        } else if (adg_db < 0 && adg_db > -1) {
                            adg1.setTextColor(Color.parseColor("#13ae67"));
                            adg1.setText(adg);
                        } else {
                            // Values beyond those ranges keep only the part before the decimal
                            // point: "12.75" shows "+12", and "-3.40" shows "-3" in green. A
                            // string without "." makes substring throw, the catch swallows it, and
                            // adg1 keeps its previous text. A value equal to 0 that is not "0.00"
                            // matches neither branch.
                            try {
                                double adg22 = Double.valueOf(adg);
                                if (adg22 < 0) {
                                    String sjs_2 = adg.substring(0, adg.indexOf("."));
                                    adg1.setText(sjs_2);
                                    adg1.setTextColor(Color.parseColor("#13ae67"));
                                } else if (adg22 > 0) {
                                    String sjs_2 = adg.substring(0, adg.indexOf("."));
                                    adg1.setText("+" + sjs_2);
                                }

                            } catch (Exception ex) {

                            }
                        }
                        // Integer part of mxg, taken as text: "120.50" becomes "120", and "120"
                        // stays "120". It is both displayed and used as the multiplier below.
                        String sjs_1 = mxg.indexOf(".") < 0 ? mxg : mxg.substring(0, mxg.indexOf("."));
                        sjs1.setText("时间树:  " + sjs_1);


                        ClientApp app1 = (ClientApp) getActivity().getApplicationContext();
                        double dd = Double.valueOf(huanbao);
                        // Rounded to two decimals for display, so "3.456" shows as 3.46.
                        String rmb_2 = String.format("%.2f", dd);
                        huanbaoguo.setText("环保果：" + rmb_2);

                        double b = Double.valueOf(app1.getDangqian());
                        double c = Double.valueOf(sjs_1);

                        // ClientApp.getDangqian() multiplied by the integer part of mxg, with
                        // everything from the first "." dropped from the double's string form. For
                        // example, 0.5 times 120 gives "60.0", which shows "60".
                        double d = b * c;
                        String e = d + "";
                        wd_02.setText(e.substring(0, e.indexOf(".")));
                        ClientApp app = (ClientApp) getActivity().getApplicationContext();
                        // The unformatted response strings are stored on the application object,
                        // where later reads through its getters see them.
                        app.setRmb(rmb);
                        app.setMxg(mxg);
                        app.setDongjie_mxg(dongjie_mxg);
                        app.setDongjie_rmb(dongjie_rmb);
                        app.setTotal_rmb(total_rmb);
                        app.setHuanbao(huanbao);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // POST with auth enabled against AppConfig.TestHost plus URL_zichan. The response reaches
        // the listener set above through the RequestEetity passed to setRequest.
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zichan);
        requestThread.setRequest(requestEetity);
        requestThread.start();

    }

    /**
     * Greys the view while it is pressed and turns it white again on release or on any move.
     */
    private void bg_siwtch_color2(final ViewGroup view) {

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction())
                {

                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundColor(Color.parseColor("#e6e6e6"));

                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(Color.parseColor("#ffffff"));

                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Sends an authenticated GET for the member's order list and counts orders per state into
     * typeNum[1]. Columns with a nonzero count are shown on the matching count_ badge. Any
     * exception while setting up the request is swallowed.
     */
    private void getCountNum() {
        try {
            RequestEetity requestEetity = new RequestEetity();
            tmpCountThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
            tmpCountThread.setmApp(mApp);
            tmpCountThread.setAuth(true);
            tmpCountThread.setUrlString("http://api.service.example/api/v2/orderlist?userid=" + mApp.getMemberIdx());
            tmpCountThread.setUrlString(AppConfig.URL_dingdan + "?userid=" + mApp.getMemberIdx());
            tmpCountThread.setRequest(requestEetity);
            tmpCountThread.start();
            // Parses the order list: each element's orderstate goes through compCountNum. Elements
            // without orderstate are skipped.
            requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                @Override
                public void onParese(String responseStr) {
                    try {
                        JSONArray resArr;
                        JSONObject resJson = new JSONObject(responseStr);
                        // A response without a "data" key leaves the counts and the badges as they
                        // were.
                        if (resJson.has("data")) {
                            resArr = resJson.getJSONArray("data");
                            int arrLength = resArr.length();
                            for (int j = 0; j < arrLength; j++) {
                                // The tallies are cleared when the first element is read, so a
                                // repeated load does not add to old counts. An empty array leaves
                                // the earlier counts in place.
                                if (j == 0) {
                                    typeNum[1][0] = 0;
                                    typeNum[1][1] = 0;
                                    typeNum[1][2] = 0;
                                    typeNum[1][3] = 0;
                                    typeNum[1][4] = 0;
                                }
                                JSONObject tmpJson = resArr.getJSONObject(j);
                                if (tmpJson.has("orderstate")) {
                                    compCountNum(tmpJson.getInt("orderstate"));
                                }
                            }
                        }
                        // A badge is filled and made visible only for a nonzero count. A zero
                        // count leaves that badge's text and visibility unchanged.
                        if (typeNum[1][0] != 0) {
                            count_1.setText(String.valueOf(typeNum[1][0]));
                            count_1.setVisibility(View.VISIBLE);
                        }
                        if (typeNum[1][1] != 0) {
                            count_2.setText(String.valueOf(typeNum[1][1]));
                            count_2.setVisibility(View.VISIBLE);
                        }
                        if (typeNum[1][2] != 0) {
                            count_3.setText(String.valueOf(typeNum[1][2]));
                            count_3.setVisibility(View.VISIBLE);
                        }
                        if (typeNum[1][3] != 0) {
                            count_4.setText(String.valueOf(typeNum[1][3]));
                            count_4.setVisibility(View.VISIBLE);
                        }
                        if (typeNum[1][4] != 0) {
                            count_5.setText(String.valueOf(typeNum[1][4]));
                            count_5.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Maps an order state to its typeNum column: 0 to column 0, 7 to 1, 1 to 2, 2 to 3 and 5 to 4.
     * Any other state is ignored.
     */
    private void compCountNum(int status) {
        switch (status) {
            case 0:
                typeNum[1][0]++;
                break;
            case 1:
                typeNum[1][2]++;
                break;
            case 2:
                typeNum[1][3]++;
                break;
            case 7:
                typeNum[1][1]++;
                break;
            case 5:
                typeNum[1][4]++;
                break;
        }
    }


}
