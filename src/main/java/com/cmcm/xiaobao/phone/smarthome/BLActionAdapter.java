/*
 * Renders one row per device button (BLFunctionBean) and asks the attached ActionListener for the
 * row's action label, its configured state and its tip text. Each row takes one of three looks:
 * unconfigured (centred name, extra views hidden), configured with an empty function (shown as
 * unsupported), or configured with a real function (link icon and quoted tip). A tap on the whole
 * row or on the re-configure text passes the bound position to the listener and sends a report.
 * The listener must be set before the first bind, because binding calls getActionName and
 * isConfigured on it directly.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.model2.BLFunctionBean;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

public class BLActionAdapter extends NormalRecyclerViewAdapter<BLFunctionBean> {

    /**
     * Source of labels, configured state and tips, and receiver of row taps; BLActionFragment sets
     * it in setupAdapter.
     */
    private ActionListener listener;

    /**
     * 配置Configure的事件监听器
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ActionViewHolder(inflate(R.layout.sh_sdk_bl_actions_item, parent));
    }

    @Override
    protected void onBindItem(BLFunctionBean bean, RecyclerView.ViewHolder holder, final int position) {
        ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
        final String function = bean.getFunction();

        // Resolves the label once per bind; in BLActionFragment this is a reverse map lookup that
        // falls back to "其他=== " when the function is unknown.
        String function_str = listener.getActionName(function);
        actionViewHolder.nameText.setText(bean.getName());

        // Read from the theme attribute on each bind rather than fixed in the layout.
        actionViewHolder.reConfigText.setTextColor(AttrUtils.getColorAttr(context
                , R.attr.orion_sdk_smarthome_rignt_text));

        // Configured means the function is a known value in the fragment's name map, or is empty.
        if (listener.isConfigured(bean)) {
            actionViewHolder.nameLayout.setGravity(Gravity.RIGHT);
            actionViewHolder.configuredIcon.setVisibility(View.VISIBLE);
            actionViewHolder.functionText.setVisibility(View.VISIBLE);
            actionViewHolder.functionText.setText(function_str);
            actionViewHolder.linkIcon.setVisibility(View.VISIBLE);
            actionViewHolder.tipText.setVisibility(View.VISIBLE);
            actionViewHolder.reConfigText.setText(R.string.bl_re_config);

            // An empty function marks an action that is not supported
            if ("".equals(function)) {
                actionViewHolder.configuredIcon.setImageResource(R.drawable.sh_sdk_ic_infra_red_unchecked);
                actionViewHolder.tipText.setText("暂不支持这个动作");
                actionViewHolder.linkIcon.setImageResource(R.drawable.sh_sdk_ic_unlink);
                // Fixed hex colours are used here, while the supported branch uses colour
                // resources.
                actionViewHolder.nameText.setTextColor(Color.parseColor("#9F9F9F"));
                actionViewHolder.functionText.setTextColor(Color.parseColor("#9F9F9F"));
                actionViewHolder.tipText.setTextColor(Color.parseColor("#99636363"));
                actionViewHolder.contentLayout.setBackgroundResource(R.drawable.sh_sdk_shape_border_disable);
            } else {
                actionViewHolder.linkIcon.setImageResource(R.drawable.sh_sdk_ic_link);
                actionViewHolder.configuredIcon.setImageResource(R.drawable.sh_sdk_ic_infra_red_selected);
                actionViewHolder.nameText.setTextColor(getColor(R.color.sh_sdk_gray));
                actionViewHolder.functionText.setTextColor(getColor(R.color.sh_sdk_gray));
                actionViewHolder.tipText.setTextColor(getColor(R.color.sh_sdk_gray));
                if (listener != null) {
                    // The tip from the listener is wrapped in literal double quotes before
                    // display.
                    actionViewHolder.tipText.setText("\"" + listener.getTipText(position, function_str) + "\"");
                }
                actionViewHolder.contentLayout.setBackgroundResource(R.drawable.sh_sdk_shape_border_enable);
            }
        } else {
            // Views made visible in the configured branch are hidden again and the name colour is
            // restored from the layout default, because a recycled holder may carry a configured
            // row's state.
            actionViewHolder.configuredIcon.setVisibility(View.GONE);
            actionViewHolder.nameLayout.setGravity(Gravity.CENTER);
            actionViewHolder.functionText.setVisibility(View.GONE);
            actionViewHolder.linkIcon.setVisibility(View.GONE);
            actionViewHolder.tipText.setVisibility(View.GONE);
            actionViewHolder.reConfigText.setText(R.string.bl_code_config);
            actionViewHolder.nameText.setTextColor(actionViewHolder.defaultNameColors);
            actionViewHolder.contentLayout.setBackgroundResource(R.drawable.sh_sdk_shape_border);
        }

        // Both click targets capture the position of this bind and forward it to the same
        // callback; only the report code differs ("19" here, "18" for the whole row).
        actionViewHolder.reConfigText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(position);
                }
                NewSmartHomeReporter.reportDetailClickData("19");
            }
        });

        actionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(position);
                }
                NewSmartHomeReporter.reportDetailClickData("18");
            }
        });
    }

    /**
     * Resolves a colour resource against the adapter's context in a way that works on older API
     * levels.
     */
    private int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Contract the hosting screen fills in: onActionClick receives the tapped row, getActionName
     * maps a function code to a label, isConfigured decides the row's look, and getTipText
     * supplies the quoted tip for supported rows.
     */
    public interface ActionListener {
        void onActionClick(int position);

        String getActionName(String function);

        boolean isConfigured(BLFunctionBean bean);

        String getTipText(int position, String action);
    }

    private class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView functionText;
        TextView reConfigText;
        ImageView configuredIcon;
        ImageView linkIcon;
        TextView tipText;
        LinearLayout nameLayout;
        View contentLayout;
        /**
         * Captured from the freshly inflated layout, before any bind changes it, so unconfigured
         * rows can return to the layout's own name colours.
         */
        ColorStateList defaultNameColors;

        public ActionViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            configuredIcon = itemView.findViewById(R.id.iv_configured);
            nameLayout = itemView.findViewById(R.id.ll_name);
            nameText = itemView.findViewById(R.id.tv_name);
            functionText = itemView.findViewById(R.id.tv_function);
            linkIcon = itemView.findViewById(R.id.iv);
            reConfigText = itemView.findViewById(R.id.tv_re_config);
            tipText = itemView.findViewById(R.id.tv_tip);
            defaultNameColors = nameText.getTextColors();
        }
    }
}
