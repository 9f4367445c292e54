/*
 * Renders comment rows made of a colored name line, a time and the content. For replies, the name
 * line also shows the replied-to name. Taps on the reply view reach the child click listener.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.MessageBean;
import com.vondear.rxtools.RxTextTool;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
        // Registers the reply view for child clicks before any row is created, so the child click
        // listener receives taps on it in every row.
        addChildClickViewIds(R.id.tv_huifu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // A tid of 0 shows only the name, in color_bluef7. Otherwise the line reads name, "回复：",
        // pname, and each setForegroundColor colors only the segment appended just before it. So
        // name "A" and pname "B" give "A回复：B", with A and B blue and the separator in the default
        // color.
        if(item.getTid()==0){
            helper.setText(R.id.tv_name, RxTextTool.getBuilder(item.getName())
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_bluef7))
                    .create());
        }else{
            helper.setText(R.id.tv_name, RxTextTool.getBuilder(item.getName())
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_bluef7))
                    .append("回复：")
                    .append(item.getPname())
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_bluef7))
                    .create());
        }

        helper.setText(R.id.tv_time,item.getTime());
        helper.setText(R.id.tv_content,item.getTitle());
    }
}
