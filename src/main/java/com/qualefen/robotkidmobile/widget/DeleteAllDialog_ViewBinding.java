/*
 * Connects DeleteAllDialog's tip text field and its two button clicks to the views under source,
 * and undoes this in unbind. Each button gets a DebouncingOnClickListener that forwards to the
 * dialog's method. The button views are kept in fields so unbind can remove those listeners.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class DeleteAllDialog_ViewBinding implements Unbinder {
    private DeleteAllDialog target;

    private View cancelView;
    private View deleteView;

    @UiThread
    public DeleteAllDialog_ViewBinding(DeleteAllDialog target, View source) {
        this.target = target;

        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
        cancelView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so one tap calls cancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteAllDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;

        // Removing the listener drops the button's reference to the dialog before the field is
        // cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
