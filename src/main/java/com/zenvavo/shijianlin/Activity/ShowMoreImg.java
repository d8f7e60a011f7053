/*
 * Displays up to eight images whose web addresses arrive as intent extras, one address per slot.
 * onCreate reads the addresses, and one background thread downloads them in turn with
 * returnBitMap1. Each result is posted to its own ImageView, so the views are only changed on the
 * UI thread. Tapping a slot opens an ImageLoadingDialog for that slot's address. initView must run
 * before setListener, because the listeners are attached to the row layouts that initView looks
 * up.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShowMoreImg extends BaseActivity {
	private ImageView a1;
	private ImageView a2;
	private ImageView a3;
	private ImageView a4;
	private ImageView a5;
	private ImageView a6;
	private ImageView a7;
	private ImageView a8;
	private LinearLayout imgs1;
	private LinearLayout imgs2;
	private LinearLayout imgs3;
	private LinearLayout imgs4;
	/**
	 * Addresses read from the intent extras of the same names; each one pairs with the ImageView
	 * and click target at the same position, e.g. bb goes with a2 and with child 2 of imgs1.
	 */
	private String aa;
	private String bb;
	private String cc;
	private String dd;
	private String ee;
	private String ff;
	private String gg;
	private String ii;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_show_image);
		setBack(findViewById(R.id.b_qu_back), this);
		a1 = (ImageView) findViewById(R.id.a1);
		a2 = (ImageView) findViewById(R.id.a2);
		a3 = (ImageView) findViewById(R.id.a3);
		a4 = (ImageView) findViewById(R.id.a4);
		a5 = (ImageView) findViewById(R.id.a5);
		a6 = (ImageView) findViewById(R.id.a6);
		a7 = (ImageView) findViewById(R.id.a7);
		a8 = (ImageView) findViewById(R.id.a8);
		// getStringExtra gives null for an absent extra; new URL(null) throws
		// MalformedURLException, so that slot gets a null bitmap.
		Intent i = getIntent();
		aa = i.getStringExtra("aa");
		bb = i.getStringExtra("bb");
		cc = i.getStringExtra("cc");
		dd = i.getStringExtra("dd");
		ee = i.getStringExtra("ee");
		ff = i.getStringExtra("ff");
		gg = i.getStringExtra("gg");
		ii = i.getStringExtra("ii");
		// Downloads run one after another on this single thread, so a slow address delays every
		// later slot, but each slot is posted as soon as its own download ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Declared final so the posted Runnable can capture it; a failed download posts
				// null.
				final Bitmap bitmap =returnBitMap1(aa);
				a1.post(new Runnable() {
					@Override
					public void run() {
						a1.setImageBitmap(bitmap);
					}
				});
				final Bitmap bitmap2 =returnBitMap1(bb);
				a2.post(new Runnable() {
					@Override
					public void run() {
						a2.setImageBitmap(bitmap2);
					}
				});
			
				final Bitmap bitmap3 =returnBitMap1(cc);
				a3.post(new Runnable() {
					@Override
					public void run() {
						a3.setImageBitmap(bitmap3);
					}
				});
				
				final Bitmap bitmap4 =returnBitMap1(dd);
				a4.post(new Runnable() {
					@Override
					public void run() {
						a4.setImageBitmap(bitmap4);
					}
				});
				
				final Bitmap bitmap5 =returnBitMap1(ee);
				a5.post(new Runnable() {
					@Override
					public void run() {
						a5.setImageBitmap(bitmap5);
					}
				});
				
				final Bitmap bitmap6 =returnBitMap1(ff);
				a6.post(new Runnable() {
					@Override
					public void run() {
						a6.setImageBitmap(bitmap6);
					}
				});
				
				final Bitmap bitmap7 =returnBitMap1(gg);
				a7.post(new Runnable() {
					@Override
					public void run() {
						a7.setImageBitmap(bitmap7);
					}
				});
				
				final Bitmap bitmap8 =returnBitMap1(ii);
				a8.post(new Runnable() {
					@Override
					public void run() {
						a8.setImageBitmap(bitmap8);
					}
				});
				
			}
		}
		).start();
		// Order matters: setListener dereferences imgs1..imgs4, which stay null until initView
		// assigns them.
		initView();
		setListener();
	}
	private void setListener() {
		// In row n, child 0 opens address 2n-1 and child 2 opens address 2n; for example, child 0
		// of imgs3 uses ee, the fifth address.
		imgs1.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap and is given the address, not the bitmap
				// already downloaded.
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(aa);
				dialog.show();
			}
		});
		imgs1.getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(bb);
				dialog.show();
			}
		});
		imgs2.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(cc);
				dialog.show();
			}
		});
		imgs2.getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(dd);
				dialog.show();
			}
		});
		imgs3.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(ee);
				dialog.show();
			}
		});
		imgs3.getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(ff);
				dialog.show();
			}
		});
		imgs4.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(gg);
				dialog.show();
			}
		});
		
		imgs4.getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoadingDialog dialog = new ImageLoadingDialog(ShowMoreImg.this);
				dialog.setImg(ii);
				dialog.show();
			}
		});
	}
	private void initView() {
		imgs1 = (LinearLayout) findViewById(R.id.imgs1);
		imgs2 = (LinearLayout) findViewById(R.id.imgs2);
		imgs3 = (LinearLayout) findViewById(R.id.imgs3);
		imgs4 = (LinearLayout) findViewById(R.id.imgs4);
	}
	/**
	 * Decodes the whole HTTP response body into a Bitmap and returns null for a null or malformed
	 * address, an IOException, or data that BitmapFactory cannot decode.
	 */
	private Bitmap returnBitMap1(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// missing or malformed address: no image
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// getInputStream throws IOException for HTTP error statuses; the catch below then
			// leaves bitmap null.
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
