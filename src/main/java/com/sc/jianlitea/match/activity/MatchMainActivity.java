/*
 * Hosts five bottom-bar sections in one content area and switches between them by hiding every
 * created fragment and showing the chosen one. initViews picks up fragments restored by tag,
 * installs the checked-change listener and checks the home button, which leads onCheckedChanged to
 * create and show the first section. A section's fragment is created only when its button is first
 * checked. The live button creates its fragment but keeps it hidden and shows a toast saying live
 * streaming is not yet available.
 */
package com.sc.jianlitea.match.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.match.fragment.MatchHotFragment;
import com.sc.jianlitea.match.fragment.MatchLiveFragment;
import com.sc.jianlitea.match.fragment.MatchMainFragment;
import com.sc.jianlitea.match.fragment.MatchSignFragment;
import com.sc.jianlitea.match.fragment.MathchMeFragment;
import com.sc.jianlitea.view.XRadioGroup;

public class MatchMainActivity extends BaseActivity implements XRadioGroup.OnCheckedChangeListener{
    @BindView(R.id.ly_content)
    FrameLayout lyContent;
    @BindView(R.id.btn_main)
    RadioButton btnMain;
    @BindView(R.id.btn_live)
    RadioButton btnLive;
    @BindView(R.id.btn_sign)
    RadioButton btnSign;
    @BindView(R.id.btn_hot)
    RadioButton btnHot;
    @BindView(R.id.btn_me)
    RadioButton btnMe;
    @BindView(R.id.rg_tab_bar)
    XRadioGroup rgTabBar;

    private MatchMainFragment fg1;
    private MatchLiveFragment fg2;
    private MatchSignFragment fg3;
    private MatchHotFragment fg4;
    private MathchMeFragment fg5;
    FragmentTransaction fTransaction;
    private FragmentManager fManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_main_layout);
        ButterKnife.bind(this);
        initViews();

    }


    @Override
    public void initViews() {
        // Fragments left in the manager after recreation are found again by the tags used when
        // adding them, so new copies are not stacked into ly_content.
        fManager = getSupportFragmentManager();
        fg1 = (MatchMainFragment) fManager.findFragmentByTag("fg1");
        fg2 = (MatchLiveFragment) fManager.findFragmentByTag("fg2");
        fg3 = (MatchSignFragment) fManager.findFragmentByTag("fg3");
        fg4 = (MatchHotFragment) fManager.findFragmentByTag("fg4");
        fg5 = (MathchMeFragment) fManager.findFragmentByTag("fg5");
        // The listener is set before btnMain is checked so that the change report from this first
        // check reaches onCheckedChanged and fills the content area.
        rgTabBar.setOnCheckedChangeListener(this);
        btnMain.setChecked(true);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(XRadioGroup group, int checkedId) {
        // hideAllFragment runs first, so after commit only the checked section's fragment is
        // visible.
        fTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fTransaction);
        switch (checkedId) {
            case R.id.btn_main://首页
                if (fg1 == null) {
                    fg1 = new MatchMainFragment();
                    fTransaction.add(R.id.ly_content, fg1, "fg1");
                    fTransaction.hide(fg1);
                }
                fTransaction.show(fg1);
                break;
            case R.id.btn_live://直播
                if (fg2 == null) {
                    fg2 = new MatchLiveFragment();
                    fTransaction.add(R.id.ly_content, fg2, "fg2");
                }
                // fg2 is hidden right after being added and the others were already hidden, so
                // checking live leaves the content area blank while the toast shows.
                fTransaction.hide(fg2);
                Toast.makeText(this, "暂未开通直播功能", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_sign://签到
                if (fg3== null) {
                    fg3= new MatchSignFragment();
                    fTransaction.add(R.id.ly_content, fg3, "fg3");
                    fTransaction.hide(fg3);
                }
                fTransaction.show(fg3);
                break;
            case R.id.btn_hot://热点
                if (fg4== null) {
                    fg4= new MatchHotFragment();
                    fTransaction.add(R.id.ly_content, fg4, "fg4");
                    fTransaction.hide(fg4);
                }
                fTransaction.show(fg4);
                break;
            case R.id.btn_me://我的
                if (fg5== null) {
                    fg5= new MathchMeFragment();
                    fTransaction.add(R.id.ly_content, fg5, "fg5");
                    fTransaction.hide(fg5);
                }
                fTransaction.show(fg5);
                break;
        }
        fTransaction.commit();

    }

    /**
     * The order of hiding does not matter; the null checks skip sections whose fragment has not
     * been created yet.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg5 != null) {
            fragmentTransaction.hide(fg5);
        }
        if (fg4 != null) {
            fragmentTransaction.hide(fg4);
        }
        if (fg3 != null) {
            fragmentTransaction.hide(fg3);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
    }
}
