/*
 * Popup around a NumberPickerView for picking one entry from a list of display strings that the
 * caller supplies. Each picker change is forwarded to an optional listener and stored in
 * selectedValue. Confirm passes the stored value to the confirm listener and dismisses the popup.
 * Call setValues before showing, because this class adds no entries of its own.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.qualefen.robotkidmobile.R;

public class RelationPickerPopupWindow extends BasePopupWindow implements View.OnClickListener, NumberPickerView.OnValueChangeListener {

    private NumberPickerView picker;
    private NumberPickerView.OnValueChangeListener valueChangedListener;
    private OnRelationConfirmListener confirmListener;
    /**
     * Starts at 0 and changes only through onValueChange, so confirming before any scroll reports
     * 0.
     */
    private int selectedValue;

    public RelationPickerPopupWindow(Activity activity) {
        super(activity);
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = View.inflate(activity, R.layout.popup_normal_relation, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        picker = view.findViewById(R.id.picker_relation);
        picker.setOnValueChangedListener(this);
        createDialog(view);
    }

    public void setValues(String[] values) {
        // Replaces the entries shown by the picker; selectedValue is not reset here.
        picker.refreshByNewDisplayedValues(values);
    }

    /**
     * 确认按钮
     */
    public void setOnConfirmListener(OnRelationConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * 数值变动回调
     */
    public void setOnValueChangedListener(NumberPickerView.OnValueChangeListener listener) {
        this.valueChangedListener = listener;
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
        switch (v.getId()) {
            case R.id.btn_cancel: {
                dismiss();
                break;
            }
            case R.id.btn_confirm: {
                if(confirmListener != null){
                    confirmListener.onConfirm(v, selectedValue);
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (valueChangedListener != null) {
            valueChangedListener.onValueChange(picker, oldVal, newVal);
        }
        // Stored after the outside listener has been notified.
        selectedValue = newVal;
        log("oldVal="+oldVal+",newVal="+newVal+",displayedValues="+picker.getDisplayedValues().length);
    }

    public interface OnRelationConfirmListener{
        void onConfirm(View view, int selectValue);
    }

    public void log(String message) {
        Log.i("RelationPopupWindow", message);
    }
}
