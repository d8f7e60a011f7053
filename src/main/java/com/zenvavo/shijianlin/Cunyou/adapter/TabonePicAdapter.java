/*
 * Adapter that turns each URL into a full-width ImageView row whose height follows the image. Rows
 * are reused through convertView and reloaded with Glide.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 房间详情大图列表：每个 URL 一行全宽图片。
 */
public class TabonePicAdapter extends BaseAdapter {

    private final List<String> urls;
    private final Context context;

    public TabonePicAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on any recycled view coming from this adapter, which only ever returns
        // ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Uses AbsListView params because the row sits in a list; WRAP_CONTENT height together
            // with adjustViewBounds keeps the image's aspect ratio.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Loading into a recycled view replaces that view's earlier Glide request, so a row reused
        // during fast scrolling shows its own picture.
        Glide.with(context).load(urls.get(position)).into(imageView);
        return imageView;
    }
}
