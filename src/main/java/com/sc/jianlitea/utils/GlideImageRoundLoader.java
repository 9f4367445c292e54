/*
 * Each banner page is loaded through Glide with a crop-then-round transform, so the corners are
 * cut from the already cropped bitmap.
 */
package com.sc.jianlitea.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages loaded with Glide, cropped to fill and drawn with rounded corners.
 */
public class GlideImageRoundLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Radius is 8 dp in pixels, e.g. 24 px at density 3.
        int radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        // CenterCrop comes before RoundedCorners; the other way round, the rounded corners could
        // be cropped away.
        Glide.with(context).load(path).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
