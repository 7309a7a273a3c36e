/*
 * Shows an editor for one schedule item, used both to add a new item and to edit an existing one,
 * and hands the result to a presenter. refreshView fills the title, time and content rows from the
 * item field; when the item is null it first creates a fresh item of type "1100" at the current
 * time, so after the first refresh the item is not null. The time and content pickers write their
 * choices straight into that same item as well as into the shown text. Confirm, delete and return
 * all go through the presenter, which comes from newInstance or, after recreation, from the host
 * activity if it implements the presenter interface. The item survives recreation through the
 * saved state under the key "item".
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.data.entity.TimeTableItem;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.TimeTableContract;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.widget.dialog.PickTimeDialog;
import com.qualefen.robotkidmobile.widget.pickertime.TimePickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能：各种状态日程的编辑界面
 */
@SuppressLint("ValidFragment")
public class TimeTableEditFragment extends BaseFragment implements View.OnClickListener, PickTimeDialog.OnConfirmClickListener {
    //内容层布局，点击选择各种场景
    private View llContentLayout;
    //日程的标题，编辑时为”修改日程“，添加时为”添加日程“
    TextView tvTitle;
    //设置日程时间的文本，点击可设置时间
    TextView tvTimeText;
    //设置日程内容场景，点击可切换设置
    TextView tvContentText;
    //设置日程内容标题
    private TextView tvContentTitle;
    //内容设置右侧箭头提示
    private TextView tvContentArrow;
    //删除日程按钮，仅在编辑日程时有效
    private TextView btnDelete;
    //内容层弹窗选择器
    private PickTimeDialog contentPicker;
    //内容层弹窗选择器的Builder
    private PickTimeDialog.Builder contentPickerBuilder;
    //日程内容状态数组
    private List<String> contentOptions = Arrays.asList("英语跟读", "英语绘本"
    , "磨耳朵", "自然拼读");
    //本界面所要展示的item数据
    private TimeTableItem item;
    //日程操作的回调
    private TimeTableContract.TimeTablePresenter presenter;
    //可选择内容场景的日程类型
    private final String habitType = "1100";
    /**
     * The presenter and item are held in fields. When the fragment is recreated from saved state,
     * the presenter is the host activity and the item comes back from the saved state.
     */
    public TimeTableEditFragment() {
    }

