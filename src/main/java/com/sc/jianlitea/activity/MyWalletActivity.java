/*
 * Shows the user's saved payout accounts in a swipe-menu list and keeps that list in step with the
 * server. initData posts the uid and appends the returned accounts to accountBeanList, which
 * accountAdapter displays. imgGone is the empty-state image, shown whenever the list ends up
 * empty. A right-side delete item removes an account on the server and in the list, and when the
 * screen is opened with type 1 a tapped row is returned to the caller. Returning from
 * AddAccountActivity clears the list and fetches it again.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.AccountAdapter;
import com.sc.jianlitea.bean.AccountBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyWalletActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_add_account)
    SwipeMenuRecyclerView rlAddAccount;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    /**
     * Backing list shared by the adapter and every callback here; each change to it is followed by
     * a notify call on accountAdapter so the rows match the list.
     */
    private List<AccountBean> accountBeanList;
    private AccountAdapter accountAdapter;
    /**
     * Selection mode: stays 0 unless the starting intent carries type 1, and only 1 lets a tapped
     * row be returned through setDefault.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的账户");
        accountBeanList = new ArrayList<>();
        Intent intent = getIntent();
        // The field is set only when the extra equals 1, so any other value, or no extra at all,
        // leaves type at its default 0.
        int type1 = intent.getIntExtra("type", 0);
        if (type1 == 1) {
            type = intent.getIntExtra("type", 0);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlAddAccount.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlAddAccount.setLayoutManager(linearLayoutManager);
        accountAdapter = new AccountAdapter(this, accountBeanList);
        // 选择账户: a caller that starts the wallet with type 1 gets the tapped account back.
        accountAdapter.setOnItemClickListener((v, position) -> {
            if (type == 1) {
                setDefault(position);
            }
        });
        // 设置监听器。
        rlAddAccount.setSwipeMenuCreator(mSwipeMenuCreator);
        // 菜单点击监听。
        rlAddAccount.setSwipeMenuItemClickListener(mMenuItemClickListener);

        rlAddAccount.setOnItemMoveListener(mItemMoveListener);// 监听拖拽，更新UI。

        rlAddAccount.setAdapter(accountAdapter);
    }

    /**
     * Keeps accountBeanList in the same order as the rows when the library reports a drag or a
     * swipe-away, so positions used later by delete and setDefault still point at the account the
     * user sees.
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // The list is changed first so that, when notifyItemMoved makes the adapter rebind, it
            // reads the entries in their new order.
            Collections.swap(accountBeanList, fromPosition, toPosition);
            accountAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true表示处理了并可以换位置，反之则不交换位置。
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Only the local list changes here; no request is sent for a swiped-away row.
            int adapterPosition = srcHolder.getAdapterPosition();
            // 此方法在Item被侧滑删除时执行，我们只要在这里刷新数据即可。
            accountBeanList.remove(adapterPosition);
            accountAdapter.notifyItemRemoved(adapterPosition);
        }
    };
    /**
     * Gives every row one orange 删除 item on the right side, which mMenuItemClickListener treats as
     * delete; the left menu stays empty.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The dp_70 dimension is converted to pixels for the current screen, and the item's
            // height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(UMSLEnvelopeBuild.mContext)
                    .setBackgroundColor(getResources().getColor(R.color.color_orange))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the right menu has an item, so a right-side click always means delete and
            // menuPosition does not need checking.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The id is read before the entry is removed, since removal shifts later entries
                // down and the same index would then name the next account. The row goes at once;
                // the server reply only produces a toast.
                delete(accountBeanList.get(adapterPosition).getId());
                accountBeanList.remove(adapterPosition);
                accountAdapter.notifyDataSetChanged();
                // Shows the empty-state image once the last account has been deleted.
                if (accountBeanList.isEmpty()) {
                    imgGone.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Posts {"uid":"…","id":"…"} built by string concatenation, with uid taken from the base
     * class. Whatever the status, the reply's message is shown as a toast.
     */
    private void delete(String id) {
        SubscriberOnNextListener<BaseBean<List<AccountBean>>> onNextListener = new
                SubscriberOnNextListener<BaseBean<List<AccountBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<AccountBean>> listBaseBean) {
                        showToast(listBaseBean.getMsg());
                    }
                };
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"uid\":");
        stringBuilder.append("\"" + uid + "\"");
        stringBuilder.append(",");
        stringBuilder.append("\"id\":");
        stringBuilder.append("\"" + id + "\"");
        stringBuilder.append("}");
        Log.i("============code", stringBuilder.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                stringBuilder.toString());
        HttpMethods.getInstance().alipayList(new ProgressSubscriber(onNextListener, this, true),
                body);
    }

    /**
     * Fetches the account list for uid. Entries are added with addAll rather than replacing what
     * is there, so a reload must clear accountBeanList first, as onActivityResult does; otherwise
     * every account would show twice.
     */
    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<AccountBean>>> onNextListener = new
                SubscriberOnNextListener<BaseBean<List<AccountBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<AccountBean>> listBaseBean) {

                        try {
                            // A 200 status with at least one account fills the list and hides the
                            // empty-state image; any other status, or an empty list, shows the
                            // image and leaves the list as it was.
                            if (200 == (listBaseBean.getStatus()) && (!listBaseBean.getData().isEmpty())) {
                                Log.i("------------", listBaseBean.toString());
                                imgGone.setVisibility(View.GONE);
                                accountBeanList.addAll(listBaseBean.getData());
                                accountAdapter.notifyDataSetChanged();
                            } else {
                                imgGone.setVisibility(View.VISIBLE);
                                accountAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"uid\":");
        stringBuilder.append("\"" + uid + "\"");
        stringBuilder.append("}");
        Log.i("============code", stringBuilder.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                stringBuilder.toString());
        HttpMethods.getInstance().alipayList(new ProgressSubscriber(onNextListener, this, true),
                body);
    }

    /**
     * Runs when a row is tapped in selection mode. position is captured at tap time and read from
     * the list only when the reply arrives. On a 200 reply with a non-empty list it shows the
     * message and finishes with result code 1, passing the tapped account's name and id; other
     * replies leave the screen open.
     */
    private void setDefault(int position) {
        SubscriberOnNextListener<BaseBean<List<AccountBean>>> onNextListener = new
                SubscriberOnNextListener<BaseBean<List<AccountBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<AccountBean>> listBaseBean) {

                        if (200 == (listBaseBean.getStatus()) && (!listBaseBean.getData().isEmpty())) {
                            showToast(listBaseBean.getMsg());
                            Intent intent = new Intent();
                            intent.putExtra("name", accountBeanList.get(position).getName());
                            intent.putExtra("id", accountBeanList.get(position).getId());
                            setResult(1, intent);
                            finish();
                        }
                    }
                };
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"uid\":");
        stringBuilder.append("\"" + uid + "\"");
        stringBuilder.append("}");
        Log.i("============code", stringBuilder.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                stringBuilder.toString());
        HttpMethods.getInstance().alipayList(new ProgressSubscriber(onNextListener, this, true),
                body);
    }


    /**
     * Back closes the screen; the add icon opens AddAccountActivity with request code 0, the code
     * onActivityResult checks before reloading.
     */
    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivityForResult(new Intent(this, AddAccountActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is AddAccountActivity. It sets no result, so the list reloads whether an
        // account was added or the user backed out.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            // The adapter is told about the empty list right away so no row refers to a removed
            // entry while the new request is in flight.
            accountBeanList.clear();
            accountAdapter.notifyDataSetChanged();
            initData();
        }
    }
}
