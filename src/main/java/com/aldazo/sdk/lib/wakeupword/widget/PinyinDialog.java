/*
 * Shows a fixed-width dialog with a title, a list of pinyin choices and three buttons. The item
 * list given to the constructor is bound to a PinyinListAdapter only when onCreate runs, and the
 * views are looked up there too. Methods that touch views therefore work only after the dialog is
 * shown. Each button click runs its listener, if one is set, and then the shared dismiss listener.
 */
package com.aldazo.sdk.lib.wakeupword.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldazo.sdk.lib.wakeupword.R;
import com.aldazo.sdk.lib.wakeupword.adapter.PinyinListAdapter;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

import java.util.List;

public class PinyinDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private TextView titleView;
    private Button okButton;
    private Button cancelButton;
    private Button middleButton;
    private ListView listView;
    private PinyinListAdapter adapter;
    private List<String> items;

    private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
    private OnSelectListener selectListener;

    /**
     * dismissOnClick is never changed in this class, so dismissListener always dismisses and every
     * button press closes the dialog.
     */
    private boolean dismissOnClick = true;
    /**
     * 是否点击后消失，默认true
     */
    private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dismissOnClick) {
                dialog.dismiss();
            }
        }
    };

    public PinyinDialog(@NonNull Context context, @StyleRes int themeResId, List<String> items) {
        super(context, themeResId);
        // Only stores the context and items; no views exist until onCreate.
        this.setArguments(context, items);
    }

    private void setArguments(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, because setupAdapter sets the adapter on the list view that
        // initViews finds.
        this.initViews();
        this.setupAdapter();
    }

    private void initViews() {
        contentView = getLayoutInflater().inflate(R.layout.orion_sdk_wake_word_pinyin_dialog_layout, null);
        // The content is 262 dp wide and only as tall as it needs to be.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 262f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, params);
        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // Top and bottom padding are each 5% of screen height, for example 100 px apiece on a
        // screen 2000 px tall.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (displayMetrics.heightPixels * 0.05F), 0,
                (int) (displayMetrics.heightPixels * 0.05F));
        titleView = contentView.findViewById(R.id.tv_title);
        okButton = contentView.findViewById(R.id.btn_ok);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        middleButton = contentView.findViewById(R.id.btn_middle);
        listView = contentView.findViewById(R.id.lv_listview);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);

        // Tapping outside does not close the dialog. The back key still can, since setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
    }

    private void setupAdapter() {
        adapter = new PinyinListAdapter(context, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The selected position goes to selectListener, if set, only when a positive listener is
        // set, and before that listener runs.
        if (id == R.id.btn_ok) {
            if (positiveListener != null) {
                if (selectListener != null) {
                    selectListener.onSelected(adapter.getSelectedPosition());
                }
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            // This runs even when no positive listener is set, so the OK button always closes the
            // dialog, in that case without reporting a selection.
            dismissListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else if (id == R.id.btn_cancel) {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismissListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else if (id == R.id.btn_middle) {
            if (neutralListener != null) {
                neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
            dismissListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is null until onCreate has run, so calling this before the dialog is shown
        // throws NullPointerException.
        titleView.setText(title);
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the adapter's selected position when OK is pressed; see the note in onClick.
     */
    public interface OnSelectListener {
        void onSelected(int selected);
    }
}
