/*
 * Lists family members, each with a circular avatar, a role label and whether the member is an
 * admin or a normal member. FamilyRoles supplies both the label and the placeholder image for each
 * member. Glide loads the avatar URL over that placeholder.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show up after the next
     * notify; null means an empty list.
     */
    private List<FamilyMember> members;

    public FamilyMemberAdapter(List<FamilyMember> members) {
        this.members = members;
    }

    @NonNull
    @Override
    public FamilyMemberViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.item_family, parent, false);
        return new FamilyMemberViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FamilyMemberViewHodler viewHodler = (FamilyMemberViewHodler) holder;
        FamilyMember member = members.get(position);
        String roleLabel = FamilyRoles.getRoleLabel(member);
        // The placeholder stays visible until the image arrives, and circleCropTransform crops the
        // loaded image to a circle.
        Glide.with(viewHodler.mIvAvatar)
                .load(member.getAvatarUrl())
                .apply(RequestOptions.placeholderOf(FamilyRoles.fromMember(member).avatarRes))
                .apply(RequestOptions.circleCropTransform())
                .into(viewHodler.mIvAvatar);

        // An empty role label clears the name text.
        if (!TextUtils.isEmpty(roleLabel)) {
            viewHodler.mTvName.setText(roleLabel);
        } else {
            viewHodler.mTvName.setText("");
        }

        if (member.isAdmin()) {
            // 是管理员
            viewHodler.mTvRelationship.setText(R.string.text_admin);
        } else {
            viewHodler.mTvRelationship.setText(R.string.text_normal_member);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with it.
        return members == null ? 0 : members.size();
    }


    public static class FamilyMemberViewHodler extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor, through the matching
         * ViewBinding class.
         */
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_relationship)
        TextView mTvRelationship;

        public FamilyMemberViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
