/*
 * Pull-to-refresh frame that installs a PtrRobotHeader when built; every constructor ends in the
 * three-argument one, so each instance gets the header.
 */
package com.qualefen.robotkidmobile.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRobotFrameLayout extends PtrFrameLayout {

    public PtrRobotFrameLayout(Context context) {
        this(context, null);
    }

    public PtrRobotFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrRobotFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        PtrRobotHeader ptrHeader = new PtrRobotHeader(getContext());
        setHeaderView(ptrHeader);
        // Registered as a UI handler too, so the header receives the frame's refresh-state
        // callbacks.
        addPtrUIHandler(ptrHeader);
        setEnabledNextPtrAtOnce(true);
        setDurationToCloseHeader(1500);
        setDurationToClose(1000);
    }

}
