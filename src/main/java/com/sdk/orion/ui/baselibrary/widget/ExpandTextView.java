/*
 * Shows text collapsed to two lines, ending in "...  " and a "more" label, and expands it to the
 * full text when the view is tapped. setText and initView post updateExpandMode so that it runs
 * after layout, when getMeasuredWidth is known. updateExpandMode uses findNewLineIndex to choose a
 * cut point and caches the collapsed string in mSimpleText. Each tap flips mMode, reruns
 * updateExpandMode and reports the click when the text expands.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.infoc.SkillDetailReporter;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

/**
 * @description: 文本两种显示模式的切换
 */
public class ExpandTextView extends RelativeLayout {

    private String mText;
    private TextView mContent;
    private TextView mMore;

    private String mDot = "...  ";
    private int mMoreMarginRight = 4;

    /**
     * Cached collapsed text. Empty means it has not been computed yet; equal to mText means the
     * whole text fit, so no label is needed.
     */
    private String mSimpleText;
    private static final int MARGIN_IN_DP = 18;

    private SkillListBean.DataBean mItemDataBean;

    private int mMode;
    private static final int MODE_SHRINK = 1;//用于折叠文本（显示 “...更多”）
    private static final int MODE_EXPAND = 2;//用于展开文本


    public ExpandTextView(Context context) {
        super(context);
        mMode = MODE_SHRINK;//Default mode
        initView();
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMode = MODE_SHRINK;//Default mode

        // Only this constructor reads ex_text. The one-argument constructor leaves mText null
        // until setText is called.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.orion_sdk_ExpandTextView, defStyleAttr, 0);
        mText = typedArray.getString(R.styleable.orion_sdk_ExpandTextView_ex_text);
        typedArray.recycle();

        initView();
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setText(String str) {
        mText = str;
        mContent.setText(mText);
        // Clearing the cache makes the cut point be measured again for the new text.
        mSimpleText = "";
        post(new Runnable() {
            @Override
            public void run() {
                updateExpandMode();
            }
        });
    }

    public void setDataBean(SkillListBean.DataBean dataBean) {
        mItemDataBean = dataBean;
    }

    private int getColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a resource id and loads that color, so the attribute
        // must point at a color resource.
        context.getTheme().resolveAttribute(com.sdk.orion.ui.baselibrary.R.attr.orion_sdk_skill_detail_summary_text_color, typedValue, true);
        return ContextCompat.getColor(context, typedValue.resourceId);
    }

    private void initView() {
        mContent = new TextView(getContext());
        mContent.setTextColor(getColor(getContext()));
        mContent.setTextSize(12);
        mContent.setLineSpacing(0, 1.2f);
        mContent.setGravity(Gravity.BOTTOM);
        mContent.setText(mText);
        addView(mContent);

        mMore = new TextView(getContext());
        mMore.setTextColor(Color.parseColor("#03A9F4"));
        // This theme color replaces the fixed color set on the line above.
        mMore.setTextColor(AttrUtils.getColorAttr(getContext(), R.attr.orion_sdk_skill_detail_expand_more_color));
        mMore.setTextSize(13);
        mMore.setVisibility(GONE);
        mMore.setLineSpacing(0, 1.2f);
        mMore.setText(R.string.orion_sdk_skill_more);
        addView(mMore);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMode == MODE_SHRINK) {
                    mMode = MODE_EXPAND;
                    // 上报点击更多事件
                    report();
                } else {
                    mMode = MODE_SHRINK;
                }
                updateExpandMode();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                updateExpandMode();
            }
        });
    }

    private void updateExpandMode() {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // When the text fit, mSimpleText was set to mText, so later calls only keep the label
        // hidden.
        if (mText.equals(mSimpleText)) {
            mMore.setVisibility(GONE);
            return;
        }

        if (mMode == MODE_SHRINK) {
            // When toggling back from expanded, the cached collapsed text is reused instead of
            // measuring again.
            if (!TextUtils.isEmpty(mSimpleText)) {
                mContent.setText(mSimpleText);
                mMore.setVisibility(VISIBLE);
            } else {
                // Cuts where a third line would begin. For example, a return of 50 on a
                // 120-character text keeps characters 0 to 49 and appends "...  ".
                int index = findNewLineIndex(2);
                if (index < 0) {
                    index = mText.length();
                }
                String modifiedText = mText;
                if (index < mText.length()) {
                    modifiedText = mText.substring(0, index) + mDot;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMore.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    }
                    // The label is pinned to the bottom-right corner, next to the dots on the last
                    // visible line.
                    layoutParams.addRule(ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.setMargins(0, 0, DimenUtils.dp2px(mMoreMarginRight), 0);
                    mMore.setLayoutParams(layoutParams);
                    mMore.setVisibility(VISIBLE);
                } else {
                    mMore.setVisibility(GONE);
                }
                mContent.setText(modifiedText);
                // When nothing was cut this stores mText itself, which the equality check above
                // then catches.
                mSimpleText = modifiedText;
            }
        } else {
            mContent.setText(mText);
            mMore.setVisibility(GONE);
        }
    }

    /**
     * Walks the text, measuring the current line from lineStart to i. A newline, or a width that
     * reaches the available width, starts a new line. Returns the index where the line count
     * reaches maxLine, or the text length if it never does.
     */
    private int findNewLineIndex(int maxLine) {
        TextPaint tp = mContent.getPaint();

        // Measures only the first four characters of the five-character suffix.
        float dotWidth = tp.measureText(mDot, 0, mDot.length() - 1);
        int totalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float moreWidth = mMore.getPaint().measureText(getContext().getString(R.string.orion_sdk_skill_more));
        int margin = DimenUtils.dp2px(MARGIN_IN_DP);
        int moreMarginRight = DimenUtils.dp2px(mMoreMarginRight);
        int lineStart = 0;
        int line = 0;

        int i = 0;
        for (; i < mText.length(); ++i) {
            if (mText.charAt(i) == '\n') {
                // Recount line
                line++;
                lineStart = i;
            } else {
                // The 18dp margin and the room for the dots, the label and its right margin are
                // added so that a cut line still leaves space for them.
                float width = tp.measureText(mText, lineStart, i) + margin;
                if (line < maxLine) {
                    width += dotWidth + moreWidth + moreMarginRight;
                }
                if (width >= totalWidth) {
                    line++;
                    lineStart = i;
                }
            }
            if (line >= maxLine) {
                break;
            }
        }
        return i;
    }

    private void report() {
        if (mItemDataBean != null) {
            // Reports only when a data bean has been set; the third argument is always "2".
            SkillDetailReporter.reportSkill(mItemDataBean.getSkill_id(), mItemDataBean.getSkill_name(), "2");
        }
    }

}
