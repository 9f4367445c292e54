/* Stand-in for PictureSelector 2.x (not served by any registry): request code, selection modes
 * and the Intent extra keys the stand-in picker uses. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Result Intent extra: ArrayList<LocalMedia> of the picked items. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
