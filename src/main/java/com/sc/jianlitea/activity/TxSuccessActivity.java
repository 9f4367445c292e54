/*
 * Sets result 2 as soon as it is created and again when either button is tapped. The opener
 * therefore gets 2 whether the user taps a button or presses the system back key.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;

/**
 * 提现成功: the withdrawal was submitted. Leaving it returns result 2, which closes the withdrawal
 * screen too (NJTiXianAxctivity).
 */
public class TxSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_success_layout);
        ButterKnife.bind(this);
        initViews();
        // Set here as well as in the click handler, because leaving with the system back key goes
        // through no handler in this class.
        setResult(2);
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("提现");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_finish})
    public void onViewClicked(View view) {
        setResult(2);
        finish();
    }
}
