/*
 * Shows a two-column grid of RedBean items for one tab and fetches them from MyYunCang or
 * GetTiHuoList depending on type, with fragmentId sent as "tp". getInstance sets type and
 * fragmentId, and initViews builds mList and mAdapter. initData's callback then appends the
 * results to mList. Tapping an item opens its detail page in ShopWebActivity.
 */
package com.sc.jianlitea.normal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.adapter.Union2Adapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyCangFragment extends FragmentLazy {
    private static final String TAG = "MyCangFragment";
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    Unbinder unbinder;
    private List<RedBean> mList;
    private Union2Adapter mAdapter;
    /**
     * type selects both the list endpoint in initData and whether item links carry the extra "nc"
     * parameter; fragmentId is sent as "tp".
     */
    private int type=0;//0 云仓 1 我的提货
    private int fragmentId;
    private int page=1;
    @BindView(R.id.none)
    ImageView none;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void initRec() {
        mList=new ArrayList<>();
        // Two columns laid out vertically; nested scrolling is off so the grid scrolls with its
        // parent.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 2);
        fullyGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recAll.setLayoutManager(fullyGridLayoutManager);
        recAll.setNestedScrollingEnabled(false);
        recAll.setLayoutManager(fullyGridLayoutManager);
        mAdapter = new Union2Adapter( mContext,mList);

        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener(){

            @Override
            public void onClick(View v, int position) {
                Intent intent=new Intent();
                intent.setClass(mContext,ShopWebActivity.class);
                // Both links use the item id and the inherited uid; any type other than 0 appends
                // "&nc=isjin".
                if(type==0){

                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexycDetail.html?ios=1&type=1&id="+mList.get(position).getId()+"&uid="+uid);
                }else {
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexycDetail.html?ios=1&type=1&id="+mList.get(position).getId()+"&uid="+uid+"&nc=isjin");
                }
                startActivity(intent);
            }
        });
        recAll.setAdapter(mAdapter);

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_item_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRec();
        return view;
    }

    /**
     * Create the fragment through this method so type and fragmentId get set; a plain new
     * MyCangFragment() leaves both at 0, which loads MyYunCang with tp "0".
     */
    public static MyCangFragment getInstance(int type, int fragmentId) {
        MyCangFragment jz=new MyCangFragment();
        jz.type=type;
        jz.fragmentId=fragmentId;
        return jz;
    }
    @Override
    protected void initData() {

        SubscriberOnNextListener<BaseBean<List<RedBean>>> subscriberOnNextListener=new SubscriberOnNextListener<BaseBean<List<RedBean>>>() {
            @Override
            public void onNext(BaseBean<List<RedBean>> baseBean) {
                // Only status 200 is handled. An empty list shows the none image and a non-empty
                // one is appended to mList; any other status leaves the grid unchanged with no
                // message.
                if(200 == baseBean.getStatus()) {
                    if(baseBean.getData().isEmpty()){
                        none.setVisibility(View.VISIBLE);
                    }else{
                        mList.addAll(baseBean.getData());
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        };
        // For uid "42" and fragmentId 3 the body is {"uid":"42","tp":"3"}.
        String json = "{\"uid\":\""+ uid +"\",\"tp\":\"" + fragmentId + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Both calls pass false as the show-dialog flag. Type 0 uses MyYunCang and any other value
        // uses GetTiHuoList.
        if(type==0){
            HttpMethods.getInstance().MyYunCang(new ProgressSubscriber<>(subscriberOnNextListener, mContext, false), body);
        }else {
            HttpMethods.getInstance().GetTiHuoList(new ProgressSubscriber<>(subscriberOnNextListener, mContext, false), body);
        }
    }

}
