// Stand-in for the Tencent QQ open SDK (not served by any registry), written for this project from its callers.
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "share_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 2;
    public static final String SHARE_TO_QQ_TITLE = "share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "share_summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "share_target_url";
    public static final String SHARE_TO_QQ_IMAGE_URL = "share_image_url";
}
