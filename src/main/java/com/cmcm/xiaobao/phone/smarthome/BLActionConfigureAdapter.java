/*
 * Lists the action labels a button can take, each given as "name===imageUrl", showing the name
 * with its image or a local fallback icon. Rows whose name is in selectedItems, the labels already
 * used by other buttons, are disabled and drawn in the click colour.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.image.ImageLoader;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;

import java.util.List;

public class BLActionConfigureAdapter extends NormalRecyclerViewAdapter<String> {
    /**
     * Names already taken by other buttons; null is treated as an empty list.
     */
    private List<String> selectedItems;

    public BLActionConfigureAdapter(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ConfigureViewHolder(inflate(R.layout.sh_sdk_bl_action_configure_item, parent));
    }

    @Override
    protected void onBindItem(String str, RecyclerView.ViewHolder holder, int position) {
        ConfigureViewHolder viewHolder = (ConfigureViewHolder) holder;
        // Items have the form "name===imageUrl"; the limit keeps an empty imageUrl.
        String[] values = str.split("===", -1);
        String msg = values[0];
        // The "其他" label ends in "=== ", which trim makes empty, so the default icon is shown,
        // as for a type without an image.
        String imageUrl = values[1].trim();

        boolean isTrue = selectedItems != null && selectedItems.contains(msg);
        viewHolder.nameText.setText(msg);
        viewHolder.itemView.setEnabled(!isTrue);
        viewHolder.nameText.setTextColor(ContextCompat.getColor(context, isTrue ? R.color.sh_sdk_btn_click : R.color.sh_sdk_gray));

        // An empty URL, including the "其他" entry, uses the bundled icon instead of a network load.
        if (TextUtils.isEmpty(imageUrl)) {
            viewHolder.iconView.setImageResource(R.drawable.sh_sdk_ic_other);
        } else {
            ImageLoader.load(imageUrl, viewHolder.iconView);
        }
    }

    private class ConfigureViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public ConfigureViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv);
        }
    }
}
