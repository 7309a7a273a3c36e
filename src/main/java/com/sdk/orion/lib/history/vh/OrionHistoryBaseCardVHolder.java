/*
 * Adds skill-icon handling and response text rules for history rows that carry a card, between the
 * generic row binding and concrete card holders. Its onBindView runs the base binding first, then
 * returns early when the card is missing or holds none of its four content lists. It shows the
 * first skill icon and picks the response text from the card or, failing that, from the response.
 * Only when some text exists does it call the abstract per-card onBindView, so subclasses can rely
 * on text being present.
 */
package com.sdk.orion.lib.history.vh;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;

/**
 * 分类BaseCard
 */
public abstract class OrionHistoryBaseCardVHolder extends OrionHistoryBaseVHolder {

    /**
     * Skill icon and name views; both are shown together or hidden together.
     */
    protected ImageView mIvSkillIconImg;
    protected TextView mTvSkillIconName;

    protected OrionHistoryBaseCardVHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        // Resolves the base views first; subclasses must call this before looking up their own
        // views.
        super.initView();
        mIvSkillIconImg = itemView.findViewById(R.id.skill_icon_img);
        mTvSkillIconName = itemView.findViewById(R.id.skill_icon_name);
    }

    @Override
    public void onBindView(@Nullable SpeakerHistory.History item) {
        super.onBindView(item);
        // noCards only checks for null lists, so a card with an empty ui list still passes this
        // gate.
        if (item == null || item.card == null || noCards(item.card)) {
            LogUtils.d("OrionHistoryBaseCardVHolder onBindView " + " no cards");
            return;
        }

        final SpeakerHistory.Card card = item.card;

        // 展示技能信息
        if (card.ui != null && card.ui.size() > 0) {
            handleSkill(card);
        } else {
            hideSkillView();
        }

        // Card text wins over response text. For example, card.text empty and response.text "ok"
        // copies "ok" into card.text, so later binds of the same item take the first branch.
        if (!TextUtils.isEmpty(card.text)) {
            boxText.setText(card.text);
            responseLayout.setVisibility(View.VISIBLE);
        } else {
            if (item.response != null && !TextUtils.isEmpty(item.response.text)) {
                card.text = item.response.text;
                boxText.setText(card.text);
                responseLayout.setVisibility(View.VISIBLE);
            } else {
                responseLayout.setVisibility(View.GONE);
                // With no text at all the response area is hidden and the subclass hook is skipped
                // entirely.
                return;
            }
        }
        onBindView(item, card);
    }

    /**
     * Both the image URL and the name must be non-empty; if either is missing, neither view is
     * shown.
     */
    private void handleSkill(SpeakerHistory.Card card) {
        if (card.ui.get(0).skillIcon != null) {
            if (!TextUtils.isEmpty(card.ui.get(0).skillIcon.image) && !TextUtils.isEmpty(card.ui.get(0).skillIcon.name)) {
                mIvSkillIconImg.setVisibility(View.VISIBLE);
                mTvSkillIconName.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundImage(card.ui.get(0).skillIcon.image, R.drawable.orion_sdk_ic_mini_default, 5, mIvSkillIconImg);
                mTvSkillIconName.setText(card.ui.get(0).skillIcon.name);
            } else {
                hideSkillView();
            }
        } else {
            hideSkillView();
        }
    }

    /**
     * 隐藏技能
     */
    private void hideSkillView() {
        mIvSkillIconImg.setVisibility(View.GONE);
        mTvSkillIconName.setVisibility(View.GONE);
    }

    /**
     * True only when ui, order, linkAccount and ad are all null; any one non-null list, even
     * empty, counts as having content.
     */
    private boolean noCards(SpeakerHistory.Card card) {
        if (card.ui == null && card.order == null && card.linkAccount == null && card.ad == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called only after the card is non-null and response text has been set, so card.text is
     * non-empty here.
     */
    protected abstract void onBindView(@Nullable SpeakerHistory.History item, @Nullable SpeakerHistory.Card card);

}
