/*
 * A text view that acts as a toggle chip for one feedback option. Each tap flips its selected flag
 * and swaps the background and text color between the themed normal and selected attributes. It
 * then tells the registered listener which bean was selected or deselected. setFeedBackViewContent
 * attaches the bean and a listener must be set, both before the first tap, so the callback has a
 * target and a bean to pass.
 */
package com.sdk.orion.lib.history.widgets.feedback.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.sdk.orion.bean.FeedBackOptionBean;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

public class FeedBackSelectTextView extends AppCompatTextView {
    /**
     * Starts false, matching the unselected look that initView applies.
     */
    private boolean mIsSelect = false;
    private FeedBackOptionBean mFeedbackBean;
    private OnFeedBackSelectListener mOnFeedBackSelectListener;

    public FeedBackSelectTextView(Context context) {
        super(context);

        initView(context);
    }

    public FeedBackSelectTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FeedBackSelectTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Every constructor ends here; the text size of 14 is in scaled pixels, the unit that
     * TextView.setTextSize(float) uses.
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(AttrUtils.getDrawableAttr(getContext(), R.attr.orion_sdk_music_feedback_select_text_background));
        setTextSize(14f);
        setTextColor(AttrUtils.getColorAttr(getContext(), R.attr.orion_sdk_music_feedback_select_text_text_color));
        // The onClickListener field is already set at this point, because instance field
        // initializers run right after the super constructor and before the constructor body calls
        // initView.
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passing the current flag toggles it: false becomes true, the selected drawable and
            // color are applied, and the branch below reports onSelect; a second tap reverses this
            // and reports onDeselect.
            setViewStatus(mIsSelect);
            if (mIsSelect) {
                mOnFeedBackSelectListener.onSelect(mFeedbackBean);
            } else {
                mOnFeedBackSelectListener.onDeselect(mFeedbackBean);
            }
        }
    };

    /**
     * Only stores the bean and shows its text; the selected flag and look are left as they were.
     */
    public void setFeedBackViewContent(FeedBackOptionBean feedBackInfo) {
        mFeedbackBean = feedBackInfo;
        setText(feedBackInfo.getRstr());
    }

    public void setOnFeedBackSelectListener(OnFeedBackSelectListener onFeedBackSelectListener) {
        mOnFeedBackSelectListener = onFeedBackSelectListener;
    }

    private void setViewStatus(boolean isContentSelect) {
        mIsSelect = !isContentSelect;
        setBackgroundDrawable(mIsSelect ? AttrUtils.getDrawableAttr(getContext(), R.attr.orion_sdk_music_feedback_select_text_background_selected) :
                AttrUtils.getDrawableAttr(getContext(), R.attr.orion_sdk_music_feedback_select_text_background));
        setTextColor(mIsSelect ? AttrUtils.getColorAttr(getContext(), R.attr.orion_sdk_music_feedback_select_text_text_color_selected) :
                AttrUtils.getColorAttr(getContext(), R.attr.orion_sdk_music_feedback_select_text_text_color));
    }

    public interface OnFeedBackSelectListener {
        void onSelect(FeedBackOptionBean feedbackBean);

        void onDeselect(FeedBackOptionBean feedbackBean);
    }
}
