/*
 * Shows the signed-in user's cart as a paged, pull-to-refresh list and lets the user pick items,
 * see the total price of the picked items, and then either open order confirmation with them or
 * delete them. Selection is kept in the static map, keyed by list position. The map, the list, the
 * page number and the mode in car_type are shared by the click, refresh and response handlers.
 * onCreate binds the views, initViews wires the listeners, and initData posts the page request,
 * whose response appends rows and stamps each row with the current mode. Every later onResume
 * after the first non-empty load pulls a fresh first page.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.ShopCarAdapter;
import com.sc.jianlitea.bean.ShopCarBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseActivity {


    private static final String TAG = "ShopCartFragment";

    /**
     * Maps a position in shopCarBeanList to its checked state; a missing key counts as unchecked.
     * It is public and static, so it is shared across instances and reachable from other classes,
     * and initViews replaces it with a new empty map. Keys are only valid while the list keeps its
     * order, which is why refresh clears it together with the list.
     */
    public static Map<Integer, Boolean> map;


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_edit)
    TextView toolbarEdit;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.img_gone)
    ImageView imgGone;

    @BindView(R.id.rl_coll)
    RecyclerView rlColl;

    @BindView(R.id.rb_all)
    CheckBox rbAll;

    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.ll_del)
    RelativeLayout llDel;


    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * One-based page index sent in the list request; load-more increments it and refresh resets it
     * to 1.
     */
    private int page = 1;

    /**
     * Comma-separated ids of the checked rows, rebuilt by getIds before each pay or delete action.
     */
    private String ids;

    /**
     * Passed to ProgressSubscriber on every request; it stays true for the first load and is set
     * to false by pull-to-refresh and load-more.
     */
    private boolean isShowDialog = true;

    private int type = 1;

    private SharedHelper sharedHelper;

    private String uid = "";

    private ShopCarAdapter shopCarAdapter;

    private List<ShopCarBean> shopCarBeanList;

    /**
     * 1 means edit mode, where the action button deletes and rows get state 0; 2 means normal
     * mode, where it checks out and rows get state 1.
     */
    private int car_type = 2;  //当前购物车状态 ， 默认加载状态

    /**
     * Running total of the checked rows, rebuilt from zero by getAllPrice rather than adjusted
     * step by step.
     */
    private BigDecimal allPrice = new BigDecimal(0);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_car_layout);
        ButterKnife.bind(this);

        initViews();
        initData();
    }


    @Override
    public void initViews() {
        toolbarTitle.setText("购物车");
        // Hides the bottom bar and the edit button until a non-empty page arrives.
        setBtnVisiable(false);
        map = new HashMap<>();
        shopCarBeanList = new ArrayList<>();
        sharedHelper = new SharedHelper(this);
        // uid is read once here and is sent with every list and delete request and passed to the
        // adapter.
        uid = sharedHelper.readId().get("uid");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlColl.setLayoutManager(linearLayoutManager);
        shopCarAdapter = new ShopCarAdapter(this, shopCarBeanList, tvPriceAll, uid);
        shopCarAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                //查看详情
                Intent intent = new Intent();
                intent.setClass(ShopCarActivity.this, ShopWebActivity.class);
                // The detail URL is the item's link with fixed query parameters appended, so the
                // link is expected to already contain a query string.
                intent.putExtra("url", shopCarBeanList.get(position).getLink() + "&ios=1&type=1");
                startActivity(intent);
            }
        });
        rlColl.setAdapter(shopCarAdapter);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more appends the next page to the existing list, so positions already in
                // map keep pointing at the same rows.
                refreshlayout.finishLoadMore(2000);
                page++;
                isShowDialog = false;
                initData();
                getAllPrice();
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Everything tied to positions is reset before reloading page 1: the list, the
                // checked map and the total, so no stale key can index a new row.
                refreshlayout.finishRefresh(2000);
                shopCarBeanList.clear();
                shopCarAdapter.notifyDataSetChanged();
                allPrice = new BigDecimal(0);
                tvPriceAll.setText("合计：" + String.valueOf(allPrice) + "元");
                map.clear();
                page = 1;
                isShowDialog = false;
                initData();

            }
        });

        // Select-all writes an explicit true or false for every current position and then
        // recomputes the total, so rows loaded later have no entry until the box is toggled again.
        rbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    for (int i = 0; i < shopCarBeanList.size(); i++) {
                        map.put(i, true);
                    }
                } else {
                    for (int j = 0; j < shopCarBeanList.size(); j++) {
                        map.put(j, false);
                    }
                }
                shopCarAdapter.notifyDataSetChanged();
                getAllPrice();
            }
        });
    }


    @Override
    public void initData() {

        // Handles one page of results: on status 200 with data it appends the rows, marks the
        // screen as loaded, and restamps every row with the mode, not only the new rows.
        SubscriberOnNextListener<BaseBean<List<ShopCarBean>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<ShopCarBean>>>() {
            @Override
            public void onNext(BaseBean<List<ShopCarBean>> baseBean) {
                try {
                    // Any other status, or an empty page, shows the empty view and hides the edit
                    // controls when the list holds no items.
                    if (200 == baseBean.getStatus() && !baseBean.getData().isEmpty()) {
                        Log.i("------------", baseBean.toString());
                        llEmpty.setVisibility(View.GONE);
                        shopCarBeanList.addAll(baseBean.getData());
                        // Once this is false, onResume triggers an automatic refresh each time the
                        // screen comes back.
                        isFirst = false;  //加载后
                        if (car_type == 1) {
                            for (int i = 0; i < shopCarBeanList.size(); i++) {
                                shopCarBeanList.get(i).setState(0);
                            }
                        } else if (car_type == 2) {
                            for (int j = 0; j < shopCarBeanList.size(); j++) {
                                shopCarBeanList.get(j).setState(1);
                            }
                        }
                        shopCarAdapter.notifyDataSetChanged();
                        setBtnVisiable(true);
                    } else if (shopCarBeanList.isEmpty()) {
                        llEmpty.setVisibility(View.VISIBLE);
                        shopCarAdapter.notifyDataSetChanged();
                        setBtnVisiable(false);
                    }
                } catch (Exception e) {

                }
            }
        };
        // Request body built by hand as JSON, for example {"nc":"1","page":"2","uid":"..."} when
        // loading the second page.
        String code = "{\"nc\":\"1\",\"page\":\"" + page + "\",\"uid\":\""+uid+"\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getCartList(new ProgressSubscriber(subscriberOnNextListener, this, isShowDialog), body);

    }


    /**
     * Sums price times quantity for each checked position, with each line rounded to two decimals
     * half-up before adding. For example, price 12.5 with quantity 3 gives 37.50, and a second
     * checked row at 2.333 times 1 gives 2.33, so the label shows 39.83. Positions mapped to false
     * add nothing.
     */
    private void getAllPrice() {
        allPrice = new BigDecimal(0);
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                BigDecimal priceBigDecimal = new BigDecimal(shopCarBeanList.get(entry.getKey()).getPrice()).multiply(new BigDecimal(shopCarBeanList.get(entry.getKey()).getNum())).setScale(2, BigDecimal.ROUND_HALF_UP);
                allPrice = allPrice.add(priceBigDecimal);
            }
        }
        tvPriceAll.setText("合计：" + allPrice + "元");
        Log.i("========allPrice", "====" + allPrice + "====");
    }

    @OnClick({R.id.toolbar_edit, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_edit:
                // The mode is chosen from the button's current text, so the two labels must match
                // exactly the strings set below.
                String title = toolbarEdit.getText().toString();
                switch (title) {
                    // In edit mode the total is hidden and the action becomes delete. Here
                    // map.clear runs before rbAll.setChecked(false), so if select-all was on, its
                    // listener runs and refills map with false for every position.
                    case "编辑":         //此时，要进入编辑状态
                        car_type = 1;
                        toolbarEdit.setText("完成");
                        map.clear();
                        rbAll.setChecked(false);
                        tvPriceAll.setVisibility(View.INVISIBLE);
                        tvPay.setText("删除");
                        ids = "";
                        for (int i = 0; i < shopCarBeanList.size(); i++) {
                            shopCarBeanList.get(i).setState(0);
                        }
                        shopCarAdapter.notifyDataSetChanged();
                        break;
                    // Back to normal mode: the box is unchecked before the map is cleared, so the
                    // map ends up empty and the total label is shown again.
                    case "完成":         //此时，要进入加载状态
                        car_type = 2;
                        toolbarEdit.setText("编辑");
                        rbAll.setChecked(false);
                        map.clear();
                        tvPay.setText("去结算");
                        ids = "";
                        tvPriceAll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < shopCarBeanList.size(); i++) {
                            shopCarBeanList.get(i).setState(1);
                        }
                        shopCarAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            case R.id.tv_pay:
                // In normal mode nothing happens when no row is checked; otherwise the joined ids
                // are passed as the "id" extra.
                if (car_type == 2) {       //购物车状态   -->   去结算
                    getIds();
                    Log.i("============ids", ids);
                    if (!ids.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setClass(this, ConfirmOrder1Activity.class);
                        intent.putExtra("id", ids);
                        startActivity(intent);
                    }
                } else {        //编辑状态  -->   删除
                    getIds();
                    Log.i("============ids", ids);
                    if (ids.isEmpty()) {
                        Toast.makeText(this, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        deleteAll();
                    }
                }
                break;
        }
    }

    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            // autoRefresh runs the refresh listener registered in initViews, which clears the rows
            // and reloads page 1.
            srl.autoRefresh();
        }
    }

    /**
     * Joins the ids of checked rows with commas in the map's iteration order, not in list order.
     * For example, {0=true, 1=false, 2=true} with row ids 7, 8 and 9 gives "7,9".
     */
    private void getIds() {
        ids = "";
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();    //迭代集合中的每一个对象
        Iterator<Map.Entry<Integer, Boolean>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            System.out.println("Key = " + entry.getKey() + ", " + "Value = " + entry.getValue());
            if (entry.getValue()) {
                if (ids.isEmpty()) {
                    ids = ids + shopCarBeanList.get(entry.getKey()).getId();
                } else {
                    ids = ids + "," + shopCarBeanList.get(entry.getKey()).getId();
                }
            }
        }
    }

    private void deleteAll() {

        // On status 200 it shows the server message, reloads the list through autoRefresh, and
        // zeroes the displayed total. Other statuses leave the screen unchanged.
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                try {
                    if (200 == baseBean.getStatus()) {
                        showToast(baseBean.getMsg());
                        srl.autoRefresh();
                        allPrice = new BigDecimal(0);
                        tvPriceAll.setText("合计：" + allPrice + "元");
                    }
                } catch (Exception e) {

                }
            }
        };

        // Body carries the comma-joined ids and the uid, for example {"ids":"7,9","uid":"..."}.
        String code = "{\"ids\":\"" + ids + "\",\"uid\":\"" + uid + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getCartList(new ProgressSubscriber(subscriberOnNextListener, this, isShowDialog), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The bottom action bar and the edit button are always shown or hidden together.
     */
    private void setBtnVisiable(boolean isVisiable) {
        llDel.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        toolbarEdit.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }
}
