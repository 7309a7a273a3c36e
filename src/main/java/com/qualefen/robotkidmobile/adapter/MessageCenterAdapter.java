/*
 * Displays message-center entries in a RecyclerView, with an optional loading row after them, and
 * lets the user select rows or toggle two family-member permissions per row. Rows whose message
 * has a family member show an avatar and, outside select mode, monitor and setting switches.
 * Select mode swaps those for a checkbox backed by selectedMessages. Click handlers in the holder
 * read the message at getAdapterPosition, change the FamilyMember or the selection list in place,
 * and report each change to an OnMessageActionListener.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.util.TimeUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.entity.UserCenterMsg;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data; positions 0 to size-1 map directly to list indices.
     */
    private List<UserCenterMsg> messages = new ArrayList<>();
    private OnMessageActionListener listener;
    /**
     * When true, getItemCount adds one trailing row of type 3 (loading).
     */
    private boolean hasLoadingFooter;
    /**
     * When true, rows show checkboxes and hide the permission controls.
     */
    private boolean selectMode;
    /**
     * The permission switches appear only when this is true and the message has a family member.
     */
    private boolean showFamilyControls;
    /**
     * Membership is tested with contains and remove, so it relies on UserCenterMsg equality.
     */
    private List<UserCenterMsg> selectedMessages = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // View types: 1 is a message row, 2 an empty row, 3 a loading row; any other value returns
        // null.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_msg_center, parent, false);
                return new MessageCenterViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_msg_center_empty, parent, false);
                return new EmptyViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_msg_center_loading, parent, false);
                return new LoadingViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only message rows carry data; empty and loading rows are shown as inflated.
        if (holder instanceof MessageCenterViewHolder) {
            MessageCenterViewHolder itemHolder = (MessageCenterViewHolder) holder;
            UserCenterMsg userCenterMsg = messages.get(position);
            FamilyMember familyMember = userCenterMsg.getFamilyMember();
            itemHolder.avatarImage.setVisibility(familyMember != null ? View.VISIBLE : View.GONE);
            itemHolder.lockIcon.setVisibility(familyMember != null ? View.GONE : View.VISIBLE);
            // Message type "103" overrides the icon choice: the avatar and lock are both hidden
            // and the device view is shown, whatever the family member.
            if (TextUtils.equals("103", userCenterMsg.getMsgType())) {
                itemHolder.avatarImage.setVisibility(View.GONE);
                itemHolder.lockIcon.setVisibility(View.GONE);
                itemHolder.deviceView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.deviceView.setVisibility(View.GONE);
            }
            if (familyMember != null) {
                // The placeholder is the role's default avatar, shown while the icon URL loads.
                int defaultAvatar = FamilyRoles.fromMember(familyMember).avatarRes;
                Glide.with(itemHolder.avatarImage.getContext())
                        .load(userCenterMsg.getIconUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .apply(new RequestOptions().placeholder(defaultAvatar))
                        .into(itemHolder.avatarImage);
            }
            itemHolder.mTvTitle.setText(userCenterMsg.getTitle());
            itemHolder.mTvTime.setText(TimeUtils.formatCompactDate(userCenterMsg.getPubTime()));
            // The new-message dot stays visible unless isRead is exactly "1", so null counts as
            // unread.
            itemHolder.newMessageView.setVisibility(TextUtils.equals("1", userCenterMsg.getIsRead()) ? View.GONE : View.VISIBLE);

            if (selectMode) {
                itemHolder.mMonitorLayout.setVisibility(View.GONE);
                itemHolder.settingLayout.setVisibility(View.GONE);
                itemHolder.mCbCheck.setVisibility(View.VISIBLE);
                // The checkbox state is restored from selectedMessages because a recycled holder
                // keeps the previous row's state.
                itemHolder.mCbCheck.setChecked(selectedMessages.contains(userCenterMsg));
            } else {
                if (showFamilyControls && familyMember != null) {
                    itemHolder.mMonitorLayout.setVisibility(View.VISIBLE);
                    itemHolder.settingLayout.setVisibility(View.VISIBLE);
                    itemHolder.monitorSwitcher.setChecked(familyMember.canMonitor());
                    itemHolder.settingSwitcher.setChecked(familyMember.hasAccessToRobotSettings());
                } else {
                    itemHolder.mMonitorLayout.setVisibility(View.GONE);
                    itemHolder.settingLayout.setVisibility(View.GONE);
                }
                itemHolder.mCbCheck.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 messages with the footer on give 6 rows; position 5 is past the list and gets
        // type 3.
        int count = messages.size();
        if (hasLoadingFooter) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < messages.size()) {
            return 1;
        } else {
            return 3;
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MessageCenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fiv_lock)
        TextView lockIcon;
        @BindView(R.id.iv_icon)
        ImageView avatarImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.ll_monitor)
        LinearLayout mMonitorLayout;
        @BindView(R.id.switch_monitor)
        Switch monitorSwitcher;
        @BindView(R.id.cb_check)
        CheckBox mCbCheck;
        @BindView(R.id.iv_new)
        ImageView newMessageView;
        @BindView(R.id.ll_setting)
        LinearLayout settingLayout;
        @BindView(R.id.switch_parent_setting)
        Switch settingSwitcher;
        @BindView(R.id.fl_device)
        View deviceView;

        @OnClick(R.id.switch_monitor)
        void switchMonitorPermission() {
            // NO_POSITION means the holder has no current adapter position, so there is no message
            // to read.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            FamilyMember member = messages.get(getAdapterPosition()).getFamilyMember();
            if (listener != null && member != null) {
                // The member's local flag is flipped only when a listener exists; then the
                // switch's already-toggled checked state is reported with the member's uid.
                member.switchMonitorPermission();
                listener.onMonitorChanged(monitorSwitcher.isChecked(), member.getUid());
            }
        }

        @OnClick(R.id.switch_parent_setting)
        void switchSettingPermission() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            FamilyMember member = messages.get(getAdapterPosition()).getFamilyMember();
            if (listener != null && member != null) {
                // Same pattern as the monitor switch, for robot-settings access.
                messages.get(getAdapterPosition()).getFamilyMember().switchSettingPermission();
                listener.onSettingChanged(settingSwitcher.isChecked(), member.getUid());
            }
        }

        @OnClick(R.id.cb_check)
        public void checkClick() {
            Log.d("MessageCenterAdapter", "checkClick: ");
            // A CheckBox toggles itself before its click listener runs, so the checked state is
            // already the new one here.
            updateSelection();
        }

        @OnClick(R.id.layout_main)
        public void layoutMainClick() {
            Log.d("MessageCenterAdapter", "layoutMainClick: ");
            // A row click toggles the checkbox by hand, to match what a direct checkbox click
            // does.
            mCbCheck.setChecked(!mCbCheck.isChecked());
            updateSelection();
        }

        public void updateSelection() {
            // Outside select mode, clicks change nothing and are not reported.
            if (selectMode) {
                UserCenterMsg msg = messages.get(getAdapterPosition());
                if (mCbCheck.isChecked()) {
                    selectedMessages.add(msg);
                } else {
                    // Unchecking removes the message if it is present; checking adds it.
                    if (selectedMessages.contains(msg)) {
                        selectedMessages.remove(msg);
                    }
                }
                if (listener != null) {
                    // Called after every selection change, so the owner learns of it each time.
                    listener.onSelectionChanged();
                }
            }
        }

        public MessageCenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for user changes; hasPermission is the switch's state after the tap.
     */
    public interface OnMessageActionListener {
        void onMonitorChanged(boolean hasPermission, String uid);

        void onSettingChanged(boolean hasPermission, String uid);

        void onSelectionChanged();
    }
}
