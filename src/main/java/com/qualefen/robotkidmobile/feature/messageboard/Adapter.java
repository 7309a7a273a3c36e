/*
 * Feeds a RecyclerView with a flat list of voice messages interleaved with time labels, and
 * animates the voice label of the message being played. addMessage and insertMessages wrap each
 * TIMMessage in a TaggedValue whose code doubles as the view type. A time item goes before a
 * message when its gap from the previous one is over five minutes by TimeUtil. Binding a sound
 * message sets its bubble width, avatar and status views, and wires a click that reports, notifies
 * the listener, moves the shared animator onto that row and decides whether continuePlay may later
 * auto-click the next row. The animator, playingText and playingSelf are shared, so only one label
 * is animated at a time.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.msg.util.TimMessageUtil;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.TimeUtil;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

class Adapter extends RobotAdapter {

    /**
     * Message timestamps are treated as seconds; formatTimestamp multiplies by this before
     * formatting.
     */
    private final int millisPerSecond = 1000;
    /**
     * Width of a bubble for 60 seconds or more; setVoiceLength shrinks shorter ones from this.
     */
    private static final int maxBubbleWidth = DisplayUtils.dpToPx(150.0F);
    /**
     * Frame labels for own messages; leftVoiceLabels serves received ones, and the animator's
     * current value picks the index.
     */
    private final String[] rightVoiceLabels;
    private final String[] leftVoiceLabels;
    private ValueAnimator animator;
    private boolean playingSelf;
    /**
     * The label currently being animated, or null when nothing plays; playingSelf decides which
     * label array it uses.
     */
    private TextView playingText;
    // item types: 1 received message, 2 sent message, 4 time label
    private List<TaggedValue> items = new ArrayList<>();
    private MessageActionListener listener;
    /**
     * Set on each click from the message that follows the clicked one. continuePlay only
     * auto-plays when this is true.
     */
    private boolean canContinuePlay;

    Adapter(List<TIMMessage> messageList, MessageActionListener listener) {
        // The initial list is inserted without a refresh because no view can observe the adapter
        // yet.
        insertMessages(messageList, false);
        this.listener = listener;
        Resources resources = AppContext.getContext().getResources();
        rightVoiceLabels = resources.getStringArray(R.array.voice_right);
        leftVoiceLabels = resources.getStringArray(R.array.voice_left);
        setupAnimator();
    }

    private void setupAnimator() {
        // Counts 0 to 3 every 500 ms and repeats until stopPlaying cancels it; with the linear
        // interpolator the value is the integer part of fraction × 3, so at 250 ms 0.5 × 3 = 1.5
        // gives frame 1.
        animator = ValueAnimator.ofInt(0, 3);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Skips frames past the end of the label array and updates that arrive while
                // nothing is playing.
                if (value < rightVoiceLabels.length && playingText != null) {
                    playingText.setText(playingSelf ? rightVoiceLabels[value] : leftVoiceLabels[value]);
                }
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void addMessage(@NonNull TIMMessage message) {
        int size = items.size();
        long timestamp = message.timestamp();
        // A new message gets a time item when the list is empty, or when the last item is a
        // message more than five minutes older; a time item already in last place suppresses
        // another.
        if (size > 0) {
            TaggedValue lastItem = items.get(size - 1);
            if (lastItem.getCode() != 4) {
                if (TimeUtil.isGapOverFiveMinutes(((TIMMessage) lastItem.getValue()).timestamp(), timestamp)) {
                    items.add(new TaggedValue(4, formatTimestamp(timestamp)));
                }
            }
        } else {
            items.add(new TaggedValue(4, formatTimestamp(timestamp)));
        }
        items.add(new TaggedValue(getMessageType(message), message));
        notifyDataSetChanged();
    }

    public void prependMessages(@NonNull List<TIMMessage> messageList) {
        // Time labels for the prepended block are worked out only within it; items already in the
        // list are left as they are.
        insertMessages(messageList, true);
        notifyDataSetChanged();
    }

    /**
     * 插入消息，不刷新适配
     *
     * @param messageList 需要插入的消息
     * @param prepend     true：将messageList插入最前，false：将messageList插入最后
     */
    private void insertMessages(List<TIMMessage> messageList, boolean prepend) {
        if (messageList == null || messageList.size() < 1) {
            return;
        }
        // The first message's gap is measured from zero; after that each message is compared with
        // the one before it in messageList.
        long lastTimestamp = 0;
        // Collected apart so the whole block, labels included, goes in at one index and keeps
        // messageList's order.
        List<TaggedValue> tmpList = new ArrayList<>();
        for (TIMMessage message : messageList) {
            long timestamp = message.timestamp();
            if (TimeUtil.isGapOverFiveMinutes(lastTimestamp, timestamp)) {
                tmpList.add(new TaggedValue(4, formatTimestamp(timestamp)));
            }
            tmpList.add(new TaggedValue(getMessageType(message), message));
            lastTimestamp = timestamp;
        }
        if (prepend) {
            items.addAll(0, tmpList);
        } else {
            items.addAll(tmpList);
        }
    }

    private int getMessageType(TIMMessage message) {
        return message.isSelf() ? 2 : 1;
    }

    public void continuePlay(RecyclerView.ViewHolder holder) {
        Log.d("LeaveMessageAdapter", "continuePlay() called with: holder = [" + holder + "]");

        // Only received rows are auto-played, and only if the last click allowed it; performClick
        // runs the same click handler, so the chain decides again for the message after this one.
        if (holder instanceof FromViewHolder && canContinuePlay) {
            ((FromViewHolder) holder).mMessageLayout.performClick();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // The adapter only ever produces codes 1, 2 and 4; any other type yields null.
        RecyclerView.ViewHolder holder = null;
        if (itemType == 1) {
            holder = new FromViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_from, parent, false));
        } else if (itemType == 2) {
            holder = new ToViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_to, parent, false));
        } else if (itemType == 4) {
            holder = new TimeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_time, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaggedValue taggedValue = items.get(position);
        switch (taggedValue.getCode()) {
            case 1:
            case 2:
                TIMMessage timMessage = (TIMMessage) taggedValue.getValue();
                TIMElemType type = TimMessageUtil.getElemType(timMessage);
                // Only sound messages get their row bound; other element types skip binding.
                if (TIMElemType.Sound == type) {
                    bindMessageViewHolder((BaseViewHolder) holder, position);
                }
                break;
            case 4:
                bindTimeViewHolder((TimeViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    void bindTimeViewHolder(TimeViewHolder holder, int position) {
        holder.mTvTime.setText(String.valueOf(items.get(position).getValue()));
    }

    private void bindMessageViewHolder(BaseViewHolder holder, final int position) {
        final BaseViewHolder h = holder;
        final TIMMessage message = (TIMMessage) items.get(position).getValue();
        // The first element is read as a sound element, whose type onBindItemViewHolder has
        // already checked.
        final TIMSoundElem soundElem = (TIMSoundElem) TimMessageUtil.getFirstElem(message);
        h.setVoiceLength((int) soundElem.getDuration());
        // Shows the raw duration followed by a double-quote mark, e.g. 12 becomes 12".
        h.mDurationText.setText(String.format("%s\"", soundElem.getDuration()));
        h.mMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a received message hides its unread dot whether or not a listener is
                // set.
                if (h instanceof Adapter.FromViewHolder) {
                    ((FromViewHolder) h).mUnreadView.setVisibility(View.GONE);
                }
                boolean custom = TimMessageUtil.isCustomSound(message);
                // Reporting and the listener call happen only when a listener is set; a reporting
                // error is caught, so the listener is still called.
                if (listener != null) {
                    try {
                        JSONObject reportData = new JSONObject();
                        reportData.put("id", "play_message");
                        reportData.put("duration", soundElem.getDuration());
                        ReportHelper.reportAction(AppContext.getContext().getString(R.string.page_message_record), reportData.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // position was captured when the row was bound and counts time items too.
                    listener.onMessageClicked(position, message);
                }
                // Stopping first puts the previous row's label on its resting frame and releases
                // it before this row's label takes over.
                stopPlaying();
                playingText = h.mVoiceText;
                playingSelf = message.isSelf();
                startPlaying();
                // Looks past time items to the next message: auto-play is allowed only if neither
                // it nor the clicked message is a custom sound and it was not sent by this user.
                // With no later message the flag keeps its old value.
                for (int i = position + 1; i < items.size(); i++) {
                    if (items.get(i).getCode() != 4) {
                        TIMMessage msg = (TIMMessage) items.get(i).getValue();
                        canContinuePlay = !(custom || msg.isSelf() || TimMessageUtil.isCustomSound(msg));
                        break;
                    }
                }
            }
        });
        if (message.isSelf()) {
            // Own messages show the stored avatar URL, received ones a fixed drawable; both are
            // cropped to a circle.
            GlideHelper.with(holder.mAvatarImage).load(PrefsProvider.getPrefs().avatarUrl().get()).apply(RequestOptions.circleCropTransform()).into(holder.mAvatarImage);
            ToViewHolder toViewHolder = (ToViewHolder) holder;
            toViewHolder.mResendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResendClicked(message);
                    }
                }
            });
            // Sending hides the voice label and resend icon behind the progress view; a failed
            // send shows the resend icon next to the label; statuses not listed leave the views as
            // they are.
            switch (message.status()) {
                case SendSucc:
                    toViewHolder.mResendView.setVisibility(View.GONE);
                    toViewHolder.mSendingView.setVisibility(View.GONE);
                    toViewHolder.mVoiceText.setVisibility(View.VISIBLE);
                    break;
                case Sending:
                    toViewHolder.mResendView.setVisibility(View.GONE);
                    toViewHolder.mSendingView.setVisibility(View.VISIBLE);
                    toViewHolder.mVoiceText.setVisibility(View.GONE);
                    break;
                case SendFail:
                    toViewHolder.mResendView.setVisibility(View.VISIBLE);
                    toViewHolder.mVoiceText.setVisibility(View.VISIBLE);
                    toViewHolder.mSendingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Received rows show the unread dot unless the message is a custom sound.
            GlideHelper.with(holder.mAvatarImage).load(Integer.valueOf(R.drawable.ic_baobaolong)).apply(RequestOptions.circleCropTransform()).into(holder.mAvatarImage);
            ((FromViewHolder) holder).mUnreadView.setVisibility(TimMessageUtil.isCustomSound(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getItemType(int i) {
        // The tag code is the view type, matching the cases in onCreateItemViewHolder.
        return items.get(i).getCode();
    }

    private void startPlaying() {
        animator.start();
    }

    /**
     * The label is left on the last frame of its array and playingText is cleared, so a repeated
     * call only cancels the animator.
     */
    public void stopPlaying() {
        animator.cancel();
        if (playingText != null) {
            playingText.setText(
                    playingSelf ? rightVoiceLabels[rightVoiceLabels.length - 1] : leftVoiceLabels[leftVoiceLabels.length - 1]);
            playingText = null;
        }
    }

    private String formatTimestamp(long timestamp) {
        long millis = timestamp * millisPerSecond;
        String time = TimeUtil.formatTime(millis);
        String string;
        long dayStart = TimeUtil.getDayStartTimestamp(0);
        long dayStartYesterday = TimeUtil.getDayStartTimestamp(-1);
        long dayStartWeekAgo = TimeUtil.getDayStartTimestamp(-7);
        // Chooses a format by age: before the start of the day a week back, date plus time; from
        // then until yesterday's start, weekday plus time; yesterday, a fixed prefix plus period
        // of day and time; from today's start on, period of day and time.
        if (timestamp < dayStartWeekAgo) {
            string = TimeUtil.DATE_FORMAT.format(new Date(millis)) + " " + time;
        } else if (timestamp >= dayStartWeekAgo && timestamp < dayStartYesterday) {
            string = TimeUtil.getWeekday(millis) + " " + time;
        } else if (timestamp >= dayStartYesterday && timestamp < dayStart) {
            string = "昨天" + " " + TimeUtil.getPeriodOfDay(millis) + " " + time;
        } else if (timestamp >= dayStart) {
            String period = TimeUtil.getPeriodOfDay(millis);
            string = period + " " + time;
        } else {
            string = "";
        }
        return string;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mAvatarImage;
        @BindView(R.id.layout_msg)
        LinearLayout mMessageLayout;
        @BindView(R.id.tv_duration)
        TextView mDurationText;
        @BindView(R.id.view_message_length)
        View mViewMessageLength;
        @BindView(R.id.fiv_volume)
        TextView mVoiceText;

        BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Caps the length at 60 and makes the bar width maxBubbleWidth × (1 − (1 − length/60)²);
         * for 30 seconds the offset is 0.5, the margin a quarter of the maximum and the width
         * three quarters of it, while 60 or more gives the full width and 0 gives none.
         */
        void setVoiceLength(int length) {
            length = length > 60 ? 60 : length;//超过60秒则与60秒长度一致
            float offset = 1 - length / 60f;
            int pxOfRightMargin = (int) (maxBubbleWidth * offset * offset);
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(maxBubbleWidth - pxOfRightMargin, ViewGroup.LayoutParams.MATCH_PARENT);
            mViewMessageLength.setLayoutParams(layoutParams);
        }

    }

    public class FromViewHolder extends BaseViewHolder {
        @BindView(R.id.view_unread_point)
        View mUnreadView;

        FromViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ToViewHolder extends BaseViewHolder {
        @BindView(R.id.pb_sending)
        View mSendingView;
        @BindView(R.id.fiv_send_fail)
        FontIconView mResendView;

        ToViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;

        TimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callbacks from row clicks; onMessageClicked gets the item position, which includes time
     * items.
     */
    public interface MessageActionListener {
        void onResendClicked(TIMMessage message);

        void onMessageClicked(int position, TIMMessage message);
    }
}
