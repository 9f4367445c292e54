/*
 * Binds SAGAllBean records to rows that show a title, a colored signed amount and a time. An extra
 * icon appears only for records that carry error info. Taps on that icon reach the adapter's child
 * click listener.
 */
package com.sc.jianlitea.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SAGAllBean;
import com.vondear.rxtools.RxDataTool;

import java.util.List;

public class DiamondAdapter extends BaseQuickAdapter<SAGAllBean, BaseViewHolder> {


    private int type;

    public DiamondAdapter(int layoutResId, List<SAGAllBean> data) {
        super(layoutResId, data);
        // Registers the icon for child clicks, so the adapter's child click listener receives taps
        // on it (BRVAH wires the ids known when a row is created, the first row's included).
        addChildClickViewIds(R.id.iv_bh);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert( BaseViewHolder helper, SAGAllBean item) {
       // A pay of exactly "+" draws the amount in colorRed, and any other pay gets color_E9575A.
       // Both branches set a color, so a reused row never keeps the previous item's color.
       if("+".equals(item.getPay())){
            ((TextView) helper.getView(R.id.tv_num)).setTextColor(getContext().getResources().getColor(R.color.colorRed));
        }else{
            ((TextView) helper.getView(R.id.tv_num)).setTextColor(getContext().getResources().getColor(R.color.color_E9575A));
        }
         // The icon is shown only when errorinfo is non-empty; GONE rather than INVISIBLE removes
         // its space when hidden.
         if(!RxDataTool.isEmpty(item.getErrorinfo())){
             helper.getView(R.id.iv_bh).setVisibility(View.VISIBLE);
         }else{
             helper.getView(R.id.iv_bh).setVisibility(View.GONE);
         }
        helper.setText(R.id.tv_title,item.getInfo());
        helper.setText(R.id.tv_num,item.getPay()+item.getNum());
        helper.setText(R.id.tv_time,item.getDateline());
    }
}
