/*
 * Keeps decoded images in memory, keyed by URL, in an LRU cache limited by byte size.
 */
package com.zenvavo.shijianlin.Util.ImageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 全局图片内存缓存（ClientApp 创建一个，经 getImageLoader 共享），按图片地址取 Bitmap，
 * 容量为可用内存的 1/8。
 */
public class ImageLoader {

	private final LruCache<String, Bitmap> mCache;

	/** context 未使用，ClientApp 传入 null */
	public ImageLoader(Context context) {
		// maxMemory is in bytes and sizeOf returns bytes, so the limit and the entries use the
		// same unit. A 256 MB heap gives a 32 MB cache.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/** 缓存里没有时返回 null */
	public Bitmap getBitmapFromCache(String url) {
		return mCache.get(url);
	}
}
