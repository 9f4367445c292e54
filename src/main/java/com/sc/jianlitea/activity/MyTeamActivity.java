/*
 * Shows the team screen by placing a OneTeamFragment into the rl_all container. initViews adds the
 * fragment only when the fragment manager holds none there. A fragment restored after the activity
 * is recreated is therefore reused rather than covered by a second copy. initData does nothing,
 * and the back button just finishes the activity.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.fragment.OneTeamFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String[] titles = {"我的一级团队", "我的二级团队"};
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    public static int num = 0;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的团队");
        fragmentList = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // A fragment the manager restored after recreation stays; a new one is added otherwise.
        if (fragmentManager.findFragmentById(R.id.rl_all) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OneTeamFragment oneTeamFragment = new OneTeamFragment();
        transaction.add(R.id.rl_all, oneTeamFragment);
        // commit schedules the add on the fragment manager, so the fragment is attached after
        // initViews returns, not during it.
        transaction.commit();
        transaction.hide(oneTeamFragment);
        transaction.show(oneTeamFragment);

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
