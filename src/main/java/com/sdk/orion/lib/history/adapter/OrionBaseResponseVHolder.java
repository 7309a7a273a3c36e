/*
 * Base view holder for one history entry. It shows the request text, the response text, an
 * optional timestamp, a text-to-speech button, and two feedback controls: one for the request and
 * one for the response. initView looks up the shared child views. onBindView fills them and
 * attaches click listeners that call the presenter with the bound entry. Subclasses must call
 * super in both methods. Each feedback side shows one of three states: done when its feedback text
 * is non-empty, correcting when its state is 1, or an enabled prompt otherwise.
 */
package com.sdk.orion.lib.history.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.sdk.orion.ui.baselibrary.widget.list.UserVoiceView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class OrionBaseResponseVHolder extends BaseViewHolder<SpeakerHistory.History, OrionHistoryContract.Presenter> {

    protected View mItemDivider;
    protected TextView mBoxText;
    protected ImageView mItemVoice;
    protected TextView mItemVoiceText;
    protected UserVoiceView mItemVoiceLayout;
    protected TextView mVoiceLength;
    protected TextView mVoiceSucess;
    protected ImageView mResponseSucImg;
    protected TextView mResponseError;
    protected ImageView mRequestSucImg;
    protected TextView mTimeView;
    protected View mTimeLayout;
    protected RelativeLayout mResponseLayout;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    protected OrionBaseResponseVHolder(View itemView) {
        super(itemView);
        // Kept so subclasses can inflate extra views into the item.
        mLayoutInflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = itemView.getContext();
    }

    /**
     * The pattern has minute precision and formats in the default locale and time zone.
     */
    private DateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    @CallSuper
    public void initView() {
        // onBindView uses most of these without null checks, so any subclass layout must contain
        // these ids.
        mItemDivider = itemView.findViewById(R.id.item_divider);
        mItemVoice = (ImageView) itemView.findViewById(R.id.item_voice);
        mItemVoiceText = (TextView) itemView.findViewById(R.id.item_voice_text);
        mItemVoiceLayout = (UserVoiceView) itemView.findViewById(R.id.item_voice_layout);
        mVoiceLength = (TextView) itemView.findViewById(R.id.voice_length);
        mVoiceSucess = (TextView) itemView.findViewById(R.id.voice_sucess);
        mResponseError = (TextView) itemView.findViewById(R.id.response_error);
        mRequestSucImg = (ImageView) itemView.findViewById(R.id.voice_sucess_img);
        mResponseSucImg = (ImageView) itemView.findViewById(R.id.response_error_img);
        mTimeView = (TextView) itemView.findViewById(R.id.user_voice_time);
        mBoxText = (TextView) itemView.findViewById(R.id.box_text);
        mTimeLayout = itemView.findViewById(R.id.time_view);
        mResponseLayout = (RelativeLayout) itemView.findViewById(R.id.response_layout);
    }

    @Override
    @CallSuper
    public void onBindView(@Nullable final SpeakerHistory.History history) {
        super.onBindView(history);
        // A null entry returns early, so the recycled views keep what the previous entry showed.
        if (history == null) {
            return;
        }

        // Assumes both request and response are non-null.
        mBoxText.setText(history.response.text);
        mItemVoiceText.setText(history.request.text);

        Log.d("test_time", "" + history.historyId + ": " + history.createDt);
        // createDt is in seconds, and 0 means no time is shown. For example, 1500000000 becomes
        // 1500000000000 ms before formatting; the L suffix keeps the product in long arithmetic.
        if (history.createDt == 0) {
            mTimeLayout.setVisibility(View.GONE);
            mTimeView.setVisibility(View.GONE);
        } else {
            mTimeLayout.setVisibility(View.VISIBLE);
            String timeString = mSdf.format(history.createDt * 1000L);
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(timeString);
        }

        // Listeners are recreated on every bind and capture this entry, so a recycled holder acts
        // on its current item.
        mItemVoiceLayout.setOnClickListener(new View.OnClickListener() {//文字转语音按钮
            @Override
            public void onClick(View v) {
                getPresenter().downLoadTts(history);
            }
        });

        // The request bubble is hidden when there is no request text.
        itemView.findViewById(R.id.home_item_user_voice_id)
                .setVisibility(TextUtils.isEmpty(history.request.text) ? View.GONE : View.VISIBLE);
        //需要纠错
        mResponseError.setVisibility(((history.needCorrect) && !"other".equals(history.request.domain)) ? View.VISIBLE : View.GONE);
        // Uses the same test as the line above, so the response-error text and its icon always
        // show or hide together. Calling equals on the literal treats a null domain as not
        // "other".
        mResponseSucImg.setVisibility(((history.needCorrect) && !"other".equals(history.request.domain)) ? View.VISIBLE : View.GONE);

        mVoiceSucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0为说的话
                OrionHistoryContract.ListItemInfo itemInfo = new OrionHistoryContract.ListItemInfo(0, getPresenter().getHistoryPosition(history), history.historyId);
                // The position is looked up from the presenter at click time, and the toast is
                // shown right away without waiting for a result.
                getPresenter().doneFeedbackRequest(itemInfo);
                Toast.makeText(mContext, R.string.orion_sdk_response_ok, Toast.LENGTH_SHORT).show();
            }
        });
        mResponseError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1为回复的问题
				OrionHistoryContract.ListItemInfo itemInfo = new OrionHistoryContract.ListItemInfo(1,
                        getPresenter().getHistoryPosition(history), history.historyId);
				// Passes the clicked view together with the request domain, intent and item info
				// (type 1, the response side).
				getPresenter().showResponseErrView(v, history.request.domain, history.request.intent, itemInfo);
            }
        });

        //播放按钮
        if (history.request.isSpeaking) {
            // The cast requires this drawable resource to be an AnimationDrawable.
            mItemVoice.setImageResource(R.drawable.orion_sdk_list_voic_speaking);
            AnimationDrawable anim = (AnimationDrawable) mItemVoice.getDrawable();
            anim.start();
        } else {
            // Stops any running animation before the image is replaced, so a recycled holder does
            // not keep animating.
            Drawable drawable = mItemVoice.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            mItemVoice.setImageResource(R.drawable.orion_sdk_ic_home_voice);
        }
        //问题纠错
        if (!TextUtils.isEmpty(history.request.feedback)) {
            // Feedback already sent: the control shows the done text and is disabled.
            mVoiceSucess.setText(R.string.orion_sdk_response_correct_donw);
            mVoiceSucess.setEnabled(false);
            mRequestSucImg.setVisibility(View.VISIBLE);
            mRequestSucImg.setImageResource(R.drawable.orion_sdk_ic_modify_input_04);
        } else if (history.request.state == 1) {
            mVoiceSucess.setText(R.string.orion_sdk_request_correcting);
            mRequestSucImg.setVisibility(View.VISIBLE);
            mRequestSucImg.setImageResource(R.drawable.orion_sdk_list_correcting);
            // The null check covers a drawable that was not set.
            AnimationDrawable anim = (AnimationDrawable) mRequestSucImg.getDrawable();
            if (anim != null){
                anim.start();
            }
            mItemVoiceLayout.setCorrectText(null);
        } else {
            mVoiceSucess.setEnabled(true);
            mVoiceSucess.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_response_not_good));
            mRequestSucImg.setImageResource(R.drawable.orion_sdk_base_ic_question_mark);
            mItemVoiceLayout.setCorrectText(null);
        }
        //回复纠错
        if (!TextUtils.isEmpty(history.response.feedback)) {
            // The response side follows the same three-way choice as the request side: sent
            // feedback, then state 1, then the default prompt.
            mResponseError.setText(R.string.orion_sdk_response_correct_donw);
            mResponseError.setEnabled(false);
            mResponseSucImg.setVisibility(View.VISIBLE);
            mResponseSucImg.setImageResource(R.drawable.orion_sdk_ic_modify_input_04);
        } else if (history.response.state == 1) {
            mResponseError.setText(R.string.orion_sdk_response_correcting);
            mResponseSucImg.setVisibility(View.VISIBLE);
            mResponseSucImg.setImageResource(R.drawable.orion_sdk_list_correcting);
            AnimationDrawable anim = (AnimationDrawable) mResponseSucImg.getDrawable();
            if (anim != null){
                anim.start();
            }
        } else {
            mResponseError.setEnabled(true);
            mResponseError.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_response_not_good_response));
            mResponseSucImg.setImageResource(R.drawable.orion_sdk_base_ic_question_mark);
        }
    }

}
