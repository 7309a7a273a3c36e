/*
 * Renders a history card whose reply text sits above a vertical stack of title/subtitle rows, and
 * each row can carry an action button; a skill icon is taken from the card's last UI entry.
 * onBindView empties the stack, rebuilds it from card.ui, then realigns the response block
 * depending on whether anything was added. A button press passes a 500 ms debounce and is then
 * offered to the presenter's operate listener. If the listener does not consume it, an alarm link
 * fetches that alarm's details and opens the alarm editor, while any other link goes to the host
 * jump listener.
 */
package com.sdk.orion.lib.history.vh;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.MyAlarmDetailBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.myalarm.fragment.OrionAccountAlarmEditFragment;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.qualefen.common.util.ToastUtils;

/**
 * 带按钮的图文卡片
 */

public class OrionHistoryImageTextButtonVHolder extends OrionHistoryBaseCardVHolder {
    /**
     * 按钮的点击间隔，避免误触
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted button press; it starts at 0 so the first press always passes the
     * debounce, and rejected presses leave it unchanged.
     */
    private long lastClickTime = 0;
    private TextView cardText;
    private LinearLayout cardContainer;
    private RelativeLayout responseLayout;

    protected OrionHistoryImageTextButtonVHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        super.initView();
        cardText = itemView.findViewById(R.id.box_text);//回复的文字
        cardContainer = itemView.findViewById(R.id.card_container);
        responseLayout = itemView.findViewById(R.id.rl_box_response);
    }

    public static OrionHistoryImageTextButtonVHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_image_text_button, parent, false);
        return new OrionHistoryImageTextButtonVHolder(v);
    }


    /**
     * Only a null history stops binding, so card must be non-null here. The container is emptied
     * first because the holder is reused and setupCardView only appends rows.
     */
    @Override
    protected void onBindView(@Nullable final SpeakerHistory.History history, @Nullable final SpeakerHistory.Card card) {
        if (history == null) {
            return;
        }
        //返回的文案
        cardText.setText(card.text);
        //清空Item
        cardContainer.removeAllViews();
        setupCardView(history, card);//填充数据
        handleSkillUI(card);
    }

    /**
     * 处理技能图标
     *
     * @param card
     */
    private void handleSkillUI(@Nullable SpeakerHistory.Card card) {
        // The skill icon comes from the last UI entry only. A missing or empty list, or an icon
        // lacking either its image URL or its name, leaves the icon views as they were.
        if (card.ui == null || card.ui.size() <= 0) {
            return;
        }
        SpeakerHistory.CardUI cardUI = card.ui.get(card.ui.size() - 1);
        if (cardUI == null || cardUI.skillIcon == null || TextUtils.isEmpty(cardUI.skillIcon.image)
                || TextUtils.isEmpty(cardUI.skillIcon.name)) {
            return;
        }
        ImageLoader.loadRoundImage(cardUI.skillIcon.image, R.drawable.orion_sdk_ic_mini_default, 5, mIvSkillIconImg);
        mTvSkillIconName.setText(cardUI.skillIcon.name);
    }

    private void setupCardView(@Nullable final SpeakerHistory.History history, @Nullable final SpeakerHistory.Card card) {
        // Rows are appended in card.ui order; a null list adds nothing and leads to the
        // empty-container layout below.
        for (int i = 0; card.ui != null && i < card.ui.size(); i++) {
            //添加空间，如果是第一个Item，不添加
            if (i >= 1) {
                // Each entry after the first is preceded by a 10 dp spacer, even when that entry
                // has no attr and adds no row; the alpha of 00 in the colour makes the spacer
                // transparent.
                View empty = new View(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(10));
                empty.setLayoutParams(lp);
                empty.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                cardContainer.addView(empty);
            }
            // Entries without attr contribute no row. Each row is inflated fresh, so its button
            // visibility and listener never carry over from an earlier bind.
            if (card.ui.get(i).attr != null) {
                View view = mLayoutInflater.inflate(R.layout.orion_sdk_history_item_image_text_button_item, null, false);
                // Without a button, the divider and the button area are hidden and the button gets
                // no listener.
                if (card.ui.get(i).attr.button == null) {
                    view.findViewById(R.id.divider).setVisibility(View.GONE);
                    view.findViewById(R.id.layout_button).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layout_button).setVisibility(View.VISIBLE);
                }
                cardContainer.addView(view);
                TextView title = view.findViewById(R.id.attr_title);
                title.setText(card.ui.get(i).attr.title);
                TextView subTitle = view.findViewById(R.id.attr_sub_title);
                if (!TextUtils.isEmpty(card.ui.get(i).attr.subTitle)) {
                    subTitle.setVisibility(View.VISIBLE);
                    subTitle.setText(card.ui.get(i).attr.subTitle);
                } else {
                    subTitle.setVisibility(View.GONE);
                }
                final Button button = view.findViewById(R.id.attr_button);
                if (card.ui.get(i).attr.button != null) {
                    button.setText(card.ui.get(i).attr.button.text);
                    // The loop index is copied to a final local so each listener keeps the entry
                    // it was created for; the listener on the third row calls onButtonClick with
                    // index 2.
                    final int finalI = i;
                    button.setOnClickListener(new AbstractOnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            onButtonClick(history, card, finalI);
                        }
                    });
                }
            }
        }

        // With at least one child (spacers included), the response block aligns right with
        // remind_container and the stack takes the top margin from resources. With none, the block
        // aligns with the other anchor view and the top margin is reset to 0, so a reused holder
        // does not keep the earlier layout.
        if (cardContainer.getChildCount() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) responseLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.remind_container);
            responseLayout.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
            lp.setMargins(lp.leftMargin, mContext.getResources().getDimensionPixelSize(R.dimen.orion_sdk_history_card_margin_top), lp.rightMargin, lp.bottomMargin);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) responseLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.home_item_box_xiaoya_layout_id);
            responseLayout.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
            lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
        }

        // The user's spoken request is shown only when the base holder provides both voice views.
        if (null != itemVoiceLayout && null != voiceSucess) {
            itemVoiceText.setText(history.request.text);
            voiceSucess.setVisibility(View.VISIBLE);
        }
    }

    private void onButtonClick(@Nullable SpeakerHistory.History history, @Nullable final SpeakerHistory.Card card, int index) {
        // Presses closer than MIN_CLICK_DELAY_TIME to the last accepted one are dropped. After an
        // accepted press at 1000 ms, a press at 1400 ms (gap 400) is ignored, while one at 1600 ms
        // (gap 600) goes through and becomes the new reference.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // The presenter's listener gets first refusal with TYPE_ALARM. A true result ends
            // handling here, and so does an empty button link.
            boolean consume = getPresenter().getOperateListener().onClickItem(OrionSpeakerHistoryView.TYPE_ALARM, history);
            if (!consume && !TextUtils.isEmpty(card.ui.get(index).attr.button.link)) {
                String link = card.ui.get(index).attr.button.link;
                if (link.contains("ovs://alarm/setalarm")) {
                    try {
                        // The alarm id is whatever follows the last '='; a link ending in 'id=42'
                        // gives 42. A non-numeric tail throws, which is caught and printed, so the
                        // press does nothing.
                        int calendarId = Integer.parseInt(link.substring(link.lastIndexOf("=") + 1));
                        handleClick(calendarId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-alarm links are passed to the host app; when no host listener is
                    // registered, the press is ignored.
                    BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
                    if (hostJumpListener != null) {
                        hostJumpListener.onClick(link);
                    }
                }
            }
        }
    }

    /**
     * Fetches the alarm before opening the editor. A null result or an alarm id of 0 shows the
     * already-modified toast, and a failure shows the server message. Otherwise the edit screen
     * opens for calendarId.
     */
    private void handleClick(final int calendarId) {
        OrionClient.getInstance().getAlarmDetail(calendarId, new JsonCallback<MyAlarmDetailBean>() {
            @Override
            public void onSucceed(MyAlarmDetailBean bean) {
                //闹钟已过去或者已删除
                if (bean == null || bean.getAlarm_id() == 0) {
                    ToastUtils.showToast(mContext.getString(R.string.orion_sdk_toast_my_alarm_already_modify));
                    return;
                }
                // 编辑闹钟
                OrionAccountAlarmEditFragment.build(mContext,
                        R.string.orion_sdk_text_my_alarm_edit,
                        calendarId,
                        0).start();
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
