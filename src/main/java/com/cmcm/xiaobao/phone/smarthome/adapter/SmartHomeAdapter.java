/*
 * Shows every skill from all categories in one list of big icons, followed by a footer row. The
 * constructor appends each category's skills to the dataList inherited from
 * NormalRecyclerViewAdapter and then adds one empty bean. getItemViewType treats the last position
 * as the footer, so the footer exists only because of that trailing bean. onBindItem loads the big
 * icon through Glide with a rounded transform and disables the footer row's view.
 */
package com.cmcm.xiaobao.phone.smarthome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.ui.baselibrary.utils.GlideRoundTransform;

import java.util.List;

public class SmartHomeAdapter extends NormalRecyclerViewAdapter<SkillListBean.DataBean> {

    public SmartHomeAdapter(List<SkillListBean> data) {
        for (SkillListBean item : data) {
            // A null entry in data throws when its getData is called. The skills keep the category
            // order of the input.
            dataList.addAll(item.getData());
        }
        // trailing empty item for the footer view
        dataList.add(new SkillListBean.DataBean());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the footer layout; any other type gets the big icon layout.
        if (viewType == 0) {
            return new BottomHolder(inflate(R.layout
                    .orion_sdk_view_bottom_smarthome, parent));
        }
        return new BigIconHolder(inflate(R.layout.smarthome_item, parent));
    }

    @Override
    protected void onBindItem(SkillListBean.DataBean item, RecyclerView.ViewHolder holder, int
            position) {
        if (holder instanceof BigIconHolder) {
            holder.itemView.setEnabled(true);
            BigIconHolder item_holder = (BigIconHolder) holder;
            // The image is centred inside the view, and its corners are rounded by
            // GlideRoundTransform.
            RequestOptions options = new RequestOptions().optionalCenterInside().transforms(new Transformation[]{new
                    GlideRoundTransform(context)});
            Glide.with(context).load(item.getSkill_big_icon_url()).apply(options)
                    .into(item_holder.iconView);
        } else {
            holder.itemView.setEnabled(false);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With n skills the list has n + 1 entries and position n is the footer. For example, 4
        // skills give icons at positions 0 to 3 and the footer at 4.
        if (position == dataList.size() - 1) {
            return 0;
        }
        return 1;
    }

    private class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
        }
    }

    private class BigIconHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        public BigIconHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
