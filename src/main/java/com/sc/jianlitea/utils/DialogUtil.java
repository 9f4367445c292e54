/*
 * Builds and styles the app's dialogs: a bottom list picker, share and payment sheets, full-screen
 * and centred dialogs, and a date picker. `ShareWeb` also posts a web link through the UMeng share
 * SDK. A single shared instance comes from `getInstance()`. That instance stores one listener per
 * kind. Callers set the matching listener, then call a `show…` method, and the dialog forwards
 * clicks to whichever listener is stored when the click happens. The window helpers all follow the
 * same order: adjust the window's gravity, padding and size, then call `setContentView` with the
 * inflated layout.
 */
package com.sc.jianlitea.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.DialogAdapter;
import com.sc.jianlitea.view.XRadioGroup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;
import java.util.List;

public class DialogUtil {

    /**
     * These fields live on the singleton, so setting a listener replaces the one any earlier
     * caller installed, including for dialogs that are still open.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnGiftClickListener mOnGiftClickListener;
    private OnPayClickListener mOnPayClickListener;
    private OnShareClickListener mOnShareClickListener;

    /**
     * Receives taps on the four share targets of `showShareDialog`.
     */
    public interface OnShareClickListener {
        void weixinOnClick(View view);
        void qqOnClick(View view);
        void circleOnClick(View view);
        void qZoneOnClick(View view);
    }

    /**
     * Receives the tapped row index from `showDialog`.
     */
    public interface OnItemClickListener {
        /**
         * 监听事件
         */
        void onClick(View view, int position);
    }
    /**
     * Item-tap and close callbacks; nothing in this class calls them, and they are only stored by
     * `setOnGiftClickListener`.
     */
    public interface OnGiftClickListener {
        /**
         * 监听事件
         */
        void onItemClick(View view, int position, BaseQuickAdapter  adapter);

        void onClose(View view);
    }

    /**
     * Receives the confirmed payment method from `showPayDialog` and `showPayDialog1`; `onyu` is
     * reached only from `showPayDialog1`.
     */
    public interface OnPayClickListener {
        /**
         * 监听事件
         */
        void onWeiXinPay(View view);
        void onAliPay(View view);
        void onyu(View view);
    }


