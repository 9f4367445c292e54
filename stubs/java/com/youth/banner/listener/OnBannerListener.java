/* Stand-in for Banner 1.4 (com.youth.banner, not served by any registry): click callback of a banner page. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * position is 0-based and indexes the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
