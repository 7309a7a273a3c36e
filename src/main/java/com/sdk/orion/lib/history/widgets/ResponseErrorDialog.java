/*
 * Shows a small popup row of tappable options near a screen point: one text per array entry, each
 * followed by a 1 px white divider, then a final option showing R.string.orion_sdk_response_error.
 * Taps go to the OnClickResponse listener, with onText for an array entry or onMore for the last
 * option. Views are built in onCreate, which Dialog runs on the first show(). showDialog calls
 * show() first, then measures the row, chooses its left margin and places the window so a small
 * triangle points at the given coordinates.
 */
package com.sdk.orion.lib.history.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

public class ResponseErrorDialog extends Dialog {

    private Object mTag;

    private static final int NUM_THREE = 3;
    private static final int NUM_TWO = 2;
    private Context mContext;
    private LinearLayout mContainer;
    private String[] mTexts;
    private RelativeLayout mRootView;
    /**
     * Must be set through setOnClickResponseListener before the user taps an option, because both
     * click handlers call it without a null check.
     */
    private OnClickResponse mOnClickResponse;

    private ImageView mTriangleView;

    public ResponseErrorDialog(@NonNull Context context, String[] texts) {
        this(context, 0, texts);
    }

    public ResponseErrorDialog(@NonNull Context context,
                               @StyleRes int themeResId,
                               String[] texts) {
        super(context, themeResId);
        mContext = context;
        mTexts = texts;
    }

    public void setOnClickResponseListener(OnClickResponse onClickResponseListener){
        mOnClickResponse = onClickResponseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new RelativeLayout(mContext);
        setContentView(mRootView);
        initView();
    }

    private void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(params);
        mRootView.setBackgroundResource(R.color.orion_sdk_transparent);

        mContainer = new LinearLayout(mContext);
        // For texts {"A", "B"} the row becomes A, divider, B, divider, then the final option. Only
        // the first entry gets the left-edge background.
        for (int i = 0; i < mTexts.length; i++) {
            final String text = mTexts[i];
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(textParams);
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setTextSize(13);
            textView.setClickable(true);
            textView.setPadding(DimenUtils.dp2px(14), DimenUtils.dp2px(4), DimenUtils.dp2px(14), DimenUtils.dp2px(6));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickResponse.onText(text);
                }
            });
            if(i == 0){
                textView.setBackgroundResource(R.drawable.orion_sdk_error_view_left_selector);
            }else {
                textView.setBackgroundResource(R.drawable.orion_sdk_error_view_normal_selector);
            }

            mContainer.addView(textView);

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mContainer.addView(imageView);
        }

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textParams);
        textView.setText(R.string.orion_sdk_response_error);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(13);
        textView.setClickable(true);
        textView.setPadding(DimenUtils.dp2px(14), DimenUtils.dp2px(4), DimenUtils.dp2px(14), DimenUtils.dp2px(6));
        textView.setBackgroundResource(com.sdk.orion.ui.baselibrary.R.drawable.orion_sdk_error_view_right_selector);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickResponse.onMore();
            }
        });
        mContainer.addView(textView);

        int screenWidth = getScreenWidth();
        // Measured with the screen width as an upper bound and an exact 34 dp height; showDialog
        // repeats this measurement to read the width.
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DimenUtils.dp2px(34), View.MeasureSpec.EXACTLY));

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(30));
        params2.setMargins(0, 0, 0, 0);
        mContainer.setLayoutParams(params2);
        mRootView.addView(mContainer);

        mTriangleView = new ImageView(getContext());
        // The 6 dp triangle is positioned later, in getDialogShowY, through its margins relative
        // to the root's top-left corner.
        RelativeLayout.LayoutParams triangleParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(6), DimenUtils.dp2px(6));
        mTriangleView.setImageResource(R.drawable.orion_sdk_response_error_trangle);
        mTriangleView.setLayoutParams(triangleParams);
        mRootView.addView(mTriangleView);
    }

    /**
     * @param x view in screen left
     * @param y view in screen top
     */
    public void showDialog(int x,int y){
        // show() must come first because on the first call it runs onCreate, which creates
        // mContainer and mTriangleView used below.
        this.show();
        int screenWidth = getScreenWidth();
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DimenUtils.dp2px(34), View.MeasureSpec.EXACTLY));
        int width = mContainer.getMeasuredWidth();
        // The left margin defaults to 60 dp. In dp, with a 100 dp wide row and x = 200: 60 + 100 <
        // 200, so the margin becomes 200 - 100 + 37 = 137 and the row ends 37 dp right of x. If 60
        // + 100 instead exceeded a 150 dp screen, the margin would be 150 - 100 - 20 = 30, leaving
        // 20 dp on the right.
        int leftMargin = DimenUtils.dp2px(60);
        if(leftMargin+width < x){
            leftMargin = x-width+DimenUtils.dp2px(37);
        }else if(leftMargin+width > screenWidth){
            leftMargin = screenWidth - width - DimenUtils.dp2px(20);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        params.setMargins(leftMargin,0,0,0);
        mContainer.setLayoutParams(params);

        int screenHeight = getScreenHeight();

        Window window = getWindow();
        WindowManager.LayoutParams params1 = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Top-left gravity with x = 0 and full screen width puts the window's left edge at the
        // screen's left edge. The root's margins then place the row and triangle in screen x
        // terms, and params1.y is the Y at which the popup is shown.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        params1.width = getScreenWidth();
        params1.alpha = 1f;
        params1.x = 0;
        int showY = getDialogShowY(leftMargin, screenHeight, x, y);
        params1.y = showY;
        window.setAttributes(params1);
    }

    /**
     * 显示在朝向
     */
    private int getDialogShowY(int viewTopMargin, int screenHeight,  int x, int y) {

        // viewTopMargin receives the left margin chosen in showDialog and is applied as the row's
        // left margin. A point in the lower third, for example y = 1300 on a 1920 px screen (limit
        // 1920 * 2 / 3 = 1280), flips the triangle to point down below the row and returns y moved
        // up 55 dp so the popup sits above the point. Otherwise the triangle points up at y and
        // the row starts 5 dp below it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTriangleView.getLayoutParams();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        if (y >= screenHeight * 2 / 3) {//左下
            mTriangleView.setRotation(180f);
            params.setMargins(x,DimenUtils.dp2px(28.5f),0,0);
            params1.setMargins(viewTopMargin,0,0,DimenUtils.dp2px(6));

            y = y - DimenUtils.dp2px(55);
        } else {
            mTriangleView.setRotation(0f);
            // In both branches the triangle's left margin is x, lining its left edge up with the
            // given point.
            params.setMargins(x,0,0,0);
            params1.setMargins(viewTopMargin,DimenUtils.dp2px(5),0,0);
        }
        mContainer.setLayoutParams(params1);
        return y;
    }

    /**
     * Holds an arbitrary caller object; nothing in this class reads it.
     */
    public void setTag(Object tag){
        mTag = tag;
    }

    public Object getTag(){
        return mTag;
    }

    private int getScreenWidth() {
        return getPointSize().x;
    }

    private int getScreenHeight() {
        return getPointSize().y;
    }

    @NonNull
    private Point getPointSize() {
        // The display size is queried afresh on each call, so width and height follow the current
        // display size, for example after rotation.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public interface OnClickResponse {
        void onText(String errorResponse);

        void onMore();
    }

}
