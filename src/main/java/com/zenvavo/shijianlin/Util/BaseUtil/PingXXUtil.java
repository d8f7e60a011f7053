/*
 * Helpers for the charge step: CHARGE_URL is the server endpoint built from AppConfig.SDKHost,
 * postJson sends a JSON body and returns the reply text through RequestThread.readBody, and
 * showMsg shows a dialog with only an OK button.
 */
package com.zenvavo.shijianlin.Util.BaseUtil;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Ping++ 支付辅助：向服务器请求 charge，显示支付结果。
 */
public class PingXXUtil {

    public static String CHARGE_URL = AppConfig.SDKHost + "api/v1/pay/charge";

    /** POST JSON 请求体，返回应答正文；网络错误或非 200 返回 null */
    public static String postJson(String url, String json) {
        // Blocks until the reply arrives, so callers must run it off the UI thread.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // getResponseCode is what actually sends the written body and waits for the reply
            // status.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return RequestThread.readBody(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 提示框：标题 title，内容为 msg1 与 msg2（msg2 为空时省略） */
    public static void showMsg(Context context, String title, String msg1, String msg2) {
        String str = msg1;
        // With msg2 null or empty, the dialog shows msg1 alone; otherwise msg2 goes on a new line.
        if (msg2 != null && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(str)
                .setPositiveButton("确定", null)
                .show();
    }
}
