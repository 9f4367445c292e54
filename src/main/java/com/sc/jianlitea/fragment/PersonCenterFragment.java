/*
 * Shows the signed-in user's profile screen: onCreateView binds the views, reads the stored uid,
 * builds three dialogs and a grid of shortcut items, then fetches profile data if a uid exists.
 * onStart re-reads the uid each time the fragment starts and either resets the avatar and name or
 * fetches the data again. Each network call builds a small JSON body around the uid and hands a
 * listener to HttpMethods, wrapped in a ProgressSubscriber; each listener acts only on status 200.
 * Fields set by one response are read by later clicks: dianpcheck decides what grid item 6 offers,
 * phone goes to SetActivity, and shop_id is sent when accepting from mFQDialog.
 */
package com.sc.jianlitea.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.permissions.RxPermissions;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.AddrActivity;
import com.sc.jianlitea.activity.FQOrderDetailsActivity;
import com.sc.jianlitea.activity.MyCD4Activity;
import com.sc.jianlitea.activity.MyCollActivity;
import com.sc.jianlitea.activity.MyDiamondActivity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.PersonActivity;
import com.sc.jianlitea.activity.SetActivity;
import com.sc.jianlitea.activity.ShopCarActivity;
import com.sc.jianlitea.activity.ShopRegActivity;
import com.sc.jianlitea.activity.ShopWeb1Activity;
import com.sc.jianlitea.activity.ShopWeb2Activity;
import com.sc.jianlitea.activity.ShopWeb3Activity;
import com.sc.jianlitea.activity.WriteMessageActivity;
import com.sc.jianlitea.activity.YjCenterActivity;
import com.sc.jianlitea.adapter.PersonAdapter;
import com.sc.jianlitea.bean.InfoBean;
import com.sc.jianlitea.bean.PersonBean;
import com.sc.jianlitea.json.RxDialogShopName;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.activity.BirthDLActivity;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.utils.SharedHelper;
import com.sc.jianlitea.view.ImageViewPlus;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.RxTextTool;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 个人中心
 */
