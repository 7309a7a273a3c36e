/*
 * A confirmation dialog with cancel and delete buttons, whose clicks reach cancelClick and
 * deleteClick through ButterKnife's OnClick bindings. Cancel only dismisses the dialog, while
 * delete only notifies the listener.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.robotkidmobile.R;

public class DeleteAllDialog extends Dialog {
    private OnDeleteListener listener;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    protected DeleteAllDialog(Context context) {
        super(context);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }


    public interface OnDeleteListener {
        /**
         * 删除数据
         */
        void onDeleteConfirmed();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_delete)
    public void deleteClick() {
        // The dialog stays open after a delete; closing it is left to the listener.
        if (listener != null) {
            listener.onDeleteConfirmed();
        }
    }
}
