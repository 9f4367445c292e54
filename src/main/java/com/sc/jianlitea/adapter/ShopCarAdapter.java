/*
 * Drives a shopping cart list in which each item_shop_car row shows a product with a checkbox and
 * a quantity stepper. A TextView from the caller shows the total of the ticked rows. Tick state
 * lives in ShopCarActivity.map, a static map from row position to Boolean shared with that
 * activity, and is mirrored into each bean's state field. Changing a quantity updates the bean,
 * posts the new count through numRefresh, and recomputes the total. Ticking a box updates the map
 * and recomputes the total.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.ShopCarActivity;
import com.sc.jianlitea.bean.ShopCarBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.adderView;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 购物车适配器
 * 注：判断选中的数据用的是Map集合存值，key为当前位置，value为是否选中
 */
public class ShopCarAdapter extends BaseRecycleAdapter<ShopCarBean> {
    private TextView tvAllPrice;
    private BigDecimal allPrice = new BigDecimal(0);
    /**
     * User id sent with every quantity update; it is empty until the constructor sets it.
     */
    private String uid="";

    public ShopCarAdapter(Context mContext, List<ShopCarBean> datas, TextView textView,String uid) {
        super(mContext, datas);
        tvAllPrice = textView;
        this.uid = uid;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // The row displays getPricebak() while getAllPrice sums getPrice(), so the shown price and
        // the totalled price come from different fields.
        Glide.with(mContext).load(datas.get(position).getLogo()).into((ImageView)holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_title),datas.get(position).getName());
        setItemText(holder.getView(R.id.tv_canshu),datas.get(position).getInfostr());
        setItemText(holder.getView(R.id.tv_price),"¥ "+datas.get(position).getPricebak());
        ((adderView) holder.getView(R.id.av_add)).setValue(datas.get(position).getNum());
        ((adderView) holder.getView(R.id.av_add)).setMinValue(1);

        //通过setTag的方式存值
        Integer tag = new Integer(position);
        // This position tag is the same key used in ShopCarActivity.map.
        holder.getView(R.id.cb_choice).setTag(tag);
        //判断复选框选中的状态
        if (ShopCarActivity.map.containsKey(tag)) {
            ((CheckBox) holder.getView(R.id.cb_choice)).setChecked(ShopCarActivity.map.get(tag));
        } else {
            ((CheckBox) holder.getView(R.id.cb_choice)).setChecked(false);
        }
        //点击item回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnItemClickListener comes from the base class and must be set before a row is
                // tapped.
                mOnItemClickListener.onClick(v, position);
            }
        });
        //点击复选框时，统计数据
        holder.getView(R.id.cb_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked() is the new
                // state. A ticked row gets state 0 and an unticked one gets state 1.
                if (((CheckBox) holder.getView(R.id.cb_choice)).isChecked()) {
                    ShopCarActivity.map.put(tag, true);
                    datas.get(position).setState(0);
                } else {
                    ShopCarActivity.map.put(tag, false);
                    datas.get(position).setState(1);
                }
                getAllPrice();
            }
        });
        //增减器
        ((adderView) holder.getView(R.id.av_add)).setOnValueChangeListene(new adderView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                // setNum comes first so that getAllPrice, which reads getNum(), uses the new
                // quantity.
                datas.get(position).setNum(value);
                numRefresh(position,value);
                getAllPrice();
            }
        });
    }
    private void numRefresh(int pos,int value){
        // The server's reply is ignored, because onNext does nothing.
        SubscriberOnNextListener<BaseBean> loadFullOnNextListener = baseBean -> {

        };
        // JSON body built by string concatenation, with set always "1" and uid, id and num sent as
        // strings; e.g. uid 7, id 42 and value 3 give {"set":"1","uid":"7","id":"42","num":"3"}.
        String code = "{\"set\":\""+"1"+"\",\"uid\":\""+uid+"\",\"id\":\""+datas.get(pos).getId()+"\",\"num\":\""+value+"\"}";
        Log.i("============code",code);
        MediaType textType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(textType, code);
        ProgressSubscriber<BaseBean> subscriber =
                new ProgressSubscriber<>(loadFullOnNextListener, mContext,  false);
        HttpMethods.getInstance().getCartList(subscriber,body);
    }
    /**
     * 计算的总价格
     */
    private void getAllPrice() {
        //因为每次计算都要重新统计所以要置0
        allPrice = new BigDecimal(0);
        //判断checkbox状态,并将数据加到总计上
        Iterator<Map.Entry<Integer, Boolean>> iterator = ShopCarActivity.map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if (entry.getValue()) {
                // Each ticked row adds price × num rounded half-up to 2 places; e.g. 12.345 × 2 =
                // 24.690 → 24.69, and 12.5 × 2 = 25.0 → 25.00. Keys index datas, so they must be
                // valid positions.
                BigDecimal priceValue = new BigDecimal(datas.get(entry.getKey()).getPrice())
                        .multiply(new BigDecimal(datas.get(entry.getKey()).getNum())).setScale(2,BigDecimal.ROUND_HALF_UP);
                allPrice = allPrice.add(priceValue);
            }
        }
        //设置合计文本的内容
        tvAllPrice.setText("合计：" + allPrice + "元");
        Log.i("========allPrice", "====" + allPrice + "====");
    }

    @Override
    public int getLayoutId() {
        // Every cart row uses this single layout.
        return R.layout.item_shop_car;
    }
}
