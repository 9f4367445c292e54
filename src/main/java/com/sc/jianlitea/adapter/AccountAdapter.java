/*
 * Lists account names in item_account rows through BaseRecycleAdapter, and passes each row click
 * to the shared item listener along with its position.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.View;

import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.AccountBean;

import java.util.List;

public class AccountAdapter extends BaseRecycleAdapter<AccountBean> {
    public AccountAdapter(Context mContext, List<AccountBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        setItemText(holder.getView(R.id.tv_num), datas.get(position).getName());
        // The click listener is set again on every bind, so it reports the position this row was
        // last bound at; mOnItemClickListener must be set before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_account;
    }
}
