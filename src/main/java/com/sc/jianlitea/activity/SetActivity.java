/*
 * Settings screen: it shows the account's mobile number, handed in as an extra, and sends every
 * row tap through one click handler. The password, real-name, help and agent rows open their
 * screens with no arguments. The bank row passes type 1 to BankBindActivity. Logging out wipes the
 * stored preferences and closes this screen.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.vondear.rxtools.RxActivityTool;

/**
 * 系统设置：账号（extra "mobile"）、修改密码、实名认证、银行卡、帮助中心、所属代理商、退出登录。
 */
public class SetActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("系统设置");
        String mobile = getIntent().getStringExtra("mobile");
        // A missing extra shows an empty field rather than the text "null".
        tvMobile.setText(mobile == null ? "" : mobile);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_modity_pwd, R.id.tv_real_name, R.id.tv_bank, R.id.tv_help, R.id.tv_agent, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modity_pwd:
                RxActivityTool.skipActivity(this, ModityActivity.class);
                break;
            case R.id.tv_real_name:
                RxActivityTool.skipActivity(this, RealNameActivity.class);
                break;
            case R.id.tv_bank:
                // type=1 is the only value this screen sends to the bank screen.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                RxActivityTool.skipActivity(this, BankBindActivity.class, bundle);
                break;
            case R.id.tv_help:
                RxActivityTool.skipActivity(this, HelpActivity.class);
                break;
            case R.id.tv_agent:
                RxActivityTool.skipActivity(this, AgentActivity.class);
                break;
            case R.id.tv_logout:
                // Clears everything held by sharedHelper, which is inherited from BaseActivity, so
                // the logged-out state lasts after this screen closes. finish() closes only this
                // activity; the screens below it stay on the stack.
                sharedHelper.clear();
                showToast("已退出登录");
                finish();
                break;
        }
    }
}
