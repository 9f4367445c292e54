/* Stand-in for the AMap location SDK (not served by any registry): reports the platform LocationManager's last known location (newest of all providers) on the main thread, with the city from Geocoder; error code 12 when there is none. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * As the SDK documents, a client can be made only after the privacy notice was shown (and
 * contains the SDK) and the user agreed: updatePrivacyShow(ctx, true, true) and
 * updatePrivacyAgree(ctx, true); otherwise the constructor throws.
 */
public class AMapLocationClient {

    private static boolean sPrivacyContains;
    private static boolean sPrivacyShow;
    private static boolean sPrivacyAgree;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate();
            mHandler.postDelayed(this, mOption.getInterval());
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyContains = isContains;
        sPrivacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgree = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!(sPrivacyContains && sPrivacyShow && sPrivacyAgree)) {
            throw new Exception("Privacy compliance: call updatePrivacyShow(context, true, true)"
                    + " and updatePrivacyAgree(context, true) before creating AMapLocationClient");
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * The first result is posted at once; more follow every interval.
     */
    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /**
     * Unlike the AMap SDK, which obtains fresh fixes itself, this stub never requests a location
     * update and only reads fixes already cached by the platform. On a device or emulator with no
     * cached fix, every callback therefore carries error code 12, even when permission is granted.
     */
    private AMapLocation locate() {
        Location best = null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    continue;
                }
                if (fix == null) {
                    continue;
                }
                if (best == null || fix.getTime() > best.getTime()) {
                    best = fix;
                }
            }
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("no location available (no last known fix or no location permission)");
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        if (mOption.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String city = address.getLocality();
                    if (city == null) {
                        city = address.getSubAdminArea();
                    }
                    if (city == null) {
                        city = address.getAdminArea();
                    }
                    location.setCity(city);
                }
            } catch (Exception e) {
                // No geocoding service: the city stays empty.
            }
        }
        return location;
    }
}
