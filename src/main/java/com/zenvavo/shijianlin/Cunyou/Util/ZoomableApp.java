/*
 * Initializes Fresco when the application starts, so Fresco image views work afterward.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ZoomableApp extends Application {
    @Override
    public void onCreate(){
        super.onCreate();
        Fresco.initialize(this);
    }
}
