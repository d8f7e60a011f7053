// Stand-in for the youth Banner library (not served by any registry), written for this project from its callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
