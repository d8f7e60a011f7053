/*
 * Shows a screen with two swipeable tabs, each backed by a fragment, plus a back image that closes
 * the screen. onCreate builds the two fragments, hands them to the nested adapter, attaches the
 * adapter to the pager, and then styles the tab strip bound to that pager. The adapter looks up
 * titles and pages by the same position, so list order decides which title each fragment gets.
 */
package com.zenvavo.shijianlin.Activity;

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
import com.zenvavo.shijianlin.myview.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class Mine_MyTransaction_ZhuanZenJiLu extends FragmentActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private ImageView yhktx_back;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzjl);
        // The extras are read before the views are set up; later only their presence matters, not
        // their content.
        Bundle bundle = getIntent().getExtras();
        yhktx_back = (ImageView) findViewById(R.id.yhktx_back);
        yhktx_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        Mine_MyTransaction_ZhuanZenJiLu_In aa = new Mine_MyTransaction_ZhuanZenJiLu_In();
        Mine_MyTransaction_ZhuanZenJiLu_Out bb = new Mine_MyTransaction_ZhuanZenJiLu_Out();
        // The Out fragment is added first so that it lines up with the first entry in the
        // adapter's TITLES array.
        fragmentList.add(bb);
        fragmentList.add(aa);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the current density; at density 2.0 this gives 8, truncated
        // by the int cast.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setlinewith(70);
        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.text_hui, null));
        tabs.setSelectedTextColor(ResourcesCompat.getColor(getResources(),
                R.color.text_lv, null));
        tabs.setIndicatorColor(ResourcesCompat.getColor(getResources(),
                R.color.text_lv, null));

        // Sizes below are given in sp or dp and turned into pixels, so they scale with screen
        // density, and the text also scales with the user's font setting.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // A non-null extras bundle makes the pager open on a later page than the first; with no
        // extras it starts at position 0.
        if (bundle != null) {
            pager.setCurrentItem(2);
        }

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by page position, so this array needs at least as many entries as the
         * fragment list, or getPageTitle throws.
         */
        private final String[] TITLES = { "转出", "转入" };

        private List<Fragment> fragmentLists;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            // Keeps the caller's list reference, so later changes to the activity's list are seen
            // by getCount and getItem.
            this.fragmentLists = fragmentLists;
        }

        @Override
        public CharSequence getPageTitle(int position) {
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
