package com.sc.jianlitea.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * AMap location for one screen. dingwei() sets the client up and starts it; each fix goes to the
 * OnLocChangedListener until stopLocation(), as the SDK gives it: a failed fix carries its error
 * code. If the client cannot be made (the SDK refuses until its privacy notice was agreed), a
 * listener already set is told null at once.
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";
    private final Context mContext;
    private AMapLocationClient mLocationClient;
    private OnLocChangedListener mOnLocChangedListener;

    public interface OnLocChangedListener {
        void onLocationChanged(AMapLocation loc);
    }

    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (mOnLocChangedListener == null) {
                return;
            }
            if (amapLocation.getErrorCode() != 0) {
                Log.e(TAG, "location error " + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
            mOnLocChangedListener.onLocationChanged(amapLocation);
        }
    };

    public LocationUtil(Context context) {
        mContext = context;
    }

    public void setOnLocChangedListener(OnLocChangedListener onLocChangedListener) {
        mOnLocChangedListener = onLocChangedListener;
    }

    /**
     * 定位: sets up the client (once) and starts locating.
     */
    public void dingwei() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                Log.e(TAG, "no location client", e);
                if (mOnLocChangedListener != null) {
                    mOnLocChangedListener.onLocationChanged(null);
                }
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setInterval(2000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(mLocationListener);
        }
        mLocationClient.startLocation();
    }

    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
