/*
 * Only inflates activity_team_message_layout. initViews and initData are empty, so this class
 * binds no views and loads no data.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;

import com.sc.jianlitea.R;

/**
 * @Description:团队详情
 */
public class MyTeamMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_message_layout);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
