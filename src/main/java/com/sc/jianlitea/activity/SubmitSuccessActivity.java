/*
 * Sets only its title. The back arrow and the tv_back button both just close the screen and set no
 * result, so the screen that opened it cannot tell how it was left.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;

/**
 * 提交成功: shown after an instalment order is submitted (ConfirmOrder3Activity).
 */
public class SubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("提交成功");
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_back, R.id.tv_back})
    public void onViewClicked() {
        finish();
    }
}
