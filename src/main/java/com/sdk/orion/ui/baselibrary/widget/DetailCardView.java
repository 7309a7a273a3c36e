/*
 * Builds one skill card: a 20dp white title strip holding the order label, then one centered
 * single-line row for each non-null order word. initView sets the card background and vertical
 * orientation, and setDetailCard appends the children. DetailCardList creates a new card for each
 * entry, so each card gets one call.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;

/**
 * @description: 一条 卡片的View
 */

public class DetailCardView extends LinearLayout {

    public DetailCardView(Context context) {
        super(context);
        initView();
    }

    public DetailCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.orion_sdk_skill_card);
        setOrientation(VERTICAL);
    }


    /**
     * Children are appended to whatever the card already holds, so a second call adds a second
     * title strip and a second set of rows.
     */
    public void setDetailCard(SkillDetailData.OrderWordsAllBean orderWordsAllBean) {
        //卡片标题
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimenUtils.dp2px(20));
        relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        relativeLayout.setLayoutParams(relativeLayoutParams);
        addView(relativeLayout);

        TextView titleTextView = new TextView(getContext());
        titleTextView.setTextColor(Color.parseColor("#000000"));
        titleTextView.setTextSize(14);
        titleTextView.setAlpha(0.7f);
        titleTextView.setText(orderWordsAllBean.getOrder_label());
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label is centered vertically in the strip and inset 20dp from its left edge.
        tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tvLayoutParams.setMargins(DimenUtils.dp2px(20), 0, 0, 0);
        titleTextView.setLayoutParams(tvLayoutParams);
        relativeLayout.addView(titleTextView);

        // getOrder_words must be non-null because size() is read directly. Null entries are
        // skipped and get no row.
        for (int i = 0; i < orderWordsAllBean.getOrder_words().size(); i++) {
            String orderEg = orderWordsAllBean.getOrder_words().get(i);
            if (orderEg == null) {
                continue;
            }
            TextView orderEgTextView = new TextView(getContext());
            orderEgTextView.setTextColor(Color.parseColor("#b2000000"));
            orderEgTextView.setTextSize(14);
            orderEgTextView.setPadding(DimenUtils.dp2px(10), 0, DimenUtils.dp2px(10), 0);
            // Single-line text with an end ellipsis keeps every row at the fixed 40dp height. Long
            // examples are cut off instead of wrapping.
            orderEgTextView.setSingleLine();
            orderEgTextView.setEllipsize(TextUtils.TruncateAt.END);
            // Examples are parsed as HTML, so any markup in them shows as styled text.
            orderEgTextView.setText(HtmlCompat.fromHtml(orderEg));
            orderEgTextView.setBackgroundResource(AttrUtils.getAttrId(getContext(), R.attr.orion_sdk_skill_detail_card_text_bg));
            orderEgTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams orderEgTextLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DimenUtils.dp2px(40));
            // Every row gets 35dp side margins and a 20dp top margin. Only the row at the last
            // index also gets a 20dp bottom margin, so with three words only index 2 has space
            // below it.
            if (orderWordsAllBean.getOrder_words().size() - 1 == i) {
                orderEgTextLayoutParams.setMargins(DimenUtils.dp2px(35), DimenUtils.dp2px(20), DimenUtils.dp2px(35), DimenUtils.dp2px(20));
            } else {
                orderEgTextLayoutParams.setMargins(DimenUtils.dp2px(35), DimenUtils.dp2px(20), DimenUtils.dp2px(35), 0);
            }
            orderEgTextView.setLayoutParams(orderEgTextLayoutParams);
            addView(orderEgTextView);
        }
    }

}
