/*
 * Builds the home screen from three server requests and keeps the parsed values in the shared
 * ClientApp object. When the activity is created, a GET to URL_xin1 reads the orchard and tree
 * data, fills the text views, loads two images with Glide and stores keyword lines and bank and
 * contact fields in ClientApp. On every resume the fragment looks up its views, wires three click
 * targets to other activities, and sends two authenticated POSTs whose handlers store profile and
 * asset fields in ClientApp. The GET handler writes to views that initView assigns during
 * onResume.
 */
package com.zenvavo.shijianlin.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.Home_Reserve;
import com.zenvavo.shijianlin.Activity.New_shanshu;
import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.myview.CustomImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    /**
     * Assigned in onResume and dereferenced by all three response handlers and by the balance text
     * in onResume.
     */
    private ClientApp app;
    private List<GuanLiWeiTuoBean> myListItems;
    private ListView listView;
    private GuanLiWeiTuoAdapter2 adapter;
    private RelativeLayout zhuye_shanshu1;
    private Button zhuye_button;
    private LinearLayout zhuye_1;
    private TextView shouye_money,shouye_sjlbhq,zhejiang,zongliang,mu,haiba,shanshu1,qinian,chandi;
    private CustomImageView zixun_imag;
    /**
     * The two keyword lines jiekou_xin builds from the searchkey array; each keyword is followed
     * by two spaces.
     */
    private String tiao1,tiao2;
    private ImageView shanshu;

    @Override
    @Nullable
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.zhuye, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation, while the two POSTs in onResume repeat on every return
        // to this screen.
        jiekou_xin();

    }
    @Override
    public void onResume(){
        // Assigned first because the lines below and the response handlers dereference app.
        app = (ClientApp) getActivity().getApplication();
        // A fresh empty list and adapter are built on each resume; the item-click callback does
        // nothing.
        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        adapter = new GuanLiWeiTuoAdapter2(getActivity(), myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {



                    @Override
                    public void OnWtglItemCliek(String id) {


                    }
                }, 7);
        // initView must run before setListener, which registers listeners on the views initView
        // looks up; getView() is non-null here because onCreateView returned the inflated layout.
        initView();
        setListener();
        jiekou2();

        jiekou();
        // Shows the value ClientApp holds at resume time; jiekou's handler stores other asset
        // fields and does not update shouye_money.
        String dangqian=app.getDangqian();
        shouye_money.setText(dangqian);
        super.onResume();
        }

    private void setListener(){
        // The zhuye_shanshu layout and zhuye_button both open New_shanshu, and zhuye_1 opens
        // Home_Reserve; no extras are passed.
        zhuye_shanshu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), New_shanshu.class);

                startActivity(intent);

            }
        });
        zhuye_button .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), New_shanshu.class);

                startActivity(intent);

            }
        });
        zhuye_1 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Home_Reserve.class);

                startActivity(intent);

            }
        });

    }
    private void initView(){

        // Each cast must match the widget type declared in R.layout.zhuye, or a ClassCastException
        // is thrown during resume.
        zhuye_shanshu1= (RelativeLayout)getView(). findViewById(R.id.zhuye_shanshu);
        zhuye_button= (Button)getView(). findViewById(R.id.zhuye_button);
        zhuye_1= (LinearLayout)getView(). findViewById(R.id.zhuye_1);


        shouye_money= (TextView)getView(). findViewById(R.id.shouye_money);
        shouye_sjlbhq= (TextView) getView().findViewById(R.id.shouye_sjlbhq);
        zhejiang= (TextView)getView(). findViewById(R.id.zhejiang);
        zongliang= (TextView)getView(). findViewById(R.id.zongliang);
        mu= (TextView)getView(). findViewById(R.id.mu);
        haiba= (TextView)getView(). findViewById(R.id.haiba);
        zixun_imag= (CustomImageView) getView().findViewById(R.id.zixun_imag);
        shanshu = (ImageView)getView(). findViewById(R.id.shanshu);
        shanshu1= (TextView)getView(). findViewById(R.id.shanshu1);
        qinian= (TextView)getView(). findViewById(R.id.qinian);
        chandi= (TextView)getView(). findViewById(R.id.chandi);
    }
    private void jiekou(){
        // The handler dismisses this dialog first, before parsing, so it closes whether or not
        // parsing succeeds.
        ShowLoadingDialog(getActivity().getString(R.string.dengdai));
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // result is compared as text: only "0" counts as success; any other value,
                    // such as "1", shows the failure toast and leaves ClientApp unchanged.
                    if (!response.get("result").toString().equals("0")) {
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.xingxihuoqushibai), Toast.LENGTH_SHORT).show();
                    }else{
                        // All six keys are read before any setter runs, so a single missing key
                        // throws JSONException and nothing is stored; toString gives a number's
                        // text form, for example 12.5 becomes "12.5".
                        String rmb=response.get("rmb").toString();
                        String mxg=response.get("mxg").toString();
                        String dongjie_mxg=response.get("lock_mxg").toString();
                        String dongjie_rmb=response.get("lock_rmb").toString();
                        String total_rmb=response.get("total_rmb").toString();
                        String huanbao=response.get("huanbao_cost").toString();
                        app.setRmb(rmb);
                        app.setMxg(mxg);
                        app.setDongjie_mxg(dongjie_mxg);
                        app.setDongjie_rmb(dongjie_rmb);
                        app.setTotal_rmb(total_rmb);
                        app.setHuanbao(huanbao);

                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Authenticated POST to TestHost plus URL_zichan; jiekou_xin instead uses GET and an
        // unprefixed URL.
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zichan);
        requestThread.setRequest(requestEetity);
        requestThread.start();

    }
    /**
     * Fetches the user profile; it shows no dialog and does not check a result code.
     */
    private void jiekou2(){

        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {

                dismiss();


                try

                {
                    // The four fields are read from the top-level object; if any one is missing,
                    // none of the four setters run.
                    JSONObject response = new JSONObject(responseStr);

                    String phone=response.get("phoneNumber").toString();
                    String zhifubao=response.get("zhifubao").toString();
                    String yhcard=response.get("yhcard").toString();
                    String realName=response.get("realName").toString();
                    app.setPhone(phone);
                    app.setZhifubao(zhifubao);
                    app.setYhcard(yhcard);
                    app.setRealName(realName);

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();






            }
        });
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_user);
        requestThread.setRequest(requestEetity);
        requestThread.start();

    }
    /**
     * Reads the "data" array and, for each element, stores fields in ClientApp, sets the text
     * views and loads two images. Every element writes to the same fields and views, so the values
     * left in place come from the last element.
     */
    private void jiekou_xin() {


        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                JSONArray jsonObjs = null;

                try {
                    // Throws JSONException if "data" is missing or is not an array; the catch
                    // below then leaves every view and ClientApp field unchanged.
                    jsonObjs = new JSONObject(responseStr).getJSONArray("data");

                    JSONObject response = new JSONObject(responseStr);
                    for (int i = 0; i < jsonObjs.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                        String address = jsonObj.getString("address").toString();//地点
                        String area = jsonObj.get("area").toString();//树木面积
                        String height = jsonObj.get("height").toString();//海拔
                        String home_intro = jsonObj.get("home_intro").toString();//简介
                        String home_img = jsonObj.get("home_img").toString();//首页图片
                        String number = jsonObj.get("number").toString();//果园总量
                        String slogan = jsonObj.get("slogan").toString();//LOGO标语
                        String tips = jsonObj.get("tips").toString();//温馨提示
                        String bankNumber = jsonObj.get("bankNumber").toString();//银行账号
                        String bankOpen = jsonObj.get("bankOpen").toString();//开户行
                        String bankUser = jsonObj.get("bankUser").toString();//开户人
                        String buyPhoto = jsonObj.get("buyPhoto").toString();
                        String hotline = jsonObj.get("hotline").toString();//热线电话
                        String planAccount = jsonObj.get("planAccount").toString();
                        String treeAge = jsonObj.get("treeAge").toString();
                        String treeLogo = jsonObj.get("treeLogo").toString();//树种图片
                        String treeName = jsonObj.get("treeName").toString();//树种名称

                        String treeProduct = jsonObj.get("treeProduct").toString();//产地

                        String searchkey=jsonObj.get("searchkey").toString();
                        // searchkey must be a JSON array here; the cast fails for any other type.
                        JSONArray jsonarray = (JSONArray) jsonObj.get("searchkey");
                        // Reset for each element so keywords from an earlier element do not carry
                        // over.
                        tiao1="";
                        tiao2="";
                        // first five keywords go to the first line, the rest to the second
                        if(jsonarray.length()>=5){
                            // For seven keywords a to g, tiao1 becomes "a  b  c  d  e  " and tiao2
                            // becomes "f  g  "; for exactly five, the second loop does not run and
                            // tiao2 stays "".
                            for(int k=0;k<5;k++) {

                                tiao1=tiao1+jsonarray.getString(k)+"  ";


                            }
                            for(int q=5;q<jsonarray.length();q++) {

                                tiao2=tiao2+jsonarray.getString(q)+"  ";


                            }
                        }
                        else{
                            // With fewer than five keywords, all of them go to tiao1 and tiao2
                            // stays empty.
                            for(int w=0;w<jsonarray.length();w++) {

                                tiao1=tiao1+jsonarray.getString(w)+"  ";
                            }
                        }
                        app.setTiao1(tiao1);
                        app.setTiao2(tiao2);
                        app.setTreeLogo(treeLogo);
                        app.setTreeName(treeName);
                        app.setHeight(height);
                        app.setHome_img(home_img);
                        app.setSlogan(slogan);
                        app.setTips(tips);
                        app.setBankNumber(bankNumber);
                        app.setBankUser(bankUser);
                        app.setBuyPhoto(buyPhoto);
                        app.setBankOpen(bankOpen);
                        app.setHotline(hotline);
                        app.setPlanAccount(planAccount);
                        shouye_sjlbhq.setText(home_intro);
                        zhejiang.setText(address);
                        zongliang.setText(number);
                        mu.setText(area);
                        haiba.setText(height);
                        shanshu1.setText(treeName);
                        qinian.setText(treeAge);
                        chandi.setText(treeProduct);
                        // An empty URL skips the load so the view keeps its layout image;
                        // DiskCacheStrategy.NONE skips Glide's disk cache, so the image is fetched
                        // again on every load, and dontAnimate turns off Glide's default
                        // crossfade.
                        if(!home_img.equals("")) {
                            Glide.with(app).load(home_img)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(zixun_imag);
                        }

                        if(!treeLogo.equals("")) {
                            Glide.with(app).load(treeLogo)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(shanshu);
                        }

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();

            }
        });


        // Unlike the two POSTs, this uses GET and URL_xin1 without the TestHost prefix.
        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_xin1);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }
    /**
     * Opens an HttpURLConnection and decodes the body with BitmapFactory, returning null on an
     * IOException or when the stream cannot be decoded. This is blocking network I/O, which
     * Android rejects on the main thread.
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


}
