/*
 * Shows one of two balances, picked by the "type" extra ("cd4" or "cd8"), with two tabs of history
 * rows. initViews sets the labels for that type and wires the tab listener. initData posts the uid
 * to the list endpoint for the type, caches getData in milian0 and getList in milian1, and copies
 * the checked tab's list into milianList, which DiamondAdapter displays. For "cd4" a toolbar
 * action opens TiXianAxctivity and reloads when it returns 0x20. For "cd8" a conversion button
 * returns 0x98 to the caller and closes. Any other type keeps layout labels and sends no request.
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

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.DiamondAdapter;
import com.sc.jianlitea.bean.SAGAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.view.XRadioGroup;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyCD4Activity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_edit)
    TextView toolbarEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_diamond_data)
    RecyclerView rlDiamondData;
    @BindView(R.id.tv_apple_xy)
    TextView tvAppleXy;
    @BindView(R.id.tv_conversion_sag)
    TextView tvConversionSag;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_tx)
    RadioButton rbTx;
    @BindView(R.id.rb_zr)
    RadioButton rbZr;
    @BindView(R.id.xg_all)
    XRadioGroup xgAll;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    private DiamondAdapter diamondAdapter;
    /**
     * Backing list handed to DiamondAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    private List<SAGAllBean> milianList;
    RxDialogSureCancel rxDialogSureCancel;
    private String type;

    /**
     * Cached server lists for the two tabs; switching tabs copies from these without a new
     * request.
     */
    private List<SAGAllBean> milian0 = new ArrayList<>();
    private List<SAGAllBean> milian1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cd_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        // Read before any label is set, because initData and the click handlers later branch on
        // this value.
        type = getIntent().getStringExtra("type");
        if ("cd4".equals(type)) {
            toolbarTitle.setText("我的香金");
            toolbarEdit.setVisibility(View.VISIBLE);
            tvConversionSag.setVisibility(View.INVISIBLE);
            tvAppleXy.setText("香金说明");
            rbTx.setText("转让明细");
            rbZr.setText("香金明细");

        } else if ("cd8".equals(type)) {
            toolbarTitle.setText("我的香叶");
            toolbarEdit.setVisibility(View.GONE);
            tvConversionSag.setVisibility(View.VISIBLE);
            tvConversionSag.setText("立即兑换");
            tvAppleXy.setText("香叶说明");
            rbTx.setText("兑换明细");
            rbZr.setText("香叶明细");
        }
        // Only builds the dialog and its listeners; nothing in this method shows it.
        initDialog();
        milianList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlDiamondData.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlDiamondData.setLayoutManager(manager);
        // The adapter receives milianList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged change what it shows.
        diamondAdapter = new DiamondAdapter(R.layout.item_diamond, milianList);
        rlDiamondData.setAdapter(diamondAdapter);

        // The toolbar action is only visible for "cd4" (initViews hides it for "cd8"), and it
        // always sends type "transfer1" to the next screen.
        toolbarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyCD4Activity.this, TiXianAxctivity.class);
                intent.putExtra("type", "transfer1");
                // Request code 0x10 is the one onActivityResult matches.
                startActivityForResult(intent, 0x10);
            }
        });

        // For "cd4" the tab labels are swapped (see above), so rb_tx shows milian1 and rb_zr shows
        // milian0. For "cd8" rb_tx shows milian0 and rb_zr shows milian1. Each tab tests the list it
        // shows, and an empty tab clears the rows of the other.
        xgAll.setOnCheckedChangeListener((group, checkId) -> {
            if (checkId == R.id.rb_tx) {
                if (!(!"cd4".equals(type)?milian0:milian1).isEmpty()) {
                    imgGone.setVisibility(View.INVISIBLE);
                    milianList.clear();
                    milianList.addAll(!"cd4".equals(type)?milian0:milian1);
                    diamondAdapter.notifyDataSetChanged();
                } else {
                    imgGone.setVisibility(View.VISIBLE);
                    milianList.clear();
                    diamondAdapter.notifyDataSetChanged();
                }
            } else if (checkId == R.id.rb_zr) {
                if (!(!"cd4".equals(type)?milian1:milian0).isEmpty()) {
                    imgGone.setVisibility(View.INVISIBLE);
                    milianList.clear();
                    milianList.addAll(!"cd4".equals(type)?milian1:milian0);
                    diamondAdapter.notifyDataSetChanged();
                } else {
                    imgGone.setVisibility(View.VISIBLE);
                    milianList.clear();
                    diamondAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void initData() {

        SubscriberOnNextListener<BaseBean> loginOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                if (200 == baseBean.getStatus()) {
                    // The balance text is set to getNum exactly as returned.
                    tvDiamondNum.setText(baseBean.getNum());
                    // a reload replaces the cached tab data instead of appending to it
                    milian0.clear();
                    milian1.clear();
                    // The cast lets addAll take the value getData returns; its elements are then
                    // treated as SAGAllBean rows.
                    milian0.addAll((Collection) baseBean.getData());
                    milian1.addAll(baseBean.getList());
                    // Picks the same list the tab listener would. For "cd4" with rb_zr checked,
                    // true == true gives milian0. For "cd8" with rb_zr checked, false == true
                    // gives milian1. For "cd8" with no tab checked, false == false gives milian0,
                    // the rb_tx list.
                    List<SAGAllBean> shown = "cd4".equals(type) == rbZr.isChecked() ? milian0 : milian1;
                    if (!shown.isEmpty()) {
                        imgGone.setVisibility(View.INVISIBLE);
                        // This appends, so every caller must clear milianList before initData
                        // runs. The first load starts from the empty list made in initViews, and
                        // reloads clear it first. Only the checked tab's data is shown.
                        milianList.addAll(shown);
                        diamondAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failed load leaves milianList and the cached tab lists as they were; only
                    // the placeholder image and the server message change.
                    imgGone.setVisibility(View.VISIBLE);
                    RxToast.normal(baseBean.getMsg());
                }

            }
        };
        // The body carries only uid; the type decides which endpoint is called, not a field in the
        // body.
        String jsondata = "{\"uid\":\"" + uid + "\"}";

        Log.i("============code", jsondata);
        RequestBody body = RequestBody.
                create(MediaType.parse("application/json;charset=utf-8"), jsondata);

        // Another type value matches neither branch, so no request is made and the list stays
        // empty.
        if ("cd4".equals(type)) {
            HttpMethods.getInstance().MyCD4List(new ProgressSubscriber<>(loginOnNextListener, this, true), body);
        } else if ("cd8".equals(type)) {
            HttpMethods.getInstance().MyCD8List(new ProgressSubscriber<>(loginOnNextListener, this, true), body);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0x20 from the transfer screen triggers a reload. Clearing here meets
        // initData's need for milianList to start empty.
        if (requestCode == 0x10 && resultCode == 0x20) {
            milianList.clear();
            diamondAdapter.notifyDataSetChanged();
            initData();
        }

    }

    /**
     * The button labels are swapped relative to the views. The sure view reads 取消 and only
     * dismisses, while the cancel view reads 确认 and runs cd4conversion.
     */
    private void initDialog() {
        rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setTitle("全部转化");
        rxDialogSureCancel.setContent("是否确认全部转化为香贝?");
        rxDialogSureCancel.getContentView().setTextSize(14);
        rxDialogSureCancel.getTitleView().setTextSize(17);
        rxDialogSureCancel.getTitleView().setTextColor(getResources().getColor(R.color.black));
        rxDialogSureCancel.getLogoView().setVisibility(View.GONE);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.color_blue));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.color_blue));
        rxDialogSureCancel.getSureView().setText("取消");
        rxDialogSureCancel.getCancelView().setText("确认");
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                cd4conversion();
            }
        });

        rxDialogSureCancel.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });

    }

    /**
     * Posts uid with type "2" to the same endpoint initData uses for "cd8". Success needs status
     * 200 and a non-empty getList; then the rows are cleared and initData reloads both tabs. Any
     * other response only shows the server message.
     */
    private void cd4conversion() {

        SubscriberOnNextListener<BaseBean> loginOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                if (200 == baseBean.getStatus() && !baseBean.getList().isEmpty()) {
                    Log.i("------------", baseBean.toString());
                    RxToast.normal(baseBean.getMsg());
                    milianList.clear();
                    diamondAdapter.notifyDataSetChanged();

                    initData();
                } else {
                    RxToast.normal(baseBean.getMsg());
                }

            }
        };
        String jsondata = "{\"uid\":\"" + uid + "\",\"type\":\"2\"}";

        Log.i("============code", jsondata);
        RequestBody body = RequestBody.
                create(MediaType.parse("application/json;charset=utf-8"), jsondata);


        HttpMethods.getInstance().MyCD8List(new ProgressSubscriber<>(loginOnNextListener, this, true), body);
    }

    @OnClick({R.id.iv_back, R.id.tv_conversion_sag, R.id.tv_apple_xy})
    public void onViewClicked(View view) {
        // Created on every click but used only by the help-text branch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_conversion_sag:
                // Returns result code 0x98 to the starting activity and closes; the next step is
                // up to that activity.
                setResult(0x98);
                finish();
                break;

            case R.id.tv_apple_xy:
                intent.setClass(this, WebActivity.class);
                // The help page differs only by its id parameter and title. For any other type the
                // intent carries no url or title extras but is still started.
                if ("cd4".equals(type)) {
                    intent.putExtra("url", "http://app.example/index.php/mobile/glele/aboutUSXYAPP.html?id=554&ios=1&type=1");
                    intent.putExtra("title", "香金说明");

                } else if ("cd8".equals(type)) {
                    intent.putExtra("url", "http://app.example/index.php/mobile/glele/aboutUSXYAPP.html?id=553&ios=1&type=1");
                    intent.putExtra("title", "香叶说明");
                }
                startActivity(intent);

                break;
        }
    }
}
