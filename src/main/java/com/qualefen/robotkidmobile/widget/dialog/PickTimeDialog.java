/*
 * Shows a bottom-anchored dialog with a title, a description and a wheel for picking one string
 * from a list. The nested Builder inflates the layout, wires the wheel and buttons, and creates
 * the dialog through the DialogBuilder flow. Confirm passes the wheel's current index to the
 * listener, and close only dismisses. Title and description are read when the dialog is created,
 * so they must be set before create. setSelected works on the wheel, so it needs create to have
 * run.
 */
package com.qualefen.robotkidmobile.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ColorUtils;
import com.qualefen.robotkidmobile.widget.pickview.ArrayWheelAdapter;
import com.qualefen.robotkidmobile.widget.pickview.WheelView;

import java.util.List;

public class PickTimeDialog extends BaseDialog {

    public PickTimeDialog(Context context, int theme, View view) {
        super(context, theme,view);
    }

    /**
     * Shows first, then posts setLayout onto the content view's queue so the full-width bottom
     * placement is applied after the window is up. The context must be an Activity for the cast.
     */
    public void showAtBottom(){
        show();
        contentView.post(new Runnable() {
            @Override
            public void run() {
               setLayout((Activity) context, 1f, WindowManager.LayoutParams.WRAP_CONTENT,
                       Gravity.BOTTOM,R.style.dialog_animation,0,0);
            }
        });
    }

    public interface OnConfirmClickListener{
        void onConfirmClick(int index);
    }

    public static class Builder extends DialogBuilder implements View.OnClickListener{
        private List<String> items;
        private TextView titleView;
        private TextView descView;
        WheelView wheelView;
        TextView closeButton;
        TextView confirmButton;
        private Context context;
        private String title;
        private String desc;
        private String selectedItem;
        private OnConfirmClickListener listener;

        public Builder(Activity context,List<String> items) {
            super(context);
            this.context = context;
            this.items = items;
        }

        @Override
        protected View createView() {
            View view = inflater.inflate(R.layout.dialog_eyecare_picktime,null);
            return view;
        }

        @Override
        protected PickTimeDialog createDialog(View view) {
            return bindDialog(view);
        }

        /**
         * Title and description change visibility only when text was set; otherwise they keep
         * whatever visibility the layout gives them.
         */
        protected PickTimeDialog bindDialog(View view){
            dialog = new PickTimeDialog(context, R.style.dialog_loading, view);
            titleView = view.findViewById(R.id.tv_title);
            if(!TextUtils.isEmpty(title)){
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            descView = view.findViewById(R.id.tv_desc);
            if(!TextUtils.isEmpty(desc)){
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
            wheelView = view.findViewById(R.id.wv_time);
            closeButton = view.findViewById(R.id.iv_close);
            confirmButton = view.findViewById(R.id.btn_confirm);
            closeButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            wheelView.setAdapter(new ArrayWheelAdapter<String>(items));
            wheelView.setLabel("");
            wheelView.setCyclic(false);
            wheelView.setDividerColor(ColorUtils.getColor(context, R.color.color_offline));
            wheelView.setGravity(Gravity.CENTER);
            // Keeps the label under the wheel up to date as it turns.
            wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedItem = items.get(index);
                }
            });
            return (PickTimeDialog) dialog;
        }

        /**
         * Maps a label to its wheel position: with items ["10","20","30"], "20" gives 1, while an
         * empty or unknown label falls back to 0, so the list must not be empty.
         */
        public void setSelected(String item){
            int index = TextUtils.isEmpty(item) ? 0 : items.indexOf(item);
            index = index < 0 ? 0 : index;
            selectedItem = items.get(index);
            wheelView.setCurrentItem(index);
        }

        public void setTitle(String title){
            this.title = title;
        }

        public void setDesc(String desc){
            this.desc = desc;
        }

        public void setConfirmListener(OnConfirmClickListener listener){
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_confirm:
                    // Reports the wheel's current index rather than a label, so callers look the
                    // value up in their own list.
                    listener.onConfirmClick(wheelView.getCurrentItem());
                    ((PickTimeDialog)dialog).dismiss();
                    break;
                case R.id.iv_close:
                    ((PickTimeDialog)dialog).dismiss();
                    break;
            }
        }
    }
}
