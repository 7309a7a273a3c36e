/*
 * Lets the user pick days of the week in a popup built on the base popup window, with day cells
 * laid out two per row and fed by WeekSelectAdapter. The adapter's selection array is the shared
 * state. setSelectedDays writes it from a comma-separated list of 1-based day numbers, and the
 * confirm button reads it back. On confirm the popup sends two strings to the registered listener,
 * the adapter's day labels and the matching numbers 1 to 7, then dismisses itself. Cancel only
 * dismisses.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.WeekSelectAdapter;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.List;

/**
 * 星期选择器
 */
public class WeekSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Activity activity;
    private WeekSelectAdapter adapter;
    private OnWeekSelectListener listener;

    /**
     * Receives the confirmed choice: days holds the adapter's labels joined by commas, and
     * remoteDays holds the same days as numbers 1 to 7, in the same order.
     */
    public interface OnWeekSelectListener {
        void onWeekSelected(String days, String remoteDays);
    }

    public WeekSelectPopup(Activity activity) {
        super(activity);

        this.activity = activity;
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = View.inflate(activity, R.layout.popup_week_select_layout, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        RecyclerView weekList = view.findViewById(R.id.rcv_week_list_view);
        weekList.setLayoutManager(new GridLayoutManager(this.activity,2,GridLayoutManager.VERTICAL,false));
        adapter = new WeekSelectAdapter(this.activity);
        weekList.setAdapter(adapter);
        createDialog(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                SparseBooleanArray selectedStates = adapter.getSelectedStates();
                List<String> days = adapter.getDays();

                StringBuilder localBuilder = new StringBuilder();
                StringBuilder remoteBuilder = new StringBuilder();
                // Walks indices 0 to 6 in order, so both strings are sorted by index whatever
                // order the user tapped in, and the adapter's day list must hold at least seven
                // entries; e.g. indices 0 and 2 selected give remote "1,3".
                for (int i = 0; i < 7; i++) {
                    if (selectedStates.get(i)) {
                        appendDay(localBuilder, days.get(i));
                        appendDay(remoteBuilder, String.valueOf(i + 1));
                    }
                }

                String result = localBuilder.toString();
                // With nothing selected the popup shows a toast and returns without dismissing, so
                // the user can keep choosing.
                if(TextUtils.isEmpty(result)){
                    ToastUtil.showToast("请选择日期");
                    return;
                }

                if (listener != null) {
                    listener.onWeekSelected(result, remoteBuilder.toString());
                }
                dismiss();
                break;
        }
    }

    /**
     * Joins with commas: the first day goes in bare and each later day gets a leading comma,
     * giving "a,b,c" with no trailing separator.
     */
    private void appendDay(StringBuilder builder, String day) {
        if (builder.length() > 0) {
            builder.append(",");
            builder.append(day);
        } else {
            builder.append(day);
        }
    }

    public void setListener(OnWeekSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the same numeric format that confirm produces: "1,3" marks indices 0 and 2. Empty
     * input leaves the current selection untouched, and tokens other than "1" to "7", including
     * ones with spaces, are skipped.
     */
    public void setSelectedDays(String daysStr) {
        if(TextUtils.isEmpty(daysStr) || adapter == null){
            return;
        }
        SparseBooleanArray selectedStates = adapter.getSelectedStates();
        // Cleared first so that days selected earlier do not survive when they are absent from the
        // new list.
        selectedStates.clear();
        String[] days = daysStr.split(",");
        for (int i = 0; i < days.length; i++) {
            String day = days[i];
            switch (day){
                case "1":
                    selectedStates.put(0, true);
                    break;
                case "2":
                    selectedStates.put(1, true);
                    break;
                case "3":
                    selectedStates.put(2, true);
                    break;
                case "4":
                    selectedStates.put(3, true);
                    break;
                case "5":
                    selectedStates.put(4, true);
                    break;
                case "6":
                    selectedStates.put(5, true);
                    break;
                case "7":
                    selectedStates.put(6, true);
                    break;
            }
        }
        // Redraws the cells so they show the restored selection.
        adapter.notifyDataSetChanged();
    }
}
