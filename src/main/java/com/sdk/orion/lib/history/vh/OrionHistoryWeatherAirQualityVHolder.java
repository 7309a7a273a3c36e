/*
 * Binds an air-quality history card that shows a grade, a PM text and a date over a background
 * image. create inflates the layout and the constructor loads a Roboto Light font once. onBindView
 * reads the custom bean and bg of the first ui entry, sets the three texts and applies the font to
 * them on every bind.
 */
package com.sdk.orion.lib.history.vh;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

/**
 * Function:空气质量卡片
 */
public class OrionHistoryWeatherAirQualityVHolder extends OrionHistoryBaseCardVHolder {

    private RelativeLayout mCardLayout;// 卡片布局
    private ImageView mWeatherAirBg;
    private TextView mTvAirQuality, mTvPM, mTvDate;

    private Typeface mFontFace;

    public static OrionHistoryWeatherAirQualityVHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_weather_air_quality, parent, false);
        return new OrionHistoryWeatherAirQualityVHolder(root);
    }

    protected OrionHistoryWeatherAirQualityVHolder(View itemView) {
        super(itemView);
        mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    @Override
    public void initView() {
        super.initView();
        mCardLayout = itemView.findViewById(R.id.card_layout);
        mWeatherAirBg = itemView.findViewById(R.id.weather_air_bg);
        mTvAirQuality = itemView.findViewById(R.id.tv_air_quality);
        mTvPM = itemView.findViewById(R.id.tv_pm_two_point_five);
        mTvDate = itemView.findViewById(R.id.tv_date);
    }

    @Override
    protected void onBindView(@Nullable SpeakerHistory.History item, @Nullable SpeakerHistory.Card card) {
        // item is only null-checked here. The first ui entry must carry a custom bean; otherwise
        // the views are left exactly as they were.
        if (item == null || card == null || card.ui == null || card.ui.size() == 0 || card.ui.get(0).custom == null) {
            return;
        }

        SpeakerHistory.CardUI cardUI = card.ui.get(0);
        SpeakerHistory.CardUI.CustomBean customBean = cardUI.custom;

        // The whole card layout is hidden when the date, the grade or the PM text is empty, but
        // the texts below are still written into the hidden views.
        if (TextUtils.isEmpty(customBean.date) || TextUtils.isEmpty(customBean.gradeDesc) || TextUtils.isEmpty(customBean.pmDesc)) {
            mCardLayout.setVisibility(View.GONE);
        } else {
            mCardLayout.setVisibility(View.VISIBLE);
        }

        // With no bg object the background view keeps its previous image. With a bg whose image is
        // empty, the default cloudless mipmap is loaded instead of a URL.
        if (cardUI.bg != null) {
            if (TextUtils.isEmpty(cardUI.bg.image)) {
                ImageLoader.loadRoundImage(R.mipmap.orion_sdk_history_pic_weather_cloudless, mWeatherAirBg);
            } else {
                ImageLoader.loadRoundImage(cardUI.bg.image, R.mipmap.orion_sdk_history_pic_weather_cloudless, 5, mWeatherAirBg);
            }
        }

        mTvAirQuality.setText(customBean.gradeDesc);
        mTvPM.setText(customBean.pmDesc);
        mTvDate.setText(customBean.date);

        mTvAirQuality.setTypeface(mFontFace);
        mTvPM.setTypeface(mFontFace);
        mTvDate.setTypeface(mFontFace);

    }

}
