/*
 * Shows a single, unpaged team list for the stored user, reloaded only by pull-to-refresh. init
 * reads the uid from SharedHelper and wires the adapter and the refresh listener. initData posts
 * that uid as JSON. Its reply listener then either appends the returned firstlist to teamBeanList
 * or, on an empty list or a non-200 status, shows the empty image and the server message.
 */
package com.sc.jianlitea.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OneTeamFragment extends FragmentLazy {
    /**
     * Bound in initViews and released in onDestroyView, after which the view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_team)
    RecyclerView rlTeam;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;

    private TeamAdapter teamAdapter;
    /**
     * Appended in place, with a notify on teamAdapter after each change; only the refresh listener
     * clears it.
     */
    private List<BaseBean.FirstlistBean> teamBeanList;

    private int page=1;
    /**
     * Passed to ProgressSubscriber; the refresh listener sets it false so pulls do not show the
     * dialog.
     */
    private boolean isShowDialog = true;
    private SharedHelper sharedHelper;
    /**
     * Read in init from the stored id map; it is the only value sent in the request.
     */
    private String uid="";

    /**
     * 初始化视图
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_one_team_layout, container, false );
        unbinder = ButterKnife.bind( this, view );
        init();
        return view;
    }

    private void init(){
        sharedHelper = new SharedHelper(getActivity());
        Map<String, String> map = sharedHelper.readId();
        // Read only when init runs from initViews, so a later uid change is not seen until the
        // views are created again.
        uid = map.get("uid");
        teamBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rlTeam.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        rlTeam.setLayoutManager(layoutManager);
        teamAdapter = new TeamAdapter(getActivity(),teamBeanList);
        teamAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {

            }
        });
        rlTeam.setAdapter(teamAdapter);

        // Load-more is off because the request carries no page; the whole list comes in one reply.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the indicator after 2000 ms; the list is cleared before reloading so the
                // reply replaces the rows rather than repeating them.
                refreshlayout.finishRefresh(2000);
                teamBeanList.clear();
                teamAdapter.notifyDataSetChanged();
                page=1;isShowDialog = false;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        SubscriberOnNextListener<BaseBean> listenCode = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean code) {
                // The reply can arrive after the views are unbound; a null field ends handling.
                if (imgGone == null) {
                    return;
                }
                if (200 == code.getStatus()) {
                    // A non-empty firstlist is appended and hides the empty image; an empty one,
                    // like a non-200 status, shows the image and toasts the server's msg.
                    if (!code.getFirstlist().isEmpty()) {
                        Log.i("------------", code.toString());
                        imgGone.setVisibility(View.GONE);
                        teamBeanList.addAll(code.getFirstlist());
                        teamAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        teamAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, code.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    imgGone.setVisibility(View.VISIBLE);
                    teamAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext, code.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // E.g. uid "12" gives {"uid":"12"}.
        String json = "{\"uid\":\"" + uid+ "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The ProgressSubscriber shows a dialog only while isShowDialog is still true, that is
        // before the first pull.
        HttpMethods.getInstance().rteamList(new ProgressSubscriber(listenCode, getActivity(), isShowDialog), body);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
