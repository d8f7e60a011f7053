/*
 * Builds a full-screen dialog: a black FrameLayout holding a ViewPager of Glide-loaded images,
 * plus a caption bar at the bottom if a caption was set. Each show() builds a new dialog from the
 * current fields, so setContentText must be called before show(). Tapping any image dismisses the
 * dialog.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 全屏看大图：可左右滑动的图片对话框，从指定下标开始，底部可带一段说明文字；点图片关闭。
 */
public class ImagPagerUtil {

    private final Activity activity;
    private final List<String> urls;
    private final int startIndex;
    private String contentText;

    public ImagPagerUtil(Activity activity, List<String> urls, int startIndex) {
        this.activity = activity;
        this.urls = urls;
        this.startIndex = startIndex;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void show() {
        // Full-screen black theme with no title, so the images fill the whole display.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(activity).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Called after setAdapter; ViewPager clamps an out-of-range index to the first or last
        // page.
        pager.setCurrentItem(startIndex);

        // A null or empty caption adds no bar at all.
        if (contentText != null && contentText.length() > 0) {
            TextView text = new TextView(activity);
            // Converts 12 dp to pixels; for example, a density of 3.0 gives 36 px on each side.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setTextColor(Color.WHITE);
            // ARGB colour with alpha 0x99 over black, so the images stay partly visible behind the
            // caption.
            text.setBackgroundColor(0x99000000);
            text.setText(contentText);
            // Added after the pager, so it is drawn on top of it, pinned to the bottom.
            root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        dialog.setContentView(root);
        dialog.show();
    }
}
