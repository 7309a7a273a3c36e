/*
 * Renders a plain voice history row: the request text as the user's utterance and, when the card
 * has text, the reply box.
 */
package com.sdk.orion.lib.history.vh;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;

/**
 * 纯语音文字显示
 */
public class OrionHistorySimpleVHolder extends OrionHistoryBaseVHolder {

    public static OrionHistorySimpleVHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_text, parent, false);
        return new OrionHistorySimpleVHolder(itemView);
    }

    protected OrionHistorySimpleVHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(@Nullable SpeakerHistory.History history) {
        super.onBindView(history);
        if (history == null) {
            return;
        }
        // The request text and the success mark are set only when both views exist.
        if (null != itemVoiceText && null != voiceSucess) {
            itemVoiceText.setText(history.request.text);
            voiceSucess.setVisibility(View.VISIBLE);
        }
        // A missing card or empty card text hides the whole reply layout instead of showing an
        // empty box.
        if (history.card == null || TextUtils.isEmpty(history.card.text)) {
            responseLayout.setVisibility(View.GONE);
        } else {
            responseLayout.setVisibility(View.VISIBLE);
            boxText.setText(history.card.text);
        }
    }
}
