/*
 * Lists records for the entry id from the host activity's intent, in one of two modes set by the
 * "type" argument that create stores. In mode 0 the response's givelist is shown, and in any other
 * mode its zanlist; either one is appended to recordBeanList, which the adapter also receives
 * along with the mode. initViews binds the views, reads the id and builds the list. initData posts
 * a request whose body does not depend on the mode and fills the list when the status is 200.
 */
package com.sc.jianlitea.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.match.adapter.MatchRecordAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 投赞的纪录
 */
public class StudentRecordFragment extends FragmentLazy {


    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    Unbinder unbinder;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;

    private MatchRecordAdapter mMatchRecordAdapter;
    /**
     * Shared with mMatchRecordAdapter; it holds items from either givelist or zanlist, depending
     * on the mode.
     */
    private List<BaseBean.ZanlistBean> recordBeanList;
    private String id="";
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        id = getActivity().getIntent().getStringExtra("id");
        // The mode is read here so that the adapter is built for the same mode that initData later
        // uses to pick the list.
        initRec(getType());
        return view;
    }

    @Override
    protected void initData() {
        Log.i("---------", "1");
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // A response arriving after unbind finds ivNone null and is dropped.
                if (ivNone == null) {
                    return;
                }
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // For example create(0) makes getType return 0, so givelist is shown, while
                    // create(1) or create(2) take the zanlist branch.
                    if (getType() == 0){
                        //赠送纪录
                        if (baseBean.getGivelist().isEmpty()) {
                            ivNone.setVisibility(View.VISIBLE);
                        } else {
                            ivNone.setVisibility(View.INVISIBLE);
                            recordBeanList.addAll(baseBean.getGivelist());

                        }
                    }else {
                        //点赞纪录
                        if (baseBean.getZanlist().isEmpty()) {
                            ivNone.setVisibility(View.VISIBLE);
                        } else {
                            ivNone.setVisibility(View.INVISIBLE);
                            recordBeanList.addAll(baseBean.getZanlist());

                        }
                    }
                    // The adapter is notified in both branches, including when nothing was added.
                    mMatchRecordAdapter.notifyDataSetChanged();
                }
            }
        };
        // type is always "1" here, whatever getType returns; the mode only picks which list of the
        // response is shown.
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + id + "\",\"type\":\"1\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getRecoard(new ProgressSubscriber<>(listener, getActivity(), true), body);
    }

    private void initRec(int type) {
        recordBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        recAll.setLayoutManager(layoutManager3);
        recAll.setNestedScrollingEnabled(false);
        mMatchRecordAdapter = new MatchRecordAdapter(R.layout.item_record, recordBeanList,type);
        recAll.setAdapter(mMatchRecordAdapter);
        mMatchRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Returns 0 when there are no arguments, and Bundle.getInt also returns 0 for a missing key,
     * so a fragment built without create shows the give records.
     */
    private int getType() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt("type") : 0;
    }

    /**
     * Stores the mode in the arguments bundle, so getType can read it again when the fragment is
     * recreated from saved state.
     */
    public static StudentRecordFragment create(int type) {
        StudentRecordFragment customerFragment = new StudentRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



}
