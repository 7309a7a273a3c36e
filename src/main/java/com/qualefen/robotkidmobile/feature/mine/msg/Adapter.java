/*
 * Drives the message-center list: it keeps the loaded messages with their family members, binds
 * each one into a common row, and tracks which rows are selected for deletion. Incoming lists pass
 * through filterSupported before they are stored, so every stored entry has a non-null message of
 * a supported type. Row taps, switch taps and the QQ button are passed on to the Callback, which
 * also gets the selection count after each selection change. Selection is kept as message ids, and
 * row taps only change it while selectMode is on.
 */
package com.qualefen.robotkidmobile.feature.mine.msg;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.TimeUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.entity.Message;
import com.qualefen.data.entity.MessageWithUser;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.qualefen.robotkidmobile.util.StringUtils;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class Adapter extends RobotAdapter {

    /**
     * Rows in display order; the position given to onBindItemViewHolder indexes this list.
     */
    private List<MessageWithUser> messages = new ArrayList<>();

    private Callback callback;

    /**
     * Message ids of the checked rows; getLoadMorePosition joins them for the delete request.
     */
    private List<String> selectedIds;
    private boolean selectMode;

    interface Callback {
        void onSelectionCountChanged(int selection, int total);

        void onMonitorToggled(boolean hasAccess, String userId);

        void onSettingToggled(boolean hasAccess, String userId);

        void onQqLogin();
    }

    /**
     * Stores only the supported entries of the given list; filterSupported prunes that list in
     * place.
     */
    Adapter(@NonNull List<MessageWithUser> messages, @NonNull Callback callback) {
        this.messages.addAll(filterSupported(messages));
        this.callback = callback;
        this.selectedIds = new ArrayList<>();
    }

    /**
     * Clears first, then reuses appendMessages so the new list is filtered and the rows are
     * refreshed once.
     */
    void replaceMessages(@NonNull List<MessageWithUser> messages) {
        this.messages.clear();
        appendMessages(messages);
    }

    void appendMessages(@NonNull List<MessageWithUser> messages) {
        this.messages.addAll(filterSupported(messages));
        notifyDataSetChanged();
    }

    /**
     * Removes unsupported entries from the passed list itself and returns that same list. An entry
     * goes when its message is null or its type is not in SUPPORTED_MESSAGES, which is why other
     * methods read message fields without null checks.
     */
    private List<MessageWithUser> filterSupported(@NonNull List<MessageWithUser> messages) {
        Iterator<MessageWithUser> iterator = messages.iterator();
        while (iterator.hasNext()) {
            MessageWithUser messageWithUser = iterator.next();
            if (messageWithUser.message == null ||
                    !Message.SUPPORTED_MESSAGES.contains(messageWithUser.message.type)) {
                iterator.remove();
            }
        }
        return messages;
    }

    /**
     * Leaving select mode drops the selection and reports 0 selected, while entering it reports
     * nothing. In both cases all rows rebind, so the check boxes show or hide.
     */
    void setSelectMode(boolean mode) {
        this.selectMode = mode;
        if (!mode) {
            this.selectedIds.clear();
            notifySelectionChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from scratch: true puts in every loaded message id and false leaves
     * it empty. With 5 loaded rows the callback then gets (5, 5) or (0, 5).
     */
    void selectAll(boolean checked) {
        selectedIds.clear();
        if (checked) {
            for (MessageWithUser messageWithUser : messages) {
                selectedIds.add(messageWithUser.message.messageId);
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Returns the selected ids joined with commas, or an empty string when nothing is selected;
     * the activity treats the empty string as nothing to delete.
     */
    String getLoadMorePosition() {
        return selectedIds.isEmpty() ? "" : StringUtils.join(selectedIds, ',');
    }

    /**
     * Removes each loaded row whose id is selected, then clears the selection and reports (0, rows
     * left).
     */
    void deleteSelected() {
        Iterator<MessageWithUser> iterator = messages.iterator();
        while (iterator.hasNext()) {
            MessageWithUser messageWithUser = iterator.next();
            if (selectedIds.contains(messageWithUser.message.messageId)) {
                iterator.remove();
            }
        }
        selectedIds.clear();
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        callback.onSelectionCountChanged(selectedIds.size(), messages.size());
    }

    /**
     * Flips the monitor permission of the first loaded message whose user has this uid. Other
     * messages for the same user are not changed. Messages without a user are skipped.
     */
    void toggleMonitor(String userId) {
        int count = messages.size();
        for (int i = 0; i < count; i++) {
            FamilyMember user = messages.get(i).user;
            // TextUtils.equals also matches two nulls, so a null userId finds the first member
            // whose uid is null.
            if (user == null || !TextUtils.equals(user.getUid(), userId)) {
                continue;
            }
            user.switchMonitorPermission();
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Same search as toggleMonitor, but it flips the member's robot-settings permission instead.
     */
    void toggleSetting(String userId) {
        int count = messages.size();
        for (int i = 0; i < count; i++) {
            FamilyMember user = messages.get(i).user;
            if (user == null || !TextUtils.equals(user.getUid(), userId)) {
                continue;
            }
            user.switchSettingPermission();
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * View references for one item_message_common row, filled by ButterKnife through
     * Adapter$Holder_ViewBinding.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView avatarImage;
        @BindView(R.id.iv_gender)
        ImageView genderImage;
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
        @BindView(R.id.layout_image)
        ViewAnimator imageLayout;
        @BindView(R.id.fiv_lock)
        TextView lockIcon;
        @BindView(R.id.btn_qq_login)
        TextView qqLoginView;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout; attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_common, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateItemViewHolder creates only Holder instances.
        final Holder holder = (Holder) viewHolder;
        final MessageWithUser messageWithUser = messages.get(position);
        final Message message = messageWithUser.message;
        final FamilyMember familyUser = messageWithUser.user;

        // Picks which ViewAnimator child to show from the message type. Types not listed fall back
        // to child 0, the same as TYPE_USER_JOINED and TYPE_USER_QUIT.
        int imageIndex;
        switch (message.type) {
            case Message.TYPE_USER_JOINED:
            case Message.TYPE_USER_QUIT:
                imageIndex = 0;
                break;
            case Message.TYPE_PASSWORD_CHANGE:
                imageIndex = 1;
                break;
            case Message.TYPE_ROBOT_DELETED:
            case Message.TYPE_ROBOT_ADDED:
                imageIndex = 2;
                break;
            case Message.TYPE_QQ_LOGIN:
                imageIndex = 3;
                break;
            default:
                imageIndex = 0;
                break;
        }
        holder.imageLayout.setDisplayedChild(imageIndex);

        // childGender 1 picks the boy picture, and any other value picks the girl picture.
        if (message.data != null) {
            holder.genderImage.setImageResource(message.data.childGender == 1 ?
                    R.drawable.pic_boy : R.drawable.pic_girl);
        }
        holder.qqLoginView.setVisibility(message.type == Message.TYPE_QQ_LOGIN ? View.VISIBLE : View.GONE);
        // The label reads UserManager on every bind, so notifyDataSetChanged after a QQ login
        // result updates it.
        holder.qqLoginView.setText(UserManager.getInstance().isQqLogined() ? "切换账号" : "QQ登录");
        holder.qqLoginView.setOnClickListener(v -> onQqLoginClick(v));

        // Both permission rows are hidden on every bind; the setting row copies its visibility
        // from the monitor row, which is GONE at this point.
        holder.mMonitorLayout.setVisibility(View.GONE);
        holder.settingLayout.setVisibility(holder.mMonitorLayout.getVisibility());
        if (familyUser != null) {
            int iconId = FamilyRoles.fromMember(familyUser).avatarRes;
            // Loads the message icon URL cropped to a circle, showing the member's role avatar as
            // a placeholder while it loads.
            Glide.with(holder.avatarImage.getContext())
                    .load(message.iconUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(new RequestOptions().placeholder(iconId))
                    .into(holder.avatarImage);
            holder.monitorSwitcher.setChecked(familyUser.canMonitor());
            holder.settingSwitcher.setChecked(familyUser.hasAccessToRobotSettings());
            holder.monitorSwitcher.setOnClickListener(v -> onMonitorSwitchClick(familyUser, holder, v));
            holder.settingSwitcher.setOnClickListener(v -> onSettingSwitchClick(familyUser, holder, v));
        }

        // When the message carries a role code, the role's avatar resource is loaded into the same
        // image and takes the place of the request above.
        if (message.data != null && !TextUtils.isEmpty(message.data.role_id)) {
            int iconId = FamilyRoles.fromCode(message.data.role_id).avatarRes;
            Glide.with(holder.avatarImage.getContext()).load(iconId)
                    .into(holder.avatarImage);
        }

        holder.mTvTitle.setText(message.title);

        holder.mTvTime.setText(TimeUtils.formatSecondsString(message.publishTime));
        // isRead 1 hides the new-message mark, and any other value shows it.
        holder.newMessageView.setVisibility(message.isRead == 1 ? View.GONE : View.VISIBLE);

        // 删除项
        holder.mCbCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check state comes from selectedIds, so a recycled row shows the box for its current
        // message.
        holder.mCbCheck.setChecked(selectedIds.contains(message.messageId));

        // 点击监听
        holder.itemView.setOnClickListener(v -> onItemClick(holder, message, v));
    }

    private void onQqLoginClick(View v) {
        callback.onQqLogin();
    }

    /**
     * Flips the local permission first, then reports the switch's own checked state, which the tap
     * has already changed, together with the member's uid.
     */
    private void onMonitorSwitchClick(final FamilyMember familyUser,
                                      Holder holder, View v) {
        // 更改本地数据
        familyUser.switchMonitorPermission();
        callback.onMonitorToggled(holder.monitorSwitcher.isChecked(), familyUser.getUid());
    }

    private void onSettingSwitchClick(final FamilyMember familyUser,
                                      Holder holder, View v) {
        // 更改本地数据
        familyUser.switchSettingPermission();
        callback.onSettingToggled(holder.settingSwitcher.isChecked(), familyUser.getUid());
    }

    /**
     * Outside select mode a tap does nothing. In select mode the box is toggled, the id is added
     * (without duplicates) or removed to match, and the new count is reported.
     */
    private void onItemClick(Holder holder, Message message, View v) {
        if (selectMode) {
            holder.mCbCheck.setChecked(!holder.mCbCheck.isChecked());
            if (holder.mCbCheck.isChecked()) {
                if (!selectedIds.contains(message.messageId)) {
                    selectedIds.add(message.messageId);
                }
            } else {
                selectedIds.remove(message.messageId);
            }
            notifySelectionChanged();
        }
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

}
