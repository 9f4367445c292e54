/*
 * RecyclerView adapter over a list of strings, with one inflated item_dialog_text row per entry.
 * The listener is optional and can be set at any time, because each tap reads the field when it
 * happens. The list is kept, not copied, so changes made by its owner appear after a notify call.
 */
package com.sc.jianlitea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.jianlitea.R;

import java.util.List;

/**
 * The rows of DialogUtil's list dialog: one line of text each; a tap reports the row's position.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {

    private final List<String> mList;
    private final Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public DialogAdapter(List<String> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new click listener is attached at every bind, so a recycled row never keeps the
        // handler of the row it showed before.
        holder.tvText.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, not taken from the bound position,
                    // which can be out of date after items move. It can be NO_POSITION (-1) while
                    // the row is being removed.
                    mOnItemClickListener.onClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
