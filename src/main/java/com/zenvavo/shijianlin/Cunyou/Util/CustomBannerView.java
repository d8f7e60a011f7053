/*
 * ViewPager that builds its own adapter from a URL list. Each page is a new ImageView loaded by
 * Glide and removed when the pager drops it, and tapping a page reports its index to the
 * registered listener. Call setScaleType before setViewUrls, since the scale type is read when
 * each page is built.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片轮播：每个 URL 一页 ImageView（Glide 加载），点击页面回调其位置。
 */
public class CustomBannerView extends ViewPager {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnBannerItemClickListener onBannerItemClickListener;

    public CustomBannerView(Context context) {
        super(context);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    /**
     * Each call installs a new adapter, so the pages follow only the list from the latest call.
     */
    public void setViewUrls(final List<String> urls) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(scaleType);
                // position is fixed per page, but the listener field is read at tap time, so a
                // listener set after the pages exist still receives taps.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null) {
                            onBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
                // Glide loads asynchronously, so the page is added empty and filled in when the
                // image arrives.
                Glide.with(getContext()).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
