/* Stand-in for the Umeng share SDK (not served by any registry): share() hands the link to Android's ACTION_SEND chooser as "title\nurl" text (WeChat/QQ SDKs are not rebuilt). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * The listener gets onStart, then onResult once the chooser is started, or onError when the
 * chooser cannot be started.
 */
public class ShareAction {

    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        StringBuilder text = new StringBuilder();
        String title = mWeb == null ? null : mWeb.getTitle();
        String url = mWeb == null ? null : mWeb.toUrl();
        String description = mWeb == null ? null : mWeb.getDescription();
        if (title != null && !title.isEmpty()) {
            text.append(title);
        }
        if (url != null && !url.isEmpty()) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        if (description != null && !description.isEmpty()) {
            text.append(text.length() > 0 ? "\n" : "").append(description);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        String chooserTitle = mPlatform == null ? "分享" : "分享到" + mPlatform.getShowWord();
        try {
            mActivity.startActivity(Intent.createChooser(send, chooserTitle));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
