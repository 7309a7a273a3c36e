/*
 * Renders a single-image history card: an optional timestamp, the reply text, and one image whose
 * display mode comes from the first UI entry's autosize flag, with the response block always
 * hidden. Both image views share one click listener, which reads the history stored by the latest
 * bind. The presenter's operate listener may consume the click as a push click. Otherwise the
 * entry's link is followed: a payment link starts a payment through the WeiXinPay platform, and
 * any other link is passed to the host app.
 */
package com.sdk.orion.lib.history.vh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.base.QQMusicPayBean;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.weixinpay.WeiXinPay;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.qualefen.common.util.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 单图卡片
 */

public class OrionHistoryImageVHolder extends OrionHistoryBaseCardVHolder {
    private Context mContext;
    private ImageView mImage;
    private TextView mText;
    private TextView mTime;
    private View mTimeLayout;
    private ImageView mAutoScaleIv;
    private RelativeLayout mRlBoxResponse;
    private SpeakerHistory.History mHistoryData;
    /**
     * A link containing this prefix is treated as a payment request.
     */
    private static final String PALTFORM_XIAOWEI_PAY = "ovs://xiaoweipay";
    //时间的格式
    private DateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Shared by both image views; it reads mHistoryData, so it must only fire after onBindView has
     * stored a history.
     */
    AbstractOnSingleClickListener mOnSingleClickListener = new AbstractOnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            boolean consume = getPresenter().getOperateListener().onClickItem(OrionSpeakerHistoryView.TYPE_PUSH,
                    mHistoryData);
            if (!consume) {
                handleClick(mHistoryData.card);
            }
        }
    };

    protected OrionHistoryImageVHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public static OrionHistoryImageVHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_image, parent, false);
        return new OrionHistoryImageVHolder(v);
    }

    @Override
    public void initView() {
        super.initView();
        mImage = (ImageView) itemView.findViewById(R.id.image);
        mRlBoxResponse = (RelativeLayout) itemView.findViewById(R.id.rl_box_response);
        mText = (TextView) itemView.findViewById(R.id.box_text);
        mTime = (TextView) itemView.findViewById(R.id.user_voice_time);
        mTimeLayout = itemView.findViewById(R.id.time_view);
        mAutoScaleIv = itemView.findViewById(R.id.iv_autoscale);
    }

    @Override
    protected void onBindView(@Nullable final SpeakerHistory.History history, @Nullable final SpeakerHistory.Card card) {
        // Both history and its card must be present. The card parameter is then read and must hold
        // at least one ui entry.
        if (history == null || history.card == null) {
            return;
        }
        mHistoryData = history;
        // createDt is treated as seconds and scaled to milliseconds, so a value of 1 becomes 1000
        // ms. A value of 0 means no time and hides the row.
        if (history.createDt != 0) {
            mTimeLayout.setVisibility(View.VISIBLE);
            String date = mSdf.format(history.createDt * 1000L);
            mTime.setText(date);
        } else {
            mTimeLayout.setVisibility(View.GONE);
        }
        // Empty card text falls back to the TTS content of the first response data item.
        if (TextUtils.isEmpty(card.text)) {
            mText.setText(history.response.data.get(0).ttsContent);
        } else {
            mText.setText(card.text);
        }
        // Exactly one of the two image views is visible, and only that one receives the listener.
        mAutoScaleIv.setVisibility(card.ui.get(0).attr.autosize?View.VISIBLE:View.GONE);
        mImage.setVisibility(card.ui.get(0).attr.autosize?View.GONE:View.VISIBLE);
        if(card.ui.get(0).attr.autosize){
            ImageLoader.loadImage(card.ui.get(0).bg.image, R.drawable.orion_sdk_base_pic_image_default, mAutoScaleIv);
            mAutoScaleIv.setOnClickListener(mOnSingleClickListener);
        }else{
            ImageLoader.pushImage(card.ui.get(0).bg.image, mImage);
            mImage.setOnClickListener(mOnSingleClickListener);
        }
        mRlBoxResponse.setVisibility(View.GONE);
    }

    /**
     * 处理图片跳转的link
     *
     * @param card
     */
    private void handleClick(SpeakerHistory.Card card) {
        // A payment link has its first 22 characters dropped, and the rest is used as the pay URL.
        // The toast shows the result text on success or the error message on failure.
        String link = card.ui.get(0).attr.link;
        if (!TextUtils.isEmpty(link) && link.contains(PALTFORM_XIAOWEI_PAY)) {//进行支付的操作
            String payUrl = link.substring(22);
            PlantFormProxy.getInstance().setPlantForm(new WeiXinPay()).startPay(mContext, QQMusicPayBean.newBuilder().payUrl(payUrl).build(), new ResponseCallBackListener<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showToast(result);
                }

                @Override
                public void onError(String code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        } else {//其他的按点击处理方法
            // Every other link, an empty one included, goes to the host listener when one is
            // registered.
            BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
            if (hostJumpListener != null) {
                hostJumpListener.onClick(link);
            }
        }
    }
}
