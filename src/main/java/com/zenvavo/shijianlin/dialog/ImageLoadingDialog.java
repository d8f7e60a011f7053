/*
 * Full-screen viewer with a single ImageView. setImg downloads on a background thread and posts
 * the Bitmap back to the view; setBitmap shows one directly.
 */
package com.zenvavo.shijianlin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 全屏查看大图：图片来自地址（后台下载）或现成的 Bitmap，点击任意处关闭。
 */
public class ImageLoadingDialog extends Dialog {

	private final ImageView imageView;

	public ImageLoadingDialog(Context context) {
		// The full-screen black theme hides the title and status bars.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		imageView = new ImageView(context);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The view fills the whole dialog, so a tap anywhere closes it.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(imageView);
	}

	/** 后台下载图片，完成后在 UI 线程显示；下载失败则保持空白 */
	public void setImg(final String url) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap != null) {
					// post runs the Runnable on the view's UI thread, because setImageBitmap must
					// not be called from the download thread.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}

	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so the view stays blank just as
			// on a network error.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
