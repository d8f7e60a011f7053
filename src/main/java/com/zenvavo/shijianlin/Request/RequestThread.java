/*
 * Runs one HTTP exchange on its own thread and hands the outcome back through the Handler. run()
 * checks connectivity first and only then calls request(), which adds the login headers when
 * asked, writes the POST body, checks the status and stores the reply text in mResponse. All
 * setters must be called before start(), because the worker thread reads the fields directly. When
 * ClientApp later calls hanlderResult on the UI thread, the stored reply goes to the request's
 * listener. readBody is also used by other upload and payment helpers.
 */
package com.zenvavo.shijianlin.Request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.ClientApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 在后台线程发一次 HTTP 请求，结果以 Message{what=16, arg1=结果序号, obj=本线程} 发给 Handler；
 * ClientApp 在 UI 线程处理后再调 hanlderResult，成功时把返回内容交给 onParese。
 * 连不上服务器（没有网络或服务器不应答）为 RESULT_NO_NET，HTTP 状态不是 200 或返回内容读取失败为 RESULT_FAIL。
 */
public class RequestThread extends Thread {

	public static final int MSG_RESULT = 16;
	private static final int TIMEOUT = 15000;

	private final String mMethod;
	private final Context mContext;
	private final Context mCaller;
	private final Handler mHandler;
	private String mUrlString;
	private RequestEetity mRequest;
	private ClientApp mApp;
	private boolean mAuth;
	private String mResponse;

	/** scheme 总是 "http"，地址里已经带了，这里不再使用 */
	public RequestThread(String scheme, String method, Context context, Handler handler) {
		mMethod = method;
		// The application context is used only for the connectivity service, while mCaller keeps
		// the launching page so its loading dialog can be closed on failure.
		mContext = context.getApplicationContext();
		mCaller = context;
		mHandler = handler;
	}

	public void setUrlString(String urlString) {
		mUrlString = urlString;
	}

	public void setRequest(RequestEetity request) {
		mRequest = request;
	}

	public void setmApp(ClientApp app) {
		mApp = app;
	}

	/** 设置验签：请求头带上登录用户的 memberIdx 和 oauth_token */
	public void setAuth(boolean auth) {
		mAuth = auth;
	}

	@Override
	public void run() {
		// The conditional skips request() entirely when no network is active, so no socket is
		// opened.
		BaseRequest.RequestResult result = isNetConnected() ? request() : BaseRequest.RequestResult.RESULT_NO_NET;
		// The thread itself travels as obj, so the receiver can call hanlderResult on this same
		// instance and reach mResponse.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_RESULT, result.ordinal(), 0, this));
	}

	/**
	 * UI 线程调用：成功时把返回内容交给回调；其他结果不回调（ClientApp 已打开断网页或失败提示），
	 * 只关掉发起页面的加载框，否则这个不可取消的加载框会一直挡住页面。
	 */
	public void hanlderResult(BaseRequest.RequestResult result) {
		if (result == BaseRequest.RequestResult.RESULT_OK) {
			mRequest.getResponsePareseListener().onParese(mResponse);
		} else if (mCaller instanceof BaseActivity) {
			((BaseActivity) mCaller).dismiss();
		}
	}

	private boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private BaseRequest.RequestResult request() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mUrlString).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Headers are added only when setAuth(true) and setmApp were both called; a missing
			// member id or token leaves that header out instead of sending null.
			if (mAuth && mApp != null) {
				if (mApp.getMemberIdx() != null) {
					conn.setRequestProperty("memberIdx", mApp.getMemberIdx());
				}
				if (mApp.getToken() != null) {
					conn.setRequestProperty("oauth_token", mApp.getToken());
				}
			}
			byte[] body = null;
			// Any method other than "post" leaves the connection as a plain GET with no body.
			if ("post".equalsIgnoreCase(mMethod)) {
				String data = mRequest.getSendData() == null ? "" : mRequest.getSendData();
				// The byte length, not the character count, must be used below: "name=张三" is 7
				// characters but 11 UTF-8 bytes.
				body = data.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Fixed-length mode must be set before connect() and needs the exact body size; a
				// null send data is sent as a 0-byte body.
				conn.setFixedLengthStreamingMode(body.length);
			}
			try {
				conn.connect();
			} catch (ConnectException | UnknownHostException | SocketTimeoutException e) {
				// Only failures while opening the connection count as no network. A timeout later,
				// while reading the status, reaches the outer IOException catch and becomes
				// RESULT_FAIL.
				return BaseRequest.RequestResult.RESULT_NO_NET;
			}
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return BaseRequest.RequestResult.RESULT_FAIL;
			}
			mResponse = readBody(conn.getInputStream());
			return BaseRequest.RequestResult.RESULT_OK;
		} catch (IOException e) {
			e.printStackTrace();
			return BaseRequest.RequestResult.RESULT_FAIL;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 读完应答正文（UTF-8）并关闭流 */
	public static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		// Decoding the whole buffer at once keeps multi-byte characters that were split across two
		// 4096-byte reads intact.
		return bytes.toString("UTF-8");
	}
}
