/*
 * Shows a paged team list that is lazily loaded inside a FragmentLazy. initViews inflates and
 * binds the layout, then init builds the list, adapter and gesture listeners. initData posts the
 * current uid and page to rteamList and appends the returned twolist entries to teamBeanList. That
 * list is shared with the adapter. Refresh clears it and restarts at page 1, while load-more
 * advances page. A failed or empty page steps page back and shows the empty-state image.
 */
package com.sc.jianlitea.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.TeamAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SecondTeamFragment extends FragmentLazy {

    @BindView(R.id.rl_team)
    RecyclerView rlTeam;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    Unbinder unbinder;
    private TeamAdapter teamAdapter;

    private List<BaseBean.FirstlistBean> teamBeanList;

    private SharedHelper sharedHelper;

    /**
     * 1-based page number sent with each request. Load-more raises it; a failed or empty response
     * lowers it again when it is above 1.
     */
    private int page = 1;

    /**
     * Stays true only for the first load. Both gestures set it to false before requesting, so
     * later fetches run without the progress dialog.
     */
    private boolean isShowDialog = true;
    private String uid = "";


    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_one_team_layout, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        init();
        return view;
    }


    private void init() {

        teamBeanList = new ArrayList<>();
        sharedHelper = new SharedHelper(getActivity());
        // The uid is read once when the view is built and reused by every later request.
        uid = sharedHelper.readId().get("uid");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlTeam.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rlTeam.setLayoutManager(linearLayoutManager);

        // The adapter keeps the same list instance, so rows must be changed in place through
        // teamBeanList and then notified.
        teamAdapter = new TeamAdapter(getActivity(), teamBeanList);
        teamAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {

            }
        });
        rlTeam.setAdapter(teamAdapter);

        // The footer closes after 2000 ms regardless of the response. The request itself uses the
        // page value after the increment.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                page++;
                isShowDialog = false;
                initData();
            }
        });
        // Clearing and notifying first removes old rows before page 1 is fetched again.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                teamBeanList.clear();
                teamAdapter.notifyDataSetChanged();
                page = 1;
                isShowDialog = false;
                initData();
            }
        });

    }

    @Override
    protected void initData() {


        SubscriberOnNextListener<BaseBean> listener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                // ButterKnife's unbind nulls the bound fields, so a null imgGone means the view is
                // gone. A response that arrives after that is dropped.
                if (imgGone == null) {
                    return;
                }
                // Rows are added only when the status is 200 and the returned list is non-empty.
                // Each page is appended after the rows already shown.
                if (200 == baseBean.getStatus() && !baseBean.getTwolist().isEmpty()) {
                    Log.i("------------", baseBean.toString());
                    imgGone.setVisibility(View.GONE);
                    teamBeanList.addAll(baseBean.getTwolist());
                    teamAdapter.notifyDataSetChanged();

                } else {
                    // The empty-state image is shown even when earlier pages already filled the
                    // list.
                    imgGone.setVisibility(View.VISIBLE);
                    teamAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Rolling back lets the next load-more ask for the same page again. For
                    // example, if page 3 comes back empty, page returns to 2 and the next
                    // load-more requests 3 once more. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }

                }
            }
        };


        // The body carries uid and the page to load, for example {"uid":"42","page":"2"}.
        String code = "{\"uid\":\"" + uid + "\",\"page\":\"" + page + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The dialog follows isShowDialog, so it appears only on the first load.
        HttpMethods.getInstance().rteamList(new ProgressSubscriber<BaseBean>(listener, getActivity(), isShowDialog), requestBody);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in initViews.
        unbinder.unbind();
    }


}
