/*
 * Binds a history card that shows a title and, optionally, one action button whose link goes to
 * the host app when tapped. create inflates the row layout, initView looks up the title, button
 * row, divider and button, and onBindView fills them from the first ui entry of the card. The
 * button row and the divider are always shown or hidden together. A tap forwards the link string
 * to the host jump listener held by BaseApp.
 */
package com.sdk.orion.lib.history.vh;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;

public class OrionHistoryTextButtonVHolder extends OrionHistoryBaseCardVHolder {

    private LinearLayout mButtonLayout;

    private TextView mAttrTitle;
    private View mDivider;
    private Button mAttrButton;

    public static OrionHistoryTextButtonVHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_text_button, parent, false);
        return new OrionHistoryTextButtonVHolder(root);
    }

    protected OrionHistoryTextButtonVHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        super.initView();
        mButtonLayout = (LinearLayout) itemView.findViewById(R.id.layout_button);

        mAttrTitle = (TextView) itemView.findViewById(R.id.attr_title);
        mAttrButton = (Button) itemView.findViewById(R.id.attr_button);
        mDivider = itemView.findViewById(R.id.divider);
    }

    @Override
    protected void onBindView(@Nullable final SpeakerHistory.History item, @Nullable final SpeakerHistory.Card card) {
        // A card without a ui entry carrying attr shows an empty title and no button row.
        if (card == null || card.ui == null || card.ui.isEmpty() || card.ui.get(0) == null
                || card.ui.get(0).attr == null) {
            mAttrTitle.setText("");
            mButtonLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            return;
        }
        mAttrTitle.setText(card.ui.get(0).attr.title);

        // The button row is shown only when the button exists and both its text and its link are
        // non-empty; a label without a link is hidden, so a tap never forwards an empty action.
        if (card.ui.get(0).attr.button == null
                || TextUtils.isEmpty(card.ui.get(0).attr.button.text)
                || TextUtils.isEmpty(card.ui.get(0).attr.button.link)) {
            mButtonLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mButtonLayout.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mAttrButton.setText(card.ui.get(0).attr.button.text);
            mAttrButton.setOnClickListener(new AbstractOnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The link is read from the captured card when the tap happens; each bind with
                    // a button sets a new listener, so the row forwards the link of the card it
                    // was last bound to.
                    handleClick(card.ui.get(0).attr.button.link);
                }
            });
        }

    }


    private void handleClick(String action) {
        // If the host has registered no jump listener, the tap does nothing.
        BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
        if (hostJumpListener != null) {
            hostJumpListener.onClick(action);
        }
    }

}
