/*
 * Wires StudyFragment's views. The MultiStateView is looked up into the container field, and
 * clicks on the retry view go through a debouncing listener to retry(). unbind undoes both and may
 * run only once.
 */
package com.qualefen.robotkidmobile.feature.home.stuty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.kennyc.view.MultiStateView;

public class StudyFragment_ViewBinding implements Unbinder {

    private StudyFragment target;

    /**
     * Keeps the retry view so unbind can remove its click listener.
     */
    private View target1;

    @UiThread
    public StudyFragment_ViewBinding(final StudyFragment target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.multiStateView is missing or is not a MultiStateView, naming the field in
        // the message.
        target.container = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'container'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.retry, "method 'retry'");
        target1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        StudyFragment target = this.target;
        // A second unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        target1.setOnClickListener(null);
        target1 = null;
    }
}
