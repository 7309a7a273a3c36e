/*
 * Binds a self-pay order card whose look depends on whether the item was already bought, and
 * reports taps to the presenter's operate listener. create inflates the layout and the constructor
 * loads a Roboto Light font once. onBindView reads the custom bean of the first ui entry and
 * switches between the paid state and the pay-button state, then fills the icon, title, subtitle
 * and price. A tap on the card reports the detail type, and a tap on the pay button reports the
 * pay type, each with the whole history item.
 */
package com.sdk.orion.lib.history.vh;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

public class OrionHistoryXmlySelfPayVHolder extends OrionHistoryBaseCardVHolder {

    public static final int VH_PAID = 1;

    private RelativeLayout mRvContent;// 大的卡片布局
    private RelativeLayout mLayoutPayBtn;// 付款按钮的布局
    private ImageView mIvPayed;// 已经付款之后显示的图片
    private ImageView mPayIcon;// 条目左边显示的图片
    private TextView mPayTitle;// 条目正中间的标题
    private TextView mPayCount;// 条目正中间的下方的副标题
    private TextView mPayMoney;// 条目右方显示的价钱
    private Button mPayBtn;// 确定支付的按钮

    private Typeface mFontFace;

    public static OrionHistoryXmlySelfPayVHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_xmly_self_pay, parent, false);
        return new OrionHistoryXmlySelfPayVHolder(root);
    }

    protected OrionHistoryXmlySelfPayVHolder(View itemView) {
        super(itemView);
        mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    @Override
    public void initView() {
        super.initView();
        mRvContent = itemView.findViewById(R.id.rl_content);
        mPayIcon = itemView.findViewById(R.id.pay_icon);
        mIvPayed = itemView.findViewById(R.id.iv_payed);
        mPayTitle = itemView.findViewById(R.id.pay_title);
        mPayCount = itemView.findViewById(R.id.pay_count);
        mPayMoney = itemView.findViewById(R.id.pay_money);
        mPayBtn = itemView.findViewById(R.id.pay_now_btn);
        mLayoutPayBtn = itemView.findViewById(R.id.rl_pay);
    }

    @Override
    protected void onBindView(final SpeakerHistory.History history, final SpeakerHistory.Card card) {
        // 日志参数为空返回
        if (history == null || card == null || card.ui == null || card.ui.size() == 0) {
            return;
        }

        SpeakerHistory.CardUI.CustomBean customBean = card.ui.get(0).custom;

        // 是否购买
        if (customBean.purchase) {
            // The purchase flag alone picks the state. onPurchase and onNotPurchase each set both
            // the paid image and the pay row, so a recycled row never keeps the other state's
            // visibility.
            onPurchase();
        } else {
            onNotPurchase(history, customBean);
        }
        // 设置左侧的图片
        if (!TextUtils.isEmpty(customBean.iconUrl)) {
            // An empty iconUrl skips loading, so the icon view keeps the image it already had.
            ImageLoader.loadRoundImage(customBean.iconUrl,R.drawable.orion_sdk_history_pic_card_default,6, mPayIcon);
        }
        // 中间的标题文字
        mPayTitle.setText(customBean.subject);
        // 处理第二级的标题内容
        handlePayCount(customBean);
        // 右侧的金额
        if (customBean.orderContent != null) {
            // The price is written only when orderContent exists, for example "¥ 9.9" for a
            // discountedPrice of 9.9. Otherwise the text is cleared.
            String price = "¥ " + customBean.orderContent.discountedPrice;
            mPayMoney.setText(price);
        } else {
            mPayMoney.setText("");
        }
        // 卡片点击跳转到详情
        mRvContent.setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reports the detail type with the same history object this card was bound with,
                // which is captured as final.
                getPresenter().getOperateListener().onClickItem(OrionSpeakerHistoryView.TYPE_XMLY_SELF_PAY_DETAIL, history);
            }
        });

        // The font is applied to the price on every bind, not once in initView.
        mPayMoney.setTypeface(mFontFace);

    }

    /***
     * 处理副标题的显示
     * @param customBean
     */
    private void handlePayCount(SpeakerHistory.CardUI.CustomBean customBean){
        // 后台返回什么就显示什么
        if (!TextUtils.isEmpty(customBean.subSubject)) {
            // Text and visibility are set together, so a row recycled from a card without a
            // subtitle shows the line again.
            mPayCount.setVisibility(View.VISIBLE);
            mPayCount.setText(customBean.subSubject);
        } else {
            // An empty or null subSubject removes the line with GONE instead of leaving a blank
            // gap.
            mPayCount.setVisibility(View.GONE);
        }
    }

    /**
     * 未被购买的界面
     */
    private void onNotPurchase(final SpeakerHistory.History history, SpeakerHistory.CardUI.CustomBean customBean) {
        // 显示未被支付的内容
        mIvPayed.setVisibility(View.INVISIBLE);
        // The row is shown on every unpaid bind, and the enabled state below is reset from
        // canClick on every bind, which undoes any disable left by onPayButtonClick on a recycled
        // row.
        mLayoutPayBtn.setVisibility(View.VISIBLE);
        // 设置按钮是否可点
        mPayBtn.setEnabled(customBean.canClick);
        // 设置“立即支付”的文字
        mPayBtn.setText(R.string.orion_sdk_pay_now);
        // 点击付款按钮的点击事件
        mPayBtn.setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each bind sets a new listener, so the report carries the history of the card
                // currently bound.
                onPayButtonClick(history);
            }
        });

        // 设置按钮文字的颜色
        mPayBtn.setTextColor(CompatUtils.getColor(mContext, R.color.orion_sdk_white));

    }

    /**
     * 已经购买的界面
     */
    private void onPurchase() {
        // 显示已被支付的图片
        mIvPayed.setVisibility(View.VISIBLE);
        // 隐藏“立即支付”按钮
        mLayoutPayBtn.setVisibility(View.GONE);

    }

    /**
     * 立即购买按钮的点击事件
     */
    private void onPayButtonClick(SpeakerHistory.History history) {
        // After reporting the pay tap the button is disabled, so further taps do nothing until the
        // next bind applies canClick again.
        getPresenter().getOperateListener().onClickItem(OrionSpeakerHistoryView.TYPE_XMLY_SELF_PAY, history);
        mPayBtn.setEnabled(false);

    }


}
