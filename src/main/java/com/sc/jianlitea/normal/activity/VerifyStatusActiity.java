/*
 * Shows the result of a real-name verification check, chosen by an int "type" extra from the
 * launching intent: 1 is success, 2 is pending, and 3 is rejected with a reason taken from the
 * "tip" extra. Only the rejected state shows a submit button, which reopens ShopRegActivity with
 * type 1 and closes this screen.
 */
package com.sc.jianlitea.normal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.activity.ShopRegActivity;
import com.vondear.rxtools.RxActivityTool;

public class VerifyStatusActiity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_status_layout);
        ButterKnife.bind(this);
        // The title can only be set after bind has filled toolbarTitle.
        toolbarTitle.setText("实名认证");
        isSetStatusBar = false;
        // initViews is called directly here, after the views are bound, because it writes into
        // them.
        initViews();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // An intent with no extras makes getExtras return null and this line throw; extras without
        // "type" give 0, which matches no case, so the layout's default image, text and button
        // stay.
        int type = getIntent().getExtras().getInt("type");
        switch (type) {
            case 1:
                ivLogo.setImageResource(R.mipmap.examine_icon_success);
                // The button is hidden for success and pending, since there is nothing to
                // resubmit.
                tvSubmit.setVisibility(View.GONE);
                tvTips.setText("审核成功");
                break;
            case 2:
                ivLogo.setImageResource(R.mipmap.examine_icon_verify);
                tvSubmit.setVisibility(View.GONE);
                tvTips.setText("正在审核中");
                break;
            case 3:
                ivLogo.setImageResource(R.mipmap.examine_icon_error);
                // The rejection reason is shown exactly as passed by the caller.
                tvTips.setText(getIntent().getExtras().getString("tip"));
                tvSubmit.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // The new screen receives type 1, and finish then removes this one so Back does
                // not return to the status page.
                RxActivityTool.skipActivity(this, ShopRegActivity.class, bundle);
                finish();
                break;
        }
    }
}
