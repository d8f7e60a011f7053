/*
 * Shows four images whose URLs come from a server list, and opens ShowMoreImg with eight of those
 * URLs. jiekou fetches the list and stores its first eight strings in the url fields. It then
 * starts a background thread that downloads the first four images one after another and posts each
 * bitmap to its ImageView. The url fields are shared between that callback and the show-more click
 * listener. Before a response arrives they are still null, and the listener passes null extras.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Reserve extends BaseActivity{
	private ImageView B_back;
	private ImageView imageAa;
	private String urlAa;
	private ImageView imageBb;
	private String urlBb;
	private ImageView imageCc;
	private String urlCc;
	private ImageView imageDd;
	private String urlDd;
	private RelativeLayout show_more;
	private String urlEe;
	private String urlFf;
	private String urlGg;
	private String urlIi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_bqu);
        imageAa = (ImageView) findViewById(R.id.aa);
	    imageBb = (ImageView) findViewById(R.id.bb);
	    imageCc = (ImageView) findViewById(R.id.cc);
	    imageDd = (ImageView) findViewById(R.id.dd);
	    // The request is asynchronous, so wiring the listeners after this call still completes
	    // before any response is handled.
	    jiekou();
        show_more =(RelativeLayout) findViewById(R.id.rl_show_more_img);
        show_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Reserve.this, ShowMoreImg.class);
				Bundle bundle = new Bundle();
				// Extras go out under the keys "aa" to "gg" and then "ii", whatever values the
				// fields hold at click time.
				bundle.putString("aa", urlAa);
				bundle.putString("bb", urlBb);
				bundle.putString("cc", urlCc);
				bundle.putString("dd", urlDd);
				bundle.putString("ee", urlEe);
				bundle.putString("ff", urlFf);
				bundle.putString("gg", urlGg);
				bundle.putString("ii", urlIi);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

        B_back =(ImageView) findViewById(R.id.b_qu_back);
        B_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    private void jiekou() {
		ShowLoadingDialog(getString(R.string.dengdai));
		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				dismiss();
				JSONObject response;
				try {
					response = new JSONObject(responseStr);
					// getString throws JSONException if "data" has fewer than eight entries.
					// Fields already assigned keep their values, and no download thread starts.
					JSONArray numberList = response.getJSONArray("data");
					urlAa = numberList.getString(0);
					urlBb = numberList.getString(1);
					urlCc = numberList.getString(2);
					urlDd = numberList.getString(3);
					urlEe = numberList.getString(4);
					urlFf = numberList.getString(5);
					urlGg = numberList.getString(6);
					urlIi = numberList.getString(7);

					// Downloads run off the main thread because Android forbids network I/O there.
					// Each result is posted back with View.post, since views may be changed only
					// on the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The downloads run in order, so a slow first image delays the others.
							// A null bitmap clears that ImageView.
							final Bitmap bitmap = returnBitMap1(urlAa);
							imageAa.post(new Runnable() {
								@Override
								public void run() {
									imageAa.setImageBitmap(bitmap);
								}
							});
							final Bitmap bitmap2 = returnBitMap1(urlBb);
							imageBb.post(new Runnable() {
								@Override
								public void run() {
									imageBb.setImageBitmap(bitmap2);
								}
							});
							final Bitmap bitmap3 = returnBitMap1(urlCc);
							imageCc.post(new Runnable() {
								@Override
								public void run() {
									imageCc.setImageBitmap(bitmap3);
								}
							});
							final Bitmap bitmap4 = returnBitMap1(urlDd);
							imageDd.post(new Runnable() {
								@Override
								public void run() {
									imageDd.setImageBitmap(bitmap4);
								}
							});
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
		// A single request asks for page 1 with a limit of 100, though only the first eight
		// entries are used.
		requestThread.setUrlString(AppConfig.URL_tupian + "?page=1&limit=100");
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}
	
	/**
	 * Returns null when the URL is malformed (including a null string), when the connection or
	 * read fails, or when BitmapFactory cannot decode the stream.
	 */
	private Bitmap returnBitMap1(String url){
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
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
}
