/*
 * Uploads a single file to a URL as a multipart/form-data POST and returns the reply text, or ""
 * on any failure.
 */
package com.zenvavo.shijianlin.Util.ImageUtil;

import java.io.OutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import com.zenvavo.shijianlin.Request.RequestThread;

/**
 * 图片上传：multipart/form-data POST，文件字段名 "file"。
 */
public class UploadImg {

    /**
     * 返回服务器应答正文（如 {"filelist":[{"url":...}]}）。
     * 失败时返回空串而不是 null：调用方在 Handler 里直接 msg.obj.toString()。
     */
    public static String uploadFile(File file, String url) {
        // A random UUID is used as the boundary so it will not occur inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The same boundary must appear in this header and in the body delimiters below, or
            // the server cannot split the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = conn.getOutputStream();
            // The opening delimiter, the part headers and a blank line must come before the raw
            // file bytes.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream fin = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = fin.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            fin.close();
            // The closing delimiter starts with CRLF to end the file data and ends with "--" to
            // mark the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();

            // Reading the status sends the request. Any status other than 200 gives "".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            return RequestThread.readBody(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
