/*
 * The item view of a flow layout. init wraps the context in the theme id from OrionResConfig
 * before resolving the border drawable and the text color state list, so both come from that theme
 * and not from the host's theme. Both are selectors, so the look changes with the view's state.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

/**
 * @description 流式布局的Item
 */
public class FlowTextView extends AppCompatTextView {
    public FlowTextView(Context context) {
        super(context);
        init();
    }

    public FlowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final Context context = new ContextThemeWrapper(getContext(), OrionResConfig.getInstance().getThemeId());
        setBackgroundDrawable(AttrUtils.getDrawableAttr(context, R.attr.orion_sdk_flow_view_border_selector_drawable));
        setTextColor(AttrUtils.getColorStateListAttr(context, R.attr.orion_sdk_flow_view_text_color_selector));
    }
}
