/*
 * Builds a four-tab bottom bar from the tab_bottom layout, highlights whichever tab is tapped and
 * then reports the tap. The constructor runs initData before initView because initView fills
 * tabButtons and reads tabIcons and tabTitles. Listeners are attached last, once the four
 * RelativeLayouts have been found. Clicks go through tabListener, which repaints every tab and
 * then passes the clicked view id to mLister.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * 自定义组合控件
 */

public class MyBottomLayout extends LinearLayout{
    private RelativeLayout HomeLayout,TourismLayout,InformationLayout,MineLayout;
    private LayoutInflater mInflater;
    /**
     * Receives the clicked view id after the tabs are repainted, and is set through setmLister.
     */
    private onCallbackLister mLister;

    public interface onCallbackLister{
        public void click(int viewId);
    }

    public void setmLister(onCallbackLister mLister){
        this.mLister=mLister;
    }

    public MyBottomLayout(Context context,AttributeSet attrs){
        super(context,attrs);
        // This call must come first, since it creates tabButtons and the icon and title arrays
        // that initView indexes into.
        initData();
        initView();
        setListeren();
    }

    /**设置监听**/
    private void setListeren(){
        HomeLayout.setOnClickListener(new tabListener());
        TourismLayout.setOnClickListener(new tabListener());
        InformationLayout.setOnClickListener(new tabListener());
        MineLayout.setOnClickListener(new tabListener());
    }

    private RelativeLayout tabButtons[];
    private int[] tabIcons;
    private String[] tabTitles;

    /**
     * 初始化图标和标题数据
     */
    private void initData() {
        // Entries 0 to 3 are the normal icons in tab order and entries 4 to 7 are the highlighted
        // ones, so tab i's highlighted icon is tabIcons[i + 4].
        tabIcons = new int[]{R.drawable.sy, R.drawable.fj, R.drawable.dq,
                R.drawable.wd, R.drawable.syfz,R.drawable.lvfj,R.drawable.lvdq,R.drawable.mine_onclick};
        tabTitles = new String[]{"首页", "旅游", "资讯", "我的"};
        tabButtons = new RelativeLayout[4];
    }

    private void initView() {
        mInflater=LayoutInflater.from(getContext());
        // With this as root, the inflated children are attached to this LinearLayout, so the
        // findViewById lookups below search them.
        View view =mInflater.inflate(R.layout.tab_bottom,this);

        HomeLayout=(RelativeLayout)view.findViewById(R.id.layout_Home);
        TourismLayout=(RelativeLayout)view.findViewById(R.id.layout_Tourism);
        InformationLayout=(RelativeLayout)view.findViewById(R.id.layout_Information);
        MineLayout=(RelativeLayout)view.findViewById(R.id.layout_Mind);

        tabButtons[0]=HomeLayout;
        tabButtons[1]=TourismLayout;
        tabButtons[2]=InformationLayout;
        tabButtons[3]=MineLayout;
        // Each tab starts on white with its normal icon and grey text. Tab 0 gets green text here
        // and its highlighted icon, tabIcons[4], after the loop, so Home starts out selected.
        for(int i=0;i<4;i++){
            tabButtons[i].findViewById(R.id.iv_tabIcon).setBackgroundResource(tabIcons[i]);
            TextView textView = (TextView)tabButtons[i].findViewById(R.id.tv_tabText);
            textView.setText(tabTitles[i]);
            tabButtons[i].setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#b6b6b6"));

            if (i == 0) {
                textView.setTextColor(Color.parseColor("#13ae67"));
            }
        }
        tabButtons[0].findViewById(R.id.iv_tabIcon).setBackgroundResource(tabIcons[4]);
        tabButtons[0].setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private class tabListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // A view id other than the four tab layouts skips the repaint but is still forwarded
            // to mLister.
            switch (v.getId()){
                case R.id.layout_Home:
                    initPic(0);
                    break;
                case R.id.layout_Tourism:
                    initPic(1);
                    break;
                case R.id.layout_Information:
                    initPic(2);
                    break;
                case R.id.layout_Mind:
                    initPic(3);
                    break;
            }
            mLister.click(v.getId());
        }
        /**
         * Resets all four tabs to their normal icon and grey text, then gives the tab at location
         * (0 to 3) its highlighted icon and green text; for example, location 2 uses tabIcons[6].
         */
        private void initPic(int location) {
            for (int i = 0; i < 4; i++) {
                tabButtons[i].findViewById(R.id.iv_tabIcon).setBackgroundResource(tabIcons[i]);
                tabButtons[i].setBackgroundColor(Color.parseColor("#ffffff"));
                TextView textView = (TextView)tabButtons[i].findViewById(R.id.tv_tabText);
                textView.setTextColor(Color.parseColor("#b6b6b6"));
            }
            tabButtons[location].findViewById(R.id.iv_tabIcon).setBackgroundResource(tabIcons[location + 4]);
            tabButtons[location].setBackgroundColor(Color.parseColor("#ffffff"));
            TextView textView = (TextView)tabButtons[location].findViewById(R.id.tv_tabText);
            textView.setTextColor(Color.parseColor("#13ae67"));
        }
    }
}
