/*
 * Shows the comment list for the entry whose id comes from the host activity's intent, and posts
 * new comments typed into an input box and send button that belong to the host activity's layout,
 * not to this fragment's view. initViews inflates and binds the fragment layout, looks up those
 * two activity views, reads the id and wires the list and the send actions. initData fetches
 * comments into commentList, the same list the adapter holds. A successful post clears the box and
 * calls refresh, which empties the list before fetching again so that entries are not appended
 * twice.
 */
package com.sc.jianlitea.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.StudentMsgBean;
import com.sc.jianlitea.match.adapter.LiveCommentAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 学生的评论信息
 */
public class StudentCommentFragment extends FragmentLazy {

    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    Unbinder unbinder;

    /**
     * Backing list handed to mCommentAdapter by reference; it is changed in place and the adapter
     * notified, and it is only reassigned in initViews together with a new adapter.
     */
    private List<BaseBean.MsglistBean> commentList;
    private LiveCommentAdapter mCommentAdapter;

    /**
     * These two are views of the host activity, so unbind in onDestroyView does not clear them.
     */
    private EditText etWriteComment;
    private TextView tv_send;
    private NestedScrollView nv;

    /**
     * Entry id from the activity intent's "id" extra; every request body of this fragment carries
     * it.
     */
    private String id = "";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // These lookups go through the activity, so its layout must already contain
        // et_write_comment and tv_send here, because initViews() sets listeners on them without a
        // null check.
        etWriteComment = getActivity().findViewById(R.id.et_write_comment);
        tv_send = getActivity().findViewById(R.id.tv_send);
        id =  getActivity().getIntent().getStringExtra("id");
        // Must come after the bind call, since it uses recAll, and after the two activity lookups,
        // since it sets their listeners.
        initViews();
        return view;
    }

    @Override
    protected void initData() {
        Log.i("---------", "1");
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<StudentMsgBean>>() {
            @Override
            public void onNext(BaseBean<StudentMsgBean> baseStudentMsgBean) {
                // Unbind in onDestroyView sets ivNone to null, so a response that arrives after
                // the view is gone is dropped here instead of throwing.
                if (ivNone == null) {
                    return;
                }
                // Only status 200 changes the UI; any other status leaves the list and the empty
                // image as they were.
                if (200==baseStudentMsgBean.getStatus()){
                    Log.i("------------", baseStudentMsgBean.toString());
                    // An empty msglist shows the empty image and adds nothing; otherwise the items
                    // are appended, so a reload must clear the list first, as refresh does.
                    if (baseStudentMsgBean.getMsglist().isEmpty()){
                        ivNone.setVisibility(View.VISIBLE);
                    }else {
                        ivNone.setVisibility(View.INVISIBLE);
                        commentList.addAll(baseStudentMsgBean.getMsglist());
                        mCommentAdapter.notifyDataSetChanged();
                    }

                }
            }
        };
        // The body is a flat JSON object; for example uid 7 and id 12 give {"uid":"7","id":"12"}.
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + id + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getStudentMsg(new ProgressSubscriber<>(listener, getActivity(), true), body);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        commentList = new ArrayList<>();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        recAll.setLayoutManager(layoutManager3);
        recAll.setNestedScrollingEnabled(false);
        mCommentAdapter = new LiveCommentAdapter(R.layout.item_comment,commentList);
        recAll.setAdapter(mCommentAdapter);

        etWriteComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    setComment();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after setComment has sent the post.
                return false;
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComment();
            }
        });
    }


    private void refresh(){
        // Clearing and notifying before initData keeps the old entries from being duplicated,
        // because initData only appends.
        commentList.clear();
        mCommentAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 添加评论
     */
    private void setComment(){
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<StudentMsgBean>>() {
            @Override
            public void onNext(BaseBean<StudentMsgBean> baseStudentMsgBean) {
                if (etWriteComment == null) {
                    return;
                }
                if (200==baseStudentMsgBean.getStatus()){
                    Log.i("------------", baseStudentMsgBean.toString());
                    etWriteComment.setText("");
                    etWriteComment.setHint("说点什么...");

                    // After a successful post the list is reloaded through refresh's
                    // clear-then-fetch, so the new comment appears with the rest.
                    refresh();

                }
            }
        };
        // the comment is user input, so it is quoted and escaped as a JSON string
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + id + "\",\"type\":\"3\",\"comment\":" + JSONObject.quote(etWriteComment.getText().toString()) + "}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // Posts through the same getStudentMsg call as initData; only the type and comment fields
        // in the body set this request apart.
        HttpMethods.getInstance().getStudentMsg(new ProgressSubscriber<>(listener, getActivity(), false), body);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recAll and ivNone; the activity views found in initViews are left as they are.
        unbinder.unbind();
    }

}
