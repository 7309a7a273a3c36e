/*
 * Horizontal row with an icon, a title, an arrow and a "new" label, inflated into this
 * RelativeLayout. The setters pass text and visibility straight to those four TextViews. The icon
 * is a TextView, so it is set from a string rather than an image.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

public class IconTitleItemView extends RelativeLayout {
    private TextView iconView;
    private TextView titleView;
    private TextView arrowView;
    private TextView newView;

    public IconTitleItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    public IconTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public IconTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    /**
     * With this as the root, inflate attaches the layout and returns this view, so the lookups
     * search the newly added children. An id missing from the layout leaves its field null, and
     * the matching setter would then throw.
     */
    private void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_item, this);
        // The iv_icon and iv_arrow ids resolve to TextViews here. The generic findViewById result
        // is cast on assignment, so a different view type fails at this point.
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        arrowView = view.findViewById(R.id.iv_arrow);
        newView = view.findViewById(R.id.tv_new);
    }

    /**
     * Sets the icon as text, not as a drawable.
     */
    public void setIcon(String text) {
        iconView.setText(text);
    }

    /**
     * Overload that takes a string resource id; the one below takes literal text.
     */
    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it on unchanged.
     * The setters below do the same.
     */
    public void setArrowVisible(int visible) {
        arrowView.setVisibility(visible);
    }

    public void setIvIconVisible(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setTvNewVisible(int visibility) {
        newView.setVisibility(visibility);
    }

    public void setTvNewContent(String content) {
        newView.setText(content);
    }
}
