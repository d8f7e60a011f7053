/*
 * LinearLayout that lays out the rows of a BaseAdapter, stacked vertically.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 可放在 ScrollView 里的"列表"：把适配器的每一行作为子 View 竖直排开。
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context) {
        this(context, null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Each call clears the old rows and builds every row at once, with no view reuse; later
        // data changes show only after setAdapter is called again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
