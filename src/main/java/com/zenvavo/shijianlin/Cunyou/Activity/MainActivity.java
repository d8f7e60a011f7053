/*
 * Three-tab screen. A tab click calls select, which in one transaction hides the current fragment,
 * adds or shows the chosen one in cy_content, and then recolours the tab titles. Each fragment is
 * created on first use, kept in pages and never removed while the screen lives. Tab 0 is selected
 * at start.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment3;
import com.zenvavo.shijianlin.R;

/**
 * 村游房源详情，由 TourismFragment 点击房源打开（ClientApp 的 houseid 已设好）。
 * 三个标签：详情 Fragment1、特色 Fragment2、评价 Fragment3。
 * Fragment2/3 在 onActivityCreated 里读取 Fragment1 的房源请求写进 ClientApp 的数据
 * （getBigPics、getPingjiashu），所以第一次切到该标签时才添加，之后只 show/hide（视图一直挂在页面上，
 * 各 Fragment 的 getActivity().findViewById 都能找到）。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private TextView[] tabs;
    private Fragment[] pages = new Fragment[3];
    /**
     * -1 means no tab has been shown yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的 Fragment：Fragment1 的 jumpThreePageListener 只能通过构造函数传入
        super.onCreate(null);
        setContentView(R.layout.cunyou_main);
        findViewById(R.id.cy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabs = new TextView[]{(TextView) findViewById(R.id.cy_tab1), (TextView) findViewById(R.id.cy_tab2),
                (TextView) findViewById(R.id.cy_tab3)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    private void select(int index) {
        // Tapping the tab already shown does nothing, so no fragment is added twice and no empty
        // transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(pages[current]);
        }
        if (pages[index] == null) {
            // newPage builds the detail page for index 0 and for any index other than 1 or 2.
            pages[index] = newPage(index);
            ft.add(R.id.cy_content, pages[index]);
        } else {
            ft.show(pages[index]);
        }
        // commit runs asynchronously, but current is updated at once, so a second tap before the
        // commit runs already sees the new tab.
        ft.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab is coloured cheng and the other two text_hui.
            tabs[i].setTextColor(ResourcesCompat.getColor(getResources(),
                    i == index ? R.color.cheng : R.color.text_hui, null));
        }
    }

    private Fragment newPage(int index) {
        if (index == 1) {
            return new Fragment2();
        }
        if (index == 2) {
            return new Fragment3();
        }
        // 详情里的“查看全部”评价跳到评价标签
        return new Fragment1(new Fragment1.jumpThreePageListener() {
            @Override
            public void onClick() {
                select(2);
            }
        });
    }
}
