/*
 * Renders a single-item media history card from the card's first UI entry: title, optional
 * subtitle, a background image and a circular thumbnail, plus the user's spoken request and a
 * feedback prompt. The request domain picks a fallback drawable, which is used whenever an image
 * URL is empty or fails to load. Each failed load schedules a replacement load on the target view
 * after DEFAULT_DEALY_TIME. Feedback is built from the response's first data item and is offered
 * when the response carries feedback options and no feedback has been given yet.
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
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.infoc.FeedBackReport;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

public class OrionHistoryImageTextVHolder extends OrionHistoryBaseCardVHolder {

    private ImageView mAttrImage;
    private TextView mAttrTitle;
    private TextView mAttrSubTitle;
    private ImageView mCardBg;
    /**
     * Domain values are compared against history.request.domain. The push domain hides the
     * user-voice row, and the others choose the fallback image.
     */
    private static final String DOMAIN_PUSH = "BizPush";
    private static final String DOMAIN_CHILDREN_SONG = "children_song";
    private static final String DOMAIN_FM = "fm";
    private static final String DOMAIN_NATURE_SOUND = "nature_sound";
    private static final String DOMAIN_MUSIC = "music";
    /**
     * Delay in milliseconds before a failed image load is followed by its replacement load.
     */
    public static final int DEFAULT_DEALY_TIME = 200;

    protected OrionHistoryImageTextVHolder(View itemView) {
        super(itemView);
    }

    public static OrionHistoryImageTextVHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_image_text, parent, false);
        return new OrionHistoryImageTextVHolder(v);
    }

    @Override
    public void initView() {
        super.initView();
        mAttrImage = itemView.findViewById(R.id.attr_image);
        mAttrTitle = itemView.findViewById(R.id.attr_title);
        mAttrSubTitle = itemView.findViewById(R.id.attr_sub_title);
        mCardBg = itemView.findViewById(R.id.card_bg);
    }

    /**
     * Expects card, a card.ui with at least one entry, history.request and history.response to be
     * non-null; only a null history returns early.
     */
    @Override
    protected void onBindView(@Nullable final SpeakerHistory.History history, @Nullable final SpeakerHistory.Card card) {
        if (history == null) {
            return;
        }

        mAttrTitle.setText(card.ui.get(0).attr.title);
        String subTitle = card.ui.get(0).attr.subTitle;
        if (!TextUtils.isEmpty(subTitle)) {
            mAttrSubTitle.setVisibility(View.VISIBLE);
            mAttrSubTitle.setText(subTitle);
        } else {
            mAttrSubTitle.setVisibility(View.GONE);
        }
        //推送的记录不显示用户语音
        if (DOMAIN_PUSH.equals(history.request.domain)) {
            itemView.findViewById(R.id.history_item_user_voice_id).setVisibility(View.GONE);
        }
        int defaultId;
        // Fall-through maps both fm and nature_sound to the book image, and any unlisted domain,
        // the push domain included, uses the generic image. For example, the domain music selects
        // the music default.
        switch (history.request.domain) {
            case DOMAIN_FM:
            case DOMAIN_NATURE_SOUND:
                defaultId = R.mipmap.orion_sdk_history_pic_book_default;
                break;
            case DOMAIN_CHILDREN_SONG:
                defaultId = R.mipmap.orion_sdk_history_pic_child_default;
                break;
            case DOMAIN_MUSIC:
                defaultId = R.mipmap.orion_sdk_base_pic_music_default;
                break;
            default:
                defaultId = R.mipmap.orion_sdk_history_pic_all_default;
                break;
        }
        // With no thumbnail URL, both views load the default drawable directly and bg is not
        // consulted.
        if (TextUtils.isEmpty(card.ui.get(0).attr.image)) {
            ImageLoader.loadBlueRoundImage(defaultId, defaultId, 240, 86, 5, defaultId, mCardBg);
            ImageLoader.loadCircleImage(defaultId, mAttrImage);
        } else {
            // bg.image must be non-null here because isEmpty is called on it. A background flagged
            // virtual goes through loadBlueRoundImage, and on error the default is loaded with the
            // same size and corner arguments.
            if (!card.ui.get(0).bg.image.isEmpty()) {
                if (card.ui.get(0).bg.virtual) {//虚化
                    final int finalDefaultId = defaultId;
                    ImageLoader.loadBlueRoundImage(card.ui.get(0).bg.image, 240, 86, 5,
                            defaultId, mCardBg, new ImageLoader.OnLoadListener() {
                                @Override
                                public void onError() {
                                    mCardBg.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.loadBlueRoundImage(finalDefaultId, finalDefaultId, 240, 86, 5, finalDefaultId, mCardBg);
                                        }
                                    }, DEFAULT_DEALY_TIME);
                                }
                            });
                } else {
                    // On error, this path retries the same bg URL with the default as placeholder,
                    // rather than loading the default itself.
                    final int finalDefaultId = defaultId;
                    ImageLoader.loadRoundImage(card.ui.get(0).bg.image, defaultId, 5, mCardBg, new ImageLoader.OnLoadListener() {
                        @Override
                        public void onError() {
                            mCardBg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader.loadRoundImage(card.ui.get(0).bg.image, finalDefaultId, 5, mCardBg);
                                }
                            }, DEFAULT_DEALY_TIME);
                        }
                    });
                }
            } else {
                // An empty bg URL loads the default drawable as the background, and the same
                // drawable is tried again on error.
                final int finalDefaultId1 = defaultId;
                ImageLoader.loadRoundImage(defaultId, 5, mCardBg, new ImageLoader.OnLoadListener() {
                    @Override
                    public void onError() {
                        mCardBg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.loadRoundImage(finalDefaultId1, 5, mCardBg);
                            }
                        }, DEFAULT_DEALY_TIME);
                    }
                });

            }

            final int finalDefaultId2 = defaultId;
            // The thumbnail is tried from its URL; if that fails, the domain default replaces it
            // after the delay.
            ImageLoader.loadCircleImage(card.ui.get(0).attr.image, mAttrImage, new ImageLoader.OnLoadListener() {
                @Override
                public void onError() {
                    mAttrImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadCircleImage(finalDefaultId2, mAttrImage);
                        }
                    }, DEFAULT_DEALY_TIME);
                }
            });
        }
        itemVoiceText.setText(history.request.text);
        voiceSucess.setVisibility(View.VISIBLE);
        // Music records show the feedback prompt text even when the response has no feedback
        // options.
        if (DOMAIN_MUSIC.equals(history.request.domain)) {
            responseError.setText(R.string.orion_sdk_feedback_prompt_text);
        }
        // Feedback reporting uses the first response data item's id and title together with the
        // domain, so data must hold at least one item.
        SpeakerHistory.ResponseData data = history.response.data.get(0);
        final FeedBackReport.ContentBean contentBean = new FeedBackReport.ContentBean(data.id, data.title, history.request.domain);
        // Without feedback options, the error text keeps whatever was set above. If no feedback
        // was given yet, tapping the prompt opens the option view for this history and reports a
        // trigger action; once feedback exists, the collected label is shown instead.
        if (history.response.feedbackOption != null) {
            if (TextUtils.isEmpty(history.response.feedback)) {
                responseError.setText(R.string.orion_sdk_feedback_prompt_text);
                responseError.setOnClickListener(new AbstractOnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        getPresenter().showFeedBackOptionView(v, history);
                        FeedBackReport.report(contentBean, FeedBackReport.ACTION_TRIGGER, "");
                    }
                });
            } else {
                responseError.setText(R.string.orion_sdk_history_internet_collect);
            }
        }
    }
}
