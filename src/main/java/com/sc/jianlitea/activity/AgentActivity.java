/*
 * Shows the agent the user belongs to. initData posts the uid to User_Service and, on status 200,
 * writes the mobile and name from the reply into the two text views. Any other status leaves the
 * views unchanged and shows no message.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的代理商
 */
public class AgentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_agent_mobile)
    TextView tvAgentMobile;
    @BindView(R.id.tv_agent_name)
    TextView tvAgentName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("所属代理商");
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // Mobile and name are read from BaseBean itself rather than from a data list,
                // which is why the raw BaseBean type is used.
                if (200 == (bean.getStatus())) {
                    Log.i("------------", bean.toString());
                    tvAgentMobile.setText(bean.getMobile());
                    tvAgentName.setText(bean.getName());
                }

            }
        };
        // The body holds only the uid, for example {"uid":"5"} for uid 5.
        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().User_Service(new ProgressSubscriber<BaseBean>(onNextListener, this, true), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
