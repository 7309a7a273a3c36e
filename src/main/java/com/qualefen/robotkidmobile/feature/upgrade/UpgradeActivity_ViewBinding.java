/*
 * Connects the close control of an UpgradeActivity layout to the activity. The constructor finds
 * the required view, keeps it, and routes its debounced clicks to target.close(). unbind later
 * removes that listener and drops both references.
 */
package com.qualefen.robotkidmobile.feature.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
    private UpgradeActivity target;

    private View closeView;

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, using the quoted text in its error.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
