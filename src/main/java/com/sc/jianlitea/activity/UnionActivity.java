/*
 * A screen for the "联盟商家" list that binds its views, sets the toolbar title and closes on the back
 * button. initData is empty and onCreate does not call it, so the list, empty view and refresh
 * layout keep whatever state the layout gives them.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UnionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("联盟商家");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
