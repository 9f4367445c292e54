/*
 * Shows a student detail screen built from the launching Intent and one server request. initViews
 * must run before initData: it reads the "id" extra that initData sends, together with the
 * inherited uid, as a JSON body. The response fills a banner carousel whose clicks open
 * WebActivity. Four radio tabs swap fragments inside ll_content; the fragments are created on
 * first selection and found again by tag after recreation. A toolbar button opens a bottom sheet
 * that shares a fixed web link through Umeng, and the back key first leaves full-screen video.
 */
package com.sc.jianlitea.match.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.bean.StudentMsgBean;
import com.sc.jianlitea.match.fragment.StudentCommentFragment;
import com.sc.jianlitea.match.fragment.StudentMsgFragment;
import com.sc.jianlitea.match.fragment.StudentRecordFragment;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.view.XRadioGroup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registers itself with rgStudent, so every tab change runs onCheckedChanged.
 */
public class StudentMsgActivity extends BaseActivity implements XRadioGroup.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_write_comment)
    EditText etWriteComment;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.rb_student_msg)
    RadioButton rbStudentMsg;
    @BindView(R.id.rb_student_comment)
    RadioButton rbStudentComment;
    @BindView(R.id.rb_student_zan)
    RadioButton rbStudentZan;
    @BindView(R.id.rb_student_toupiao)
    RadioButton rbStudentToupiao;
    @BindView(R.id.rg_student)
    XRadioGroup rgStudent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.banner_msg)
    Banner bannerMsg;
    @BindView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    private FragmentManager fManager;
    FragmentTransaction fTransaction;
    /**
     * One fragment per tab, each null until its tab is first chosen or until it is found by tag in
     * initViews.
     */
    private StudentMsgFragment fg1;
    private StudentCommentFragment fg2;
    private StudentRecordFragment fg3;
    /**
     * fg3 and fg4 share one class and differ only by the argument passed to
     * StudentRecordFragment.create.
     */
    private StudentRecordFragment fg4;
    /**
     * Read from the "id" extra and sent in the request body; a missing extra becomes the text null
     * inside the JSON.
     */
    private String id;

    /**
     * Filled index by index from lunbolistBeanList, so a banner position selects the bean at the
     * same index.
     */
    private List<String> img_list = new ArrayList<>();
    private List<BaseBean.BannerBean> lunbolistBeanList = new ArrayList<>();
    /**
     * Both come from Intent extras; url stays null when no "img" extra is given, and the
     * advertisement view is then hidden.
     */
    private String logo;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_msg_layout);
        ButterKnife.bind(this);
        // initViews runs first because it assigns id, which initData puts into the request.
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        //广告
        if (intent.getStringExtra("img") != null) {
            // The image URL is loaded with Glide only when the "img" extra is present.
            logo = intent.getStringExtra("img");
            url = intent.getStringExtra("url");
            Glide.with(StudentMsgActivity.this)
                    .load(logo)
                    .into(ivAdvertisement);
        } else {
            ivAdvertisement.setVisibility(View.GONE);
        }

        // Opens WebActivity with whatever url was read from the Intent.
        ivAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webIntent = new Intent();
                webIntent.setClass(StudentMsgActivity.this, WebActivity.class);
                webIntent.putExtra("url", url);
                startActivity(webIntent);
            }
        });

        fManager = getSupportFragmentManager();
        // After recreation the manager already holds the tab fragments, so they are picked up
        // again by tag instead of being added a second time.
        fg1 = (StudentMsgFragment) fManager.findFragmentByTag("fg1");
        fg2 = (StudentCommentFragment) fManager.findFragmentByTag("fg2");
        fg3 = (StudentRecordFragment) fManager.findFragmentByTag("fg3");
        fg4 = (StudentRecordFragment) fManager.findFragmentByTag("fg4");
        // Set before the first tab is checked, so that check can reach onCheckedChanged and show
        // the message fragment at start.
        rgStudent.setOnCheckedChangeListener(this);
        rbStudentMsg.setChecked(true);


    }

    @Override
    public void initData() {
        // Only a status of 200 is handled; any other status leaves the banner unchanged.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean<StudentMsgBean>>() {
            @Override
            public void onNext(BaseBean<StudentMsgBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // Both lists are cleared first, so a repeated response replaces the banner
                    // items instead of appending to them.
                    img_list.clear();
                    lunbolistBeanList.clear();
                    if (img_list.isEmpty()) {
                        //图片轮播
                        lunbolistBeanList.addAll(baseBean.getBanner());
                        for (int i = 0; i < lunbolistBeanList.size(); i++) {
                            // Keeps only each bean's logo for display, in the same order as the
                            // beans.
                            img_list.add(lunbolistBeanList.get(i).getLogo());
                        }
                        bannerMsg.
                                setImages(img_list).
                                setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // A url of "#" marks a banner with no link, so tapping it
                                        // does nothing; any other url opens in WebActivity.
                                        if (!"#".equals(lunbolistBeanList.get(position).getUrl())) {
                                            Intent intent = new Intent();
                                            intent.setClass(StudentMsgActivity.this, WebActivity.class);
                                            intent.putExtra("url", lunbolistBeanList.get(position).getUrl());
                                            startActivity(intent);
                                        }
                                    }
                                }).
                                setImageLoader(new GlideImageLoader()).
                                start();
                    }
                }
            }
        };

        // Built by string concatenation, for example uid 5 and id 12 give {"uid":"5","id":"12"};
        // uid comes from BaseActivity.
        String jsonStr = "{\"uid\":\"" + uid + "\",\"id\":\"" + id + "\"}";
        Log.i("============code", jsonStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        // The response is delivered to onNextListener above.
        HttpMethods.getInstance().getStudentMsg(new ProgressSubscriber(onNextListener, this, false), requestBody);
    }

    /**
     * Each change starts a fresh transaction, hides every existing tab fragment, then adds or
     * shows the chosen one and commits once at the end.
     */
    @Override
    public void onCheckedChanged(XRadioGroup group, int checkedId) {
        //开启事务
        fTransaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有碎片
        hideAllFragment(fTransaction);

        //切换到相应Fragment
        switch (checkedId) {
            case R.id.rb_student_msg:

                // sv is visible only on the comment tab and is made invisible on the other three.
                sv.setVisibility(View.INVISIBLE);
                if (null == fg1) {
                    fg1 = new StudentMsgFragment();
                    // The tag matches the one looked up in initViews, so this fragment is reused
                    // rather than added twice after recreation.
                    fTransaction.add(R.id.ll_content, fg1, "fg1");
                    fTransaction.hide(fg1);
                    fTransaction.show(fg1);
                } else {
                    fTransaction.show(fg1);
                }
                break;
            case R.id.rb_student_comment:
                sv.setVisibility(View.VISIBLE);
                if (null == fg2) {
                    fg2 = new StudentCommentFragment();
                    fTransaction.add(R.id.ll_content, fg2, "fg2");
                    fTransaction.hide(fg2);
                    fTransaction.show(fg2);
                } else {
                    fTransaction.show(fg2);
                }
                break;
            case R.id.rb_student_toupiao:
                sv.setVisibility(View.INVISIBLE);
                if (null == fg3) {
                    // The rb_student_toupiao tab uses create(1), while rb_student_zan below uses
                    // create(0).
                    fg3 = StudentRecordFragment.create(1);
                    fTransaction.add(R.id.ll_content, fg3, "fg3");
                    fTransaction.hide(fg3);
                    fTransaction.show(fg3);
                } else {
                    fTransaction.show(fg3);
                }
                break;
            case R.id.rb_student_zan:
                sv.setVisibility(View.INVISIBLE);
                if (null == fg4) {
                    fg4 = StudentRecordFragment.create(0);
                    fTransaction.add(R.id.ll_content, fg4, "fg4");
                    fTransaction.hide(fg4);
                    fTransaction.show(fg4);
                } else {
                    fTransaction.show(fg4);
                }
                break;
        }
        // Commits hides and the add or show together, so only the chosen fragment ends up visible.
        fTransaction.commit();
    }

    /**
     * 视频全屏时退出全屏
     */
    @Override
    public void onBackPressed() {
        // A true result means a full-screen video consumed the back press, so the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Null checks are needed because each fragment exists only after its tab has been selected or
     * recovered by tag.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
        if (fg3 != null) {
            fragmentTransaction.hide(fg3);
        }
        if (fg4 != null) {
            fragmentTransaction.hide(fg4);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon closes the screen.
        finish();
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        // Only iv_add is bound to this handler; it opens the share sheet.
        switch (view.getId()) {
            case R.id.iv_add:
                showShareDialog();
                break;
        }
    }

    /**
     * Reassigned from a newly inflated layout each time the share dialog is shown.
     */
    private TextView tv_share_qq_zone, tv_weixin_share, tv_qq_share, tv_wxcircle_share;
    private Dialog dialog;

    private void showShareDialog() {
        // A new Dialog is built on each call.
        dialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        LayoutInflater inflater = LayoutInflater.from(this);
        //actionSheet布局
        View actionSheet = inflater.inflate(R.layout.share_dialog, null);
        tv_share_qq_zone = (TextView) actionSheet.findViewById(R.id.tv_share_qq_zone);
        tv_weixin_share = (TextView) actionSheet.findViewById(R.id.tv_share_weixin);
        tv_qq_share = (TextView) actionSheet.findViewById(R.id.tv_share_qq);
        tv_wxcircle_share = (TextView) actionSheet.findViewById(R.id.tv_share_wxcircle);

        // The window is placed at the bottom with zero padding, and its width and height are set
        // below so the sheet spans the screen width.
        Window window = dialog.getWindow();
        //获取手机窗口相关属性
        WindowManager windowManager = getWindowManager();
        //设置dialog靠近屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //自定义动画
        window.setWindowAnimations(R.style.dialogStyle);
        //设置dialog内边距为0，铺满全屏
        window.getDecorView().setPadding(0, 0, 0, 0);

        //设置dialog高宽
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width and only as tall as the share layout.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // The view lookups above must come before this, so each button gets its listener.
        dialog.setContentView(actionSheet);
        tv_weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four buttons shares the same link and logo, only to a different
                // platform.
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN);
            }
        });

        tv_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.QQ);
            }
        });

        tv_share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.QZONE);
            }
        });

        tv_wxcircle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        dialog.show();
    }

    /*
     分享网页链接到指定平台
   */
    private void ShareWeb(int res, SHARE_MEDIA share_media) {
        // The thumbnail is taken from the drawable resource res, the link and title are fixed, and
        // the outcome is reported to umShareListener.
        UMImage image = new UMImage(this, res);
        UMWeb web = new UMWeb("http://share.example/index.php/Admin/API/Register");
        web.setThumb(image);  //缩略图
        web.setTitle("示例商店");
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(umShareListener)//添加回调
                .share();
    }

    /*
     三方平台回调
   */

    private UMShareListener umShareListener = new UMShareListener() {

        /*
         准备分享
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /*
        分享成功
        */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A success toast on the platform's result callback.
            Toast.makeText(StudentMsgActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the error's message to the failure toast.
            Toast.makeText(StudentMsgActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A toast when the user cancels sharing.
            Toast.makeText(StudentMsgActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };
}
