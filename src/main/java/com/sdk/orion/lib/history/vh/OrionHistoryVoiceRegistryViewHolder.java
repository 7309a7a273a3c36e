/*
 * Binds an order-style history card with an icon, a title, an optional subtitle, a price and a pay
 * button that opens the card's button link. create inflates the order layout, and the constructor
 * loads a Roboto Light font once per holder, which onBindView applies to the price on every bind.
 * All data comes from attr of the first ui entry. The paid image is always kept invisible and the
 * pay button row always visible, because this card has no paid state.
 */
package com.sdk.orion.lib.history.vh;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

public class OrionHistoryVoiceRegistryViewHolder extends OrionHistoryBaseCardVHolder{

    private ImageView mIvPayed,mCompetitiveIv,mPayIcon;
    private TextView mPayTitle,mPayCount,mPayMoney;
    private Button mPayBtn;
    private Typeface mFontFace;
    private RelativeLayout mLayoutPayBtn;
    /**
     * The value of attr.quality that turns on the competitive icon; any other value, null
     * included, hides it, because equals is called on the constant.
     */
    private static final String TYPE_QUALITY = "1";

    public static OrionHistoryVoiceRegistryViewHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_order, parent, false);
        return new OrionHistoryVoiceRegistryViewHolder(root);
    }

    protected OrionHistoryVoiceRegistryViewHolder(View itemView) {
        super(itemView);
        mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    @Override
    public void initView() {
        super.initView();

        mPayIcon = (ImageView) itemView.findViewById(R.id.pay_icon);
        mCompetitiveIv = (ImageView) itemView.findViewById(R.id.iv_competitive);
        mIvPayed = (ImageView) itemView.findViewById(R.id.iv_payed);
        mPayTitle = (TextView) itemView.findViewById(R.id.pay_title);
        mPayCount = (TextView) itemView.findViewById(R.id.pay_count);
        mPayMoney = (TextView) itemView.findViewById(R.id.pay_money);
        mPayBtn = (Button) itemView.findViewById(R.id.pay_now_btn);
        mLayoutPayBtn = (RelativeLayout) itemView.findViewById(R.id.rl_pay);
    }

    @Override
    protected void onBindView(@Nullable SpeakerHistory.History item, @Nullable final SpeakerHistory.Card card) {

        // Any missing link from card down to attr.button returns without touching the views, so a
        // recycled row keeps whatever it last showed.
        if (item == null || card == null || card.ui == null || card.ui.size() == 0 || card.ui.get(0) == null || card.ui.get(0).attr == null || card.ui.get(0).attr.button == null) {
            return;
        }
        // 竞争力图标
        mCompetitiveIv.setVisibility(TYPE_QUALITY.equals(card.ui.get(0).attr.quality)? View.VISIBLE : View.GONE);
        // 按钮文字
        String btnText = card.ui.get(0).attr.button.text;
        if (!TextUtils.isEmpty(btnText)) {
            // An empty button text leaves the label as it was, either from the layout or from an
            // earlier bind.
            mPayBtn.setText(btnText);
        }
        // 右侧已支付图标
        mIvPayed.setVisibility(View.INVISIBLE);
        // 音响没有已支付情况
        mLayoutPayBtn.setVisibility(View.VISIBLE);
        // 第一排右侧文本
        mPayCount.setVisibility(View.GONE);
        // 按钮跳转
        mPayBtn.setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passes the button link together with a fixed label string to the shared jump
                // helper.
                OrionJumpUtil.goToWhere(card.ui.get(0).attr.button.link, "\u6d88\u606f\u9875");
            }
        });
        mPayBtn.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_white));
        // 图标地址
        ImageLoader.loadRoundImage(card.ui.get(0).attr.image,R.drawable.orion_sdk_history_pic_card_default,6,mPayIcon);
        // 第一排左侧文本
        mPayTitle.setText(card.ui.get(0).attr.title);
        // 按钮右侧钱数
        String price = "\u00a5 " + card.ui.get(0).attr.price;
        // The text is the currency sign, a space and attr.price joined as they are, so a price of
        // 19.9 shows the sign followed by " 19.9".
        mPayMoney.setText(price);
        mPayMoney.setTypeface(mFontFace);
        // 第一排右侧文本
        if (!TextUtils.isEmpty(card.ui.get(0).attr.subTitle)) {
            // The subtitle decides the final visibility of the count text, which overrides the
            // GONE set earlier in this method.
            mPayCount.setVisibility(View.VISIBLE);
            mPayCount.setText(card.ui.get(0).attr.subTitle);
        } else {
            mPayCount.setVisibility(View.GONE);
        }
    }

}
