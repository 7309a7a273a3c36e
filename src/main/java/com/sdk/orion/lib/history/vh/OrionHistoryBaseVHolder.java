/*
 * Binds one speaker history entry: the user's request text and voice bubble, the interaction time,
 * the response text, and the feedback controls for both request and response. initView resolves
 * every shared view and must run before onBindView. onBindView fills text and visibility and
 * attaches click listeners that call the presenter for audio download, request feedback and
 * response error reporting. Each control's state is then set by four helpers, which all read
 * item.request and so require it to be non-null. Subclasses extend both methods and must call
 * super, as the annotations require.
 */
package com.sdk.orion.lib.history.vh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.ImeUtil;
import com.sdk.orion.ui.baselibrary.widget.list.UserVoiceView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Base for history rows; the presenter supplies the layout choice, list positions and feedback
 * actions.
 */
public abstract class OrionHistoryBaseVHolder extends BaseViewHolder<SpeakerHistory.History, OrionHistoryContract.Presenter> {

    protected TextView boxText;
    protected RelativeLayout itemVoiceHorLayout;
    protected ImageView itemHorVoice;
    protected TextView itemHorVoiceText;
    protected UserVoiceView itemVoiceLayout;
    protected TextView timeView;
    protected View timeLayout, itemDivider;
    protected ImageView itemVoice;
    protected TextView itemVoiceText;
    protected RelativeLayout responseLayout;
    protected TextView responseError;
    protected ImageView responseSucImg;
    protected TextView voiceSucess;
    protected TextView voiceLength;
    protected ImageView requestSucImg;

    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    /**
     * One formatter per holder, giving minute precision in the device's default time zone.
     */
    private DateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    protected OrionHistoryBaseVHolder(View itemView) {
        super(itemView);
        // Inflater and context both come from the row's view, so they follow its theme.
        mLayoutInflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = itemView.getContext();
    }

    @Override
    @CallSuper
    public void initView() {
        itemDivider = itemView.findViewById(R.id.item_divider);
        itemVoiceLayout = itemView.findViewById(R.id.item_voice_layout);
        itemVoiceHorLayout = itemView.findViewById(R.id.hor_item_voice_layout);
        itemHorVoice = itemView.findViewById(R.id.hor_item_voice);
        itemHorVoiceText = itemView.findViewById(R.id.hor_item_voice_text);
        itemVoice = itemView.findViewById(R.id.item_voice);
        itemVoiceText = itemView.findViewById(R.id.item_voice_text);
        voiceLength = itemView.findViewById(R.id.voice_length);
        voiceSucess = itemView.findViewById(R.id.voice_sucess);
        responseError = itemView.findViewById(R.id.response_error);
        requestSucImg = itemView.findViewById(R.id.voice_sucess_img);
        responseSucImg = itemView.findViewById(R.id.response_error_img);
        timeView = itemView.findViewById(R.id.user_voice_time);
        timeLayout = itemView.findViewById(R.id.time_view);
        boxText = itemView.findViewById(R.id.box_text);
        responseLayout = itemView.findViewById(R.id.response_layout);
    }

