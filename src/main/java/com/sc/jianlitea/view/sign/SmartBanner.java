package com.sc.jianlitea.view.sign;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The banner the shop screens put in their layouts; used exactly like Banner (chainable setters,
 * then start()).
 */
public class SmartBanner extends Banner {

    public SmartBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
