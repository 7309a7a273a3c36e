/*
 * A vertical list that turns SkillDetailData into stacked cards. setDetailCard builds one
 * DetailCardView for each order_words_all entry, in list order, and each card lays out its own
 * title and examples.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

/**
 * @description 卡片列表View
 */
public class DetailCardList extends LinearLayout {

    public DetailCardList(Context context) {
        super(context);
        initView();
    }

    public DetailCardList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailCardList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, 0);
    }

    public void setDetailCard(SkillDetailData skillDetailData) {
        // Each call rebuilds the list, so repeated calls replace the cards instead of adding more.
        // getOrder_words_all must return a non-null list because its size is read directly.
        removeAllViews();
        for (int i = 0; i < skillDetailData.getOrder_words_all().size(); i++) {
            SkillDetailData.OrderWordsAllBean orderWordsAllBean = skillDetailData.getOrder_words_all().get(i);
            DetailCardView detailCardView = new DetailCardView(getContext());
            detailCardView.setDetailCard(orderWordsAllBean);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only the first card gets a 20dp top gap and later cards sit flush under the previous
            // one, so three entries get top margins of 20dp, 0 and 0.
            layoutParams.setMargins(0, i == 0 ? DimenUtils.dp2px(20) : 0, 0, 0);
            detailCardView.setLayoutParams(layoutParams);
            detailCardView.setPadding(0, 0, 0, 0);
            addView(detailCardView);
        }
    }
}
