/*
 * Builds a floating strip of tappable labels above or below an anchor point, with a small triangle
 * arrow pointing at the anchor's x position. initView rebuilds the whole content each call: one
 * label per string, each followed by a 1px white divider, then a trailing "more" label. The row is
 * measured against the display width to choose its left offset, and needLayoutChange decides
 * whether the arrow goes on top or is flipped underneath. Taps go to the OnClickResponse set
 * earlier.
 */
package com.sdk.orion.ui.baselibrary.widget.list.response;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

public class ResponseErrorView extends RelativeLayout {
    /**
     * Reassigned on every loop pass in initView, so it ends holding the last label; click handlers
     * use their own captured copy instead.
     */
    String text;
    private OnClickResponse mOnClickResponse;

    public ResponseErrorView(Context context) {
        this(context, null);
    }

    public ResponseErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResponseErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickResponseListener(OnClickResponse onClickResponse){
        this.mOnClickResponse = onClickResponse;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures to exactly 41dp tall, leaving room for the 30dp row plus the arrow and
        // margins set in initView.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(DimenUtils.dp2px(41),MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void initView(int mArrowX, int mY1, int mY2, int mY3, String[] mText) {
        // Clearing old children lets initView be called again for a new anchor without stacking
        // rows.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        LinearLayout ll = new LinearLayout(getContext());
        for(int i=0;i<mText.length;i++) {
            text = mText[i];
            // The final copy pins each listener to its own label; reading the field at click time
            // would give the last label instead.
            final String itemText = text;
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(textLayoutParams);
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setTextSize(13);
            textView.setClickable(true);
            textView.setPadding(DimenUtils.dp2px(14), DimenUtils.dp2px(4), DimenUtils.dp2px(14), DimenUtils.dp2px(6));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is used without a null check, so setOnClickResponseListener
                    // must have been called before any label is tapped.
                    mOnClickResponse.onText(itemText);
                }
            });
            // Only the first label gets the left-end background, and the "more" label gets the
            // right-end one, so the row reads as one rounded bar.
            if(i == 0){
                textView.setBackgroundResource(R.drawable.orion_sdk_error_view_left_selector);
            }else{
                textView.setBackgroundResource(R.drawable.orion_sdk_error_view_normal_selector);
            }
            ll.addView(textView);
            ImageView imageView = new ImageView(getContext());
            // A 1px white divider follows every label, including the last, so one also separates
            // it from "more".
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageLayoutParams);
            imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ll.addView(imageView);
        }
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textLayoutParams);
        textView.setText(BaseApp.getAppContext().getString(R.string.orion_sdk_skill_more));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(13);
        textView.setClickable(true);
        textView.setPadding(DimenUtils.dp2px(14), DimenUtils.dp2px(4), DimenUtils.dp2px(14), DimenUtils.dp2px(6));
        textView.setBackgroundResource(R.drawable.orion_sdk_error_view_right_selector);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               mOnClickResponse.onMore();
            }
        });
        ll.addView(textView);

        // Measuring up front gives the row's width before it is attached; only that width is used
        // for placement.
        ll.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DimenUtils.dp2px(34), View.MeasureSpec.EXACTLY));

        int width = ll.getMeasuredWidth();
        int errorViewLeftEdge = DimenUtils.dp2px(60);
        // If the row would end left of the arrow, its right end is moved to 37dp past the arrow;
        // if it would overflow, it is pinned 20dp from the right. E.g. at 1px per dp, width 200
        // and arrowX 400: 60 + 200 < 400, so left = 400 − 200 + 37 = 237.
        if (errorViewLeftEdge + width < mArrowX) {
            errorViewLeftEdge = mArrowX - width + DimenUtils.dp2px(37);
        }else if (errorViewLeftEdge + width > size.x) {
            errorViewLeftEdge = size.x - width - DimenUtils.dp2px(20);
        }
        int maxHeight = size.y;
        int height = ll.getMeasuredHeight();
        ImageView imageView = new ImageView(getContext());
        LayoutParams arrowLayoutParams = new LayoutParams(DimenUtils.dp2px(6), DimenUtils.dp2px(6));
        imageView.setImageResource(R.drawable.orion_sdk_response_error_trangle);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(30));
        layoutParams.setMargins(errorViewLeftEdge, 0, 0, 0);

        // When flipped, the rotated arrow sits at 28.5dp, just below the 30dp row, and points
        // down. Otherwise it stays at the top and the row is pushed down 5dp beneath it.
        if (needLayoutChange(mY1,mY3)) {
            imageView.setRotation(180);
            arrowLayoutParams.setMargins(mArrowX, DimenUtils.dp2px(28.5f), 0, 0);
            layoutParams.setMargins(errorViewLeftEdge, 0, 0, DimenUtils.dp2px(6));

        } else {
            arrowLayoutParams.setMargins(mArrowX, 0, 0, 0);
            layoutParams.setMargins(errorViewLeftEdge, DimenUtils.dp2px(5), 0, 0);
        }
        ll.setLayoutParams(layoutParams);
        addView(ll);
        imageView.setLayoutParams(arrowLayoutParams);
        addView(imageView);
    }


    public boolean needLayoutChange(int mY1,int mY2) {
        // True when the two values are at most 150dp apart. E.g. at 1px per dp, 100 and 240 give
        // 175 ≥ 165, so true.
        return (mY1 + DimenUtils.dp2px(75) >= mY2 - DimenUtils.dp2px(75));
    }

    public void remove() {
        // Does nothing if the view is not attached, so calling it twice is harmless.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
    }

    /**
     * 点击单条报错按钮的回调接口
     */
   public interface  OnClickResponse{
        void onText(String text);
        void onMore();
    }
}
