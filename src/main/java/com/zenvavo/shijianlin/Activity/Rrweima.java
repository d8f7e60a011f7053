/*
 * Shows the member id and that member's wallet QR image. The image address is built from the
 * member id, the image is downloaded on a new thread, and the result is posted back to the image
 * view on the UI thread.
 */
package com.zenvavo.shijianlin.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 我的二维码（MineFragment mine_08）：钱包二维码图片（与 SHIJIANSHU2 同一地址、同样在子线程下载）和会员 ID。
 */
public class Rrweima extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrweima);
        setBack(findViewById(R.id.rr_back), this);
        String memberIdx = mApp.getMemberIdx();
        ((TextView) findViewById(R.id.rr_id)).setText("会员ID：" + memberIdx);
        final ImageView erweima = (ImageView) findViewById(R.id.rr_erweima);
        // Java string concatenation turns a null member id into the text "null" in both the label
        // and this address.
        final String url = "http://wallet.example/ydh_api/GetQianbaoQR/" + memberIdx + "/3";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = returnBitMap(url);
                // View.post runs the update on the UI thread; a null bitmap leaves the image view
                // empty.
                erweima.post(new Runnable() {
                    @Override
                    public void run() {
                        erweima.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    /** 下载图片，失败返回 null（不能在主线程调用） */
    private static Bitmap returnBitMap(String url) {
        try {
            InputStream is = new URL(url).openStream();
            try {
                // decodeStream returns null when the bytes are not an image; the finally block
                // closes the stream whether decoding returns or throws.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
