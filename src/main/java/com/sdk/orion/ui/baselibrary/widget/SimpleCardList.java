/*
 * Each addCard call stacks a new SimpleCardView with the given text below the existing children;
 * both constructors set vertical orientation.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

/**
 * Column of SimpleCardView cards, one per text added, 10dp apart.
 */
public class SimpleCardList extends LinearLayout {

    public SimpleCardList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SimpleCardList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addCard(String content) {
        SimpleCardView card = new SimpleCardView(getContext());
        card.setText(content);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only cards after the first get the 10dp top margin, so there is no gap above the first
        // card.
        params.setMargins(0, getChildCount() == 0 ? 0 : DimenUtils.dp2px(10), 0, 0);
        addView(card, params);
    }
}