    /**
     * Sets both fields directly instead of through the arguments bundle; a fragment with a
     * non-default constructor trips the ValidFragment lint check that the class suppresses.
     */
    private TimeTableEditFragment(TimeTableContract.TimeTablePresenter presenter,TimeTableItem item) {
        this.presenter = presenter;
        this.item=item;
    }
    /**
     * 返回Fragment实例，传入View回传接口，点击时可以回传数据
     */
    public static TimeTableEditFragment newInstance(TimeTableContract.TimeTablePresenter presenter,TimeTableItem item) {
        TimeTableEditFragment fragment = new TimeTableEditFragment(presenter,item);
        // The bundle stays empty, so the presenter and item reach the fragment only through the
        // constructor fields.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the system uses the no-argument constructor, so presenter is null here and
        // is taken from the host activity when that activity implements the presenter interface.
        if (presenter == null && getActivity() instanceof TimeTableContract.TimeTablePresenter) {
            presenter = (TimeTableContract.TimeTablePresenter) getActivity();
        }
        if (savedInstanceState != null) {
            // Replaces the item with the saved one, including picker edits made before recreation
            // that were not yet submitted.
            item = (TimeTableItem) savedInstanceState.getSerializable("item");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the item as it stands after picker edits, so onCreate can restore it.
        outState.putSerializable("item", item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_table_edit, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //返回按钮
        view.findViewById(R.id.ib_return).setOnClickListener(this);
        //设置时间按钮
        view.findViewById(R.id.ll_time_layout).setOnClickListener(this);
        //内容层父布局
        llContentLayout = view.findViewById(R.id.ll_content_layout);
        // Whether this row reacts to clicks is switched by refreshView through setEnabled,
        // depending on the item's habit type.
        llContentLayout.setOnClickListener(this);
        //根布局
        view.findViewById(R.id.ll_root_table_edit_layout).setOnClickListener(this);
        //删除按钮
        btnDelete = (TextView) view.findViewById(R.id.btn_delete_edit);
        btnDelete.setOnClickListener(this);
        //标题
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        //设置的具体时间
        tvTimeText = (TextView) view.findViewById(R.id.tv_table_time_text);
        //设置的内容选项
        tvContentText = (TextView) view.findViewById(R.id.tv_table_content_text);
        //确认按钮
        view.findViewById(R.id.btn_confirm_edit).setOnClickListener(this);
        //内容标题
        tvContentTitle = (TextView) view.findViewById(R.id.tv_table_content_title);
        //内容层右侧的下箭头
        tvContentArrow = (TextView) view.findViewById(R.id.tv_table_content_arrow);
        //刷新界面
        refreshView();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the rows from the item each time the fragment is shown again, which is how an
        // item passed to setItem while hidden becomes visible.
        if(!hidden){
            refreshView();
        }
    }
    /**
     * Only replaces the field; the screen changes on the next refreshView, for example when
     * onHiddenChanged shows the fragment again.
     */
    public void setItem(TimeTableItem item) {
        this.item = item;
    }
    /**
     * 功能：根据item数据刷新界面
     */
    public void refreshView() {
        // A null item means add mode: the delete button is hidden and a new item is built, so
        // later calls find a non-null item and take the edit branch.
        if (item == null) {
            //界面为新建界面
            tvTitle.setText("添加日程");
            btnDelete.setVisibility(View.GONE);
            // Pads the current hour and minute to two digits, e.g. 9:05 gives "09" and "05".
            String hour = String.format(Locale.CHINA, "%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            String minute = String.format(Locale.CHINA, "%02d", Calendar.getInstance().get(Calendar.MINUTE));
            item = new TimeTableItem(habitType,"1",hour,minute,"1");
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContentArrow.setVisibility(View.VISIBLE);
            tvContentText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            llContentLayout.setEnabled(true);
        } else {
            //界面为编辑界面
            tvTitle.setText("修改日程");
            // Only items of type "1100" can have their content changed or be deleted; other types
            // show their title as fixed text in a disabled row.
            if(habitType.equals(item.getHabitType())){
                //场景项目
                btnDelete.setVisibility(View.VISIBLE);
                tvContentTitle.setVisibility(View.VISIBLE);
                tvContentArrow.setVisibility(View.VISIBLE);
                tvContentText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                llContentLayout.setEnabled(true);
            } else {
                //其他项目
                btnDelete.setVisibility(View.GONE);
                tvContentTitle.setVisibility(View.GONE);
                tvContentArrow.setVisibility(View.GONE);
                tvContentText.setGravity(Gravity.CENTER_VERTICAL);
                llContentLayout.setEnabled(false);
            }
        }
        String hour = item.getStartTimeH();
        // Stored values may be single digits, because the time picker saves them unpadded; "7"
        // becomes "07" so the row reads "07:30".
        if(TextUtils.isEmpty(hour)||hour.length()==1){
            hour = "0"+hour;
        }
        String minute = item.getStartTimeM();
        if(TextUtils.isEmpty(minute)||minute.length()==1){
            minute = "0"+minute;
        }
        tvTimeText.setText(String.format("%s:%s", hour, minute));
        // For type "1100" the habit ctype is a 1-based index into contentOptions: "3" gives index
        // 2, 磨耳朵; values of 0 or below show the first option.
        if(habitType.equals(item.getHabitType())) {
            //场景项目
            int resultIndex = Integer.parseInt(item.getHabitCtype());
            if (resultIndex > 0) {
                tvContentText.setText(contentOptions.get(resultIndex-1));
            } else {
                tvContentText.setText(contentOptions.get(0));
            }
        } else {
            //其他项目
            tvContentText.setText(item.getTitle());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                // Returning only asks the presenter to refresh the timetable; this fragment does
                // not close itself.
                presenter.refreshTimeTable();
                break;
            case R.id.ll_time_layout:
                //点击时间层，弹出时间选择器
                String time = tvTimeText.getText().toString().trim();
                final TimePickerView picker = new TimePickerView(getContext(),time);
                picker.setTitleVisibility(View.GONE);
                picker.setOnConfirmListener(new TimePickerView.OnConfirmListener(){
                    @Override
                    public void onConfirm(String time, int hour, int minute) {
                        tvTimeText.setText(time);
                        // Stores the picker's hour and minute as plain numbers, e.g. 7 becomes
                        // "7"; refreshView pads them again when it next shows the time.
                        int calendarHour = picker.getSelectedHour();
                        int calendarMinute = picker.getSelectedMinute();
                        item.setStartTimeH(String.valueOf(calendarHour));
                        item.setStartTimeM(String.valueOf(calendarMinute));
                        picker.dismiss();
                    }
                });
                picker.show();
                break;
            case R.id.ll_content_layout:
                //点击内容层，弹出可选内容的选择器
                if(!habitType.equals(item.getHabitType())) {
                    break;
                }
                String oldContent = tvContentText.getText().toString().trim();
                // The dialog and its builder are created once and reused; each opening sets the
                // selection from the shown text and registers this fragment as the confirm
                // listener.
                if (contentPicker == null) {
                    contentPickerBuilder = new PickTimeDialog.Builder(getActivity(), contentOptions);
                    contentPicker = (PickTimeDialog) contentPickerBuilder.create();
                }
                contentPickerBuilder.setSelected(oldContent);
                contentPickerBuilder.setConfirmListener(this);
                contentPicker.showAtBottom();
                break;
            case R.id.btn_delete_edit:
                //仅当编辑场景日程时，此按钮可见，点击时调用删除请求
                presenter.showDate(item.getHabitId());
                break;
            case R.id.btn_confirm_edit:
                //点击确认：没有habitId时按新建提交，否则按编辑提交
                if(TextUtils.isEmpty(item.getHabitId())){
                    presenter.showItemDetail(item);
                } else {
                    presenter.showEditItem(item);
                }
                break;
            // The root layout also has this listener; its clicks land here and are ignored.
            default:
                break;
        }
    }
    @Override
    public void onConfirmClick(int index) {
        tvContentText.setText(contentOptions.get(index));
        item.setHabitCtype(String.valueOf(index+1));
    }
}
