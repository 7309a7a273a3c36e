/*
 * Feeds a RecyclerView with family member rows and, when showAddItem is set, one extra add row at
 * the end. getItemCount and getItemViewType set the layout: member rows are view type 1, and the
 * last position is type 0 when the add row is on. onCreateViewHolder picks the layout and holder
 * from that type. onBindViewHolder fills member rows from the list and the stored user id, and
 * clicks go to the ActionListener given to setListener. removeMember and updateMember change the
 * list in place and redraw every row.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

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

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

class FamiliesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FamilyMember> members;
    /**
     * Adds one position after the members for the add row, and also sets that row's visibility in
     * onBindViewHolder.
     */
    private boolean showAddItem;
    private ActionListener listener;

    FamiliesAdapter(@NonNull List<FamilyMember> familyMembers, boolean showAdd) {
        this.members = familyMembers;
        this.showAddItem = showAdd;
    }


    public void setListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    public void removeMember(FamilyMember member) {
        members.remove(member);
        notifyDataSetChanged();
    }

    /**
     * Replaces each entry whose uid equals the given member's uid. indexOf finds the slot using
     * the list's equals check. The whole list is redrawn even when nothing matched.
     */
    public void updateMember(FamilyMember member) {
        for (FamilyMember memberItem : members) {
            if(TextUtils.equals(memberItem.getUid(), member.getUid())){
                members.set(members.indexOf(memberItem), member);
            }
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.item_family_member_new : R.layout.item_add, parent, false);
        // Type 1 gets a member holder bound through ButterKnife; any other type gets the add row
        // with its own layout.
        return viewType == 1 ? new Holder(view) : new AddViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder memberHolder = (Holder) holder;
            FamilyMember member = members.get(position);

            // isMe compares the member's uid with the signed-in user id from preferences. It picks
            // which of the two adult type labels is shown; child rows always get the child label.
            CharSequence uid = PrefsProvider.getPrefs().userId().get();
            boolean isMe = TextUtils.equals(member.getUid(), uid);

            // Child rows show the nickname and a placeholder chosen by gender. Adult rows take
            // both label and placeholder from FamilyRoles. Glide shows the placeholder until the
            // avatar URL loads, then crops it to a circle.
            String roleLabel = member.isChild() ? member.getNickName() : FamilyRoles.getRoleLabel(member);
            memberHolder.relationText.setText(roleLabel);
            memberHolder.typeText.setText(member.isChild() ? "宝宝" : isMe ? "我" : "成员");
            int defaultAvatar = member.isChild() ? getAvatarResId(member) : FamilyRoles.fromMember(member).avatarRes;
            Glide.with(memberHolder.avatarView)
                    .load(member.getAvatarUrl())
                    .apply(RequestOptions.placeholderOf(defaultAvatar))
                    .apply(RequestOptions.circleCropTransform())
                    .into(memberHolder.avatarView);


            memberHolder.itemView.setOnClickListener(v -> onItemClick(member, v));
        }else{
            holder.itemView.setVisibility(showAddItem ? View.VISIBLE : View.GONE);
            // The add row's clicks go to onAddClick, which forwards to the listener.
            holder.itemView.setOnClickListener(this::onAddClick);
        }
    }

    private void onItemClick(FamilyMember member, View v) {
        listener.onMemberClick(member);
    }

    private void onAddClick(View v) {
        listener.onAddClick();
    }

    private int getAvatarResId(@NonNull FamilyMember member){
        return member.isBoy() ? R.drawable.avatar_boy : R.drawable.avatar_girl;
    }


    @Override
    public int getItemCount() {
        // Example: 3 members with showAddItem gives 4 rows; without it, 3.
        return showAddItem ? members.size()+1 : members.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!showAddItem)
            return 1;
        // Example: with 3 members and showAddItem, getItemCount is 4, so position 3 is type 0 (the
        // add row) and positions 0 to 2 are type 1.
        return position == getItemCount() - 1 ? 0 : 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.relation)
        TextView relationText;
        @BindView(R.id.type)
        TextView typeText;
        @BindView(R.id.avatar)
        ImageView avatarView;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {

        /**
         * The add row's text is set once here, not in onBindViewHolder.
         */
        AddViewHolder(View itemView) {
            super(itemView);
            ((TextView)itemView.findViewById(R.id.desc)).setText("添加成员");
        }
    }

    interface ActionListener {
        void onMemberClick(@NonNull FamilyMember member);

        void onAddClick();
    }

}
