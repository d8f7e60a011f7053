/*
 * Auto-advancing banner made of a ViewPager with a row of dots drawn over its bottom. nextPage
 * advances the shared index, moves the pager and recolors the dots through initPic, then schedules
 * itself again. The loop runs from startTime until the view is detached.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 轮播条：ViewPager 加底部圆点，startTime() 后每 3 秒翻到下一页。
 * 页面切换时由调用方调用 initPic / setIndex 同步圆点和计时器的位置。
 */
public class BannerView extends FrameLayout {

    private static final long DELAY = 3000;

    private final ViewPager viewpager;
    private final LinearLayout dots;
    /**
     * new Handler() binds to the looper of the thread that builds the view, so nextPage runs on
     * that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The page the timer moves to next; it is only changed by nextPage and setIndex, not by
     * swipes.
     */
    private int index;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With no adapter or no pages, the step is skipped but the timer keeps running.
            int count = viewpager.getAdapter() == null ? 0 : viewpager.getAdapter().getCount();
            if (count > 0) {
                // Wraps around: with 3 pages, index 2 goes to 0.
                index = (index + 1) % count;
                viewpager.setCurrentItem(index);
                initPic(index);
            }
            // Rescheduling happens on every run, so the loop continues until the callbacks are
            // removed.
            handler.postDelayed(this, DELAY);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewpager = new ViewPager(context);
        // Views created in code have no id, so the pager is given a unique one.
        viewpager.setId(View.generateViewId());
        addView(viewpager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public ViewPager getViewpager() {
        return viewpager;
    }

    /** 开始自动轮播 */
    public void startTime() {
        // Removing first keeps two loops from running, which would advance the page twice per
        // period.
        handler.removeCallbacks(nextPage);
        initPic(viewpager.getCurrentItem());
        handler.postDelayed(nextPage, DELAY);
    }

    /** 高亮第 position 个圆点（圆点数随适配器页数建立） */
    public void initPic(int position) {
        int count = viewpager.getAdapter() == null ? 0 : viewpager.getAdapter().getCount();
        // The dots are rebuilt only when the page count changes; colors are reapplied on every
        // call.
        if (dots.getChildCount() != count) {
            dots.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                // Dots are 7dp square with 3dp on each side; at density 2 that is 14px with 6px
                // margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
                lp.leftMargin = lp.rightMargin = dp(3);
                dots.addView(dot, lp);
            }
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others are half-transparent white.
            d.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it no longer fires after the view leaves the window.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
