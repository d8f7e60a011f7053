/*
 * Hosts the recharge pages as three swipeable tabs: the Alipay, Yibao and Card fragments, under a
 * PagerSlidingTabStrip. It also receives the Ping++ payment result, because the Alipay fragment
 * starts the payment with this activity. initView builds the fragment list and the adapter, then
 * styles the strip. onActivityResult turns the returned pay_result into a message through
 * PingXXUtil.showMsg.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.zenvavo.shijianlin.myview.PagerSlidingTabStrip;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

public class Mine_Zichan_Chongzhi extends FragmentActivity {

    private ImageView rmb_bar_back;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * The position in this list must match the position in the adapter's TITLES: 0 is the Alipay
     * page, 1 the Yibao page and 2 the Card page.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rmbcz);
        initView();
        setListener();
    }

    private void setListener() {
        rmb_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        rmb_bar_back = (ImageView) findViewById(R.id.rmb_bar_back);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        Mine_Zichan_Chongzhi_Alipay aa = new Mine_Zichan_Chongzhi_Alipay();
        Mine_Zichan_Chongzhi_Yibao bb = new Mine_Zichan_Chongzhi_Yibao();
        Mine_Zichan_Chongzhi_Card cc = new Mine_Zichan_Chongzhi_Card();

        fragmentList.add(aa);
        fragmentList.add(bb);
        fragmentList.add(cc);

        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(adapter);
        // Converts 4dp to pixels for the gap between pages, e.g. 8 px at density 2.0; the cast
        // drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setlinewith(70);
        // This is called after pager.setAdapter, so the pager already has its adapter when the
        // strip is attached.
        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        tabs.setSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.text_lv, null));
        tabs.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.text_lv, null));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // The text size is given in sp, so it follows the user's font scale; 14sp at scale 1.0 and
        // density 3.0 gives 42 px.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles are read from the outer activity's resources when the adapter is constructed,
         * in the same order as fragmentList.
         */
        private final String[] TITLES = {getResources().getString(R.string.zhifubaochongzhi), getResources().getString(R.string.weixinchongzhi), getResources().getString(R.string.yonghukachongzhi)};
        private List<Fragment> fragmentLists;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            // The adapter keeps a reference to the activity's list, not a copy.
            this.fragmentLists = fragmentLists;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TITLES is indexed directly, so getCount must never exceed its three entries; a
            // fourth fragment would make this throw ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter returns the prebuilt instances; FragmentPagerAdapter asks for them only
            // when it holds no fragment for that position yet.
            return fragmentLists.get(position);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled; any other result code shows nothing.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                // The known results "cancel", "success" and "fail" replace the message with a
                // localized string; any other result keeps the error_msg from the extras.
                if (result.equals("cancel")) {
                    errorMsg = getResources().getString(R.string.ningyiquxiaozhifu);
                } else if (result.equals("success")) {
                    errorMsg = getResources().getString(R.string.ningyijingzhifuchenggong);
                } else if (result.equals("fail")) {
                    errorMsg = getResources().getString(R.string.zhiifushibai);
                }
                PingXXUtil.showMsg(this, result, errorMsg, "");
            }
        }
    }
}
