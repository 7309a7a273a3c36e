/*
 * Renders a history row for pushed content: the first response item's image, its text and the
 * creation time, with a tap that opens the item's link. Each bind clears the views first. It fills
 * them only when there is response data and, for edu items, when the app version meets the item's
 * minimum. Taps go to the presenter's operate listener first and fall back to the host jump
 * listener registered in BaseApp. Exposures and link taps are reported through EduUserReport.
 */
package com.sdk.orion.lib.history.vh;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.CompareVersionUtils;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;
import com.sdk.orion.ui.baselibrary.infoc.EduUserReport;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送历史卡片
 */
public class OrionHistoryPushVHolder extends BaseViewHolder<SpeakerHistory.History, OrionHistoryContract.Presenter> {
    /**
     * Minute-precision pattern for createDt; as built here it uses the device's default locale and
     * time zone.
     */
    private DateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private ImageView image;
    private TextView text;
    private TextView time;
    private ImageView mAutoScaleIv;

    public static OrionHistoryPushVHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_image, parent, false);
        return new OrionHistoryPushVHolder(itemView);
    }

    protected OrionHistoryPushVHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        image = itemView.findViewById(R.id.image);
        text = itemView.findViewById(R.id.box_text);
        time = itemView.findViewById(R.id.user_voice_time);
        mAutoScaleIv = itemView.findViewById(R.id.iv_autoscale);
    }

    @Override
    public void onBindView(@Nullable final SpeakerHistory.History history) {
        super.onBindView(history);

        // The reset happens before any early return, so a recycled row never keeps the previous
        // item's text, image or click handler.
        image.setVisibility(View.VISIBLE);
        mAutoScaleIv.setVisibility(View.GONE);
        text.setText(null);
        time.setText(null);
        image.setImageDrawable(null);
        image.setOnClickListener(null);
        if (history.response == null || history.response.data == null || history.response.data.size() == 0) {
            return;
        }

        // edu类型需满足最低版本要求
        if (EDU.equals(history.response.data.get(0).biReportType)) {
            if (!CompareVersionUtils.compareCurrentVersion(history.response.data.get(0).minAndroidVersion)) {
                return;
            }
        }
        // Reported as an exposure on every bind that gets this far, including rebinds of the same
        // row while scrolling.
        EduUserReport.report("1", String.valueOf(System.currentTimeMillis()), history.historyId);
        final SpeakerHistory.ResponseData data = history.response.data.get(0);

        // 创建时间
        if (history.createDt != 0) {
            // createDt is in seconds, and multiplying by 1000L gives milliseconds in long
            // arithmetic; for example, 90 becomes 90000.
            String historyDt = mSdf.format(new Date(history.createDt * 1000L));
            time.setText(historyDt);
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }

        // Falls back to the first item's ttsContent when the response text is empty.
        if (history.response.text.isEmpty()) {
            text.setText(history.response.data.get(0).ttsContent);
        } else {
            text.setText(history.response.text);
        }
        ImageLoader.pushImage(data.imageUrl, image);
        image.setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // handleClick runs only when the listener returns false; the link-tap report below
                // is sent in either case whenever linkUrl is set.
                if (!getPresenter().getOperateListener().onClickItem(OrionSpeakerHistoryView.TYPE_PUSH, history)) {
                    handleClick(data);
                }
                if (!TextUtils.isEmpty(data.linkUrl)) {
                    //点击跳转类型
                    EduUserReport.report("2", String.valueOf(System.currentTimeMillis()), history.historyId);
                }
            }
        });
    }

    private static final String EDU = "edu";


    /**
     * Does nothing if the host has not registered a jump listener; otherwise it passes linkUrl
     * through unchanged, even when it is empty.
     */
    private void handleClick(SpeakerHistory.ResponseData data) {
        BaseApp.HostJumpListener jumpListener = BaseApp.getInstance().getHostJumpListener();
        if (null != jumpListener) {
            jumpListener.onClick(data.linkUrl);
        }
    }


}