    @CallSuper
    @Override
    public void onBindView(@Nullable final SpeakerHistory.History item) {
        super.onBindView(item);
        // A null item leaves the row unchanged, including text from a previous bind.
        if (item == null) {
            return;
        }

        // 展示ui
        if (item.response != null) {
            // Subclasses may overwrite this text afterwards, for example with card text.
            boxText.setText(item.response.text);
        }

        // 展示请求文本
        itemVoiceText.setText(item.request.text);
        itemHorVoiceText.setText(item.request.text);

        // 展示交互时间
        if (item.createDt == 0) {
            timeLayout.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            String temp = mSdf.format(item.createDt * 1000l);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(temp);
        }

        // The presenter picks one of the two voice layouts; the other is always hidden. The chosen
        // one is then shown only if request text exists and the domain is not "BizPush".
        if (getPresenter().useHorizontalVoiceLayout()) {
            itemVoiceLayout.setVisibility(View.GONE);
            itemVoiceHorLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.request.text) && !"BizPush".equals(item.request.domain)) {
                itemVoiceHorLayout.setVisibility(View.VISIBLE);
            } else {
                itemVoiceHorLayout.setVisibility(View.GONE);
            }

        } else {
            itemVoiceLayout.setVisibility(View.VISIBLE);
            itemVoiceHorLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.request.text) && !"BizPush".equals(item.request.domain)) {
                itemVoiceLayout.setVisibility(View.VISIBLE);
            } else {
                itemVoiceLayout.setVisibility(View.GONE);
            }
        }

        // 添加录音下载
        itemVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().downLoadTts(item);
            }
        });
        itemVoiceHorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().downLoadTts(item);
            }
        });
        // The whole user-voice block hides when the request text is empty, independent of the
        // layout choice above.
        View voiceView = itemView.findViewById(R.id.history_item_user_voice_id);
        voiceView.setVisibility(TextUtils.isEmpty(item.request.text) ? View.GONE : View.VISIBLE);
        // The response-error label and its icon appear only for items flagged needCorrect outside
        // the "other" domain.
        responseError.setVisibility(item.needCorrect && !"other".equals(item.request.domain)
                ? View.VISIBLE : View.GONE);
        responseSucImg.setVisibility(item.needCorrect && !"other".equals(item.request.domain)
                ? View.VISIBLE : View.GONE);

        // Listeners are attached before the feedback helpers set each control's text, enabled
        // state and icon.
        handleErrorView(item);
        handleVoiceView(item);
        handleRequestFeedback(item);
        handleResponseFeedback(item);
    }

    /**
     * 处理请求反馈
     */
    private void handleRequestFeedback(@Nullable SpeakerHistory.History item) {
        if (!TextUtils.isEmpty(item.request.feedback)) {
            voiceSucess.setText(R.string.orion_sdk_response_correct_donw);
            voiceSucess.setEnabled(false);
            requestSucImg.setVisibility(View.VISIBLE);
            requestSucImg.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_response_feedback_img_done));
        } else if (item.request.state == 1) {
            voiceSucess.setText(R.string.orion_sdk_request_correcting);
            requestSucImg.setVisibility(View.VISIBLE);
            requestSucImg.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_response_feedback_img_editing));
            // The null check guards only a missing drawable; a drawable that is not an
            // AnimationDrawable would fail on this cast.
            AnimationDrawable animationDrawable = ((AnimationDrawable) requestSucImg.getDrawable());
            if (animationDrawable != null) {
                animationDrawable.start();
            }
            itemVoiceLayout.setCorrectText(null);
        } else {
            voiceSucess.setEnabled(true);
            voiceSucess.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_response_not_good));
            requestSucImg.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_feedback_img));
            itemVoiceLayout.setCorrectText(null);
        }
    }

    /**
     * 处理响应反馈
     */
    private void handleResponseFeedback(@Nullable SpeakerHistory.History item) {
        if (item.response != null && !TextUtils.isEmpty(item.response.feedback)) {
            responseError.setText(R.string.orion_sdk_response_correct_donw);
            responseError.setEnabled(false);
            responseSucImg.setVisibility(View.VISIBLE);
            responseSucImg.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_response_feedback_img_done));
        } else if (item.response != null && item.response.state == 1) {
            responseError.setText(R.string.orion_sdk_response_correcting);
            responseSucImg.setVisibility(View.VISIBLE);
            responseSucImg.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_response_feedback_img_editing));
            AnimationDrawable animationDrawable = ((AnimationDrawable) responseSucImg.getDrawable());
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            responseError.setEnabled(true);
            responseError.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_response_not_good_response));
            responseSucImg.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_response_feedback_img));
        }
    }

    /**
     * 处理错误view
     */
    private void handleErrorView(@Nullable final SpeakerHistory.History item) {
        // The list position is looked up when the button is tapped, not at bind time, so it
        // reflects any list changes since binding. The first argument is 0 here and 1 in the
        // response listener below.
        voiceSucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionHistoryContract.ListItemInfo listItemInfo = new OrionHistoryContract.ListItemInfo(
                        0, getPresenter().getHistoryPosition(item), item.historyId);
                getPresenter().doneFeedbackRequest(listItemInfo);
                // The toast shows right after the presenter call, whatever that call does.
                Toast.makeText(mContext, R.string.orion_sdk_response_ok, Toast.LENGTH_SHORT).show();
            }
        });
        responseError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusing the tapped view and hiding the soft keyboard comes before the presenter
                // shows its error view anchored on v.
                v.requestFocus();
                ImeUtil.hideSoftKeyboard(v);
                OrionHistoryContract.ListItemInfo listItemInfo = new OrionHistoryContract.ListItemInfo(
                        1, getPresenter().getHistoryPosition(item), item.historyId);
                getPresenter().showResponseErrView(v, item.request.domain, item.request.intent, listItemInfo);
            }
        });
    }

    /**
     * 处理声音view
     */
    private void handleVoiceView(@Nullable SpeakerHistory.History item) {
        if (item.request.isSpeaking) {
            if (getPresenter().useHorizontalVoiceLayout()) {
                itemHorVoice.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_request_voice_speaking));
                AnimationDrawable animationDrawable = ((AnimationDrawable) itemHorVoice.getDrawable());
                // The speaking attribute is cast and started without a type check, so that theme
                // attribute must resolve to an AnimationDrawable.
                animationDrawable.start();
            } else {
                itemVoice.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_request_voice_speaking));
                AnimationDrawable animationDrawable = ((AnimationDrawable) itemVoice.getDrawable());
                animationDrawable.start();
            }
        } else {
            if (getPresenter().useHorizontalVoiceLayout()) {
                Drawable drawable = itemHorVoice.getDrawable();
                // A running animation is stopped before the static drawable replaces it, since
                // recycled rows may still hold the speaking animation.
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                }
                itemHorVoice.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_request_voice_speaking_static));
            } else {
                Drawable drawable = itemVoice.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                }
                itemVoice.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_home_request_voice_speaking_static));
            }
        }
    }
}
