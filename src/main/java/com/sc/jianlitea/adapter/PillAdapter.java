/*
 * Lists bill installments with price, period, due time and a repaid or pending status, and keeps a
 * running total of the ticked rows in a TextView the caller passes in. Tick state is not kept on
 * the rows. It lives in BillDetailActivity.map, a static map keyed by row position, so it survives
 * view recycling and is shared with that activity. Binding a row reads the map to set its
 * checkbox. A checkbox click writes the map, and getAllPrice then rebuilds the sum from every true
 * entry.
 */
package com.sc.jianlitea.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BillDetailActivity;
import com.sc.jianlitea.bean.PillBean;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PillAdapter extends BaseQuickAdapter<PillBean, BaseViewHolder> {
    /**
     * Sum of the ticked rows' prices; it is reset to zero and rebuilt on each recount rather than
     * adjusted by the clicked row alone.
     */
    private BigDecimal allPrice = new BigDecimal(0);
    /**
     * The caller's total view; getAllPrice writes to it after every checkbox click.
     */
    private TextView tvAllPrice;

    public PillAdapter(int layoutResId, @Nullable List<PillBean> data,TextView textView) {
        super(layoutResId, data);
        tvAllPrice = textView;
    }

    @Override
    protected void convert(BaseViewHolder helper, PillBean item) {
        // This position is the row's key in BillDetailActivity.map and is also stored as the
        // checkbox tag.
        int position = getItemPosition(item);
        Integer tag = new Integer(position);
        helper.getView(R.id.cb_bill).setTag(tag);
        helper.setText(R.id.tv_bill_price,"¥ "+item.getPrice());
        helper.setText(R.id.tv_bill_num,item.getQi());
        // Rows whose checks is 1 are repaid: the checkbox is disabled so the row can't be ticked,
        // the bean is flagged with setIshuan(true), and the status turns green.
        if (item.getChecks()==1){
            helper.getView(R.id.cb_bill).setEnabled(false);
            item.setIshuan(true);
            helper.setText(R.id.tv_bill_status,"已还款");
            ((TextView)helper.getView(R.id.tv_bill_status)).setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }else {
            helper.getView(R.id.cb_bill).setEnabled(true);
            helper.setText(R.id.tv_bill_status,"待还款");
            ((TextView)helper.getView(R.id.tv_bill_status)).setTextColor(getContext().getResources().getColor(R.color.color_orange));
        }
        helper.setText(R.id.tv_bill_time,item.getJiezhitime());
        //控制复选框的状态
        if (BillDetailActivity.map.containsKey(tag)) {
            ((CheckBox) helper.getView(R.id.cb_bill)).setChecked(BillDetailActivity.map.get(tag));
        } else {
            ((CheckBox) helper.getView(R.id.cb_bill)).setChecked(false);
        }
        helper.getView(R.id.cb_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked() here is the new
                // state to store.
                if (((CheckBox) helper.getView(R.id.cb_bill)).isChecked()) {
                    BillDetailActivity.map.put(tag, true);
                } else {
                    BillDetailActivity.map.put(tag, false);

                }
                getAllPrice();
            }
        });
    }

    /**
     * 计算的总价格
     */
    private void getAllPrice() {
        //因为每次计算都要重新统计所以要置0
        allPrice = new BigDecimal(0);
        //判断checkbox状态,并将数据加到总计上
        Iterator<Map.Entry<Integer, Boolean>> iterator = BillDetailActivity.map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if (entry.getValue()) {
                // Each true entry's key indexes getData(), so keys must be valid positions in the
                // current list. Example: entries {0=true, 1=false, 2=true} with prices 10.5 at 0
                // and 20 at 2 give 30.5, shown as 合计：30.5元.
                BigDecimal priceValue = new BigDecimal(getData().get(entry.getKey()).getPrice());
                allPrice = allPrice.add(priceValue);
            }
        }
        //设置合计文本的内容
        tvAllPrice.setText("合计：" + allPrice + "元");
        Log.i("========allPrice", "====" + allPrice + "====");
    }
}
