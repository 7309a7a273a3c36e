/*
 * Feeds a RecyclerView with SmartHomeDataBean rows, using each bean's item_type as the view type.
 * setData takes the caller's list, prepends a header row and, when the list is empty, an
 * empty-state row, then refreshes the whole list. onCreateItemViewHolder maps types 0–3 to the
 * header, empty, title and device holders, and onBindItem fills each holder according to its
 * class. Header and empty rows open the full device list or post a SkillRefreshEvent on the
 * default EventBus. Device rows show a name, a brand, a tinted icon, an offline marker and up to
 * two example queries.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;
import com.hitomi.cslibrary.CrazyShadow;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

import java.util.List;

public class SmartHomeDeviceAdapter extends NormalRecyclerViewAdapter<SmartHomeDataBean> {

    private static final String TAG = "SmartHomeDeviceAdapter";

    /**
     * Host activity, used to open the device list from the header card and held for the adapter's
     * lifetime.
     */
    private Activity activity;

    public SmartHomeDeviceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the given list itself, not a copy, and inserts rows into it, so the caller's list
     * gains them. Null is ignored and leaves the previous data and display unchanged. For example,
     * an empty list becomes [header(type 0), empty(type 1)], and three device beans become
     * [header, d1, d2, d3]. Title (2) and device (3) rows are not created here, so the caller must
     * set their item_type.
     */
    public void setData(List<SmartHomeDataBean> data) {
        if (data == null) return;
        this.dataList = data;

        // The empty row goes in first, so the header, inserted next at index 0, ends up above it.
        if (this.dataList.size() == 0) {
            SmartHomeDataBean emptyBean = new SmartHomeDataBean();
            emptyBean.setItem_type(1);
            this.dataList.add(0, emptyBean);
        }

        SmartHomeDataBean dataBean = new SmartHomeDataBean();
        dataBean.setItem_type(0);
        this.dataList.add(0, dataBean);

        notifyDataSetChanged();
    }

    /**
     * Each item_type gets its own layout and holder class. onBindItem picks its binding branch by
     * holder class, so a new type needs both a holder here and a branch there.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new SmartHomeDeviceAdapter.SupportViewHolder(inflate(R.layout.new_smart_item_support, parent));
        } else if (viewType == 1) {
            holder = new SmartHomeDeviceAdapter.EmptyViewHolder(inflate(R.layout.new_smart_item_empty, parent));
        } else if (viewType == 2) {
            holder = new SmartHomeDeviceAdapter.TitleViewHolder(inflate(R.layout.new_smart_item_title, parent));
        } else if (viewType == 3) {
            holder = new SmartHomeDeviceAdapter.DeviceViewHolder(inflate(R.layout.new_smart_item_content, parent));
        }

        return holder;
    }

    /**
     * Reads the type straight from the bean at this position. -1 is returned only when no list has
     * been set.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList == null)
            return -1;
        else {
            SmartHomeDataBean data = dataList.get(position);
            int viewType = data.getItem_type();
            return viewType;
        }
    }

    /**
     * Holders are reused across positions of the same type, so each branch re-sets listeners,
     * enabled state, text and visibility on every bind.
     */
    @Override
    protected void onBindItem(final SmartHomeDataBean data, final RecyclerView.ViewHolder holder, int position) {
        Log.e(TAG, data.toString());
        if (holder instanceof SmartHomeDeviceAdapter.SupportViewHolder) {
            SmartHomeDeviceAdapter.SupportViewHolder viewHolder = (SmartHomeDeviceAdapter.SupportViewHolder) holder;
            // Clicks are handled by the two cards, not by the whole header row.
            holder.itemView.setOnClickListener(null);
            // The support-list card opens the full device list with the stored activity. The add
            // card and the empty row's button both post SkillRefreshEvent for any subscriber.
            viewHolder.supportListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeAllDeviceFragment.startDeviceList(activity);
                }
            });
            viewHolder.addDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventTag.SkillRefreshEvent());
                }
            });

            if (!(viewHolder.addDeviceLayout.getBackground() instanceof ColorDrawable)) {
                viewHolder.addDeviceLayout.setBackgroundDrawable(new ColorDrawable());
            }

            if (!(viewHolder.supportListLayout.getBackground() instanceof ColorDrawable)) {
                viewHolder.supportListLayout.setBackgroundDrawable(new ColorDrawable());
            }

            // Both cards get the same shadow: an 8dp radius converted to pixels, the card_shadow
            // color and a corner of 2. The shadow is built again on every bind of the header.
            new CrazyShadow.Builder()
                    .setContext(context.getApplicationContext())
                    .setDirection(8)
                    .setShadowRadius((float) DensityUtil.dip2px(context.getApplicationContext(), 8.0F))
                    .setBaseShadowColor(CompatUtils.getColor(context, R.color.card_shadow))
                    .setImpl("drawer")
                    .setCorner(2.0F).action(viewHolder.addDeviceLayout);
            new CrazyShadow.Builder()
                    .setContext(context.getApplicationContext())
                    .setDirection(8)
                    .setShadowRadius((float) DensityUtil.dip2px(context.getApplicationContext(), 8.0F))
                    .setBaseShadowColor(CompatUtils.getColor(context, R.color.card_shadow))
                    .setImpl("drawer")
                    .setCorner(2.0F).action(viewHolder.supportListLayout);
        } else if (holder instanceof SmartHomeDeviceAdapter.EmptyViewHolder) {
            // Empty and title rows are disabled, and device rows set enabled to true in their own
            // branch.
            holder.itemView.setEnabled(false);
            ((EmptyViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventTag.SkillRefreshEvent());
                }
            });
        } else if (holder instanceof SmartHomeDeviceAdapter.TitleViewHolder) {
            holder.itemView.setEnabled(false);
            SmartHomeDeviceAdapter.TitleViewHolder viewHolder = (SmartHomeDeviceAdapter.TitleViewHolder) holder;
            viewHolder.titleView.setText(data.getSh_equip_type_id_txt());
        } else if (holder instanceof SmartHomeDeviceAdapter.DeviceViewHolder) {
            holder.itemView.setEnabled(true);
            SmartHomeDeviceAdapter.DeviceViewHolder viewHolder = (SmartHomeDeviceAdapter.DeviceViewHolder) holder;
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            // A missing rename shows as blank, and a missing brand falls back to the unknown-brand
            // string.
            viewHolder.nameView.setText(TextUtils.isEmpty(data.getEquip_rename()) ? "" : data.getEquip_rename());
            viewHolder.brandView.setText(TextUtils.isEmpty(data.getBrand_name()) ? context.getString(R.string.orion_sdk_traffic_unknow) : data.getBrand_name());
            ((GradientDrawable) viewHolder.iconView.getBackground().mutate()).setColor(context.getResources().getColor(data.getItem_bg_color()));
            // The tint above calls mutate() so this row's background gets its own drawable state
            // and other rows sharing the background are not recolored; the cast needs a
            // GradientDrawable background. Glide then loads equip_type_logo, cropped to a circle,
            // over it.
            RequestOptions options = new RequestOptions().circleCrop();
            Glide.with(context).load(data.getEquip_type_logo()).apply(options).into(viewHolder.iconView);

            // The offline marker shows only when isOnline is false, so platform-9 beans never show
            // it.
            if (data.isOnline()) {
                ((SmartHomeDeviceAdapter.DeviceViewHolder) holder).statusView.setVisibility(View.GONE);
            } else {
                ((SmartHomeDeviceAdapter.DeviceViewHolder) holder).statusView.setVisibility(View.VISIBLE);
            }

            // Common-type devices show a fixed setup prompt in place of examples. The second line
            // is hidden so a reused holder cannot keep an old example.
            if (data.isCommonType()) {
                viewHolder.descView.setTextColor(context.getResources().getColor(R.color.text_color_skill_list_item_top));
                viewHolder.descView.setText(R.string.smarthome_click_to_setting);
                viewHolder.descView2.setVisibility(View.GONE);
            } else {
                // des starts empty and des2 starts null, so a missing or short query list leaves
                // blanks. For example, ["a", "b", "c"] shows "a" and "b" in quotes and ignores the
                // rest, while ["a"] shows "a" and hides the second line.
                String des = "";
                String des2 = null;
                if (data.getQuery_exmaples() != null) {
                    if (data.getQuery_exmaples().size() > 0)
                        des = data.getQuery_exmaples().get(0);
                    if (data.getQuery_exmaples().size() > 1)
                        des2 = data.getQuery_exmaples().get(1);
                }

                // The text color is reset here because the common-type branch sets a different
                // color on the same reused view.
                viewHolder.descView.setTextColor(context.getResources().getColor(R.color.text_color_skill_list_item_bottom));
                // An empty first example clears the text instead of showing a pair of bare quotes.
                if (!TextUtils.isEmpty(des)) {
                    viewHolder.descView.setText("\"" + des + "\"");
                } else {
                    viewHolder.descView.setText("");
                }

                if (!TextUtils.isEmpty(des2)) {
                    viewHolder.descView2.setVisibility(View.VISIBLE);
                    viewHolder.descView2.setText("\"" + des2 + "\"");
                } else {
                    // recycled holders may still show a previous second example
                    viewHolder.descView2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the row's child views once, at creation, so binding does not search the view tree
     * again.
     */
    private class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView brandView;
        private ImageView statusView;
        private TextView descView;
        private TextView descView2;
        private ImageView iconView;
        private View dividerView;
        private View rlView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            brandView = (TextView) itemView.findViewById(R.id.tv_brand);
            statusView = (ImageView) itemView.findViewById(R.id.tv_status);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            descView2 = (TextView) itemView.findViewById(R.id.tv_desc2);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            dividerView = itemView.findViewById(R.id.view_divider);
            rlView = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Header holder: on each bind, both cards get click handlers and shadows.
     */
    private class SupportViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout supportListLayout;
        private LinearLayout addDeviceLayout;

        public SupportViewHolder(View itemView) {
            super(itemView);
            supportListLayout = (LinearLayout) itemView.findViewById(R.id.linear_support_device_list);
            addDeviceLayout = (LinearLayout) itemView.findViewById(R.id.linear_add_smart_device);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private ImageView picView;
        private Button addButton;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic_empty);
            addButton = (Button) itemView.findViewById(R.id.btn_add_device);
        }
    }

    /**
     * Category title holder, whose text is the bean's sh_equip_type_id_txt.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

}
