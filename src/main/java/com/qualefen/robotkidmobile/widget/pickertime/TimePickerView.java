/*
 * Wraps a non-cancelable AlertDialog holding an hour wheel and a minute wheel, bound through
 * ButterKnife, and reports the picked time as "HH:mm" together with both numbers. The two- and
 * four-argument constructors parse the start time and fill the wheels at once. The three-argument
 * one only binds the views, so setTimeRange must run before show. The hour wheel holds an index
 * offset by minHour, and onViewClicked adds it back when confirming.
 */
package com.qualefen.robotkidmobile.widget.pickertime;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.pickertime.adapter.NumericWheelAdapter;

public class TimePickerView {

    @BindView(R.id.hour)
    WheelView mWvHour;
    @BindView(R.id.min)
    WheelView mWvMin;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.colon)
    View mColonView;
    @BindView(R.id.tv_center_title)
    TextView mCenterTitleText;
    private AlertDialog dialog;
    private int hour;
    private int minute;

    private boolean showLabel;
    private boolean showColon;

    private OnConfirmListener listener;

    /**
     * This is the lowest hour on the hour wheel, so wheel index = hour - minHour. It stays 0
     * unless setTimeRange runs; maxHour is only recorded.
     */
    private int minHour = 0;
    private int maxHour = 0;

    public interface OnConfirmListener {
        void onConfirm(String time, int hour, int minute);
    }

    public TimePickerView(Context context, String time) {
        this(context, time, false, true);
    }

    public TimePickerView(Context context, String time, boolean showLabel, boolean showColon) {
        this.showLabel = showLabel;
        this.showColon = showColon;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Empty text, or text without a colon, falls back to "06:00". Otherwise digits must stand
        // on both sides of the colon, or the parsing below throws.
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            time = "06:00";
        }
        String[] hourAndMin = time.split(":");
        hour = Integer.parseInt(hourAndMin[0]);
        minute = Integer.parseInt(hourAndMin[1]);
        View timePickerView = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, timePickerView);
        initWheels();
        builder.setView(timePickerView);
        // Back presses and outside taps do not close the dialog. Only dismiss() does, which the
        // buttons reach only when a listener is set.
        builder.setCancelable(false);
        dialog = builder.create();
    }

    /**
     * Leaves the wheels without adapters and hour/minute at 0, so setTimeRange has to be called
     * before showing.
     */
    public TimePickerView(Context context, boolean showLabel, boolean showColon) {
        this.showLabel = showLabel;
        this.showColon = showColon;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View timePickerView = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, timePickerView);
        builder.setView(timePickerView);
        builder.setCancelable(false);
        dialog = builder.create();
    }

    /**
     * Rebuilds both wheels, with the hour wheel limited to mintHour..maxHour inclusive. For
     * example, range 8..20 and "09:30" give hour index 9 - 8 = 1 and minute index 30. The time's
     * hour is expected to lie inside the range, because its index is taken as hour - minHour.
     */
    public void setTimeRange(String time,int mintHour,int maxHour){
        this.minHour = mintHour;
        this.maxHour = maxHour;
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            time = "06:00";
        }
        String[] hourAndMin = time.split(":");
        hour = Integer.parseInt(hourAndMin[0]);
        minute = Integer.parseInt(hourAndMin[1]);

        mColonView.setVisibility(showColon ? View.VISIBLE : View.GONE);

        mWvHour.setAdapter(new NumericWheelAdapter(mintHour, maxHour));

        if (showLabel) {
            mWvHour.setLabel("小时");
        }

        mWvHour.setCurrentItem(hour - this.minHour);
        mWvHour.setGravity(Gravity.CENTER);

        mWvMin.setAdapter(new NumericWheelAdapter(0, 59));
        if (showLabel) {
            mWvMin.setLabel("分钟");
        }

        mWvMin.setCurrentItem(minute);
        mWvMin.setGravity(Gravity.CENTER);
    }

    /**
     * Uses the full day 0..23 while minHour is still 0, so each hour's index equals the hour
     * itself.
     */
    private void initWheels() {
        mColonView.setVisibility(showColon ? View.VISIBLE : View.GONE);

        mWvHour.setAdapter(new NumericWheelAdapter(0, 23));

        if (showLabel) {
            mWvHour.setLabel("小时");
        }

        mWvHour.setCurrentItem(hour - this.minHour);
        mWvHour.setGravity(Gravity.CENTER);

        mWvMin.setAdapter(new NumericWheelAdapter(0, 59));
        if (showLabel) {
            mWvMin.setLabel("分钟");
        }

        mWvMin.setCurrentItem(minute);
        mWvMin.setGravity(Gravity.CENTER);
    }

    public void setCenterTitle(String centerTitle) {
        mCenterTitleText.setVisibility(View.VISIBLE);
        mCenterTitleText.setText(centerTitle);
    }

    /**
     * Window settings are applied only after dialog.show(). A transparent decor background and
     * zero padding let the full-width content reach the screen edges, and the bottom gravity
     * written into layoutParams is applied by the final setAttributes call.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // 动画
                window.setWindowAnimations(R.style.dialog_animation);
                window.setGravity(Gravity.CENTER);
                final View view = window.getDecorView();
                view.setBackgroundColor(0x00000000);
                view.setPadding(0, 0, 0, 0);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                window.setAttributes(layoutParams);
            }
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // With no listener set, neither button does anything, so the dialog cannot be closed from
        // its own buttons.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_confirm:
                    // Adds minHour back to the wheel index. Index 1 on an 8..20 wheel confirms
                    // hour 9, which is reported as "09:30" with minute 30.
                    int hour = mWvHour.getCurrentItem() + this.minHour;
                    int minute = mWvMin.getCurrentItem();
                    listener.onConfirm(formatTwoDigits(hour) + ":" + formatTwoDigits(minute), hour, minute);
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Returns the raw wheel index, which equals the hour only while minHour is 0.
     */
    public int getSelectedHour(){
        return this.mWvHour.getCurrentItem();
    }

    public int getSelectedMinute(){
        return this.mWvMin.getCurrentItem();
    }

    public void setTitleVisibility(int visibility) {
        mTvTitle.setVisibility(visibility);
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    /**
     * Pads single digits: 7 becomes "07" and 12 stays "12". Negative numbers get no padding.
     */
    private String formatTwoDigits(int num) {
        return (num < 10 ? "0" : "") + num;
    }

    private int getLayoutId() {
        return R.layout.view_pickertime;
    }
}
