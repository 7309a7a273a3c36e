/*
 * Turns a list of FamilyMember into rows of the family-members screen and decides, per row, which
 * controls appear from two facts: whether the signed-in user is an admin, and whether the row is
 * that user. Admin status is worked out once in the constructor, while every bind reads the member
 * and the current user afresh. Row actions go out through ActionListener, which the owner sets
 * after construction. The adapter keeps the caller's own list and mutates it in removeMember.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.prefs.AppPrefs;
import com.qualefen.data.user.UserManager;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.familymembers.transferadmin.TransferAdminActivity;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;

class Adapter extends RobotAdapter {
    /**
     * This is the caller's list object itself, not a copy, so removeMember changes the caller's
     * list too.
     */
    private List<FamilyMember> members;
    /**
     * Fixed at construction, so a change of admin only shows up once a new Adapter is built.
     */
    private boolean currentUserAdmin;
    private ActionListener listener;

    /**
     * With no current user the scan is skipped and currentUserAdmin stays false, so every
     * admin-only control stays hidden.
     */
    Adapter(@NonNull List<FamilyMember> members) {
        this.members = members;
        if (UserManager.getCurrentUser() == null) {
            return;
        }
        for (FamilyMember member : members) {
            if (isCurrentUser(member) && member.isAdmin()) {
                currentUserAdmin = true;
                break;
            }
        }
    }

    /**
     * The position comes from members.indexOf, so it depends on FamilyMember.equals matching the
     * stored instance or an equal one.
     */
    void notifyMemberChanged(@NonNull FamilyMember member) {
        notifyItemChanged(members.indexOf(member));
    }

    void removeMember(@NonNull FamilyMember member) {
        members.remove(member);
        notifyDataSetChanged();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_family_member, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        FamilyMember member = members.get(position);
        // The (我) suffix compares the row against the uid kept in AppPrefs, while the visibility
        // rules below use isCurrentUser, which reads UserManager.
        String currentUid = AppPrefs.getInstance().uid().get();
        boolean currentUser = TextUtils.equals(currentUid, member.getUid());
        h.mRelationshipText.setText(String.format("%s%s", FamilyRoles.getRoleLabel(member), currentUser ?
                " (我)" : ""));
        h.mNameText.setText(member.getNickName());
        int defaultIconRes = FamilyRoles.fromMember(member).avatarRes;
        Glide.with(h.mAvatarImage)
                .load(member.getAvatarUrl())
                .apply(RequestOptions.circleCropTransform())
                .apply(new RequestOptions().placeholder(defaultIconRes))
                .into(h.mAvatarImage);
        // The admin badge follows adminId being the string "1", not the member.isAdmin() check
        // used in the constructor.
        boolean isAdmin = TextUtils.equals(member.getAdminId(), "1");
        h.mAdminText.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        h.mTransferAdminView.setVisibility(currentUserAdmin && isCurrentUser(member) ? View
                .VISIBLE : View.GONE);
        // With a single member there is nobody to hand admin to, and the click below would open
        // the transfer screen with an empty list.
        if (getDataCount() == 1) {
            h.mTransferAdminView.setVisibility(View.GONE);
        }
        // Caps the relationship label at 100dp only while the transfer button shares its row;
        // otherwise the width is unbounded.
        h.mRelationshipText.setMaxWidth(h.mTransferAdminView.getVisibility() == View.VISIBLE ?
                DisplayUtils.dpToPx(100) : Integer.MAX_VALUE);
        // Quit is offered only on the signed-in user's own row, and only when that user is not
        // admin.
        h.mQuitView.setVisibility(!currentUserAdmin && currentUser ? View.VISIBLE : View.GONE);
        // Unlike the other callbacks this one has no null check, so the listener must be set
        // before the row can be clicked.
        h.mQuitView.setOnClickListener(view -> listener.onQuit());

        // monitor and setting
        h.mMonitorSwitch.setVisibility(currentUserAdmin && !isCurrentUser(member) ? View.VISIBLE
                : View.GONE);
        h.mMonitorIcon.setVisibility(h.mMonitorSwitch.getVisibility());
        h.mMonitorText.setVisibility(h.mMonitorSwitch.getVisibility());
        h.mSettingIcon.setVisibility(h.mMonitorSwitch.getVisibility());
        h.mSettingText.setVisibility(h.mMonitorSwitch.getVisibility());
        h.mSettingSwitch.setVisibility(h.mMonitorSwitch.getVisibility());
        boolean draggable = currentUserAdmin && !isCurrentUser(member);
        // Swipe-to-reveal delete is unlocked only on rows an admin may delete, which are the other
        // members' rows.
        h.mSwipeLayout.setLockDrag(!draggable);
        // Clearing the listener before setChecked keeps the programmatic check, and any stale
        // lambda left from a recycled holder's previous member, from firing onMonitorChanged.
        h.mMonitorSwitch.setOnCheckedChangeListener(null);
        h.mMonitorSwitch.setChecked(member.canMonitor());
        h.mMonitorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onMonitorChanged(member);
            }
        });
        h.mSettingSwitch.setOnCheckedChangeListener(null);
        h.mSettingSwitch.setChecked(member.hasAccessToRobotSettings());
        h.mSettingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onSettingChanged(member);
            }
        });
        h.mDeleteView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(member);
            }
        });
        h.mTransferAdminView.setOnClickListener(v -> {
            // Copies the list, so removing this row's member for the transfer screen leaves the
            // adapter's data untouched.
            List<FamilyMember> others = new ArrayList<>(members);
            others.remove(member);
            TransferAdminActivity.start(v.getContext(), others, AppPrefs.getInstance().familyId().get());
        });
    }

    @Override
    public int getDataCount() {
        return members.size();
    }

    /**
     * Returns false whenever no user is signed in, so a missing user never matches a row.
     */
    private boolean isCurrentUser(@NonNull FamilyMember member) {
        FamilyMember currentUser = UserManager.getCurrentUser();
        return currentUser != null && TextUtils.equals(currentUser.getUid(), member.getUid());
    }

    public interface ActionListener {
        void onMonitorChanged(@NonNull FamilyMember member);

        void onSettingChanged(@NonNull FamilyMember member);

        void onDelete(@NonNull FamilyMember member);

        void onQuit();
    }

    /**
     * The fields are filled by Adapter$Holder_ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout)
        SwipeRevealLayout mSwipeLayout;
        @BindView(R.id.tv_delete)
        View mDeleteView;
        @BindView(R.id.iv_avatar)
        ImageView mAvatarImage;
        @BindView(R.id.tv_relationship)
        TextView mRelationshipText;
        @BindView(R.id.tv_name)
        TextView mNameText;
        @BindView(R.id.tv_admin)
        TextView mAdminText;
        @BindView(R.id.tv_transfer_admin)
        View mTransferAdminView;
        @BindView(R.id.switch_monitor)
        Switch mMonitorSwitch;
        @BindView(R.id.tv_monitor)
        TextView mMonitorText;
        @BindView(R.id.fiv_monitor)
        TextView mMonitorIcon;
        @BindView(R.id.fiv_parent_setting)
        TextView mSettingIcon;
        @BindView(R.id.tv_parent_setting)
        TextView mSettingText;
        @BindView(R.id.switch_parent_setting)
        Switch mSettingSwitch;
        @BindView(R.id.tv_quit)
        View mQuitView;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
