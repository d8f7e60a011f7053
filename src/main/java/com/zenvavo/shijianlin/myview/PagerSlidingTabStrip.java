/*
 * Horizontally scrolling tab bar linked to a ViewPager. setViewPager installs pageListener and
 * builds one TextView per page from the adapter's titles. As the pager scrolls, the listener
 * updates currentPosition and currentPositionOffset, scrolls the strip so the active tab stays in
 * view, and redraws. onDraw reads those values to slide the indicator between tabs.
 * selectedPosition sets only the text colors, and each pager event is forwarded to an optional
 * delegate listener.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：标题来自适配器的 getPageTitle，当前页的标签下画指示线、文字用选中色，
 * 点击标签切换页面。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * pageListener is the pager's own listener, so outside code that needs page events must
     * register here to receive them.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    private int tabCount;
    /**
     * The page at the left of the current scroll, with currentPositionOffset as the fraction (0 to
     * 1) dragged toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;
    /**
     * The last value passed to scrollTo, kept so repeated calls with the same position skip
     * scrolling.
     */
    private int lastScrollX;

    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    /**
     * By default it equals textColor, so the selected tab looks the same until
     * setSelectedTextColor is called.
     */
    private int selectedTextColor = 0xFF666666;
    private boolean shouldExpand;
    private int indicatorHeight;
    private int underlineHeight;
    private int lineWidth;      // 指示线宽度（px），0 表示与标签同宽
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private int scrollOffset;
    private int tabTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to the full width when the tabs are narrower, which
        // is what lets the weighted tabs expand.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline, indicator and dividers are all
        // drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        // Dividers are drawn as lines, so the stroke width sets their thickness.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The pager must already have an adapter, because notifyDataSetChanged reads its count and
     * titles at once.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        currentPosition = selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void notifyDataSetChanged() {
        // Every call rebuilds all tabs, so it must run again after the adapter's pages or titles
        // change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
        // Posted because the new tabs have no layout yet and getLeft would be 0; after the layout
        // pass the strip scrolls to the current tab.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * position is captured per tab, so each click selects its own page.
     */
    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // In expand mode each tab gets width 0 and weight 1, so the row is split equally;
            // otherwise tabs are as wide as their text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            // The color follows selectedPosition, so any setter that calls this also refreshes the
            // selection color.
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Guards against calls before the tabs are built or with a position beyond them.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // offset is in pixels within the tab. With a tab at left 300, offset 50 and scrollOffset
        // 52dp at density 2 (104px), the strip scrolls to 246.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest keeps the strip at its exact left edge; every other position
        // is shifted by scrollOffset so the previous tab stays partly visible.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also skips drawing when the tabs are missing or not yet rebuilt, so getChildAt never
        // gets an out-of-range index.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // 底部细线
        rectPaint.setColor(underlineColor);
        // The line spans the whole tab row, not just the visible part, so it scrolls along with
        // the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 指示线，滑动时在当前与下一个标签之间插值
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The last tab has no next tab, so at that position the line stays on the current tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: current tab 0..200, next tab 200..350 and offset 0.5 give a line from
            // 100 to 275.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // A fixed width only narrows the line around its center and never widens it. For example,
        // 40px on the span 100..275 gives 167.5..207.5.
        if (lineWidth > 0 && lineWidth < lineRight - lineLeft) {
            float center = (lineLeft + lineRight) / 2f;
            lineLeft = center - lineWidth / 2f;
            lineRight = center + lineWidth / 2f;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 标签间分隔线
        if (dividerColor != 0) {
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The scroll follows the drag as a fraction of the current tab's width, so the
                // strip moves smoothly between tabs.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw picks up the new position and offset for the indicator.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Only the text colors change here; the indicator is moved by onPageScrolled.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip snaps to the settled page with zero offset,
                // dropping any leftover fraction from the drag.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    /** 指示线宽度，单位 dp */
    public void setlinewith(int lineWidthDp) {
        // Converted to pixels here because onDraw compares it with the tabs' pixel bounds.
        this.lineWidth = dp(lineWidthDp);
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Moves the highlight and indicator without moving the pager or scrolling the strip; the next
     * pager event overwrites both fields.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.currentPosition = selectedPosition;
        updateTabStyles();
        invalidate();
    }
}
