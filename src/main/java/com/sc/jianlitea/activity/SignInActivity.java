/*
 * Shows a monthly sign-in calendar, loads the signed days of a month from the server and lets the
 * user sign in for today. initSign builds today's month from the current date. getHistory sends
 * uid and a month string, fills historyList from the reply, and initHistory rebuilds the grid for
 * the year and month fields. The arrow buttons step the month and reload it. Saving marks today's
 * cell locally, then sign() posts to the server, reloads today's month and shows a dialog. status
 * and days are parallel lists: zeros pad the grid up to the first weekday, then come one entry per
 * date.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SignBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.view.sign.DateUtil;
import com.sc.jianlitea.view.sign.OnSignedSuccess;
import com.sc.jianlitea.view.sign.SignDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignInActivity extends BaseActivity {


    /**
     * Number of leading blank cells in today's month grid; together with day it locates today's
     * cell at index day + num - 1.
     */
    private int num;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.sign_date)
    SignDate signDate;
    @BindView(R.id.btn_save)
    Button btnSave;
    private int state = 0;
    /**
     * Parallel to days; true marks a signed date, and padding cells are always false.
     */
    private List<Boolean> status = new ArrayList<>();
    private List<Integer> days = new ArrayList<>();

    private TextView tv;
    /**
     * Today's date as "yyyy-MM-dd", set by initSign; it is static, so every instance sees the same
     * value.
     */
    public static String today_sign = "";
    public static int sign_num;
    private Dialog singDialog;

    private List<Integer> historyList = new ArrayList<>();
    private int day;
    /**
     * The month currently shown, also static; initSign resets it to today and the arrow listeners
     * step it.
     */
    public static int year, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_layout);
        ButterKnife.bind(this);
        // initViews runs first because initSign sets year and month, which initHistory needs when
        // the history reply arrives.
        String currentDate = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        initViews();
        getHistory(currentDate);
    }

    private void getHistory(final String time) {
        SubscriberOnNextListener<BaseBean<List<SignBean>>> historyOnNext = new SubscriberOnNextListener<BaseBean<List<SignBean>>>() {
            @Override
            public void onNext(BaseBean<List<SignBean>> result) {
                // Only status 200 replaces the history; any other reply leaves the grid unchanged.
                if (200 == result.getStatus()) {
                    historyList.clear();
                    for (int i = 0; i < result.getData().size(); i++) {
                        // Each signDate is parsed as a day of the month; a value that is not a
                        // number throws NumberFormatException.
                        historyList.add(Integer.parseInt(result.getData().get(i).getSignDate()));
                    }
                    // The same month string that was sent is passed on, so the weekday offset
                    // matches the requested month.
                    initHistory(time);
                }
            }
        };
        String json = "{\"uid\":\"" + uid + "\"," +
                "\"time\":\"" + time + "\"}";
        Log.i("============code",json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getQianDao(new ProgressSubscriber<>(historyOnNext, this, false), body);
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("签到");
        initSign();
        signDate.setOnSignedSuccess(new OnSignedSuccess() {
            @Override
            public void OnSignedSuccess() {
                Log.e("wqf", "Success");
            }
        });

        signDate.setOnLeftClickListener(new SignDate.OnLeftClickListener() {

            @Override
            public void onClick(View leftArrow, TextView tvTitle) {
                historyList.clear();
                String text;
                // Going back from month 1 gives 0, which wraps to 12 of the previous year. The
                // text is not zero-padded, so month 3 becomes "year-3".
                month--;
                if (month == 0) {
                    month = 12;
                    year--;
                    text=year+"-"+month;
                }else {
                    text=year+"-"+month;
                }
               tvTitle.setText(text);
                getHistory(text);
            }
        });

        signDate.setOnRightClickListener(new SignDate.OnRightClickListener() {

            @Override
            public void onClick(View rightArrow, TextView tvTitle) {
                historyList.clear();
                String text;
                month++;
                // Going forward from month 12 gives 13, which wraps to 1 of the next year.
                if (month == 13) {
                    month = 1;
                    year++;
                    text=year+"-"+month;
                }else {
                    text=year+"-"+month;
                }
                tvTitle.setText(text);
                getHistory(text);
            }
        });
    }

    private void initHistory(final String time) {
        days.clear();
        status.clear();
        boolean isSign = false;
        // The number of dates comes from the year and month fields, and the weekday comes from the
        // time string. currentWeek - 1 blank cells are added, so a value of 1 adds none and 5 adds
        // four.
        int currentMonthDays = DateUtil.getDaysOfMonth(year, month);
        int currentWeek = DateUtil.getWeek(time);
        for (int i = 0; i < currentWeek - 1; i++) {
            days.add(0);
            status.add(isSign);
        }

        for (int i = 0; i < currentMonthDays; i++) {
            days.add(i + 1);
        }
        // Loop index i is zero-based, so a history entry of 3 matches i = 2 and marks the third
        // date as signed.
        for (int i = 0; i < currentMonthDays; i++) {
            boolean flag = true;
            for (int j = 0; j < historyList.size(); j++) {
                if (i == historyList.get(j) - 1) {
                    status.add(true);
                    flag = false;
                    break;
                }
            }
            if (flag) {
                status.add(isSign);
            }
        }
        signDate.setHistorySign(status, days);
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.btn_save, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Splitting "yyyy-MM-dd" gives the year at [0] and the month at [1]; parseInt
                // turns "03" into 3, so the value compares with the int month field.
                int sign_month = Integer.parseInt(today_sign.split("-")[1]);
                int sign_year = Integer.parseInt(today_sign.split("-")[0]);

                // If another month is displayed, initSign rebuilds today's month first so the
                // index points into the right grid; historyList then holds the shown month's days,
                // so it is emptied first and today's month is read again once signed.
                if (month == sign_month && year == sign_year) {//已经显示当前日期的情况下
                    // Example: with 4 blank cells (num = 4) and day 10, index 13 is set, which is
                    // the fourteenth cell and holds date 10.
                    status.set(day + num - 1, true);
                    signDate.setHistorySign(status, days);
                } else {
                    historyList.clear();
                    initSign();
                    status.set(day + num - 1, true);
                    signDate.setHistorySign(status, days);
                }

                // The request goes out after the local mark, whatever the server then answers.
                sign();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void sign() {
        SubscriberOnNextListener<BaseBean<List<String>>> signOnNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> result) {
                // This callback does not check the status: it always shows the message, reloads
                // and opens the dialog.
                showToast(result.getMsg());
                // The first seven characters of "yyyy-MM-dd" are "yyyy-MM", so the reload fetches
                // today's month.
                getHistory(today_sign.substring(0, 7));
                showSuccessDialog();
            }
        };
        // Only uid is sent, while getHistory also sends time; both use the getQianDao endpoint.
        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code",json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getQianDao(new ProgressSubscriber<>(signOnNext, this, false), body);
    }

    private void initSign() {
        status.clear();
        days.clear();
        // Reads the clock again, so year and month go back to today even when another month was on
        // screen.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        year = Integer.parseInt(format.split("-")[0]);
        month = Integer.parseInt(format.split("-")[1]);
        day = Integer.parseInt(format.split("-")[2]);
        signDate.setTvYearText(DateUtil.getCurrentYearAndMonth());
        int currentMonthDays = DateUtil.getCurrentMonthLastDay();
        for (int i = 0; i < DateUtil.getFirstDayOfMonth() - 1; i++) {
            days.add(0);
            status.add(false);
        }
        // Read before any dates are added, so it counts only the padding cells.
        num = status.size();
        today_sign = format;
        sign_num = day + status.size() - 1;

        for (int i = 0; i < currentMonthDays; i++) {
            days.add(i + 1);
        }
        // In onCreate historyList is still empty here, so every date starts unsigned until the
        // history reply rebuilds the grid.
        for (int i = 0; i < currentMonthDays; i++) {
            boolean flag = true;
            for (int j = 0; j < historyList.size(); j++) {
                if (i == historyList.get(j) - 1) {
                    status.add(true);
                    flag = false;
                    break;
                }
            }
            if (flag) {
                status.add(false);
            }
        }
        signDate.setHistorySign(status, days);
    }


    private void showSuccessDialog() {
        // A new dialog is made on every call; a tap anywhere on its inflated content dismisses it.
        singDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = DialogUtil.getInstance().showFullDialog(this, singDialog, R.layout.dialog_sign);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singDialog.dismiss();
            }
        });
        singDialog.show();
    }
}
