/*
 * Lists the families a robot belongs to, one name per row, and reports a tapped row to an optional
 * OnFamilySelectListener. The adapter holds its own copy of the FamilyRobotBean list, which
 * setFamilyRobots replaces. setCurrentFamilyId marks the family that shows a fixed label instead
 * of its name, and that label is also what the listener receives.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.family.FamilyBean;
import com.qualefen.data.family.FamilyRobotBean;
import com.qualefen.robotkidmobile.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter {

    private List<FamilyRobotBean> familyRobots;
    private OnFamilySelectListener listener;
    private String currentFamilyId;

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; null
     * yields an empty list.
     */
    public FamilyListAdapter(List<FamilyRobotBean> familyRobots) {
        this.familyRobots = new ArrayList<>();
        if (familyRobots != null) {
            this.familyRobots.clear();
            this.familyRobots.addAll(familyRobots);
        }
    }

    @NonNull
    @Override
    public FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.item_family_info, parent, false);
        view.setBackgroundResource(R.drawable.app_list_click_background);
        return new FamilyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FamilyViewHolder familyViewHolder = (FamilyViewHolder) holder;
        FamilyRobotBean familyRobotBean = familyRobots.get(position);
        // A null entry or a null FamilyBean skips the name and warning update for that row, but
        // the click listener is still set.
        if (familyRobotBean != null) {
            final FamilyBean familyBean = familyRobotBean.getFamilyBean();
            if (familyBean != null) {
                String familyName = familyBean.getFamily_name();
                // The warning view is shown only for the entry flagged as the current robot.
                familyViewHolder.warningView.setVisibility(familyRobotBean.isCurrentRobot() ? View.VISIBLE : View.GONE);
                // TextUtils.equals treats two nulls as equal, so an entry whose fid is null
                // matches while no current family id has been set.
                if (TextUtils.equals(familyBean.getFid(), currentFamilyId)) {
                    familyViewHolder.nameText.setText("我的家庭");
                } else {
                    familyViewHolder.nameText.setText(familyName);
                }
            }
        }
        familyViewHolder.itemView.setOnClickListener(v -> {
            onFamilyClick(familyRobotBean,familyViewHolder,v);
        });
    }

    private void onFamilyClick(FamilyRobotBean familyRobotBean,FamilyViewHolder familyViewHolder, View v) {
        if (listener != null) {
            // Sends the text currently shown in the row, so the current family is reported by the
            // fixed label, not by family_name.
            listener.onFamilySelected(familyRobotBean, familyViewHolder.nameText.getText().toString());
        }
    }

    @Override
    public int getItemCount() {
        return familyRobots.size();
    }

    /**
     * A null list is ignored and leaves the current rows in place; otherwise the contents are
     * replaced and every row is redrawn.
     */
    public void setFamilyRobots(List<FamilyRobotBean> familyRobots) {
        if (familyRobots == null) {
            return;
        }
        this.familyRobots.clear();
        this.familyRobots.addAll(familyRobots);
        notifyDataSetChanged();

    }

    /**
     * Only stores the id; rows pick it up the next time they are bound.
     */
    public void setCurrentFamilyId(String currentFamilyId) {
        this.currentFamilyId = currentFamilyId;
    }

    class FamilyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        View warningView;

        public FamilyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_family_name);
            warningView = itemView.findViewById(R.id.tv_warning);
        }
    }

    public interface OnFamilySelectListener {
        void onFamilySelected(FamilyRobotBean familyRobotBean, String familyName);
    }

    public void setListener(OnFamilySelectListener listener) {
        this.listener = listener;
    }
}
