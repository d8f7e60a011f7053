/*
 * Hosts the order list screen as six fragments in a ViewPager, with a PagerSlidingTabStrip as the
 * tab bar. onCreate builds the fragment list in page order and hands it to MyPagerAdapter, which
 * also supplies the tab titles. It opens both pager and strip at the position given by the "tab"
 * extra plus one, then styles the strip with sizes converted from dp and sp.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.zenvavo.shijianlin.Cunyou.Fragment.DD_Fragment0;
import com.zenvavo.shijianlin.Cunyou.Fragment.DD_Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.DD_Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.DD_Fragment3;
import com.zenvavo.shijianlin.Cunyou.Fragment.DD_Fragment4;
import com.zenvavo.shijianlin.Cunyou.Fragment.DD_Fragment5;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.myview.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class Wdcydd extends FragmentActivity {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private List<Fragment> fragmentList;
    private final Handler handler = new Handler();
    private MyPagerAdapter adapter;
    private Drawable oldBackground = null;
    private int currentColor = 0xFF666666;
    private ImageView yhktx_back, b_qu_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wodelvyudingdan);
        fragmentList = new ArrayList<Fragment>();
        b_qu_back = (ImageView) findViewById(R.id.b_qu_back);
        b_qu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.getIntent().getExtras();
        // 初始化ViewPager以及Indicator
        tabs = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        pager = (ViewPager) this.findViewById(R.id.pager);
        // 实例化六个Fragment
        DD_Fragment0 fragment0 = new DD_Fragment0();
        DD_Fragment1 fragment1 = new DD_Fragment1();
        DD_Fragment2 fragment2 = new DD_Fragment2();
        DD_Fragment3 fragment3 = new DD_Fragment3();
        DD_Fragment4 fragment4 = new DD_Fragment4();
        DD_Fragment5 fragment5 = new DD_Fragment5();
        // 将六个fragment添加到一个List集合
        fragmentList.add(fragment0);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);
        // 创建viewpager适配器
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(adapter);
        // 这里取得id，然后切换到第几个fragment
        int id = getIntent().getIntExtra("tab", 0);
        // The "tab" extra is offset by one, so the default 0 opens page 1, "待付款", and tab 2 opens
        // page 3, "待使用".
        pager.setCurrentItem(id + 1);

        // 4 dp converted to pixels for the current screen, e.g. 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        // 设置页面之间的Margin
        pager.setPageMargin(pageMargin);
        tabs.setlinewith(40);
        // Uses the same position as the pager, so the highlighted tab matches the page shown.
        tabs.setSelectedPosition(id + 1);
        // Comes after setAdapter, since the strip takes its titles from the pager's adapter.
        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        tabs.setSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.cheng, null));
        tabs.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.cheng, null));
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // The underline is 1 dp, the text 15 sp and the indicator 2 dp, each turned into pixels
        // with the same display metrics.
        tabs.setUnderlineHeight(((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm)));
        tabs.setTextSize(((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm)));
        tabs.setIndicatorHeight(((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm)));

    }

    /**
     * ViewPagerAdapter
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentLists;
        /**
         * Indexed by page position in getPageTitle, so it needs one entry per fragment; a seventh
         * fragment would have no title and would throw ArrayIndexOutOfBoundsException.
         */
        private final String[] TITLES = {"全部", "待付款", "待确认", "待使用", "待评价", "退款售后"};

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            this.fragmentLists = fragmentLists;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, not TITLES.
            return fragmentLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // that position yet, and keeps created fragments in memory.
            return fragmentLists.get(position);// 显示第几个页面
        }
    }
}
