/*
 * Renders a history card for an order and lets the user pay for it from the card. onBindView shows
 * either a paid mark with a reminder text or a pay button, along with a picture, the subject, an
 * optional sub-subject and the price in a light typeface. A tap on the button first offers the
 * order to the presenter's operate listener. If the listener does not handle it, payment reporting
 * runs and OrionOrderDetailActivity is started; its callback re-enables the button and tells the
 * presenter about success or finish. A tap elsewhere on the content opens the skill detail through
 * the same listener.
 */
package com.sdk.orion.lib.history.vh;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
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
import com.sdk.orion.lib.order.OrionOrderDetailActivity;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.OrionPaymentReport;
import com.sdk.orion.ui.baselibrary.infoc.PayReporter;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.qualefen.common.util.ToastUtils;

/**
 * 历史订单卡片
 */
public class OrionHistoryOrderVHolder extends OrionHistoryBaseCardVHolder {
    /**
     * Loaded in the constructor of each holder and applied to the price on every bind.
     */
    private Typeface mFontFace;

    public static final int VH_PAID = 1;

    public static OrionHistoryOrderVHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_order, parent, false);
        return new OrionHistoryOrderVHolder(itemView);
    }

    protected OrionHistoryOrderVHolder(View itemView) {
        super(itemView);
        // Reads the font asset each time a holder is created; Typeface.createFromAsset throws if
        // the asset is missing, so the holder could not be built.
        mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    private RelativeLayout mRvContent;
    private ImageView mPayIcon;
    private ImageView mCompetitiveIv;
    private ImageView mIvPayed;
    private TextView mPayTitle, mPayCount, mPayMoney;
    private Button mPayBtn;
    private RelativeLayout mLayoutPayBtn;
    private TextView mPayTip;

    @Override
    public void initView() {
        super.initView();
        mRvContent = itemView.findViewById(R.id.rl_content);
        mPayIcon = itemView.findViewById(R.id.pay_icon);
        mCompetitiveIv = itemView.findViewById(R.id.iv_competitive);
        mIvPayed = itemView.findViewById(R.id.iv_payed);
        mPayTitle = itemView.findViewById(R.id.pay_title);
        mPayCount = itemView.findViewById(R.id.pay_count);
        mPayMoney = itemView.findViewById(R.id.pay_money);
        mPayBtn = itemView.findViewById(R.id.pay_now_btn);
        mLayoutPayBtn = itemView.findViewById(R.id.rl_pay);
        mPayTip = itemView.findViewById(R.id.pay_tip);
    }

    @Override
    protected void onBindView(@Nullable final SpeakerHistory.History history, @Nullable SpeakerHistory.Card card) {
        // Rows without an order are left as they were after their previous bind.
        if (history == null || card == null || card.order == null) {
            return;
        }
        final SpeakerHistory.OrderBean order = card.order;

        // The quality badge is shown only when quality is exactly 1.
        mCompetitiveIv.setVisibility(1 == card.order.getQuality() ? View.VISIBLE : View.GONE);
        // Status 1 is treated as paid. The pay area is removed, and a reminder is shown that is
        // built from two strings, the skill nickname and the album of the first response item.
        if (card.order.getStatus() == 1) {
            mIvPayed.setVisibility(View.VISIBLE);
            mLayoutPayBtn.setVisibility(View.GONE);
            String skillNickName = OrionResConfig.getInstance().getName();
            String fullMsg = mContext.getString(R.string.orion_sdk_history_tell_me)
                    + skillNickName
                    + skillNickName
                    + mContext.getString(R.string.orion_sdk_favourite_i_want_see)
                    + history.response.data.get(0).album;
            mPayTip.setText(fullMsg);
        } else {
            mIvPayed.setVisibility(View.INVISIBLE);
            mLayoutPayBtn.setVisibility(View.VISIBLE);
            // The order's canClick value decides whether the button starts out enabled.
            mPayBtn.setEnabled(card.order.canClick);
            mPayBtn.setText(R.string.orion_sdk_pay_now);
            mPayBtn.setOnClickListener(new AbstractOnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onPayButtonClick(order, history);
                    // Disabled after the tap so repeated taps cannot start a second payment; the
                    // detail activity's callbacks enable it again.
                    mPayBtn.setEnabled(false);
                    //增加报表上报
                    PayReporter.report("2", order.getPayAccessToken());
                }
            });
            mPayBtn.setTextColor(CompatUtils.getColor(mContext, R.color.orion_sdk_white));
        }

        // Only the first picture is used, and only when the list has one and it is not empty.
        if (order.getPictures() != null && order.getPictures().size() > 0 && !TextUtils.isEmpty(order.getPictures().get(0))) {
            ImageLoader.loadRoundImage(order.getPictures().get(0), R.drawable.orion_sdk_history_pic_card_default, 6, mPayIcon);
        }

        mPayTitle.setText(order.getSubject());

        if (!TextUtils.isEmpty(order.getSubSubject())) {
            mPayCount.setVisibility(View.VISIBLE);
            mPayCount.setText(order.getSubSubject());
        } else {
            mPayCount.setVisibility(View.GONE);
        }

        // The price is the currency sign U+00A5, a space and the amount string as given, so "9.9"
        // shows as "¥ 9.9"; no number formatting is applied.
        String fullPrice = "\u00A5 " + order.getAmount();
        mPayMoney.setText(fullPrice);

        mRvContent.setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getPresenter().getOperateListener().onClickItem(OrionSpeakerHistoryView.TYPE_SKILL_DETAIL, history);
            }
        });

        mPayMoney.setTypeface(mFontFace);
    }

    /**
     * Lets the operate listener handle payment first. When it returns false, the start of payment
     * is reported and OrionOrderDetailActivity carries out the payment.
     */
    private void onPayButtonClick(final SpeakerHistory.OrderBean order, @Nullable final SpeakerHistory.History history) {
        // 监听方返回true表示已自行处理支付
        if (getPresenter().getOperateListener().onClickItem(1, order)) {
            return;
        }
        reportPay(order);
        OrionOrderDetailActivity.start(mContext, order, new ResponseCallBackListener<String>() {
            @Override
            public void onSuccess(String success) {
                mPayBtn.setEnabled(true);
                ToastUtils.showToast(success);
                // Uses the history captured at bind time to tell the presenter which card was
                // paid.
                getPresenter().onPaySuccess(history.historyId);

                //增加报表上报
                try {
                    PayReporter.reportDetail("1", order.getOrderNo(), order.getPayClientId(), order.getPayAccessToken(), "1", String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String params) {
                mPayBtn.setEnabled(true);
                // Codes "902" and "901" also tell the presenter that the payment flow has ended;
                // every error toasts its params.
                if ("902".equals(code) || "901".equals(code)) {
                    // 通知支付结束
                    getPresenter().onPayFinish();
                }
                ToastUtils.showToast(params);
            }
        });
    }

    /**
     * Sends the detail report with stage "0" first, then the order message. Float.parseFloat
     * throws on an amount such as "abc"; the catch then drops only the order message, because the
     * detail report has already gone out.
     */
    private void reportPay(final SpeakerHistory.OrderBean order) {
        try {
            PayReporter.reportDetail("0", order.getOrderNo(), order.getPayClientId(), order.getPayAccessToken(), "1", String.valueOf(System.currentTimeMillis()));
            OrionPaymentReport.reportOrderMessage(2, 2,
                    1, new OrionPaymentReport.OrderMessage(order.getPayAccessToken(), order.getOrderNo(), 1, order.getAmount(), 1),
                    new OrionPaymentReport.PayContentMessage(order.getSubject(), "1", mContext.getString(R.string.orion_sdk_self_pay), "1",
                            Float.parseFloat(order.getAmount()), 0f, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the paid mark and the pay area, in the same way as the two branches of
     * onBindView.
     */
    private void onPayed(boolean isPayed) {
        mIvPayed.setVisibility(isPayed ? View.VISIBLE : View.INVISIBLE);
        mLayoutPayBtn.setVisibility(isPayed ? View.GONE : View.VISIBLE);
    }
}
