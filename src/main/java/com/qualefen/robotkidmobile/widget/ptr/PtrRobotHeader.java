/*
 * Header view for the pull-to-refresh frame: it inflates its layout into itself and binds views
 * with ButterKnife when built, and implements the frame's UI callbacks for reset, prepare, begin,
 * complete and position change, each with an empty body.
 */
package com.qualefen.robotkidmobile.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrRobotHeader extends FrameLayout implements PtrUIHandler {

    public PtrRobotHeader(Context context) {
        this(context, null);
    }

    public PtrRobotHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrRobotHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With this as root the layout is attached to the header and the header itself is
        // returned, so the bind below covers the inflated children.
        View view = View.inflate(getContext(), R.layout.layout_ptr_header, this);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
