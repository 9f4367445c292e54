/* Stand-in for GSYVideoPlayer (not served by any registry): no decoder or renderer. A FrameLayout
 * with a thumb container, a title, back, start, full-screen and lock buttons that holds the URL,
 * title, options and the play state (normal / playing / paused). Starting it makes it the
 * GSYVideoManager's current player and fires onPrepared; full screen is a copy of the player laid
 * over the Activity's content view, with onEnterFullscreen / onQuitFullscreen fired with
 * {title, player}. */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    private FrameLayout thumbContainer;
    private LinearLayout topBar;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView startButton;
    private ImageView fullscreenButton;
    private ImageView lockButton;
    private View thumbImageView;

    private String url = "";
    private String title = "";
    /**
     * In this stub, cacheWithPlay, cachePath and mapHeadData are only stored and never read; the
     * library uses them to cache the stream while playing, in that cache folder, and to send those
     * request headers.
     */
    private boolean cacheWithPlay;
    private File cachePath;
    private Map<String, String> mapHeadData;
    private int state = STATE_NORMAL;

    private String playTag = "";
    private int playPosition = -1;
    /**
     * In this stub, autoFullWithSize, releaseWhenLossAudio, showFullAnimation, rotateViewAuto and
     * lockLand are only stored and never read; the library uses them to choose the full-screen
     * orientation from the video size, release on audio-focus loss, animate entering and leaving
     * full screen, rotate with the device and keep full screen in landscape.
     */
    private boolean autoFullWithSize;
    private boolean isTouchWiget = true;
    private boolean releaseWhenLossAudio = true;
    private boolean showFullAnimation = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean needLockFull;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;

    /** The full-screen copy while it is shown (on the inline player). */
    private StandardGSYVideoPlayer fullPlayer;
    /** The inline player this full-screen copy stands for (on the copy only). */
    private StandardGSYVideoPlayer origin;
    private boolean locked;
    private boolean setStatusBarHidden;
    private ActionBar hiddenActionBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        OnClickListener startClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        };
        thumbContainer = new FrameLayout(context);
        thumbContainer.setOnClickListener(startClick);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new ImageView(context);
        startButton.setOnClickListener(startClick);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                refreshUi();
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        refreshUi();
    }

    // ---- set-up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (state != STATE_NORMAL && !String.valueOf(url).equals(this.url)) {
            release();
        }
        this.url = url == null ? "" : url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        return true;
    }

    /** Like setUp; the stand-in has nothing to prepare, so lazy and eager are the same. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.cachePath = cachePath;
        this.mapHeadData = mapHeadData;
        return setUp(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            thumbContainer.removeView(thumbImageView);
        }
        thumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /** Full screen shows a lock button (it hides the controls; LockClickListener is told). */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    // ---- views ----

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The full-screen copy while full screen is shown, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        if (origin == null && fullPlayer != null) {
            return fullPlayer;
        }
        return this;
    }

    // ---- play state (kept on the inline player; the full-screen copy acts on it) ----

    private StandardGSYVideoPlayer owner() {
        return origin != null ? origin : this;
    }

    private void clickStart() {
        StandardGSYVideoPlayer owner = owner();
        if (owner.state == STATE_PLAYING) {
            owner.onVideoPause();
        } else if (owner.state == STATE_PAUSE) {
            owner.onVideoResume();
        } else {
            owner.startPlayLogic();
        }
    }

    /** Starts playing the URL set up (nothing without one). */
    public void startPlayLogic() {
        StandardGSYVideoPlayer owner = owner();
        if (owner.url.isEmpty()) {
            return;
        }
        // In this stub the state goes straight from normal to playing with nothing loaded, while
        // the library first passes through a preparing state and can end in an error state if the
        // URL fails.
        owner.setState(STATE_PLAYING);
        GSYVideoManager.instance().setCurrentPlayer(owner);
        if (owner.videoAllCallBack != null) {
            owner.videoAllCallBack.onPrepared(owner.url, owner.title, owner.getCurrentPlayer());
        }
    }

    public void onVideoPause() {
        StandardGSYVideoPlayer owner = owner();
        if (owner.state == STATE_PLAYING) {
            owner.setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** seek: resume at the paused position (the stand-in has no position to seek to). */
    public void onVideoResume(boolean seek) {
        StandardGSYVideoPlayer owner = owner();
        if (owner.state == STATE_PAUSE) {
            owner.setState(STATE_PLAYING);
        }
    }

    /** Stops playing; the player goes back to its thumb. */
    public void release() {
        StandardGSYVideoPlayer owner = owner();
        owner.setState(STATE_NORMAL);
        GSYVideoManager.instance().clearCurrentPlayer(owner);
    }

    private void setState(int state) {
        this.state = state;
        refreshUi();
        if (fullPlayer != null) {
            fullPlayer.refreshUi();
        }
    }

    private void refreshUi() {
        int shown = owner().state;
        startButton.setImageResource(shown == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int controls = locked ? GONE : VISIBLE;
        startButton.setVisibility(controls);
        topBar.setVisibility(controls);
        fullscreenButton.setVisibility(controls);
        lockButton.setVisibility(origin != null && origin.needLockFull ? VISIBLE : GONE);
        lockButton.setAlpha(locked ? 1f : 0.5f);
        thumbContainer.setClickable(!locked);
    }

    // ---- full screen ----

    public boolean isIfCurrentIsFullscreen() {
        return origin != null || fullPlayer != null;
    }

    /**
     * Lays a copy of this player over the Activity's content view (the status bar and the
     * AppCompat action bar hidden as asked) and fires onEnterFullscreen(url, title, copy).
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (origin != null) {
            return this;
        }
        if (fullPlayer != null) {
            return fullPlayer;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // In this stub the full-screen copy is always a plain StandardGSYVideoPlayer, so a
        // subclass's own views and overrides are not carried over; the library builds the copy
        // with the player's own class through its Context constructor.
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.origin = this;
        full.url = url;
        full.title = title;
        full.titleTextView.setText(title);
        full.playTag = playTag;
        full.playPosition = playPosition;
        full.isTouchWiget = isTouchWiget;
        full.videoAllCallBack = videoAllCallBack;
        full.lockClickListener = lockClickListener;
        if (thumbImageView instanceof ImageView && ((ImageView) thumbImageView).getDrawable() != null) {
            Drawable.ConstantState thumb = ((ImageView) thumbImageView).getDrawable().getConstantState();
            if (thumb != null) {
                ImageView copy = new ImageView(activity);
                copy.setScaleType(ImageView.ScaleType.FIT_CENTER);
                copy.setImageDrawable(thumb.newDrawable());
                full.setThumbImageView(copy);
            }
        }
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromFull(v.getContext());
            }
        };
        full.backButton.setOnClickListener(back);
        full.fullscreenButton.setOnClickListener(back);
        full.setClickable(true); // touches stay on the full-screen player
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        full.refreshUi();

        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setStatusBarHidden = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                hiddenActionBar = bar;
            }
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** Removes the full-screen copy, restores the bars and fires onQuitFullscreen(url, title, inline player). */
    public void backFromFull(Context context) {
        if (origin != null) {
            origin.backFromFull(context);
            return;
        }
        if (fullPlayer == null) {
            return;
        }
        StandardGSYVideoPlayer full = fullPlayer;
        fullPlayer = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        Activity activity = findActivity(full.getContext());
        if (setStatusBarHidden && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setStatusBarHidden = false;
        if (hiddenActionBar != null) {
            hiddenActionBar.show();
            hiddenActionBar = null;
        }
        refreshUi();
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /** Landscape enters full screen, portrait leaves it (for Activities that handle rotation). */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (isIfCurrentIsFullscreen()) {
            backFromFull(activity);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
