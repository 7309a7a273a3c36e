package com.cmcm.xiaobao.phone.smarthome;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.image.ImageLoader;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartDeviceType;

import java.util.List;

/**
 * Shows device types as icon-and-name rows and tells a TypeSelectListener which one was tapped.
 * setTypes replaces the list and redraws it. A type whose id and name are both empty is shown as
 * "其他" and is reported through onOtherSelected instead of onTypeSelected.
 */
public class SmartDeviceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SmartDeviceType> types;
    private TypeSelectListener listener;

    /**
     * Must be called before the adapter is attached, because getItemCount reads types.size()
     * directly.
     */
    public void setTypes(List<SmartDeviceType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public void setOnTypeSelectListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the SmartHomeManager context instead of the parent's context.
        LayoutInflater inflater = LayoutInflater.from(SmartHomeManager.getInstance().getContext());
        View view = inflater.inflate(R.layout.sh_sdk_type_item, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SmartDeviceType type = types.get(position);

        TypeViewHolder typeHolder = (TypeViewHolder) holder;
        final boolean isOther = TextUtils.isEmpty(type.getType_id()) && TextUtils.isEmpty(type.getType_name());
        // The icon choice does not depend on isOther: any type without an image URL gets the
        // "more" icon.
        if (!TextUtils.isEmpty(type.getType_img_url())) {
            ImageLoader.load(type.getType_img_url(), typeHolder.icon);
        } else {
            typeHolder.icon.setImageResource(R.drawable.sh_sdk_ic_more);
        }
        typeHolder.nameView.setText(isOther ? "其他" : type.getType_name());

        typeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with no listener set, taps do nothing.
                if (listener != null)
                    if (isOther) {
                        listener.onOtherSelected();
                    } else {
                        listener.onTypeSelected(type);
                    }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    private class TypeViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameView;

        public TypeViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface TypeSelectListener {
        void onTypeSelected(SmartDeviceType type);

        void onOtherSelected();
    }
}
