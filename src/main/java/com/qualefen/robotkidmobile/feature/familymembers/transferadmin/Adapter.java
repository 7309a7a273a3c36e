/*
 * Lists family members as selectable rows for choosing who receives the admin role, and keeps one
 * chosen member. The constructor preselects a candidate. Each bind draws a row from its member and
 * the current selection. A tap on an eligible row moves the selection and redraws every row.
 * Members whose adminFid is set are dimmed, carry a note and cannot be chosen, so
 * getSelectedMember returns either null or an eligible member.
 */
package com.qualefen.robotkidmobile.feature.familymembers.transferadmin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
    private List<FamilyMember> members;
    /**
     * Null only when no member is eligible; taps never set it back to null, so once it is non-null
     * it stays non-null.
     */
    private FamilyMember selectedMember;

    public Adapter(@NonNull List<FamilyMember> members) {
        this.members = members;
        // Preselect the first member who is not yet an admin of another family
        for (FamilyMember member : members) {
            if (TextUtils.isEmpty(member.getAdminFid())) {
                selectedMember = member;
                break;
            }
        }
    }

    @Nullable
    FamilyMember getSelectedMember() {
        return selectedMember;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_admin, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final FamilyMember member = members.get(position);
        final String relationshipText = FamilyRoles.getRoleLabel(member);
        holder.mRelationshipText.setText(relationshipText);
        holder.mNameText.setText(member.getNickName());

        final int defaultAvatarResId = FamilyRoles.fromMember(member).avatarRes;
        Glide.with(holder.mAvatarImage)
                .load(member.getAvatarUrl())
                .apply(RequestOptions.circleCropTransform())
                .apply(new RequestOptions().placeholder(defaultAvatarResId))
                .into(holder.mAvatarImage);

        // The match uses equals, so it depends on FamilyMember's equality rather than on the list
        // position.
        holder.mCheckedView.setImageResource(member.equals(selectedMember) ? R.drawable.ic_selected : R.drawable.ic_unselected);

        final boolean alreadyHasAdmin = !TextUtils.isEmpty(member.getAdminFid());
        // INVISIBLE keeps the check mark's space in the row, while the note uses GONE and takes no
        // space when hidden.
        holder.mCheckedView.setVisibility(alreadyHasAdmin ? View.INVISIBLE : View.VISIBLE);
        holder.mAdminView.setVisibility(alreadyHasAdmin ? View.VISIBLE : View.GONE);
        holder.mAdminView.setText(relationshipText + " 已经是其他家庭的管理员，不能再管理更多家庭");

        // Ineligible rows are dimmed to 30% opacity; the full 1.0 must be set back because holders
        // are reused across positions.
        holder.mRelationshipText.setAlpha(alreadyHasAdmin ? .3f : 1.f);
        holder.mNameText.setAlpha(alreadyHasAdmin ? .3f : 1.f);
        holder.mAvatarImage.setAlpha(alreadyHasAdmin ? .3f : 1.f);

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(view -> {
            if (alreadyHasAdmin) return;
            selectedMember = member;
            // Every row is rebound so the old row's check mark turns off and the new one turns on;
            // the listener captures this row's member and eligibility at bind time.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        View mRootView;
        @BindView(R.id.iv_avatar)
        ImageView mAvatarImage;
        @BindView(R.id.tv_relationship)
        TextView mRelationshipText;
        @BindView(R.id.tv_name)
        TextView mNameText;
        @BindView(R.id.iv_checked)
        ImageView mCheckedView;
        @BindView(R.id.tv_already_admin)
        TextView mAdminView;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
