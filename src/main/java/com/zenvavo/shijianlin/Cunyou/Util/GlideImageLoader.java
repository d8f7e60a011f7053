package com.zenvavo.shijianlin.Cunyou.Util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器：用 Glide 把路径（URL）加载进 ImageView。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed to Glide unchanged, so any model Glide can load works.
        Glide.with(context).load(path).into(imageView);
    }
}
