/*
 * Shows a banner carousel of three fixed images. onCreate first looks up the BannerView and its
 * ViewPager, then inflates one banner item per image, and only then attaches a BannerAdapter. init
 * depends on both viewpager and Images, so it must stay last.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvavo.shijianlin.Adapter.BannerAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.myview.BannerView;

import java.util.ArrayList;

public class ZixunActivity extends Activity {
    private RelativeLayout rl_banner_layout;
    private ViewPager viewpager;
    private BannerView bannerView;
    private ArrayList<View> Images;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixun);

        initView();

        initData();

        init();
    }

    /**
     * This needs the ViewPager from findView and the filled Images list, which is why onCreate
     * calls it last.
     */
    private void init() {
        viewpager.setAdapter(new BannerAdapter(Images));
    }

    private void initView() {
        findView();
    }

    private void findView() {
        //轮播条
        bannerView = (BannerView) findViewById(R.id.bv_banner);
        viewpager = bannerView.getViewpager();
    }

    private void initData() {
        Images=new ArrayList<>();
        initBannerImg();
    }



    /**
     * Each image gets its own inflated view_banner_item with its drawable set as the background.
     * The list order, img1 to img3, is the page order.
     */
    private void initBannerImg() {
        //添加图片
        LayoutInflater inflater1 = getLayoutInflater();
        View view1 =inflater1.inflate(R.layout.view_banner_item, null);
        view1.findViewById(R.id.iv_banner_item).setBackgroundResource(R.drawable.img1);
        Images.add(view1);

        LayoutInflater inflater2 = getLayoutInflater();
        View view2 =inflater2.inflate(R.layout.view_banner_item, null);
        view2.findViewById(R.id.iv_banner_item).setBackgroundResource(R.drawable.img2);
        Images.add(view2);

        LayoutInflater inflater3= getLayoutInflater();
        View view3= inflater3.inflate(R.layout.view_banner_item, null);
        view3.findViewById(R.id.iv_banner_item).setBackgroundResource(R.drawable.img3);
        Images.add(view3);
    }
}
