// Stand-in for the youth Banner library (not served by any registry), written for this project from its callers.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);
}
