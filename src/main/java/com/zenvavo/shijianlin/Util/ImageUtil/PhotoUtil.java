/*
 * Starts the gallery or camera for a result and turns the returned Uri into a downscaled Bitmap or
 * a file path. getBitmapFromUri decodes twice through decode: first only the bounds, to choose a
 * power-of-two sample size, then the pixels.
 */
package com.zenvavo.shijianlin.Util.ImageUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 相册 / 相机取图工具。
 */
public class PhotoUtil {

    /** 打开相册选图，结果在 onActivityResult(requestCode) 的 data.getData() */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Restricting the pick to external image media means only pictures are offered.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 打开相机拍照，照片写入 imageUri */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The grant flags let the camera app write into imageUri when it is a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 读取图片（长边缩到 1280 像素以内），失败返回 null；无 scheme 的 Uri 当作文件路径 */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With bounds only, no pixels are allocated; only outWidth and outHeight are filled.
            opts.inJustDecodeBounds = true;
            decode(uri, context, opts);
            int sample = 1;
            // The sample doubles until the long side fits. A 4000x3000 image gives 4000, then
            // 2000, then 1000, so the sample is 4 and the result is 1000x750.
            while (Math.max(opts.outWidth, opts.outHeight) / sample > 1280) {
                sample *= 2;
            }
            // New options are created so the bounds-only flag from the first pass is not reused.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return decode(uri, context, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options opts) throws Exception {
        // A Uri without a scheme, such as a bare path, is read as a file.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), opts);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            // The stream is closed even when decoding throws; the exception then reaches the
            // caller's catch, which returns null.
            in.close();
        }
    }

    /** content Uri 经 MediaStore 的 DATA 列转为文件路径；file Uri 直接取路径 */
    public static String getPath(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws if the provider has no DATA column. An
                        // empty cursor falls through to return null.
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }
}
