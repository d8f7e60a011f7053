/*
 * Copies the asset into memory in 4 KB chunks and decodes it as UTF-8 in one pass, so a multi-byte
 * character split across two chunks still decodes correctly.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的 JSON 文件全文（UTF-8），读取失败返回空串。
 */
public class JsonFileReader {

    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file or a read error returns "", the same result as an empty file.
            return "";
        }
    }
}
