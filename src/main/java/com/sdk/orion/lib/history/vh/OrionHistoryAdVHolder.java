/*
 * Binds an advertisement card in the speaker history list, using only the first entry of the
 * card's ad list. The base classes first bind the shared request, time and response views and
 * check that the card has text. Only then do they call the two-argument onBindView here, which
 * fills the title, description and cover and routes taps on the content area to the host app.
 * create inflates the ad layout for a RecyclerView-style parent.
 */
package com.sdk.orion.lib.history.vh;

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
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

import java.util.List;

/**
 * 广告
 */
public class OrionHistoryAdVHolder extends OrionHistoryBaseCardVHolder {

    private ImageView ivCover;
    private ImageView ivCoverShadow;
    private TextView tvTitle, tvDesc, tvPlay;
    private RelativeLayout rlContent;

    protected OrionHistoryAdVHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot false so the list can attach the row itself; initView is expected
     * to run later to resolve the child views.
     */
    public static OrionHistoryAdVHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.orion_sdk_history_item_ad, parent, false);
        return new OrionHistoryAdVHolder(view);
    }

    @Override
    public void initView() {
        // The super call must come first so the shared views from both base classes are resolved
        // before the ad-specific ones.
        super.initView();
        rlContent = itemView.findViewById(R.id.rl_content);
        ivCover = itemView.findViewById(R.id.iv_cover);
        ivCoverShadow = itemView.findViewById(R.id.iv_cover_shadow);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvPlay = itemView.findViewById(R.id.tv_goto_play);
    }

    /**
     * Any null along item, card or card.ad, or an empty ad list, leaves the views untouched, so a
     * recycled holder keeps the previous row's text and cover.
     */
    @Override
    protected void onBindView(@Nullable SpeakerHistory.History item, @Nullable SpeakerHistory.Card card) {
        if (item != null && card != null && card.ad != null) {
            final List<SpeakerHistory.AdBean> ad = card.ad;
            if (ad.size() > 0) {
                // Only index 0 is shown; further ads in the list are ignored.
                final SpeakerHistory.AdBean.AdBodyBean adBeanBody = ad.get(0).getBody();
                if (adBeanBody != null) {
                    tvTitle.setText(adBeanBody.getTitle());
                    tvDesc.setText(adBeanBody.getDesc());
                    ImageLoader.loadRoundImage(R.drawable.ic_ad_default_audio_content, 7, ivCover);
                    // An empty or null cover URL falls back to the bundled default drawable rather
                    // than leaving the image blank.
                    if (TextUtils.isEmpty(adBeanBody.getcoverPic())) {
                        ImageLoader.loadRoundImage(R.drawable.ic_ad_default_audio_content, 7, ivCover);
                    } else {
                        ImageLoader.loadRoundImage(adBeanBody.getcoverPic(), 7, ivCover);
                    }
                    // The listener captures adBeanBody, so a tap opens the link of the ad bound at
                    // that time; rebinding replaces the listener.
                    rlContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
                            // If the host app registered no jump listener, the tap does nothing.
                            if (hostJumpListener != null) {
                                hostJumpListener.onClick(adBeanBody.getlinkUrl());
                            }
                        }
                    });
                }
            }
        }
    }
}
