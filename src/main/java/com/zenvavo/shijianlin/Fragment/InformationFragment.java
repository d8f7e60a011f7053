/*
 * Shows a three-page image banner above a list of news items fetched from the server.
 * onActivityCreated looks up the banner and its ViewPager, builds the page views from local
 * drawables, attaches them and starts the banner timer, then attaches an empty list adapter and
 * sends a GET for the first hundred items. The response handler copies each parsed item into the
 * same list the adapter holds and then notifies the adapter. Tapping an item stores its id in
 * ClientApp and opens InformationFragment_List with that id. The loading dialog is overridden so
 * it is kept in mDialog, which onDestroy dismisses.
 */
package com.zenvavo.shijianlin.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.InformationFragment_List;
import com.zenvavo.shijianlin.Adapter.BannerAdapter;
import com.zenvavo.shijianlin.Adapter.ZiXunAdapter;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.myview.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment {
    /**
     * Assigned in onActivityCreated and used for the item click, the adapter's image loader and
     * the request's main handle.
     */
    public ClientApp mApp;
    private BannerView bannerView;
    private ProgressDialog mDialog;
    private ViewPager viewpager;
    /**
     * Banner page views: filled by initBannerImg and then handed to BannerAdapter in init.
     */
    private ArrayList<View> Images;
    private ListView listView;
    private List<Zixun_Bean> myListItems;
    private ZiXunAdapter adapter;
    private RelativeLayout rl_banner_layout;
    private ImageView zixun_imag;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixun, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no dialog was ever shown.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // After this, a late response's add and notifyDataSetChanged throw NullPointerException,
        // and the empty catch blocks in the handler swallow it.
        adapter = null;
        myListItems = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        /**
         * 轮播
         */
        initView();
        // Order matters: initView sets bannerView and viewpager, initData fills Images, and init
        // needs both.
        initData();
        init();
        /**
         * 资讯
         */
        myListItems = new ArrayList<Zixun_Bean>();
        listView = (ListView) getView().findViewById(R.id.zixun_list);
        // The click handler stores the id in ClientApp and also passes it as the "id" extra.
        adapter = new ZiXunAdapter(getActivity(), myListItems,
                new ZiXunAdapter.OnWtglItemListener() {

                    @Override
                    public void OnWtglItemCliek(String id) {
                        mApp.setZixun_id(id);
                        Intent intent = new Intent(getActivity(), InformationFragment_List.class);
                        Bundle bun=new Bundle();
                        bun.putString("id",id);
                        intent.putExtras(bun);
                        startActivity(intent);


                    }
                }, 1, mApp.getImageLoader());
        // Attached while the list is still empty; jiekou's handler fills this same list instance
        // and then notifies the adapter.
        listView.setAdapter(adapter);
        jiekou();

        
    }
    private  void  init(){
        viewpager.setAdapter(new BannerAdapter(Images));
        // Started only after the adapter is set, so the timer has pages to move through.
        bannerView.startTime();

    }

    private void initView(){

        findView();
        }

    private void findView() {
        // Looked up through the activity rather than getView(), so bv_banner must be reachable
        // from the activity's view tree.
        bannerView = (BannerView)getActivity(). findViewById(R.id.bv_banner);
        viewpager=bannerView.getViewpager();
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected position, including ones reached by a manual swipe, is passed to
                // bannerView through initPic and setIndex.
                bannerView.initPic(position);
                bannerView.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initData(){
        Images = new ArrayList<>();
        initBannerImg();


    }
    /**
     * Builds three pages the same way: inflate view_banner_item with no parent, then set the
     * background of iv_banner_item to guanyuan1, guanyuan2 and guanyuan3. The order of the adds
     * sets the page order.
     */
    private void initBannerImg() {


            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.view_banner_item, null);
        View view4 = view.findViewById(R.id.iv_banner_item);
        view4.setBackgroundResource(R.drawable.guanyuan1);

            Images.add(view);

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        View view1 = inflater1.inflate(R.layout.view_banner_item, null);
        View view2 = view1.findViewById(R.id.iv_banner_item);
        view2.setBackgroundResource(R.drawable.guanyuan2);

        Images.add(view1);

        LayoutInflater inflater2 = getActivity().getLayoutInflater();
        View view3 = inflater2.inflate(R.layout.view_banner_item, null);
        View view6 = view3.findViewById(R.id.iv_banner_item);
        view6.setBackgroundResource(R.drawable.guanyuan3);
        Images.add(view3);


    }
    private  void  jiekou() {
       // Uses the override below, so the dialog is kept in mDialog.
       ShowLoadingDialog("正在加载");

        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    // Parsing here only checks that the text is valid JSON; invalid text goes to
                    // the catch, which shows a toast and leaves the list unchanged.
                    JSONObject response = new JSONObject(responseStr);

                    // Each parsed item is copied field by field into a new bean before it is added
                    // to the adapter's list.
                    ArrayList<Zixun_Bean> aa = ResulParase.zixun(responseStr);
                    for (int i = 0; i < aa.size(); i++) {
                        Zixun_Bean lm = new Zixun_Bean();

                        lm.setTitle(aa.get(i).getTitle());
                        lm.setCreatetime(aa.get(i).getCreatetime());
                        lm.setId(aa.get(i).getId());
                        lm.setCode(aa.get(i).getCode());
                        lm.setCommentnum(aa.get(i).getCommentnum());
                        lm.setLooknum(aa.get(i).getLooknum());
                        lm.setRefname(aa.get(i).getRefname());
                        lm.setImgurl(aa.get(i).getImgurl());
                        if (lm != null) {
                            try {
                                myListItems.add(lm);
                            } catch (Exception e) {
                            }


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();

                }
                // Runs after both the success and the failure path, before the adapter is
                // notified.
                dismiss();
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });

        mApp.getMemberIdx();

        // This gives URL_zixun + "?page=1&limit=100". Items are appended without clearing, and
        // onActivityCreated creates a new list each time it runs.
        int page = 1;
        int limit = 100;

        // Unlike HomeFragment's requests, no setAuth or setmApp call is made here.
        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString(AppConfig.URL_zixun + "?page=" + page + "&limit=" + limit);
        requestThread.start();

    }

    @Override
    public void ShowLoadingDialog(String content){
        // A new dialog is built on each call and mDialog keeps only the latest one. It cannot be
        // cancelled by back or by an outside touch, so it stays until dismiss runs.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    @Override
    public void dismiss(){
        // Requires ShowLoadingDialog to have run first so that mDialog is set.
        mDialog.dismiss();
    }

}
