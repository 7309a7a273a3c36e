/*
 * Backs the swipe-menu RecyclerView for the command market list, holding
 * CommandMarketListBean.DetailsBean items that putData replaces as a whole. Rows reuse the same
 * orion_sdk_command_list_normal layout as the personal command list. Each row shows the command
 * text, the quoted text field and, when the item is collected, a collect icon. The mForTest switch
 * bypasses mData entirely, reporting fifteen rows filled from fixed string resources, while
 * setCommandListener only stores the listener.
 */
package com.sdk.orion.lib.xb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.recyclerview.swipe.SwipeMenuAdapter;
import com.sdk.orion.bean.CommandMarketListBean;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.fragment.OrionCommandListener;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "指令广场" 指令列表
 */
public class OrionCommandMarketListAdapter extends SwipeMenuAdapter<OrionCommandMarketListAdapter.CommandNormalHolder> {
    private ArrayList<CommandMarketListBean.DetailsBean> mData = new ArrayList<>();
    private OrionCommandListener mCommandListener;
    /**
     * When true, both counting and binding ignore mData in favour of fixed placeholder rows.
     */
    private boolean mForTest = false;


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_command_list_normal, parent, false);
    }

    @Override
    public CommandNormalHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CommandNormalHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(CommandNormalHolder holder, int position) {
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        //此处为了未开发时，测试显示特殊显示数据
        if (mForTest) {
            // Placeholder rows alternate the collect icon: even positions 0, 2 and 4 show it, and
            // odd ones hide it.
            holder.bindView(BaseApp.getAppContext().getString(R.string.command_guo_de_gang),
                    BaseApp.getAppContext().getString(R.string.orion_sdk_command_market_1),
                    position % 2 == 0);
            return;
        }

        CommandMarketListBean.DetailsBean commandBean = mData.get(holder.getAdapterPosition());
        // A null entry skips binding, so that recycled row keeps the views' previous content.
        if (null != commandBean) {
            holder.bindView(commandBean.getCommand_text(), commandBean.getText(), commandBean.isIs_collect());
        }
    }

    @Override
    public int getItemCount() {
        // Test mode reports 15 rows regardless of mData's size, matching the bind branch that
        // never reads mData.
        return mForTest ? 15 : mData.size();
    }

    class CommandNormalHolder extends RecyclerView.ViewHolder {

        private TextView commandTextTv, commandWordTv;
        private ImageView commandExampleIv;

        CommandNormalHolder(View itemView) {
            super(itemView);
            commandTextTv = itemView.findViewById(R.id.tv_command_text);
            commandWordTv = itemView.findViewById(R.id.tv_command_word);
            commandExampleIv = itemView.findViewById(R.id.iv_example_view);

            itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        void bindView(String titleStr, String contentStr, boolean seeExample) {
            commandWordTv.setText(titleStr);
            commandTextTv.setText("\"" + contentStr + "\"");
            // Unlike the personal list, the badge is driven by a boolean is_collect flag and uses
            // the collect icon attribute.
            if (seeExample) {
                commandExampleIv.setImageDrawable(AttrUtils.getDrawableAttr(itemView.getContext(), R.attr.orion_sdk_icon_command_market_collect));
                commandExampleIv.setVisibility(View.VISIBLE);
            } else {
                commandExampleIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The items are copied into the adapter's list, and a full notify redraws all rows.
     */
    public void putData(List<CommandMarketListBean.DetailsBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setCommandListener(OrionCommandListener commandListener) {
        this.mCommandListener = commandListener;
    }
}
