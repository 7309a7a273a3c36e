/*
 * Provides a dialog that shows a view supplied at construction and can resize and place its own
 * window. onCreate attaches the view so that it fills the dialog. setLayout sizes the window
 * against the activity's display and sets gravity, animation and offsets, so it needs the window
 * to exist, as PickTimeDialog arranges after show.
 */
package com.qualefen.robotkidmobile.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    public View contentView;

    public BaseDialog(Context context, int theme, View view) {
        super(context, theme);
        this.context = context;
        contentView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView,params);
    }

    /**
     * Width is a fraction of the display width, e.g. 1080 px × 0.8 gives 864. Height is used as
     * given, so constants such as WRAP_CONTENT work. The x and y offsets shift the window from the
     * position chosen by gravity.
     */
    public void setLayout(Activity activity, float widthRation, int height, int gravity, int animation, int xOffset, int yOffset) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = activity.getWindowManager().getDefaultDisplay();
        window.setGravity(gravity);
        window.setWindowAnimations(animation); //动画
        lp.y = yOffset;
        lp.x = xOffset;

        Point point = new Point();
        display.getSize(point);

        lp.width = (int) (point.x * widthRation);
        lp.height = height;   //设置高度

        window.setAttributes(lp); //设置生效
    }

    @Override
    public void onClick(View v) {

    }
}
