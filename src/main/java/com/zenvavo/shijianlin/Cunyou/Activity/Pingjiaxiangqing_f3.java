/*
 * Shows an evaluation record taken entirely from Intent extras, with no request to the server.
 * onCreate binds the views, reads the rating, photo count, texts and up to three photo URLs, and
 * fills the text views and a read-only RatingBar. The avatar and each visible photo are downloaded
 * on separate background threads by returnBitMap1. Each bitmap is then posted back to its view.
 * picList keeps the non-empty photo URLs for showLargeImg's pager, and initImageLoader sets up the
 * shared Universal Image Loader instance.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Cunyou.Util.ImagPagerUtil;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Pingjiaxiangqing_f3 extends BaseActivity implements View.OnClickListener {

	private TextView user1, fangxin1, text99, timea;
	private RoundedImageView touxiang1;
	private ImageView wdjy_bar_back, t11, t22, t33, x11, x21, x31, x41, x51;
	private String tourId;
	private RatingBar rb;
	private String[] eva_img = new String[10];
	private String time, user, userimg, fangx, content, tu1, tu2, tu3, zhuangtai;
	/**
	 * xx is the star rating and num is how many photo views to show; both default to 1 when the
	 * extra is absent.
	 */
	private int xx, num;
	/**
	 * Holds only the non-empty photo URLs, so its indices can differ from the tu slots. For
	 * example, with tu1 empty and tu2 set, tu2 sits at index 0.
	 */
	private ArrayList<String> picList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinjiaxiangpin);
		shengming();
		// This lookup needs the layout set and shengming already run, like every other view lookup
		// here.
		rb = (RatingBar) findViewById(R.id.rb);
		initImageLoader();
		picList = new ArrayList<>();
		Intent i = getIntent();
		// The rating arrives as an int, so it can only be a whole number of stars.
		xx = i.getIntExtra("xx", 1);
		num = i.getIntExtra("num", 1);
		tourId = i.getStringExtra("id");
		zhuangtai = i.getStringExtra("zhuangtai");
		user = i.getStringExtra("user");
		userimg = i.getStringExtra("userimg");
		fangx = i.getStringExtra("fangx");
		content = i.getStringExtra("content");
		tu1 = i.getStringExtra("tu1");
		tu2 = i.getStringExtra("tu2");
		tu3 = i.getStringExtra("tu3");
		// 图片添加
		if (!tu1.equals("")) {
			picList.add(tu1);
		}
		if (!tu2.equals("")) {
			picList.add(tu2);
		}
		if (!tu3.equals("")) {
			picList.add(tu3);
		}
		time = i.getStringExtra("time");
		timea.setText(time);

		// Widening the int gives whole stars only. For example, xx = 4 gives 4.0, even though half
		// steps are enabled.
		float f = xx;
		rb.setClickable(false);
		rb.setStar(f);
		rb.setStepSize(RatingBar.StepSize.Half);
		rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
			}
		});

		// returnBitMap1 blocks on network I/O, so it runs off the main thread. post hands the
		// result to the UI thread, where a null bitmap simply clears the image.
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = returnBitMap1(userimg);

				touxiang1.post(new Runnable() {
					@Override
					public void run() {
						touxiang1.setImageBitmap(bitmap);
					}
				});
			}
		}).start();

		fangxin1.setText(content);
		user1.setText(user);
		text99.setText(fangx);
		// num alone decides which slots are shown and downloaded, whatever the tu strings hold.
		// With num = 2 and tu2 empty, the URL fails to parse, returnBitMap1 returns null, and t22
		// shows nothing.
		if (num == 1) {
			t11.setVisibility(View.VISIBLE);
			t22.setVisibility(View.GONE);
			t33.setVisibility(View.GONE);
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap = returnBitMap1(tu1);

					t11.post(new Runnable() {
						@Override
						public void run() {
							t11.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
		} else if (num == 2) {
			// Each photo gets its own thread, so the images can finish loading in any order.
			t11.setVisibility(View.VISIBLE);
			t22.setVisibility(View.VISIBLE);
			t33.setVisibility(View.GONE);
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap = returnBitMap1(tu1);

					t11.post(new Runnable() {
						@Override
						public void run() {
							t11.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap = returnBitMap1(tu2);

					t22.post(new Runnable() {
						@Override
						public void run() {
							t22.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
		} else if (num == 3) {
			t11.setVisibility(View.VISIBLE);
			t22.setVisibility(View.VISIBLE);
			t33.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap = returnBitMap1(tu1);

					t11.post(new Runnable() {
						@Override
						public void run() {
							t11.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap = returnBitMap1(tu2);

					t22.post(new Runnable() {
						@Override
						public void run() {
							t22.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap = returnBitMap1(tu3);

					t33.post(new Runnable() {
						@Override
						public void run() {
							t33.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
		} else {
			// num values of 0, or above 3, hide all three photo views and start no downloads.
			t11.setVisibility(View.GONE);
			t22.setVisibility(View.GONE);
			t33.setVisibility(View.GONE);
		}
	}

	private void shengming() {
		timea = (TextView) findViewById(R.id.time);
		t11 = (ImageView) findViewById(R.id.t11);
		t22 = (ImageView) findViewById(R.id.t22);
		t33 = (ImageView) findViewById(R.id.t33);
		fangxin1 = (TextView) findViewById(R.id.fangxin1);
		user1 = (TextView) findViewById(R.id.user1);
		touxiang1 = (RoundedImageView) findViewById(R.id.touxiang1);
		text99 = (TextView) findViewById(R.id.text99);
		wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back2);
		// The back arrow just closes the screen.
		wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		t11.setOnClickListener(this);
		t22.setOnClickListener(this);
		t33.setOnClickListener(this);

	}

	/**
	 * Returns null when the URL is malformed, when any IOException occurs, or when BitmapFactory
	 * cannot decode the stream. It blocks the calling thread until the download ends.
	 */
	private Bitmap returnBitMap1(String url) // 处理图片网络地址转成图片
	{
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// A malformed URL leaves myFileUrl null, so the method returns null without opening a
		// connection.
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 放大图片
	 * 
	 * @param context
	 * @param imgUrl
	 */
	private static void enLarge(Context context, String imgUrl) {
		// Builds a new dialog on each call and hands it the image URL before showing it.
		ImageLoadingDialog imgLoadingDialog = new ImageLoadingDialog(context);
		imgLoadingDialog.setImg(imgUrl);
		imgLoadingDialog.show();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

	private void showLargeImg(int num) {
		// The pager receives the filtered picList, so num is an index into that list and not a tu
		// slot.
		ImagPagerUtil imagPagerUtil = new ImagPagerUtil(this, picList, num);
		imagPagerUtil.setContentText(content);
		imagPagerUtil.show();
	}

	public void initImageLoader() {
		// Loads images in last-in-first-out order on threads set below normal priority. Disk cache
		// files are named by an MD5 of the URL, memory keeps only one size per image, and debug
		// logs are written.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

}
