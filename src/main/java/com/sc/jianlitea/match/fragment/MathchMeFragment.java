/*
 * Shows the signed-in user's contest profile and opens the gift and message screens from it.
 * initViews inflates the layout and binds views with ButterKnife. initData posts the user's uid
 * and fills the header, switching between a normal-user panel and a student panel by the returned
 * type. Taps on the entries go to onViewClicked(View), which picks a target activity and an int
 * type extra. onDestroyView unbinds, which is why the network callback checks for a null view
 * before touching the UI.
 */
package com.sc.jianlitea.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.MatchUserBean;
import com.sc.jianlitea.match.activity.GiftActivity;
import com.sc.jianlitea.match.activity.LeaveMsgActivity;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.ImageViewPlus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 大赛个人中心
 */
public class MathchMeFragment extends FragmentLazy {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; a second unbind on the same
     * binding throws, so each created view must be bound exactly once.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_tou)
    ImageViewPlus ivTou;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_student_state)
    TextView tvStudentState;
    @BindView(R.id.tv_hot_num)
    TextView tvHotNum;
    @BindView(R.id.tv_me_zan)
    TextView tvMeZan;
    @BindView(R.id.tv_me_gift)
    TextView tvMeGift;
    @BindView(R.id.tv_message_student)
    TextView tvMessageStudent;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_recoard_list)
    TextView tvRecoardList;
    @BindView(R.id.tv_zan_list)
    TextView tvZanList;
    @BindView(R.id.tv_message_normal)
    TextView tvMessageNormal;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_rank_num)
    TextView tvRankNum;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_me_layout, container, false);
        // Binding comes before init() and before any response reaches the fields used in
        // initData's callback.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Bound to iv_back by this annotation even though the fragment has no iv_back field; this
     * no-argument overload closes the host activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        getActivity().finish();
    }


    @Override
    protected void initData() {

        // Runs when appUserlist returns; a status other than 200 leaves every view unchanged.
        SubscriberOnNextListener getAppUserlist = new SubscriberOnNextListener<BaseBean<MatchUserBean>>() {
            @Override
            public void onNext(BaseBean<MatchUserBean> beanBaseBean) {

                // unbind() in onDestroyView sets llNormal to null, so a response that arrives
                // after the view is gone returns here instead of throwing on a null view.
                if (llNormal == null) {
                    return;
                }
                if (200 == beanBaseBean.getStatus()) {
                    Log.i("------------", beanBaseBean.toString());
                    // Type 0 shows the normal-user panel. Any other value, for example 1, shows
                    // the student panel and fills it with the renqi and paiming values.
                    if (beanBaseBean.getData().getType() == 0) {
                        llNormal.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout,
                        // so the visible one does not shift.
                        llStudent.setVisibility(View.INVISIBLE);
                        tvStudentState.setText("普通用户");
                    } else {
                        llNormal.setVisibility(View.INVISIBLE);
                        llStudent.setVisibility(View.VISIBLE);
                        tvHotNum.setText(beanBaseBean.getData().getRenqi());
                        tvRankNum.setText(beanBaseBean.getData().getPaiming());
                        tvStudentState.setText("学员");
                    }

                    // Glide loads the logo URL asynchronously into the avatar view, tied to
                    // mContext.
                    Glide.with(mContext)
                            .load(beanBaseBean.getData().getLogo())
                            .into(ivTou);
                    tvName.setText(beanBaseBean.getData().getName());
                }
            }
        };

        // The request body is the JSON object {"uid":"<uid>"}, built by string concatenation with
        // the uid inherited from the base class.
        String code = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The listener is wrapped in a ProgressSubscriber with the host activity; the result
        // arrives in onNext above.
        HttpMethods.getInstance().appUserlist(new ProgressSubscriber(getAppUserlist, getActivity(), true), requestBody);
    }


    private void init() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.tv_me_zan, R.id.tv_me_gift, R.id.tv_message_student, R.id.tv_student, R.id.tv_recoard_list, R.id.tv_zan_list, R.id.tv_message_normal})
    public void onViewClicked(View view) {
        // Each case sets the target class and a type value from 1 to 6, which the opened screen
        // receives as an int extra. GiftActivity gets 2, 3, 5 and 6; LeaveMsgActivity gets 1 and
        // 4.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_me_zan:
                intent.setClass(mContext, GiftActivity.class);
                intent.putExtra("type", 6);
                break;
            case R.id.tv_me_gift:
                intent.setClass(mContext, GiftActivity.class);
                intent.putExtra("type", 5);
                break;
            case R.id.tv_message_student:
                intent.setClass(mContext, LeaveMsgActivity.class);
                intent.putExtra("type", 4);
                break;
            case R.id.tv_student:
                // no target screen; starting an empty intent would crash
                return;
            case R.id.tv_recoard_list:
                intent.setClass(mContext, GiftActivity.class);
                intent.putExtra("type", 3);
                break;
            case R.id.tv_zan_list:
                intent.setClass(mContext, GiftActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.tv_message_normal:
                intent.setClass(mContext, LeaveMsgActivity.class);
                intent.putExtra("type", 1);
                break;
        }
        // Reached only after a case has set a class, since tv_student returns early and the
        // annotation binds no other ids to this method.
        startActivity(intent);
    }
}
