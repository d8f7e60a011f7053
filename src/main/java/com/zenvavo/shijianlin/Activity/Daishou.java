/*
 * Shows two order-list fragments as swipeable tabs. onCreate only inflates the layout. Each
 * onResume then looks up the views, builds fresh Daishou_maichu and Daishou_mairu instances into
 * fragmentList, wraps them in MyPagerAdapter, binds the ViewPager to the PagerSlidingTabStrip and
 * styles the strip. The adapter reads the shared fragmentList by reference, so its page count and
 * items follow that list. Page titles come from a fixed two-entry array matched by position.
 */
package com.zenvavo.shijianlin.Activity;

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
import com.zenvavo.shijianlin.myview.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class Daishou extends FragmentActivity {

    private ImageView yhktx_back;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Reused across resumes; the adapter holds this same list object, not a copy of it.
     */
    private List<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();


    @Override
    public void onResume() {
        yhktx_back = (ImageView) findViewById(R.id.yhktx_back);
        yhktx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        Daishou_mairu aa = new Daishou_mairu();
        Daishou_maichu bb = new Daishou_maichu();
        // Cleared before adding because onResume runs again on every return to this screen.
        // Without it the list would grow by two each time, getCount would pass the two titles, and
        // getPageTitle would index out of range.
        fragmentList.clear();
        // Insertion order fixes the tabs: position 0 is Daishou_maichu under the first title, and
        // position 1 is Daishou_mairu under the second.
        fragmentList.add(bb);
        fragmentList.add(aa);

        adapter = new MyPagerAdapter(getSupportFragmentManager(),fragmentList);
        pager.setAdapter(adapter);
        //设置page margin
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        // The margin is 4 dp converted to pixels by screen density and truncated by the cast; on a
        // density of 2.0 that is 8 px between pages.
        pager.setPageMargin(pageMargin);
        //设置指示器的宽度  应该是dp的格式
        tabs.setlinewith(70);
        // 将上面的ViewPager 组件与之绑定
        tabs.setViewPager(pager);
        //---------使用监听-------------
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only the two scroll callbacks do anything, and they just print an empty line; page
            // selection is ignored.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println();
            }
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println();
            }
        });
        tabs.setShouldExpand(true); // 设置Tab是自动填充满屏幕的
        // 0 as an ARGB colour is fully transparent, so the dividers are drawn invisible.
        tabs.setDividerColor(0);// 设置Tab Divider 颜色
        tabs.setTextColor(ResourcesCompat.getColor(getResources() , R.color.text_hui, null)); //设置Tab标题文字的默认颜色
        tabs.setSelectedTextColor(ResourcesCompat.getColor(getResources() , R.color.text_lv, null));
        tabs.setIndicatorColor(ResourcesCompat.getColor(getResources() , R.color.text_lv, null)); //设置Tab Indicator的颜色
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The underline here is 1 dp and the indicator below is 2 dp, both converted with the
        // display metrics. The SP text size also applies the user's font scale, so 15 sp at a
        // scaled density of 3.0 gives 45.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab标题文字的大小(sp)
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));

        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daishou);
    }

    /**
     * Pager adapter over a caller-supplied fragment list. FragmentPagerAdapter keeps the fragments
     * it creates in the FragmentManager, so getItem is only asked for a position that has no
     * fragment yet.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"委托买入", "委托卖出" };
        private List<Fragment> fragmentLists;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            this.fragmentLists = fragmentLists;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions map straight onto the two titles, so the list must hold at most two
            // fragments.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentLists.get(position);
        }

    }
}
