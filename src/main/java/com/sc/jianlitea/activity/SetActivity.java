package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sc.jianlitea.R;
import com.vondear.rxtools.RxActivityTool;

/**
 * 系统设置：账号（extra "mobile"）、修改密码、实名认证、银行卡、帮助中心、所属代理商、退出登录。
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_layout);
        initViews();
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("系统设置");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile == null ? "" : mobile);
        findViewById(R.id.tv_modity_pwd).setOnClickListener(v -> RxActivityTool.skipActivity(this, ModityActivity.class));
        findViewById(R.id.tv_real_name).setOnClickListener(v -> RxActivityTool.skipActivity(this, RealNameActivity.class));
        findViewById(R.id.tv_bank).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            RxActivityTool.skipActivity(this, BankBindActivity.class, bundle);
        });
        findViewById(R.id.tv_help).setOnClickListener(v -> RxActivityTool.skipActivity(this, HelpActivity.class));
        findViewById(R.id.tv_agent).setOnClickListener(v -> RxActivityTool.skipActivity(this, AgentActivity.class));
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            sharedHelper.clear();
            showToast("已退出登录");
            finish();
        });
    }

    @Override
    public void initData() {

    }
}
