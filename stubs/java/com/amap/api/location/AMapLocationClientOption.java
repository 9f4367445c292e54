/* Stand-in for the AMap location SDK (not served by any registry): the options AMapLocationClient reads (interval, address lookup). */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * The AMap SDK also offers Battery_Saving and Device_Sensors; this stub has only
     * Hight_Accuracy and never reads the stored mode.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval < 1000 ? 1000 : interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
