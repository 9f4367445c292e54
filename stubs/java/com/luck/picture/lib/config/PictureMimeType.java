/* Stand-in for PictureSelector 2.x (not served by any registry): media kinds (1 image, 2 video,
 * 3 audio) and the mime-string to kind mapping. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** "video/..." gives 2, "audio/..." gives 3, anything else (also null or "") gives 1. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