public class PersonCenterFragment extends Fragment {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_center)
    RecyclerView rvCenter;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.cv_team)
    CardView cvTeam;
    @BindView(R.id.ll_xx)
    LinearLayout llXx;
    @BindView(R.id.tv_no_pay)
    TextView tvNoPay;
    @BindView(R.id.tv_order_done)
    TextView tvOrderDone;
    @BindView(R.id.tv_order_receive)
    TextView tvOrderReceive;
    @BindView(R.id.tv_order_send)
    TextView tvOrderSend;
    @BindView(R.id.tv_see_all_order)
    TextView tvSeeAllOrder;

    /**
     * Backs the shortcut grid; getInfo writes the cart count into entry 0, so the cart item must
     * stay first in mList.
     */
    private PersonAdapter mAdapter;
    private List<PersonBean> mList;
    /**
     * An empty string means nobody is signed in; onCreateView and onStart refresh it from
     * SharedHelper, and every request body and page address built here embeds it.
     */
    private String uid = "";
    private SharedHelper sharedHelper;
    @BindView(R.id.tv_daili)
    TextView tvDaili;

    private Dialog mFQDialog;
    private TextView mTvSqTwxt;
    private TextView mTvSeeOrder;
    private TextView mTvAgreeSq;
    private LinearLayout mLlSuccess;
    private LinearLayout mLlSq;
    private ImageView mIvClose;
    /**
     * Filled by getFenQiInfo from the pending request's id and sent back as "id" by
     * setFenQiSuccess; until the first such response it is null.
     */
    private String shop_id;
    /**
     * Passed, with order_status, as extras to FQOrderDetailsActivity by the see-order button of
     * mFQDialog.
     */
    private String oid;
    private int order_status;

    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.tv_xx_num)
    TextView tvXxNum;
    @BindView(R.id.tv_hz_num)
    TextView tvHzNum;
    @BindView(R.id.ll_hz)
    LinearLayout llHz;
    private String milian_num = "";
    private int check = 0;
    @BindView(R.id.tv_apple_num)
    TextView tvAppleNum;
    @BindView(R.id.ll_apple)
    LinearLayout llApple;
    private String live_url = "";
    @BindView(R.id.tv_person_xiaofei)
    TextView tvPersonXiaofei;
    @BindView(R.id.tv_sc_yj)
    TextView tvScYj;
    @BindView(R.id.tv_me_sc)
    TextView tvMeSc;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.tv_team_price)
    TextView tvTeamPrice;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_zhanzhang)
    ImageViewPlus ivZhanzhang;
    @BindView(R.id.cv_yj)
    CardView cvYj;
    @BindView(R.id.iv_me_tema_num)
    ImageView ivMeTemaNum;
    @BindView(R.id.iv_me_tema_price)
    ImageView ivMeTemaPrice;
    @BindView(R.id.iv_tou)
    ImageViewPlus ivTou;
    private String phone;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;

    /**
     * Builder and dialog for the non-cancelable web-page dialog created in initTrDialog.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alert;

    private TextView tv_agree_sq;
    private WebView webView;
    private ImageView iv_try_close;

    /**
     * Shop name input dialog, offered from grid item 6 while dianpcheck is "0".
     */
    RxDialogShopName dialogShop;

    /**
     * Looked up in the host activity's view, not this fragment's, so ButterKnife does not bind or
     * unbind it.
     */
    private RadioButton btn_red;
    /**
     * Starts as "0" and is overwritten by getInfo; "0" hides cvTeam and makes grid item 6 ask for
     * a shop name first.
     */
    private String dianpcheck = "0";

    /**
     * Passed as the "isCheck" extra to BirthDLActivity by grid codes 4 and 5.
     */
    private boolean isBirth;
    private boolean isSx;
    private boolean iszhan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_center_layout, container, false);
        // Binding has to come first because initRv and the getInfo callback use the bound views.
        unbinder = ButterKnife.bind(this, view);

        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");
        // Resolved through getActivity(), so the fragment must already be attached when the view
        // is created.
        btn_red = getActivity().findViewById(R.id.btn_red);

        // Order matters: initRv creates mList and mAdapter, which the getInfo callback writes
        // into, so both exist before the request starts; dialogShop and mFQDialog are also ready
        // before any click can reach them.
        init();
        initTrDialog();
        initRv();
        initBHDialog2();
        // With no signed-in user, no profile request is made and the views keep their layout
        // defaults.
        if (!uid.isEmpty()) {
            getInfo();
        }

        return view;
    }

    /**
     * Builds a dialog that shows a web page above two buttons; setCancelable(false) means back and
     * outside taps do not close it, so only the agree and close buttons dismiss it.
     */
    private void initTrDialog() {
        builder=new AlertDialog.Builder(getActivity());
        View view=getLayoutInflater().inflate(R.layout.view_dialog_tr,null,false);
        builder.setView(view);
        builder.setCancelable(false);
        alert = builder.create();
        tv_agree_sq = (TextView) view.findViewById(R.id.tv_agree_sq);
        webView = (WebView) view.findViewById(R.id.web);
        iv_try_close = (ImageView) view.findViewById(R.id.iv_fq_close);

        // The page is loaded when the dialog is built, not when it is shown, so its content is
        // already fetched by the time it opens.
        webView.loadUrl("http://shop.example/index.php/mobile/glele/aboutUSXY.html?id=540&tp=1");
        // Agreeing dismisses the dialog and opens WriteMessageActivity with type 0.
        tv_agree_sq.setOnClickListener(view1 -> {
            alert.dismiss();
            Intent intent = new Intent(getActivity(), WriteMessageActivity.class);
            intent.putExtra("type",0);
            startActivity(intent);
        });
        iv_try_close.setOnClickListener(view1 -> {
            alert.dismiss();
        });
    }

    /**
     * Each PersonBean holds an icon, a label and a code; clicks switch on the code, not the
     * position, so reordering items keeps their targets, except that getInfo updates the count of
     * index 0.
     */
    private void initRv() {
        mList = new ArrayList<>();
        mList.add(new PersonBean(R.mipmap.ic_me_car, "购物车", 0));
        mList.add(new PersonBean(R.mipmap.ic_me_coll, "我的收藏", 2));
        mList.add(new PersonBean(R.mipmap.ic_me_addr, "收货地址", 3));
        mList.add(new PersonBean(R.mipmap.ic_me_hb, "我的海报", 6));
        mList.add(new PersonBean(R.mipmap.ic_me_real, "实名认证", 8));
        mList.add(new PersonBean(R.mipmap.ic_me_set, "系统设置", 7));

        // Four columns, so the six items fill one row of four and a second row of two.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvCenter.setLayoutManager(manager);
        mAdapter = new PersonAdapter(R.layout.item_person, mList);
        rvCenter.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                // Example: tapping index 4, labelled 实名认证, reads code 8 and calls
                // requestPermissions(1), which opens ShopRegActivity once storage access is
                // granted.
                switch (mList.get(position).getNum()) {
                    case 0:
                        intent.setClass(getActivity(), ShopCarActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(getActivity(), MyCollActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(getActivity(), AddrActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putBoolean("isCheck", isBirth);
                        RxActivityTool.skipActivity(getActivity(), BirthDLActivity.class,bundle);
                        break;
                    case 5:
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("type", 2);
                        bundle2.putBoolean("isCheck", isSx);
                        RxActivityTool.skipActivity(getActivity(), BirthDLActivity.class,bundle2);
                        break;
                    case 6:
                        // While dianpcheck is "0", a prompt appears: cancel still goes to the
                        // poster page through the permission request, confirm opens dialogShop
                        // instead; any other value goes straight to the poster page.
                        if ("0".equals(dianpcheck)) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("您还未创建自己专属店铺，快去点击确认创建自己的专属店铺吧")
                                    .setNegativeButton("取消", (dialogInterface, i) -> requestPermissions(0))
                                    .setPositiveButton("确定", (dialogInterface, i) -> dialogShop.show())
                                    .create()
                                    .show();
                        } else {
                            requestPermissions(0);
                        }
                        break;
                    case 7:
                        // phone comes from the last successful getInfo response and is null until
                        // one arrives.
                        intent.putExtra("mobile", phone);
                        intent.setClass(getActivity(), SetActivity.class);
                        startActivity(intent);
                        break;
                    case 8:
                        requestPermissions(1);
                        break;
                    case 9:
                        intent.setClass(getActivity(), ShopWeb2Activity.class);
                        intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/myTycode.html?ios=1&type=1&uid=" + uid);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Opens ShopWeb3Activity on the poster page for this uid; it is reached only through
     * requestPermissions(0).
     */
    private void toHaiBao() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopWeb3Activity.class);
        intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/UserTbill.html?ios=1&type=1&uid=" + uid);
        startActivity(intent);
    }

    /**
     * Opens ShopRegActivity; it is reached only through requestPermissions(1).
     */
    private void toRz() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopRegActivity.class);
        startActivity(intent);
    }

    /**
     * Opens PersonActivity; it is reached only through requestPermissions(2), from the iv_right
     * click.
     */
    private void toPerson() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches the profile for uid and fills the header, the counters, the badge images and grid
     * entry 0; a response whose status is not 200 leaves every view and field as it was.
     */
    private void getInfo() {
        SubscriberOnNextListener<BaseBean> getTopicListOnNext = bean -> {
            if (200 == bean.getStatus()) {
                Log.i("------------", bean.toString());
                // The payload is cast to InfoBean at each use, so a response whose data is another
                // type throws ClassCastException inside the callback.
                Glide.with(getActivity()).load(((InfoBean) bean.getData()).getLogo()).into(ivTou);
                // cnum arrives as text and is parsed with Integer.parseInt, so a null or
                // non-numeric value throws; notifyItemChanged(0) then redraws only the cart cell.
                mList.get(0).setCount(Integer.parseInt(((InfoBean) bean.getData()).getCnum()));
                mAdapter.notifyItemChanged(0);

                tvNickname.setText(((InfoBean) bean.getData()).getName());
                milian_num = ((InfoBean) bean.getData()).getMiliannum();
                check = ((InfoBean) bean.getData()).getTongriyuancheck();

                tvDaili.setText(((InfoBean) bean.getData()).getInfo());
                // The mobile number is read from the top-level bean, not from the InfoBean
                // payload.
                phone = bean.getMobile();
                tvAppleNum.setText(((InfoBean) bean.getData()).getPingguo());
                tvXxNum.setText(((InfoBean) bean.getData()).getXiaoxin());
                tvHzNum.setText(((InfoBean) bean.getData()).getHongzao());
                tvPersonXiaofei.setText(((InfoBean) bean.getData()).getGerenprice());
                tvMeSc.setText(((InfoBean) bean.getData()).getShichangnum());
                tvScYj.setText(((InfoBean) bean.getData()).getShiprice());
                tvTeamNum.setText(((InfoBean) bean.getData()).getShichangnum());
                tvTeamPrice.setText(((InfoBean) bean.getData()).getTuanduiprice());
                // Copies topimg9 and shows one badge per URL, up to three. For example, two URLs
                // show iv1 and iv2 and hide iv3. With four or more, no branch matches and the
                // badges keep their previous visibility.
                List<String> lists = new ArrayList<>(bean.getTopimg9());
                if (!lists.isEmpty()) {
                    if (lists.size() == 1) {
                        iv1.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.GONE);
                        iv3.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(lists.get(0)).into(iv1);
                    } else if (lists.size() == 2) {
                        iv1.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.VISIBLE);
                        iv3.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(lists.get(0)).into(iv1);
                        Glide.with(getActivity()).load(lists.get(1)).into(iv2);
                    } else if (lists.size() == 3) {
                        iv1.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.VISIBLE);
                        iv3.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(lists.get(0)).into(iv1);
                        Glide.with(getActivity()).load(lists.get(1)).into(iv2);
                        Glide.with(getActivity()).load(lists.get(2)).into(iv3);
                    }
                } else {
                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                }

                // This code only hides the team card when dianpcheck is "0"; nothing here makes it
                // visible again.
                dianpcheck = ((InfoBean) bean.getData()).getDianpcheck();
                if ("0".equals(dianpcheck)) {
                    cvTeam.setVisibility(View.GONE);
                }
            }
        };
        // The body is built by string concatenation, and uid is inserted without escaping.
        String jsonString = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", jsonString);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        HttpMethods.getInstance().getInfo(new ProgressSubscriber<>(getTopicListOnNext, getActivity(), false), body);
    }

    /**
     * Reading uid again here lets a sign-in or sign-out done on another screen take effect when
     * the fragment returns. With no user, only the avatar and nickname are reset, and the counters
     * keep their last values.
     */
    @Override
    public void onStart() {
        super.onStart();
        uid = sharedHelper.readId().get("uid");
        Log.i("fragment_uid", "uid=" + uid);
        if (uid.isEmpty()) {
            Glide.with(this).load(R.mipmap.default_logo).into(ivTou);
            tvNickname.setText("");
        } else {
            getInfo();
        }
    }

    /**
     * Every bound click is routed here; without a uid none of the targets open and the login
     * dialog is shown instead.
     */
    @OnClick({R.id.iv_right, R.id.ll_apple, R.id.ll_xx, R.id.ll_hz, R.id.tv_see_all_order, R.id.tv_no_pay, R.id.tv_order_send, R.id.tv_order_receive,
            R.id.tv_order_done, R.id.cv_yj, R.id.cv_team, R.id.iv_zhanzhang})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if(!uid.isEmpty()){
            switch (view.getId()) {
                case R.id.tv_see_all_order:
                    // The "order" extra picks the starting list in MyOrderActivity: 0 for all
                    // orders, then 1 to 4 for the unpaid, send, receive and done views, in the
                    // order of these cases.
                    bundle.putInt("order",0);
                    RxActivityTool.skipActivity(getActivity(), MyOrderActivity.class,bundle);
                    break;
                case R.id.tv_no_pay:
                    bundle.putInt("order",1);
                    RxActivityTool.skipActivity(getActivity(), MyOrderActivity.class,bundle);
                    break;
                case R.id.tv_order_send:
                    bundle.putInt("order",2);
                    RxActivityTool.skipActivity(getActivity(), MyOrderActivity.class,bundle);
                    break;
                case R.id.tv_order_receive:
                    bundle.putInt("order",3);
                    RxActivityTool.skipActivity(getActivity(), MyOrderActivity.class,bundle);
                    break;
                case R.id.tv_order_done:
                    bundle.putInt("order",4);
                    RxActivityTool.skipActivity(getActivity(), MyOrderActivity.class,bundle);
                    break;
                case R.id.cv_team:
                    intent.setClass(getActivity(), ShopWeb2Activity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/UserTdui.html?ios=1&type=1&uid=" + uid);
                    startActivity(intent);
                    break;
                case R.id.ll_hz:
                    intent.setClass(getActivity(), MyCD4Activity.class);
                    intent.putExtra("type", "cd8");
                    // Both the ll_hz and ll_xx entries start MyCD4Activity for a result, with type
                    // "cd8" or "cd4", so onActivityResult can react to what that screen returns.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_xx:
                    intent.setClass(getActivity(), MyCD4Activity.class);
                    intent.putExtra("type", "cd4");
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_apple:
                    intent.setClass(getActivity(), MyDiamondActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_right:
                    requestPermissions(2);
                    break;
                case R.id.cv_yj:
                    intent.setClass(getActivity(), YjCenterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_zhanzhang:
                    // 站长：查看待审核的分期申请
                    getFenQiInfo();
                    break;
                default:
                    break;
            }
        }else {
        MainActivity.showLoginDialog(getActivity());
        }
    }

    private void init() {
        initFQDialog();
    }

    /**
     * Builds mFQDialog once, with two panels: mLlSq holds the request text and the agree button,
     * mLlSuccess holds the see-order button. getFenQiInfo decides which panel is visible before
     * showing it.
     */
    private void initFQDialog() {
        mFQDialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View viewDialog = inflater.inflate(R.layout.dialog_fq, null);
        mTvSqTwxt = viewDialog.findViewById(R.id.tv_sq_text);
        mTvSeeOrder = viewDialog.findViewById(R.id.tv_see_order);
        mTvAgreeSq = viewDialog.findViewById(R.id.tv_agree_sq);
        mLlSuccess = viewDialog.findViewById(R.id.ll_fq_success);
        mLlSq = viewDialog.findViewById(R.id.ll_fq_sq);
        mIvClose = viewDialog.findViewById(R.id.iv_fq_close);

        mTvSeeOrder.setOnClickListener(view -> {
            mFQDialog.dismiss();

            Intent intent = new Intent(getActivity(), FQOrderDetailsActivity.class);
            intent.putExtra("status", order_status);
            intent.putExtra("oid", oid);
            startActivity(intent);
        });

        mTvAgreeSq.setOnClickListener(view -> {
            // The dialog stays open until the server confirms; setFenQiSuccess dismisses it only
            // on status 200.
            setFenQiSuccess();
        });

        mIvClose.setOnClickListener(view -> {
            mFQDialog.dismiss();
        });

        DialogUtil.getInstance().setDialog2(getActivity(), mFQDialog, viewDialog, Gravity.CENTER, 10);

    }

    /**
     * 同意分期申请
     */
    private void setFenQiSuccess() {
        // Sends uid together with the shop_id captured by getFenQiInfo; if no request was loaded,
        // shop_id is null and the body carries the text null in its place.
        SubscriberOnNextListener<BaseBean> getTopicListOnNext = bean -> {
            if (200 == bean.getStatus()) {
                mFQDialog.dismiss();
                RxToast.normal("已同意申请");
            }
        };
        String jsonString = "{\"uid\":\"" + uid + "\",\"id\":\"" + shop_id + "\"}";
        Log.i("============code", jsonString);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        // The same HttpMethods call as getFenQiInfo; the extra "id" field is the only difference
        // in the body.
        HttpMethods.getInstance().GetFenQiInfo(new ProgressSubscriber<>(getTopicListOnNext, getActivity(), false), body);
    }

    /**
     * 获取当前分期状态
     */
    private void getFenQiInfo() {
        // Only check "2" opens the dialog. It hides the success panel, shows the request panel and
        // writes the requester's mobile number, in brackets and orange, into the message. Any
        // other check value gives a toast, and a non-200 status does nothing.
        SubscriberOnNextListener<BaseBean> getTopicListOnNext = bean -> {
            if (200 == bean.getStatus()) {
                if ("2".equals(bean.getCheck())) {
                    shop_id = bean.getId();
                    mFQDialog.show();
                    mLlSuccess.setVisibility(View.GONE);
                    mLlSq.setVisibility(View.VISIBLE);
                    RxTextTool.getBuilder("用户")
                            .append("[" + bean.getMobile() + "]")
                            .setForegroundColor(getResources().getColor(R.color.color_orange))
                            .append("正在申请分期，请核实身份后进行操作")
                            .into(mTvSqTwxt);
                } else {
                    RxToast.normal("暂无新的申请");
                }
            }
        };
        String jsonString = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", jsonString);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        HttpMethods.getInstance().GetFenQiInfo(new ProgressSubscriber<>(getTopicListOnNext, getActivity(), false), body);
    }

    /**
     * When check is "1" it opens one page in ShopWeb1Activity. Otherwise it shows the server's
     * message as a toast and opens a different page in ShopWeb1Activity.
     */
    private void isAnswer() {
        SubscriberOnNextListener<BaseBean> getTopicListOnNext = bean -> {
            if (200 == bean.getStatus()) {
                Log.i("------------", bean.toString());
                Intent intent = new Intent();
                if ("1".equals(bean.getCheck())) {
                    intent.setClass(getActivity(), ShopWeb1Activity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/myworkInfo.html?ios=1&type=1&uid=" + uid);
                    startActivity(intent);
                } else {
                    RxToast.normal(bean.getMsg());
                    intent.setClass(getActivity(), ShopWeb1Activity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/houseAnswer.html?ios=1&nc=3&type=1&uid=" + uid);
                    startActivity(intent);
                }
            }
        };
        String jsonString = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", jsonString);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        HttpMethods.getInstance().CheckTiInfo(new ProgressSubscriber<>(getTopicListOnNext, getActivity(), false), body);
    }

    /**
     * Builds dialogShop with its logo hidden and an empty field. A blank or whitespace-only name
     * is ignored and leaves the dialog open.
     */
    private void initBHDialog2() {
        dialogShop = new RxDialogShopName(getActivity());
        dialogShop.getLogoView().setVisibility(View.GONE);
        dialogShop.setContent("");
        dialogShop.setSureListener(v -> {
            String shopName = dialogShop.getContentView().getText().toString().trim();
            if (!shopName.isEmpty()) {
                // The field is cleared before the dialog is dismissed, so the next time it is
                // shown it starts empty.
                dialogShop.setContent("");
                dialogShop.dismiss();
                setShopName(shopName);
            }
        });
    }

    /**
     * Sends the trimmed name with uid, and on status 200 only shows a toast; dianpcheck is not
     * changed here.
     */
    private void setShopName(String shopName) {
        SubscriberOnNextListener<BaseBean> getTopicListOnNext = bean -> {
            if (200 == bean.getStatus()) {
                RxToast.normal("操作成功");
            }
        };
        // 转义用户输入，避免破坏 JSON 结构
        String escapedName = shopName.replace("\\", "\\\\").replace("\"", "\\\"");
        String jsonString = "{\"uid\":\"" + uid + "\",\"name\":\"" + escapedName + "\"}";
        Log.i("============code", jsonString);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        HttpMethods.getInstance().setShopName(new ProgressSubscriber<>(getTopicListOnNext, getActivity(), false), body);
    }

    /**
     * mType picks the target once storage access is granted: 0 opens the poster page, 1
     * ShopRegActivity, 2 PersonActivity; any other value does nothing.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions(final int mType) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // RxPermissions emits a single true only when both permissions are granted, so denying
        // either one shows the toast instead.
        rxPermissions
                .request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (mType == 0) {
                            toHaiBao();
                        } else if (mType == 1) {
                            toRz();
                        } else if (mType == 2) {
                            toPerson();
                        }
                    } else {
                        RxToast.normal("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    }
                });
    }


    /**
     * Any request whose result code is 152 checks btn_red in the host activity, whatever the
     * request code; other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 152){
            btn_red.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the ButterKnife fields no longer point at this view, so nothing may touch
        // them until the next onCreateView binds again.
        unbinder.unbind();
    }
}
