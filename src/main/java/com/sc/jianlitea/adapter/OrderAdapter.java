/*
 * Shows order cards whose action buttons depend on the tab type given at construction; for other
 * tab types they depend on each order's status. Each card of view type 1 gets a status line, an
 * order or express number, up to two buttons, a quantity and a total. It also gets a nested
 * RecyclerView of goods, backed by a fresh OrderItemAdapter. Button taps reach the child click
 * listener, and taps on any goods row are forwarded to this adapter's item click listener with the
 * card's position.
 */
package com.sc.jianlitea.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.OrderAllBean;

import java.util.List;

public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderAllBean, BaseViewHolder> {
    /**
     * Tab type fixed for the adapter's lifetime. Values 1, 2, 3, 4 and 9 choose a fixed button
     * set, and any other value falls through to the per-status choices in convert.
     */
    private int type;
    public OrderAdapter(List<OrderAllBean> data,int type) {
        super(data);
        this.type = type;
        addItemType(1, R.layout.item_order);
        // Both action buttons are registered for child clicks, so the child click listener can
        // tell which one was tapped. Registered here, before any row is created, so the first
        // row's buttons get the listener too.
        addChildClickViewIds(R.id.tv_1);
        addChildClickViewIds(R.id.tv_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAllBean item) {
        int itemPosition =getItemPosition(item);
        int itemViewType = getItemViewType(itemPosition);
        helper.setText(R.id.tv_order_status,item.getStatusinfo());
        switch (itemViewType) {
            case 1:
                // Statuses 3 and above label the oid as an express number, and lower ones as an
                // order number; both show the same getOid value.
                if(item.getStatus()>=3){
                    helper.setText(R.id.tv_order_shop,"快递号："+item.getOid());
                }else{
                    helper.setText(R.id.tv_order_shop,"订单号："+item.getOid());
                }
                if(type==1){
                    // An order with fenqi 1 hides cancel with INVISIBLE rather than GONE, so the
                    // button keeps its space in the layout.
                    if(item.getFenqi()==1){
                        helper.getView(R.id.tv_1).setVisibility(View.INVISIBLE);
                    }else{
                        helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                    }
                    helper.setText(R.id.tv_1,"取消");
                    helper.setText(R.id.tv_2,"立即支付");
                    helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                }else if(type==4){
                    // Tab 4: a status-6 order shows no buttons, and any other status shows only
                    // tv_1, labeled as review.
                    if(item.getStatus()==6){
                        helper.getView(R.id.tv_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_2).setVisibility(View.GONE);
                    }else{
                        helper.setText(R.id.tv_1,"立即评价");
                        helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_2).setVisibility(View.GONE);
                    }

                }else if(type==3){
                    helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_1,"查看物流");
                    helper.setText(R.id.tv_2,"确认收货");
                }else if(type==2){
                    helper.setText(R.id.tv_1,"取消");
                    helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_2).setVisibility(View.GONE);

                }else if(type == 9){
                    helper.setText(R.id.tv_2,"我的券码");
                    helper.getView(R.id.tv_1).setVisibility(View.GONE);
                    helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);

                }else{
                    // Per-status choice: 1 gives cancel and pay, 3 logistics and confirm receipt,
                    // 5 review, 9 coupon code, and 0, 2 and 6 give no buttons. Any other status
                    // changes neither button, so they keep the text and visibility the reused row
                    // last had.
                    if(item.getStatus()==1){
                        if(item.getFenqi()==1){
                            helper.getView(R.id.tv_1).setVisibility(View.INVISIBLE);
                        }else{
                            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                        }
                        helper.setText(R.id.tv_1, "取消");
                        helper.setText(R.id.tv_2, "立即支付");
                        helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                    }else if(item.getStatus()==6){
                        helper.getView(R.id.tv_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_2).setVisibility(View.GONE);

                    }else if(item.getStatus()==5){
                        helper.setText(R.id.tv_1, "立即评价");
                        helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_2).setVisibility(View.GONE);
                    }else if(item.getStatus()==3){
                        helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_1, "查看物流");
                        helper.setText(R.id.tv_2, "确认收货");
                    }else if(item.getStatus()==9){
                        // tv_1 gets the logistics text but stays GONE, so only the coupon button
                        // shows.
                        helper.getView(R.id.tv_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_1, "查看物流");
                        helper.setText(R.id.tv_2, "我的券码");
                    }else if(item.getStatus()==2){
                        helper.getView(R.id.tv_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_2).setVisibility(View.GONE);
                    }else if(item.getStatus()==0){
                        helper.getView(R.id.tv_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_2).setVisibility(View.GONE);
                    }
                }
               helper.setText(R.id.tv_num,"共"+item.getNum()+"件商品");
               // An order of type 2 shows its price followed by 香叶. Other types show it after "合计
               // ¥ ", so a price of 58 gives "合计 ¥ 58".
               if(item.getType()==2){
                   helper.setText(R.id.tv_score,item.getPrice()+"香叶");
               }else{
                   helper.setText(R.id.tv_score,"合计 ¥ "+item.getPrice());

               }
                // A new layout manager and a new OrderItemAdapter, given type 0, are created on
                // every bind. They replace the previous ones on the reused nested RecyclerView.
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                ((RecyclerView) helper.getView(R.id.rec_goods)).setLayoutManager(manager);
                OrderItemAdapter adapter = new OrderItemAdapter(R.layout.item_order_item,item.getList(),0);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Forwards a goods tap as a tap on the whole card. The outer listener
                        // receives the goods adapter and view but the card's position, so tapping
                        // any goods row of the card at position 3 reports 3.
                        getOnItemClickListener().onItemClick(adapter,view,itemPosition);
                    }
                });
                ((RecyclerView) helper.getView(R.id.rec_goods)).setAdapter(adapter);


        }
    }
}
