// Stand-in for the youth Banner library (not served by any registry), written for this project from its callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
