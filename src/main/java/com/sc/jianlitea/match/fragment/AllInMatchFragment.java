/*
 * Shows one match's overview page: counters, an optional ad image, a countdown to the end time and
 * a two-column grid of entrants with search and pull-to-refresh. initViews binds the views, wires
 * the listeners in init and reads the match id from the host activity's intent. initData then
 * posts uid, match id and the search text to appindexlist. The reply fills the counters, restarts
 * the countdown and appends entrants to allInList, which the adapter renders. refresh clears that
 * list before each new request, and the handler's runnable ticks once a second until time reaches
 * zero or the fragment is destroyed.
 */
package com.sc.jianlitea.match.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.AllInBean;
import com.sc.jianlitea.match.activity.StudentMsgActivity;
import com.sc.jianlitea.match.adapter.AllInAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllInMatchFragment extends FragmentLazy {

    Unbinder unbinder;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_fangwen_num)
    TextView tvFangwenNum;
    @BindView(R.id.tv_hot_num)
    TextView tvHotNum;
    @BindView(R.id.tv_activity_tip)
    TextView tvActivityTip;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_seconds)
    TextView tvSeconds;
    @BindView(R.id.rec_student)
    RecyclerView recStudent;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    /**
     * The same list object that mAllInAdapter renders, so it is changed in place and never
     * reassigned after init.
     */
    private List<AllInBean> allInList;
    private String match_id;

    private AllInAdapter mAllInAdapter;
    /**
     * Seconds left in the countdown. It is set from the server's end_time and decremented by the
     * runnable.
     */
    private long time;
    Handler handler = new Handler();
    /**
     * Parts of the last end_time, or null when the match has ended. The runnable uses its own
     * local split instead.
     */
    String[] split;
    /**
     * Ad link and image from the last reply, forwarded to StudentMsgActivity when an entrant is
     * clicked. Both become empty strings when there is no ad.
     */
    private String url;
    private String img;
    //每秒执行一次runnable.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // time is decremented before formatting. So the first tick, one second after the
            // reply, shows one second less than end_time.
            time--;
            String timeCount = formatLongToTimeStr(time);
            // formatLongToTimeStr joins its parts with the full-width colon, so the split must use
            // that character and not the ASCII colon in end_time.
            String[] split = timeCount.split("：");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    // Each part gets a leading zero when it has one digit, so 5 shows as 05天. A
                    // day count of 100 or more is shown unchanged.
                    if (split[0].length() == 1) {
                        tvDay.setText("0" + split[0] + "天");
                    } else {
                        tvDay.setText(split[0] + "天");
                    }
                }

                if (i == 1) {
                    if (split[1].length() == 1) {
                        tvHour.setText("0" + split[1] + "时");
                    } else {
                        tvHour.setText(split[1] + "时");
                    }
                }

                if (i == 2) {
                    if (split[2].length() == 1) {
                        tvMinute.setText("0" + split[2] + "分");
                    } else {
                        tvMinute.setText(split[2] + "分");
                    }
                }

                if (i == 3) {
                    if (split[3].length() == 1) {
                        tvSeconds.setText("0" + split[3] + "秒");
                    } else {
                        tvSeconds.setText(split[3] + "秒");
                    }
                }
            }

            // The runnable reposts itself while time stays positive. At zero it stops, and every
            // field shows 00.
            if (time > 0) {
                //每次runnable和handler绑定到一起
                handler.postDelayed(this, 1000);
            } else {
                //结束时可以移除，也可以不移除.
                handler.removeCallbacks(runnable);
            }
        }
    };
    private List<String> img_list = new ArrayList<>();
    private List<BaseBean.BannerBean> lunbolistBeanList = new ArrayList<>();
    /**
     * True only for the first load, so the progress dialog shows then. refresh sets it to false,
     * so later searches and pulls load without the dialog.
     */
    private boolean isShowDialog = true;
    /**
     * Explanation page URL taken from the reply's shuoming. It stays empty until the first reply.
     */
    private String activity_url="";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_in_match_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        getUid();
        return view;
    }

    @Override
    protected void initData() {
        SubscriberOnNextListener<BaseBean<List<AllInBean>>> myItem = new SubscriberOnNextListener<BaseBean<List<AllInBean>>>() {
            @Override
            public void onNext(BaseBean<List<AllInBean>> baseBean) {
                // ButterKnife's unbind sets the bound views to null. A reply that arrives after
                // onDestroyView is therefore dropped here and never touches a dead view.
                if (tvStudentNum == null) {
                    return;
                }
                if (200 == baseBean.getStatus()) {
                    Log.i("------------",baseBean.toString());
                    tvStudentNum.setText(baseBean.getInfo().getCountnum());
                    tvFangwenNum.setText(baseBean.getInfo().getPv());
                    tvHotNum.setText(baseBean.getInfo().getRenqi());
                    activity_url = baseBean.getInfo().getShuoming();

                    //每次进页面先清除上一次的runnable,然后在更新数据
                    handler.removeCallbacks(runnable);

                    if(baseBean.getInfo().getAd().isEmpty()){
                        ivLogo.setVisibility(View.GONE);
                        img="";
                        url="";
                    }else{
                        Glide
                                .with(getActivity())
                                .load(baseBean.getInfo().getAd())
                                .into(ivLogo);
                        img=baseBean.getInfo().getAd();
                        url=baseBean.getInfo().getUrl();
                    }

                    // The server sends end_time as "d:h:m:s" with ASCII colons, and "0:0:0:0"
                    // means the match has ended. In that case split is cleared, so no countdown
                    // starts.
                    if(!baseBean.getInfo().getEnd_time().equals("0:0:0:0")){//如果时间变为0则为结束
                        split = baseBean.getInfo().getEnd_time().split(":");//赋值，传参
                    } else {
                        split = null;
                    }

                    // Any pending tick was removed before this point. This keeps a refresh from
                    // starting a second chain, which would make the countdown fall two seconds per
                    // second.
                    if (split != null) {
                        // Converts d:h:m:s to seconds. For "1:2:3:4" this is 86400 + 7200 + 180 +
                        // 4 = 93784.
                        time = (Integer.parseInt(split[0])*24*3600) + (Integer.parseInt(split[1])*3600) + (Integer.parseInt(split[2])*60) + Integer.parseInt(split[3]);
                        //延时1秒
                        handler.postDelayed(runnable, 1000);
                    }

                    // Entrants are appended, not replaced, so refresh clears allInList first. An
                    // empty result shows the iv_none placeholder instead.
                    if(baseBean.getData().isEmpty()){
                        ivNone.setVisibility(View.VISIBLE);
                    }else{
                        ivNone.setVisibility(View.INVISIBLE);
                        allInList.addAll(baseBean.getData());
                        mAllInAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // The search text goes through JSONObject.quote, which adds the surrounding quotes and
        // escapes quotes and backslashes. uid and match_id are inserted as raw text. An empty box
        // sends "name":"".
        String code = "{\"uid\":\""+uid+"\","+"" +
                "\"id\":\""+match_id+"\"," +
                "\"name\":"+JSONObject.quote(etSearch.getText().toString())+"}";
        Log.i("============code",code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().appindexlist(new ProgressSubscriber(myItem,getActivity(),isShowDialog), requestBody);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the runnable no longer posts after the fragment is gone.
        handler.removeCallbacks(runnable);
    }

    private void init() {
        // The match id comes from the hosting activity's intent extra "id", so this fragment loads
        // whichever match that activity was opened for.
        match_id = getActivity().getIntent().getStringExtra("id");
        allInList = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recStudent.setLayoutManager(manager);
        recStudent.setNestedScrollingEnabled(false);
        mAllInAdapter = new AllInAdapter(R.layout.item_all_in, allInList);
        recStudent.setAdapter(mAllInAdapter);
        mAllInAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), StudentMsgActivity.class);
                intent.putExtra("id", allInList.get(position).getStudent_id());

                // img and url are forwarded only when both are non-empty. A reply with an ad image
                // but no link opens the student page without them.
                if((!img.isEmpty())&&(!url.isEmpty())){
                    intent.putExtra("img",img);
                    intent.putExtra("url",url);
                }
                startActivity(intent);
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的回车键搜索
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers, so one press runs one search.
                // Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    refresh();

                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        //下拉刷新
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the pull header after a fixed two-second delay,
                // whenever the request actually finishes.
                refreshlayout.finishRefresh(2000);
                refresh();
            }
        });

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    private void refresh(){
        // Clearing and notifying before the request empties the grid at once, and the reply then
        // refills it.
        isShowDialog = false;
        allInList.clear();
        mAllInAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds by cascading div and mod.
     * For 93783: 1563 min 3 s, then 26 h 3 min, then 1 day 2 h, giving "1：2：3：3". The parts are
     * not zero-padded here.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        int day = 0;
        second = l.intValue();

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }

        return (day + "：" + hour + "：" + minute + "：" + second);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    Unbinder unbinder1;
    @OnClick(R.id.tv_activity_tip)
    public void onViewClicked() {
        // Opens the explanation page with activity_url, which is empty until the first reply has
        // arrived.
        Intent i = new Intent(getActivity(),WebActivity.class);
        i.putExtra("url",activity_url);
        startActivity(i);
    }
}
