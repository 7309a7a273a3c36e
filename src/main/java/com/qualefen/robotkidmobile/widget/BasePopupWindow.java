/*
 * Base for the app's popups: a subclass inflates its layout and passes it to createDialog, which
 * sizes the popup to full width and content height, dims the host activity's window and registers
 * this object as its own dismiss listener. On dismiss, onDismiss restores full window opacity.
 * Subclasses use hostActivity for resources and window access.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener{

    protected Activity hostActivity;

    public BasePopupWindow(Activity activity) {
        hostActivity = activity;
    }

    protected void createDialog(View view) {
        //设置内容布局
        setContentView(view);
        //设置弹窗的高度和宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景透明度
        setBackgroundAlpha(0.6f);
        //设置点击外围是否隐藏
        setOutsideTouchable(true);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //关闭回调&背景
        setOnDismissListener(this);
        // A background drawable is set so that touches outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 设置背景透明度
     *
     * @param v 0~1
     */
    protected void setBackgroundAlpha(float v) {
        //设置屏幕属性
        WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
        // Alpha applies to the whole activity window, so 0.6 dims everything behind the popup
        // until onDismiss sets it back to 1.
        params.alpha = v;
        hostActivity.getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        //当弹窗销毁后恢复背景透明度
        setBackgroundAlpha(1f);
    }
}