    /**
     * Same as `setWindow` except for a 20-pixel bottom padding that lifts the sheet off the screen
     * edge.
     */
    public void setBottomDialog(Dialog dialog, View layout) {
        Window window = dialog.getWindow(); //得到dialog的window   获取dialog当前的布局，做相应的调整
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM); //底部
        window.setWindowAnimations(R.style.dialogStyle);  //设置窗口弹出动画
        window.getDecorView().setPadding(0, 0, 0, 20); //设置对话框四边的间距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(layout);
    }




    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    public void setOnGiftClickListener(OnGiftClickListener onItemClickListener){
        this.mOnGiftClickListener=onItemClickListener;
    }
    public void setOnShareClickListener(OnShareClickListener onShareClickListener){
        this.mOnShareClickListener=onShareClickListener;
    }
    public void setOnPayClickListener(OnPayClickListener onItemClickListener){
        this.mOnPayClickListener=onItemClickListener;
    }

    /**
     * Shares a web link whose thumbnail is the drawable resource `img`, through UMeng to the given
     * platform. The callback only toasts the outcome (success, failure or cancel) and does nothing
     * on start.
     */
    public static void ShareWeb(int img, SHARE_MEDIA shareMedia, Activity activity, String title, String content, String titleUrl) {
        UMImage image = new UMImage(activity, img);
        UMWeb umWeb = new UMWeb(titleUrl);
        umWeb.setThumb(image);
        umWeb.setTitle(title);
        umWeb.setDescription(content);

        new ShareAction(activity).withMedia(umWeb).setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();

    }
    /**
     * The holder class is loaded only on the first `getInstance()` call, which gives lazy,
     * thread-safe creation of the single instance without locking.
     */
    private static class SingletonHolder {
        private static final DialogUtil INSTANCE = new DialogUtil();
    }

    public static DialogUtil getInstance() {
        return DialogUtil.SingletonHolder.INSTANCE;
    }
    /**
     * Returns a bottom sheet listing `list` with dividers, not yet shown. A row tap calls
     * `mOnItemClickListener`, which is read at click time, so it must be set before the user taps.
     */
    public Dialog showDialog(Activity activity, List<String> list) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Light_Dialog_1); //创建dialog
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_list, null);
        RecyclerView rec_text=view.findViewById(R.id.rec_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rec_text.setLayoutManager(linearLayoutManager);
        rec_text.setNestedScrollingEnabled(false);
        rec_text.setLayoutManager(linearLayoutManager);
        rec_text.addItemDecoration( new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL)); //添加分割线
        DialogAdapter mAdapter = new DialogAdapter(list,activity);
        mAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                mOnItemClickListener.onClick(view,position);
            }
        });
        rec_text.setAdapter(mAdapter);

        // The list size is passed on so the window height can be capped for long lists.
        setWindow1(dialog,view,activity,list);
        return dialog;
    }
    /**
     * Returns the inflated view so the caller can look up its children; the caller supplies and
     * later shows `dialog`.
     */
    public View showFullDialog(Activity activity,Dialog dialog,int rid) {
        View view = LayoutInflater.from(activity).inflate(rid, null);
        setFullWindow(dialog,view,activity);
        return view;
    }
    /**
     * Bottom-anchored, full-width, content-height sheet with the slide animation and no padding;
     * used by the share and pay dialogs.
     */
    private  void setWindow(Dialog dialog, View view) {
        Window window = dialog.getWindow(); //得到dialog的window   获取dialog当前的布局，做相应的调整
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM); //底部
        window.setWindowAnimations(R.style.dialogStyle);  //设置窗口弹出动画
        window.getDecorView().setPadding(0, 0, 0, 0); //设置对话框四边的间距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
    }
    /**
     * Width wraps the content here, so `mMarginH` (in pixels) pads the decor view on the left and
     * right around a content-sized window placed by `mGravity`; `activity` is not used.
     */
    public void setDialog2(Activity activity, Dialog dialog, View view, int mGravity, int mMarginH) {

        Window window = dialog.getWindow(); //得到dialog的window   获取dialog当前的布局，做相应的调整
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(mGravity);
        window.getDecorView().setPadding(mMarginH, 0, mMarginH, 0); //设置对话框四边的间距
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
    }


    /**
     * Unlike `setDialog2`, the window spans the full width, so `mMarginH` insets the content from
     * both screen edges; the target is an AppCompat `AlertDialog`.
     */
    public void setDialog(Activity activity, AlertDialog dialog, View view, int mGravity, int mMarginH) {

        Window window = dialog.getWindow(); //得到dialog的window   获取dialog当前的布局，做相应的调整
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(mGravity);
        window.getDecorView().setPadding(mMarginH, 0, mMarginH, 0); //设置对话框四边的间距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
    }

    private void setWindow1(Dialog dialog, View view, Activity activity,List<String> list) {
        Window window = dialog.getWindow(); //得到dialog的window   获取dialog当前的布局，做相应的调整
        WindowManager manager = activity.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM); //底部
        window.setWindowAnimations(R.style.dialogStyle);  //设置窗口弹出动画
        window.getDecorView().setPadding(0, 0, 0, 0); //设置对话框四边的间距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        // More than 8 rows caps the height at a fixed 720 pixels, and the list scrolls inside it:
        // 9 items get 720, while 8 items use wrap-content.
        if (list.size()>8){
            lp.height = 720;
        }else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        window.setAttributes(lp);
        dialog.setContentView(view);
    }


    /**
     * Fills the screen in both directions with no padding; no gravity or animation is set, so the
     * theme's defaults apply.
     */
    private void setFullWindow(Dialog dialog, View view, Activity activity) {
        Window window = dialog.getWindow(); //得到dialog的window   获取dialog当前的布局，做相应的调整
        WindowManager manager = activity.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0); //设置对话框四边的间距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
    }

    /**
     * Each of the four targets forwards to `mOnShareClickListener`, which must be set before a
     * tap. The dialog is returned unshown.
     */
    public Dialog showShareDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Light_Dialog_1); //创建dialog
        View view = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
        TextView tvShareWeixin = view.findViewById(R.id.tv_share_weixin);
        TextView tvShareWxcircle = view.findViewById(R.id.tv_share_wxcircle);
        TextView tvShareQq = view.findViewById(R.id.tv_share_qq);
        TextView tvShareQqZone = view.findViewById(R.id.tv_share_qq_zone);

        setWindow(dialog,view);

        tvShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShareClickListener.weixinOnClick(view);
            }
        });

        tvShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShareClickListener.qqOnClick(view);
            }
        });

        tvShareWxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShareClickListener.circleOnClick(view);
            }
        });

        tvShareQqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShareClickListener.qZoneOnClick(view);
            }
        });

        return dialog;
    }

    public Dialog showPayDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Light_Dialog_1); //创建dialog
        View view = LayoutInflater.from(activity).inflate(R.layout.pay_dialog, null);

        XRadioGroup rg_pay = view.findViewById(R.id.rg_pay);
        RadioButton tv_share_weixin = view.findViewById(R.id.tv_share_weixin);
        RadioButton tv_share_ali = view.findViewById(R.id.tv_share_ali);
        RadioButton tv_share_yu = view.findViewById(R.id.tv_share_yu);

        TextView tvConfirm =  view.findViewById(R.id.tv_confirm);

        // Only WeChat and Alipay are checked here; if neither radio button is selected, confirm
        // does nothing and the dialog stays open.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tv_share_weixin.isChecked()){
                    mOnPayClickListener.onWeiXinPay(view);
                }else if(tv_share_ali.isChecked()){
                    mOnPayClickListener.onAliPay(view);
                }
            }
        });
        setWindow(dialog,view);


        return dialog;
    }
    /**
     * Same sheet as `showPayDialog`, but with a third "yu" option that is made visible only when
     * `s` is 1; for any other value it keeps the visibility the layout gives it.
     */
    public Dialog showPayDialog1(Activity activity,int s) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Light_Dialog_1); //创建dialog
        View view = LayoutInflater.from(activity).inflate(R.layout.pay_dialog, null);

        XRadioGroup rg_pay = view.findViewById(R.id.rg_pay);
        RadioButton tv_share_weixin = view.findViewById(R.id.tv_share_weixin);
        RadioButton tv_share_ali = view.findViewById(R.id.tv_share_ali);
        RadioButton tv_share_yu = view.findViewById(R.id.tv_share_yu);
        if (s==1) {
            tv_share_yu.setVisibility(View.VISIBLE);
        }
        TextView tvConfirm =  view.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tv_share_weixin.isChecked()){
                    mOnPayClickListener.onWeiXinPay(view);
                }else if(tv_share_ali.isChecked()){
                    mOnPayClickListener.onAliPay(view);
                }else if (tv_share_yu.isChecked()){
                    mOnPayClickListener.onyu(view);
                }
            }
        });
        setWindow(dialog,view);


        return dialog;
    }

    /**
     * Opens a picker starting at today's date and writes the chosen date into `tv` in
     * year-month-day form.
     */
    public void showDatePicker(Activity activity, final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // `DatePicker` months are 0-based, so a January pick arrives as 0 and is written
                // as 1.
                tv.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
            }
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

}
