/*
 * Builds every row in code: a header whose arrow taps go to the host's listeners along with the
 * title view, a fixed Sunday-first weekday row, and a grid that setHistorySign empties and refills
 * from parallel lists of days and sign flags. Every cell has weight 1 inside a horizontal row, so
 * the seven columns share the width equally.
 */
package com.sc.jianlitea.view.sign;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 签到日历：标题行（上一月、年月、下一月），星期行，以及按 setHistorySign 给出的格子排成的日期
 * （每行 7 格，从星期日开始；日为 0 的格子空着，已签到的格子选中并着色）。翻月只通知监听者，
 * 由宿主读取该月的签到记录后再调用 setHistorySign。
 */
public class SignDate extends LinearLayout {

    public interface OnLeftClickListener {
        void onClick(View leftArrow, TextView tvTitle);
    }

    public interface OnRightClickListener {
        void onClick(View rightArrow, TextView tvTitle);
    }

    /**
     * Starts with Sunday, matching Calendar's DAY_OF_WEEK value 1 that DateUtil returns.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SIGNED = Color.parseColor("#3C7A3A");

    private final TextView tvTitle;
    private final LinearLayout grid;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private OnSignedSuccess onSignedSuccess;

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = row();
        TextView left = cell("‹");
        tvTitle = cell("");
        TextView right = cell("›");
        left.setTextSize(24);
        right.setTextSize(24);
        header.addView(left);
        // With weight 5 against the arrows' weight 1 each, the title takes 5/7 of the header
        // width.
        header.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(right);
        addView(header);
        // The title view is passed along so the listener can read the shown month and write the
        // new one.
        left.setOnClickListener(v -> {
            if (onLeftClickListener != null) {
                onLeftClickListener.onClick(v, tvTitle);
            }
        });
        right.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onClick(v, tvTitle);
            }
        });

        LinearLayout week = row();
        for (String day : WEEK) {
            week.addView(cell(day));
        }
        addView(week);

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
    }

    public void setTvYearText(String text) {
        tvTitle.setText(text);
    }

    /**
     * 重排日期格子：days 为每格的日（0 为空格），status 为每格是否已签到，两者等长。
     */
    public void setHistorySign(List<Boolean> status, List<Integer> days) {
        grid.removeAllViews();
        LinearLayout line = null;
        for (int i = 0; i < days.size(); i++) {
            // Every seventh cell starts a new row; 35 cells make 5 rows, and a month whose first
            // day is Wednesday (4) needs 3 leading zero days.
            if (i % 7 == 0) {
                line = row();
                grid.addView(line);
            }
            int day = days.get(i);
            TextView cell = cell(day == 0 ? "" : String.valueOf(day));
            // Blank cells are never marked, and cells past the end of status count as not signed.
            boolean signed = day != 0 && i < status.size() && status.get(i);
            cell.setSelected(signed);
            if (signed) {
                cell.setBackgroundColor(SIGNED);
                cell.setTextColor(Color.WHITE);
            }
            line.addView(cell);
        }
        // 末行补足 7 格，使各列对齐
        while (line != null && line.getChildCount() < 7) {
            line.addView(cell(""));
        }
    }

    public void setOnSignedSuccess(OnSignedSuccess onSignedSuccess) {
        this.onSignedSuccess = onSignedSuccess;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        // Padding here is in pixels, not dp.
        cell.setPadding(0, 12, 0, 12);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
