/*
 * Binds a weather history card that has two layouts, one for the current weather and one for a
 * day's summary, and shows exactly one of them per bind. create inflates the layout and the
 * constructor loads a Roboto Light font once. onBindView takes the first ui entry and sets the
 * text container's visibility from the temperatures. It then loads the background, picks a layout
 * by the ui type, and finally applies the font to the date and temperature views of both layouts.
 */
package com.sdk.orion.lib.history.vh;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

/**
 * Function:天气每天查看的卡片
 */
public class OrionHistoryWeatherVHolder extends OrionHistoryBaseCardVHolder {

    private ImageView mWeatherBg;

    private View mTodayWeatherLayout, mOtherWeatherLayout;
    private TextView mTodayWenduCur, mTodayWenduMinMax, mTodayAirPm, mTodayAirStatus, mTodayAirDesc;
    private TextView mWenduDate, mWenduMinMax, mAirDesc;


    private ViewGroup mContainer;// 文字内容布局
    private ImageView todayAirQuality;

    private Typeface mFontFace;

    public static OrionHistoryWeatherVHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_weather, parent, false);
        return new OrionHistoryWeatherVHolder(root);
    }

    protected OrionHistoryWeatherVHolder(View itemView) {
        super(itemView);
        mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    @Override
    public void initView() {
        super.initView();

        mWeatherBg = itemView.findViewById(R.id.weather_bg);

        mTodayWeatherLayout = itemView.findViewById(R.id.today_weather_layout);
        mTodayWenduCur = itemView.findViewById(R.id.today_wendu_cur);
        mTodayWenduMinMax = itemView.findViewById(R.id.today_wendu_min_max);
        mTodayAirPm = itemView.findViewById(R.id.today_air_pm);
        mTodayAirStatus = itemView.findViewById(R.id.today_air_status);
        mTodayAirDesc = itemView.findViewById(R.id.today_air_desc);
        todayAirQuality = itemView.findViewById(R.id.today_air_quality);

        mOtherWeatherLayout = itemView.findViewById(R.id.other_weather_layout);
        mWenduDate = itemView.findViewById(R.id.other_date);
        mWenduMinMax = itemView.findViewById(R.id.other_wendu_min_max);
        mAirDesc = itemView.findViewById(R.id.other_air_desc);

        mContainer = itemView.findViewById(R.id.response_layout);
    }

    @Override
    protected void onBindView(@Nullable SpeakerHistory.History item, @Nullable SpeakerHistory.Card card) {
        if (item == null || card == null || card.ui == null || card.ui.size() == 0 || card.ui.get(0).custom == null) {
            return;
        }

        SpeakerHistory.CardUI cardUI = card.ui.get(0);
        SpeakerHistory.CardUI.CustomBean customBean = cardUI.custom;

        //如果没有高温和低温内容不显示
        handleContainerVisibility(customBean);

        if (cardUI.bg != null) {
            handleBackground(cardUI);
        }

        // Only the exact type "CustomWeatherNow" selects the current-weather layout; every other
        // type goes to the summary layout.
        if (cardUI.type.equals("CustomWeatherNow")){
            handleWeatherNowUI(customBean);
        }else {
            handleWeatherOtherUI(customBean);
        }

        // The font is set on views in both layouts whichever one is visible, so a recycled row
        // that switches type keeps the same typeface.
        mWenduDate.setTypeface(mFontFace);
        mTodayWenduCur.setTypeface(mFontFace);
        mTodayWenduMinMax.setTypeface(mFontFace);
        mWenduMinMax.setTypeface(mFontFace);
    }

    /***
     * 综合的天气卡片
     * @param customBean
     */
    private void handleWeatherOtherUI(SpeakerHistory.CardUI.CustomBean customBean) {
        // This branch hides today's layout and handleWeatherNowUI shows it, so exactly one layout
        // is visible no matter which branch ran on the previous bind.
        mTodayWeatherLayout.setVisibility(View.GONE);
        mOtherWeatherLayout.setVisibility(View.VISIBLE);

        mWenduDate.setText(customBean.date);
        // The temperatures are joined as low, degree sign, tilde, high, degree sign: a lowTemp of
        // "3" and a highTemp of "12" give "3°~12°".
        mWenduMinMax.setText(customBean.lowTemp + "°~" + customBean.highTemp + "°");
        mAirDesc.setText(customBean.weatherDesc);

    }

    /***
     * 当下的天气卡片
     * @param customBean
     */
    private void handleWeatherNowUI(SpeakerHistory.CardUI.CustomBean customBean) {
        mTodayWeatherLayout.setVisibility(View.VISIBLE);
        mOtherWeatherLayout.setVisibility(View.GONE);

        // The current temperature is set as it is, without the degree sign that the min/max line
        // below adds.
        mTodayWenduCur.setText(customBean.nowTemp);
        mTodayWenduMinMax.setText(customBean.lowTemp + "°~" + customBean.highTemp + "°");
        mTodayAirPm.setText(customBean.aqi);
        mTodayAirStatus.setText(customBean.aqiGrade);
        mTodayAirDesc.setText(customBean.desc);
        ImageLoader.loadImage(customBean.aqiPic, todayAirQuality);
    }

    /**
     * 加载背景为默认背景或服务器返回的背景
     *
     * @param cardUI
     */
    private void handleBackground(SpeakerHistory.CardUI cardUI) {

        // Both branches pass the same 5 to loadRoundImage; only the source differs. An empty
        // bg.image loads the cloudless mipmap itself, and otherwise the URL is loaded with that
        // mipmap as placeholder.
        if (TextUtils.isEmpty(cardUI.bg.image)) {
            ImageLoader.loadRoundImage(R.mipmap.orion_sdk_history_pic_weather_cloudless, 5, mWeatherBg);
        } else {
            ImageLoader.loadRoundImage(cardUI.bg.image, R.mipmap.orion_sdk_history_pic_weather_cloudless, 5, mWeatherBg);
        }
    }

    /**
     * 如果高温或低温为空，则不显示内容
     *
     * @param customBean
     */
    private void handleContainerVisibility(SpeakerHistory.CardUI.CustomBean customBean) {
        // If either temperature is empty the whole text container is hidden, even though the
        // chosen layout is still filled afterwards.
        if (TextUtils.isEmpty(customBean.lowTemp) ||
                TextUtils.isEmpty(customBean.highTemp)) {
            mContainer.setVisibility(View.GONE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
        }
    }


}
