/*
 * Shows one match as a banner carousel, a four-tab bar and a content area where three tab
 * fragments are swapped by hiding and showing them. onCreate binds the views, reads the match id
 * and wires the tabs, then requests the match data. The response fills the banner images and sets
 * the notice-page address that the third tab uses. The third tab does not swap content: it keeps
 * the current fragment visible and opens that page in WebActivity. The toolbar's add icon opens a
 * bottom share dialog that sends a fixed registration link to one of four platforms.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.bean.AllInBean;
import com.sc.jianlitea.match.fragment.AllInMatchFragment;
import com.sc.jianlitea.match.fragment.CooperationFragment;
import com.sc.jianlitea.match.fragment.NewRankFragment;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageLoader;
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

public class MatchHotActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner_match)
    Banner bannerMatch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Read from the "id" extra in initViews and sent as "id" in the request body built in
     * initList. It stays "" until then and becomes null if the intent carries no such extra.
     */
    private String match_id = "";
    /**
     * Notice-page address passed to WebActivity by the third tab. It is "" until a status-200
     * response sets it from the info's saizhi value, so a tap before the response arrives passes
     * an empty url.
     */
    private String cansai_url = "";
    /**
     * Banner image addresses, one per banner entry and in the same order, rebuilt on each
     * successful response.
     */
    private List<String> img_list = new ArrayList<String>();
    private List<BaseBean.BannerBean> lunbolistBeanList = new ArrayList<>();
    private Dialog dialog;
    private TextView tv_share_qq_zone,tv_weixin_share,tv_qq_share,tv_wxcircle_share;
    private TextView tv_1;

    private AllInMatchFragment fg1;
    private CooperationFragment fg2;
    private NewRankFragment fg3;
    FragmentTransaction fTransaction;
    /**
     * Never set to 2: the third tab leaves it untouched, so it still names the fragment to keep
     * showing there.
     */
    private int show_type = 0;//默认0 是全部赛事，1是合作单位，3是最新排名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_match_hot_layout);
        ButterKnife.bind(this);
        initViews();
        // initList must run after initViews because the request body reads match_id, which
        // initViews sets.
        initList();

    }

    @Override
    public void initViews() {
        match_id = getIntent().getStringExtra("id");
        // After recreation the manager already holds the tab fragments, so they are picked up
        // again by tag.
        fg1 = (AllInMatchFragment) getSupportFragmentManager().findFragmentByTag("fg1");
        fg2 = (CooperationFragment) getSupportFragmentManager().findFragmentByTag("fg2");
        fg3 = (NewRankFragment) getSupportFragmentManager().findFragmentByTag("fg3");
        // The listener must be added before the tabs. The first addTab selects tab 0 and fires
        // onTabSelected, and that is what creates (or, after recreation, re-shows) fg1. Added
        // afterwards, fl_content would stay empty until a tab is tapped.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("全部参赛"));
        tabLayout.addTab(tabLayout.newTab().setText("合作单位"));
        tabLayout.addTab(tabLayout.newTab().setText("参赛须知"));
        tabLayout.addTab(tabLayout.newTab().setText("最新排名"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection builds a new transaction. Every fragment created so far is hidden first
        // and then only the chosen one is shown, so at most one is visible after commit.
        fTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fTransaction);
        switch (tab.getPosition()) {
            case 0:
                show_type = 0;
                // Fragments are created lazily on first selection and tagged so initViews can find
                // them again after recreation. The add, hide and show in one transaction leave the
                // new fragment visible.
                if (fg1 == null) {
                    fg1 = new AllInMatchFragment();
                    fTransaction.add(R.id.fl_content, fg1, "fg1");
                    fTransaction.hide(fg1);
                    fTransaction.show(fg1);
                } else {
                    fTransaction.show(fg1);
                }

                break;
            case 1:
                show_type = 1;
                if (fg2 == null) {
                    fg2 = new CooperationFragment();
                    fTransaction.add(R.id.fl_content, fg2, "fg2");
                    fTransaction.hide(fg2);
                    fTransaction.show(fg2);
                } else {
                    fTransaction.show(fg2);
                }

                break;
            // show_type is not changed here, so the content shown beside the selected third tab is
            // still the previously chosen section's fragment.
            case 2:
                // 保持当前页显示，并打开参赛须知网页
                if (show_type == 0) {//显示全部参赛
                    fTransaction.show(fg1);
                } else if (show_type == 1) {//显示合作单位
                    fTransaction.show(fg2);
                } else if (show_type == 3) {//显示最新排名
                    fTransaction.show(fg3);
                }


                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", cansai_url);
                startActivity(intent);

                break;
            case 3:

                show_type = 3;

                if (fg3 == null) {
                    fg3 = new NewRankFragment();
                    fTransaction.add(R.id.fl_content, fg3, "fg3");
                    fTransaction.hide(fg3);
                    fTransaction.show(fg3);
                } else {
                    fTransaction.show(fg3);
                }
                break;
        }
        fTransaction.commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselection is ignored, so tapping the already selected tab, including the notice tab,
     * neither swaps content nor reopens the page until another tab is picked first.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initList() {
        //获取轮播图
        SubscriberOnNextListener getlistBeanOnNext = new SubscriberOnNextListener<BaseBean<List<AllInBean>>>() {
            @Override
            public void onNext(BaseBean<List<AllInBean>> contentBean) {
                // Only status 200 is handled; any other status leaves the carousel, both lists and
                // cansai_url as they were.
                if (200 == contentBean.getStatus()) {
                    Log.i("------------", contentBean.toString());
                    // Both lists are cleared before refilling so a repeated response replaces the
                    // carousel contents instead of appending to them.
                    img_list.clear();
                    lunbolistBeanList.clear();
                    cansai_url = contentBean.getInfo().getSaizhi();
                    if (img_list.isEmpty()) {
                        // Each banner entry contributes its logo as one image address; for
                        // example, three entries give three carousel pages in response order.
                        lunbolistBeanList.addAll(contentBean.getBanner());
                        for (int i = 0; i < lunbolistBeanList.size(); i++) {
                            img_list.add(lunbolistBeanList.get(i).getLogo());
                        }

                        // The carousel is restarted with the new list, and each address is loaded
                        // through GlideImageLoader.
                        bannerMatch.setImages(img_list)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                    }
                                }).setImageLoader(new GlideImageLoader())
                                .start();
                    }
                }
            }
        };
        // The JSON body is built by concatenation from uid, the match id and an empty name; for
        // uid "5" and match id "12" it reads {"uid":"5","id":"12","name":""}.
        String s = "{\"uid\":\"" + uid + "\",\"id\":\"" + match_id + "\",\"name\":\"" + "" + "\"}";
        Log.i("============code",s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        // The parsed response is handed to getlistBeanOnNext's onNext above.
        HttpMethods.getInstance().appindexlist(new ProgressSubscriber<BaseBean<List<AllInBean>>>(getlistBeanOnNext, this, false), requestBody);

    }


    /**
     * The null checks are needed because each fragment exists only after its tab was first
     * selected or after it was restored by tag.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if(fg1!=null)
        fragmentTransaction.hide(fg1);
        if(fg2!=null)
        fragmentTransaction.hide(fg2);
        if(fg3!=null)
        fragmentTransaction.hide(fg3);
    }

    @OnClick({R.id.iv_back,R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                showShareDialog();
                break;
        }
    }
    /**
     * A new dialog and view are inflated on every tap of the add icon, and the four share fields
     * are reassigned to that view's text views.
     */
    private void showShareDialog() {//分享dialog
        dialog = new Dialog(MatchHotActivity.this, R.style.Theme_Light_Dialog_1);
        View mView = LayoutInflater.from(MatchHotActivity.this).inflate(R.layout.share_dialog, null);

        tv_share_qq_zone = (TextView) mView.findViewById(R.id.tv_share_qq_zone);
        tv_weixin_share = (TextView) mView.findViewById(R.id.tv_share_weixin);
        tv_qq_share = (TextView) mView.findViewById(R.id.tv_share_qq);
        tv_wxcircle_share = (TextView) mView.findViewById(R.id.tv_share_wxcircle);

        Window window = dialog.getWindow();
        getWindowManager();
        // Bottom gravity, zero decor padding and a MATCH_PARENT width make the sheet span the full
        // screen width along the bottom edge, while its height follows the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        dialog.setContentView(mView);

        // Each share option calls ShareWeb with the same logo thumbnail and only a different
        // platform; the dialog is not dismissed here.
        tv_weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.QZONE);

            }
        });
        tv_wxcircle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);

            }
        });

        dialog.show();
    }

    /**
     * 分享注册页链接
     *
     * @param img      缩略图资源
     * @param platform 分享平台
     */
    private void ShareWeb(int img, SHARE_MEDIA platform) {
        // The link, its title and the thumbnail are fixed, so every platform receives the same
        // registration page; img is a drawable resource id that becomes the thumbnail.
        UMImage thumb = new UMImage(this, img);
        UMWeb umweb = new UMWeb("http://shop.example/index.php/Admin/API/Register");
        umweb.setThumb(thumb);
        umweb.setTitle("示例购物平台");

        // The outcome is reported later to umShareListener rather than returned here.
        new ShareAction(MatchHotActivity.this).withMedia(umweb)

                .setPlatform(platform).setCallback(umShareListener).share();

    }

    /**
     * Shows a toast for success, for failure with the error's message appended, and for cancel;
     * onStart shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MatchHotActivity.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MatchHotActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MatchHotActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };
}
