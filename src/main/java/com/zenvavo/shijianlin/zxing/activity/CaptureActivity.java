/*
 * Shows a back-camera preview on a SurfaceView and reads a QR code from the frames, returning its
 * text to the caller. The surface callbacks own the camera: it is opened and started when the
 * surface is created, and released when the surface is destroyed or opening fails. onPreviewFrame
 * passes at most one frame at a time to a worker thread and posts the result back to the UI
 * thread. There, a miss reopens the gate for the next frame and a hit ends the activity.
 */
package com.zenvavo.shijianlin.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

/**
 * 扫二维码（SHIJIANSHU2 用 startActivityForResult 打开）：相机预览，逐帧在子线程解码，
 * 解出后以 extra "codedContent" setResult(RESULT_OK) 并关闭。竖屏使用（预览旋转 90°）。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private Camera.Size previewSize;
    /** 正在解一帧（或已解出）时不再送新帧 */
    private boolean decoding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        setBack(findViewById(R.id.capture_back), this);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // 没有后置摄像头时返回 null，没有权限或相机被占用时抛异常
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // Setting a focus mode the device doesn't list makes setParameters throw, so the mode
            // is set only when it is supported.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            previewSize = parameters.getPreviewSize();
            // This rotates only the on-screen preview. The frame bytes keep the camera's native
            // width and height, taken from previewSize.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Frees a camera that opened but failed a later step. If open itself failed, camera is
            // still null and nothing is released; a null from open instead fails at getParameters
            // and lands in this same catch.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed before stopping, so no frame is delivered to a camera that
            // is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding) {
            return;
        }
        // Camera callbacks arrive on the looper of the thread that called open, here the UI
        // thread, so this flag and its reset below are both touched only on that thread.
        decoding = true;
        final int width = previewSize.width;
        final int height = previewSize.height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            // No code was found in this frame, so the gate reopens for the next
                            // one. After a hit the flag stays set, so no further frames are
                            // decoded before finish.
                            decoding = false;
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("codedContent", text);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    /** 解一帧预览图（NV21，只用前 width*height 字节的亮度），没有二维码时返回 null */
    public static String decode(byte[] yuv, int width, int height) {
        // The crop window covers the whole frame and the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // Not-found, checksum and format failures are all ReaderExceptions, so each of them
            // maps to null.
            return null;
        }
    }
}
