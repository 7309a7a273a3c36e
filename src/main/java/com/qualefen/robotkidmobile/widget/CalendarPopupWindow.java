/*
 * Shows a gregorian/lunar calendar view in a popup for picking a date that may not be in the
 * future. Each date change from the view is forwarded to an optional listener and recorded in
 * selectedDate. The confirm button checks that date against the current time and hands it to the
 * confirm listener before dismissing. Both constructors build the view first and only then
 * initialize it, either with a given date or with the view's default.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qualefen.common.util.DateUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.calender.GregorianLunarCalendarView;

import java.util.Calendar;

public class CalendarPopupWindow extends BasePopupWindow implements View.OnClickListener, GregorianLunarCalendarView.OnDateChangedListener {

    private OnCalendarConfirmListener confirmListener;
    private GregorianLunarCalendarView.OnDateChangedListener dateChangedListener;
    private GregorianLunarCalendarView calendarView;

    /**
     * Last date reported by the calendar view; it stays null until the view reports a change.
     */
    private Calendar selectedDate;

    /**
     * initView must run before setDate, because setDate initializes calendarView, which initView
     * creates.
     */
    public CalendarPopupWindow(Activity activity, Calendar date) {
        super(activity);
        //创建弹窗
        initView(activity);
        //根据传入的日期刷新弹窗
        setDate(date);
    }

    public CalendarPopupWindow(Activity activity) {
        super(activity);
        //创建弹窗
        initView(activity);
        //使用默认日期初始化弹窗
        resetCalendar();
    }

    private void initView(Activity activity) {
        View view = View.inflate(activity, R.layout.popup_calender, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        calendarView = view.findViewById(R.id.calendar_view);
        calendarView.setOnDateChangedListener(this);
        createDialog(view);
    }

    private void resetCalendar() {
        calendarView.init();
    }

    private void setDate(Calendar date) {
        calendarView.init(date);
    }

    /**
     * 暴露给外部的确认按钮回调
     */
    public void setOnConfirmListener(OnCalendarConfirmListener listener){
        this.confirmListener = listener;
    }

    /**
     * 修改日期后的回调
     */
    public void setOnDateChangedListener(GregorianLunarCalendarView.OnDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the host window again on every show, since onDismiss resets the alpha to 1 after
        // each close.
        setBackgroundAlpha(0.6f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:{
                dismiss();
                break;
            }
            case R.id.btn_confirm:{
                // If no change has been reported yet, confirm uses the current moment, which
                // isFutureDate then accepts because time has not gone backwards.
                if(selectedDate == null) {
                    selectedDate = Calendar.getInstance();
                }
                // A future date keeps the popup open and shows a toast instead of confirming.
                if (isFutureDate()) {
                    showToast(getStringRes(R.string.birthday_cannot_greater_than_current_date));
                    return;
                }
                if(confirmListener != null) {
                    confirmListener.onClick(v, selectedDate);
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * 日期变动回调，通知外部监听并记录所选日期
     */
    @Override
    public void onDateChanged(GregorianLunarCalendarView.CalendarDate date) {
        log("onDateChanged date =" + DateUtils.formatChineseDateRaw(date.getCalendar()));
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(date);
        }
        // The outside listener is called before selectedDate is updated, so during that call it
        // sees the new date only through its argument.
        selectedDate = date.getCalendar();
    }

    public interface OnCalendarConfirmListener{
        void onClick(View view, Calendar calendar);
    }


    public String getStringRes(int resId) {
        return hostActivity.getString(resId);
    }

    public void log(String message) {
        Log.i("CalendarPopupWindow",message);
    }

    /**
     * Returns true only when selectedDate is strictly later than the current instant in
     * milliseconds; an equal time counts as valid.
     */
    private boolean isFutureDate() {
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        return selectedDate.getTimeInMillis() > currentTimestamp;
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }
}
