/*
 * Draws a horizontal row of five star images for a clamped score and, while clickable, turns taps
 * into new scores. The constructor creates the five ImageViews and their click handlers. setStar
 * and setStepSize store state, and both redraw through showStars, which rounds the score to the
 * step and picks a lit, half or grey image for each star. Taps call setStar and then notify the
 * listener. Calling setStar from code redraws but does not notify.
 */
package com.zenvavo.shijianlin.test;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvavo.shijianlin.R;

/**
 * 五颗星的评分条：xxxx 为亮星，huixx 为灰星，半星为灰星上叠一半亮星。
 * 可点击时点第 n 颗星得 n 分（半星步长时再点一次同一颗星得 n-0.5 分）。
 */
public class RatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    /**
     * Held between 0 and 5 by setStar. It starts at 0, which shows five grey stars.
     */
    private float star;
    private StepSize stepSize = StepSize.Half;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int gap = (int) (2 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView iv = new ImageView(context);
            iv.setPadding(gap, 0, gap, 0);
            iv.setAdjustViewBounds(true); // a bar given a fixed height shows smaller stars
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setClickable(false) on the bar turns off rating by tap, even though each
                    // star keeps its own listener.
                    if (!isClickable()) {
                        return;
                    }
                    float count = index + 1;
                    // Example with half steps: star is 3 and the third star (index 2) is tapped,
                    // so count starts at 3, equals star and drops to 2.5. Tapping the same star
                    // again gives 3, since 2.5 no longer equals 3.
                    if (stepSize == StepSize.Half && star == count) {
                        count = count - 0.5f;
                    }
                    setStar(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // showStars reads the stars back with getChildAt, so the first draw must wait until all
        // five are added.
        showStars();
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        showStars();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    private void showStars() {
        // Half: 2.3 gives round(4.6) = 5, halved to 2.5. Full: round(2.3) gives 2.
        float shown = stepSize == StepSize.Half ? Math.round(star * 2) / 2f : Math.round(star);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (shown >= i + 1) {
                iv.setImageResource(R.drawable.xxxx);
            } else if (shown > i) {
                Drawable grey = ContextCompat.getDrawable(getContext(), R.drawable.huixx);
                ClipDrawable half = new ClipDrawable(ContextCompat.getDrawable(getContext(), R.drawable.xxxx),
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
                half.setLevel(5000);
                iv.setImageDrawable(new LayerDrawable(new Drawable[]{grey, half}));
            } else {
                iv.setImageResource(R.drawable.huixx);
            }
        }
    }
}
