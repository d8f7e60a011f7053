/*
 * Offers an app update and installs it. getVersion compares the server's integer version with the
 * installed versionCode and shows a dialog only when the server's is larger. Choosing update calls
 * download, which copies the APK to a cache file on a background thread and then returns to the UI
 * thread either to show a failure toast or to call install. install opens the system installer on
 * a FileProvider URI.
 */
package com.zenvavo.shijianlin.UpdateVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新（LoginActivity 启动时检查）：服务器版本号比已安装的 versionCode 大时弹框，
 * “立即更新”在后台下载 APK 到缓存目录，再通过 FileProvider 打开安装界面。
 */
public class UpdataUtil {

    /** 与 Pingjia / Set / Tuikuanjiemian 用的 FileProvider 相同 */
    private static final String AUTHORITY = "com.example.dl.myapplication.fileprovider";

    private final Context context;
    private final Activity activity;

    public UpdataUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * @param versionCode 服务器上的版本号（整数，与 versionCode 比较；不是整数时不提示）
     * @param changeLog   更新说明（msg 数组逐行拼成）
     * @param apkUrl      安装包地址
     */
    public void getVersion(String versionCode, String changeLog, final String apkUrl) {
        int installed;
        int server;
        try {
            // A null or non-numeric version throws here and is caught below, so the method quietly
            // shows nothing.
            server = Integer.parseInt(versionCode.trim());
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // An equal version is not newer. For example, server "12" against installed 12 returns,
        // while "13" shows the dialog.
        if (server <= installed) {
            return;
        }
        // The Activity is used here rather than the context because a dialog needs an activity
        // window.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(changeLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apkUrl);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final String apkUrl) {
        Toast.makeText(context, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir can return null when external storage is unavailable, so the
        // internal cache is the fallback. The fixed name means each download overwrites the
        // previous file.
        final File apk = new File(dir != null ? dir : context.getCacheDir(), "update.apk");
        // The download runs off the UI thread because network I/O is not allowed on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean done = ok;
                // The toast and the installer launch are posted back to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(apk);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        // The file is shared through a content URI from the FileProvider, and the read-grant flag
        // below lets the installer open it.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows startActivity even when context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
