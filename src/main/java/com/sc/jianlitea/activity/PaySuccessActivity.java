/*
 * Confirms a finished payment by showing the amount handed in as the "price" extra. Both the back
 * arrow and the finish button only close the screen and set no result.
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
 * 支付成功：shows the amount paid (extra "price") after a page's payment went through.
 */
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("支付成功");
        // The price string is shown as given after "¥ ". No parsing or rounding happens here, so
        // the caller decides how many decimals appear.
        tvPrice.setText("¥ " + getIntent().getStringExtra("price"));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onViewClicked(View view) {
        finish();
    }
}
