/*
 * Popup with a boy and a girl option that highlights the tapped option and reports the choice on
 * confirm. A tap on either layout, or a call to setGender, goes through updateGenderUI, which
 * stores the choice and swaps the backgrounds and text colors. Confirm reads that stored value.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ColorUtils;

public class GenderSelectPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private Activity activity;
    private OnGenderSelectListener listener;
    private LinearLayout boyLayout;
    private TextView boyText;
    private LinearLayout girlLayout;
    private TextView girlText;

    /**
     * Null until a side is chosen; true means the boy option and false the girl option.
     */
    private Boolean selectedGender = null;

    public GenderSelectPopupWindow(Activity activity) {
        super(activity);
        // Stored in its own field for the color lookups in updateGenderUI; it is the same activity
        // that the base class holds as hostActivity.
        this.activity = activity;
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = View.inflate(activity, R.layout.popup_gender_select_layout, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        boyLayout = view.findViewById(R.id.ll_gender_boy_layout);
        boyLayout.setOnClickListener(this);
        boyText = view.findViewById(R.id.tv_boy_text);
        girlLayout = view.findViewById(R.id.ll_gender_girl_layout);
        girlLayout.setOnClickListener(this);
        girlText = view.findViewById(R.id.tv_girl_text);
        createDialog(view);
    }

    /**
     * Preselects an option, for example from existing data, so confirm can succeed without a tap.
     */
    public void setGender(boolean bool) {
        updateGenderUI(bool);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // With a listener set, confirm does nothing until a choice exists; without a
                // listener, confirm just closes the popup.
                if (listener != null) {
                    if (selectedGender == null) {
                        return;
                    }
                    listener.onClick(selectedGender);
                }
                dismiss();
                break;
            case R.id.ll_gender_boy_layout:
                updateGenderUI(true);
                break;
            case R.id.ll_gender_girl_layout:
                updateGenderUI(false);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen side gets a colored background and white text, the other side gray with black
     * text; for example, select=false colors the girl layout pink and grays the boy layout.
     */
    private void updateGenderUI(boolean select) {
        selectedGender = select;
        if (select) {
            boyLayout.setBackgroundResource(R.drawable.bg_round_btn_blue);
            boyText.setTextColor(ColorUtils.getColor(activity, R.color.global_white_color));
            girlLayout.setBackgroundResource(R.drawable.bg_round_btn_gray);
            girlText.setTextColor(ColorUtils.getColor(activity, R.color.global_black_color));
        } else {
            boyLayout.setBackgroundResource(R.drawable.bg_round_btn_gray);
            boyText.setTextColor(ColorUtils.getColor(activity, R.color.global_black_color));
            girlLayout.setBackgroundResource(R.drawable.bg_round_btn_pink);
            girlText.setTextColor(ColorUtils.getColor(activity, R.color.global_white_color));
        }
    }

    public interface OnGenderSelectListener {
        void onClick(boolean select);
    }

    public void setOnGenderSelectListener(OnGenderSelectListener listener) {
        this.listener = listener;
    }
}
