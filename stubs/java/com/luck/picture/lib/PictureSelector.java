/* Stand-in for PictureSelector 2.x (not served by any registry): entry point. Picking goes to the
 * platform picker through PictureSelectorActivity; previews open PictureExternalPreviewActivity
 * (images) or PictureVideoPlayActivity (video, audio); the picked list is read back from the
 * result Intent. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** Only for a preview afterwards (openExternalPreview); the style is applied to that screen. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, 1).themeStyle(themeStyleId);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        startPreview(position, medias, 0);
    }

    public void externalPictureVideo(String path) {
        startPlayer(path);
    }

    public void externalPictureAudio(String path) {
        startPlayer(path);
    }

    /** The picked items of a result Intent; an empty list when there are none (also for null). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            ArrayList<LocalMedia> result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    void startPreview(int position, List<LocalMedia> medias, int themeStyleId) {
        Activity activity = getActivity();
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PictureExternalPreviewActivity.class);
        intent.putParcelableArrayListExtra(PictureExternalPreviewActivity.EXTRA_MEDIAS, new ArrayList<>(medias));
        intent.putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(PictureExternalPreviewActivity.EXTRA_THEME, themeStyleId);
        activity.startActivity(intent);
    }

    private void startPlayer(String path) {
        Activity activity = getActivity();
        if (activity == null || path == null || path.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PictureVideoPlayActivity.class);
        intent.putExtra(PictureVideoPlayActivity.EXTRA_PATH, path);
        activity.startActivity(intent);
    }
}
