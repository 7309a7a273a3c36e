/*
 * A RelativeLayout whose background and text color come from theme attributes. It holds a single
 * TextView, centered, on one line and cut with an ellipsis at the end, and callers set
 * HTML-formatted text into it. Every constructor runs initView, so the card is built the same way
 * whichever inflation path creates it.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;

/**
 * <p>
 * Simple Card View
 *
 */
public class SimpleCardView extends RelativeLayout {

    /**
     * Set only by the two-argument setText; the one-argument form leaves any earlier tag
     * unchanged.
     */
    private String mTag;
    private TextView mContent;

    public SimpleCardView(Context context) {
        super(context);
        initView();
    }

    public SimpleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The string is parsed as HTML, so markup shows as styled text, not as literal tags.
     */
    public void setText(String content) {
        mContent.setText(HtmlCompat.fromHtml(content));
    }

    public void setText(String content, String tag) {
        mContent.setText(HtmlCompat.fromHtml(content));
        mTag = tag;
    }

    /**
     * Resolves the theme attribute with reference resolution on, then loads the color from the
     * resulting resource id, so the attribute must point to a color resource.
     */
    private int getColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.orion_sdk_skill_detail_card_text_color, value, true);
        return ContextCompat.getColor(context, value.resourceId);
    }

    /**
     * Returns the resource id the current theme gives for the card background attribute.
     */
    private int getBackgroundResource(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.orion_sdk_skill_detail_card_text_bg, value, true);
        return value.resourceId;
    }

    /**
     * Must run after super(), because it needs getContext(); it adds the TextView as the card's
     * only child.
     */
    private void initView() {
        setBackgroundResource(getBackgroundResource(getContext()));
        mContent = new TextView(getContext());
        mContent.setTextColor(getColor(getContext()));
        // The size is in scaled pixels (sp), so it follows the user's font-size setting.
        mContent.setTextSize(14);
        // Adds 10dp of side padding so that ellipsized text stays clear of the card edges.
        mContent.setPadding(DimenUtils.dp2px(10), 0, DimenUtils.dp2px(10), 0);
        mContent.setSingleLine();
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams =
            new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mContent.setLayoutParams(layoutParams);
        addView(mContent);
    }

}
