/*
 * Image view with no extra behavior; the two constructors let it be built from code or inflated
 * from XML.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页资讯图片（HomeFragment 用 Glide 加载）。
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
