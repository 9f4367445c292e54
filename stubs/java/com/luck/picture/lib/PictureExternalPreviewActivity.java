/* Stand-in for PictureSelector 2.x (not served by any registry): full-screen image viewer, a
 * ViewPager of ImageViews loaded with Glide, opened at the tapped position; a tap closes it. */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the passed items as plain ImageViews in a ViewPager that opens at the requested position,
 * clamped into range, and closes on a tap; unlike the library's preview, these images cannot be
 * pinch-zoomed.
 */
public class PictureExternalPreviewActivity extends Activity {

    static final String EXTRA_MEDIAS = "picture_preview_medias";
    static final String EXTRA_POSITION = "picture_preview_position";
    static final String EXTRA_THEME = "picture_preview_theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        List<LocalMedia> list = getIntent().getParcelableArrayListExtra(EXTRA_MEDIAS);
        final List<LocalMedia> medias = list == null ? new ArrayList<LocalMedia>() : list;

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(imageView).load(medias.get(position).getPath()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(Math.max(0, Math.min(position, medias.size() - 1)), false);
        setContentView(pager);
    }
}
