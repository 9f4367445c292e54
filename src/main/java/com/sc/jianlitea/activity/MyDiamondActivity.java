/*
 * Shows the user's balance and one of four record lists, chosen by a radio group, from a single
 * network request. initData posts the inherited uid as JSON. Its callback writes the balance and
 * the isxiao flag, then appends the list for whichever radio button is checked to milianList, the
 * list the adapter draws. Because the callback only appends, every reload path clears milianList
 * first: a radio change, or a result coming back from a screen opened with request code 16. The
 * cash button reads isxiao to choose between a notice dialog and the withdrawal screen.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.DiamondAdapter;
import com.sc.jianlitea.bean.SAGAllBean;
import com.sc.jianlitea.json.RxDialogNotice;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.view.XRadioGroup;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogSure;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyDiamondActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.rl_diamond_data)
    RecyclerView rlDiamondData;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_edit)
    TextView toolbarEdit;
    @BindView(R.id.rb_tx)
    RadioButton rbTx;
    @BindView(R.id.rb_fy)
    RadioButton rbFy;
    @BindView(R.id.xg_all)
    XRadioGroup xgAll;
    @BindView(R.id.tv_apple_xy)
    TextView tvAppleXy;
    @BindView(R.id.rb_zr)
    RadioButton rbZr;
    @BindView(R.id.rb_recharge)
    RadioButton rbRecharge;
    private boolean isShowDialog = true;
    private DiamondAdapter diamondAdapter;
    /**
     * Rows for the selected tab. Created in initViews and handed to diamondAdapter, it is filled
     * only by initData's callback and emptied only by the reload paths.
     */
    private List<SAGAllBean> milianList;
    //是否是第一次
    private boolean isFirst = true;
    /**
     * One dialog is shared by every rejection row. It is built once in initBHDialog, and a row tap
     * only swaps its text.
     */
    RxDialogSure dialogSure;
    RxDialogNotice dialogNotice;
    // 0 不是，否则 是
    private int isxiao = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_layout);
        ButterKnife.bind(this);
        // initViews must run before initData, because the callback writes into milianList and
        // diamondAdapter, which initViews creates. The dialogs are built right after, before any
        // row or button can be tapped.
        initViews();
        initData();
        initBHDialog();
        initBHDialog2();


    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的香贝");
        milianList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlDiamondData.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlDiamondData.setLayoutManager(layoutManager);
        diamondAdapter = new DiamondAdapter(R.layout.item_diamond, milianList);
        rlDiamondData.setAdapter(diamondAdapter);
        // Only taps on a row's iv_bh child are handled. The shared rejection dialog is shown and
        // its text is replaced with that row's errorinfo.
        diamondAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_bh:
                        dialogSure.show();
                        dialogSure.setContent(milianList.get(position).getErrorinfo());
                        break;
                }

            }
        });
        // A tab change empties the rows and refreshes the adapter before refetching, so the old
        // tab's rows do not stay on screen while the request runs.
        xgAll.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                milianList.clear();
                diamondAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    /**
     * Logo and title are hidden. The placeholder content is overwritten on each row tap, and the
     * button only dismisses the dialog.
     */
    private void initBHDialog() {
        dialogSure = new RxDialogSure(this);
        dialogSure.getLogoView().setVisibility(View.GONE);
        dialogSure.getTitleView().setVisibility(View.GONE);
        dialogSure.setContent("驳回");
        dialogSure.setSure("我知道了");
        dialogSure.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSure.dismiss();

            }
        });
    }

    /**
     * Shown by the cash button while isxiao is 0. Its button only dismisses the dialog and opens
     * no other screen.
     */
    private void initBHDialog2() {
        dialogNotice = new RxDialogNotice(this);
        dialogNotice.getLogoView().setVisibility(View.GONE);
        dialogNotice.getTitleView().setVisibility(View.GONE);
        dialogNotice.setContent("香叶黑金茶是一款独特的体验性产品，为了能够与我们的平台一起合作成长，需要购买一单后才能获得完整的体验，感受香叶黑金茶独特魅力");
        dialogNotice.setSure("去购买");
        dialogNotice.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNotice.dismiss();

            }
        });
    }

    @Override
    public void initData() {
        // On status 200 the balance and isxiao are always updated. Then the first checked button
        // in the order fy, tx, zr, recharge picks which response list is appended. If none is
        // checked, only the balance changes. An empty list leaves the rows as the caller cleared
        // them and shows imgGone.
        SubscriberOnNextListener<BaseBean> sagListOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    tvDiamondNum.setText(baseBean.getNum());
                    isxiao = baseBean.getIsxiao();
                    if (rbFy.isChecked()) {

                        if (!baseBean.getFenyonglist().isEmpty()) {
                            imgGone.setVisibility(View.INVISIBLE);
                            milianList.addAll(baseBean.getFenyonglist());
                            diamondAdapter.notifyDataSetChanged();
                        } else {
                            imgGone.setVisibility(View.VISIBLE);
                            diamondAdapter.notifyDataSetChanged();
                        }
                    } else if (rbTx.isChecked()) {
                        if (!baseBean.getList().isEmpty()) {
                            imgGone.setVisibility(View.INVISIBLE);
                            milianList.addAll(baseBean.getList());
                            diamondAdapter.notifyDataSetChanged();
                        } else {
                            imgGone.setVisibility(View.VISIBLE);
                            diamondAdapter.notifyDataSetChanged();
                        }
                    } else if (rbZr.isChecked()) {
                        if (!baseBean.getZhuanranglist().isEmpty()) {
                            imgGone.setVisibility(View.INVISIBLE);
                            milianList.addAll(baseBean.getZhuanranglist());
                            diamondAdapter.notifyDataSetChanged();
                        } else {
                            imgGone.setVisibility(View.VISIBLE);
                            diamondAdapter.notifyDataSetChanged();
                        }
                    } else if (rbRecharge.isChecked()) {
                        if (!baseBean.getChongzhilist().isEmpty()) {
                            imgGone.setVisibility(View.INVISIBLE);
                            milianList.addAll(baseBean.getChongzhilist());
                            diamondAdapter.notifyDataSetChanged();
                        } else {
                            imgGone.setVisibility(View.VISIBLE);
                            diamondAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // Any other status shows the server message and the empty image. It leaves the
                    // existing rows and the balance unchanged.
                    RxToast.normal(baseBean.getMsg());
                    imgGone.setVisibility(View.VISIBLE);
                }
            }

        };
        // The body is built by concatenating the uid into a JSON string, giving for example
        // {"uid":"42"} when uid is 42.
        String code = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The same endpoint serves all four tabs. The response carries every list, and the checked
        // tab only decides which one is shown.
        HttpMethods.getInstance().MySAGList(new ProgressSubscriber<BaseBean>(sagListOnNext, this, isShowDialog), body);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A transfer, recharge or withdrawal screen opened with code 16 that finishes with result
        // 32 triggers a full reload. For example, a recharge returning 32 clears the rows and
        // fetches the balance and list again; any other result changes nothing.
        if (requestCode == 16 && resultCode == 32) {
            milianList.clear();
            diamondAdapter.notifyDataSetChanged();
            initData();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.tv_cash, R.id.toolbar_edit, R.id.tv_apple_xy})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_apple_xy:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/index.php/mobile/glele/aboutUSXYAPP.html?id=552&ios=1&type=1");
                intent.putExtra("title", "香贝说明");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.toolbar_edit:
                intent.setClass(this, TiXianAxctivity.class);
                intent.putExtra("type", "transfer");
                startActivityForResult(intent, 16);
                break;
            case R.id.tv_recharge:
                intent.setClass(this, RechargeAxctivity.class);
                startActivityForResult(intent, 16);
                break;
            case R.id.tv_cash:
                //  0 不是，否则 是
                if (isxiao == 0) {
                    // While isxiao is 0 the notice replaces the withdrawal screen. Any nonzero
                    // value opens NJTiXianAxctivity under request code 16, so a result of 32
                    // reloads this screen.
                    dialogNotice.show();
                } else {
                    intent.setClass(this, NJTiXianAxctivity.class);
                    startActivityForResult(intent, 16);
                }
                break;
        }
    }
}
