/*
 * Shows command-market entries in a swipe-menu RecyclerView, each row with the command text, the
 * quoted task text and a collect icon when the entry is collected. putData replaces the list and
 * refreshes every row. When mForTest is set, the adapter ignores mData and shows fixed placeholder
 * rows.
 */
package com.sdk.orion.lib.command.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.sdk.orion.bean.CommandMarketListBean;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.fragment.OrionCommandListener;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:语音命令-指令市场列表适配器
 */

public class OrionCommandMarketListAdapter extends SwipeMenuAdapter<OrionCommandMarketListAdapter.CommandNormalHolder> {
    /**
     * When true, getItemCount reports 15 rows and each row binds the same fixed sample text, with
     * the collect icon on even positions (0, 2, 4, ...).
     */
    private boolean mForTest = false;
    private ArrayList<CommandMarketListBean.DetailsBean> mData = new ArrayList<>();
    private OrionCommandListener mCommandListener;
    @Override
    public View onCreateContentView(ViewGroup parent, int i) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_command_list_normal, parent, false);
    }

    @Override
    public CommandNormalHolder onCompatCreateViewHolder(View contentView, int i) {
        return new CommandNormalHolder(contentView);
    }

    @Override
    public void onBindViewHolder(CommandNormalHolder holder, int position) {
        // Skips holders that have no adapter position (-1), which would otherwise be an invalid
        // index into mData.
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        if (mForTest) {
            holder.bindView("郭德纲", "为您包房郭德纲于谦岳云鹏《西征梦》", position % 2 == 0);
            return;
        }
        CommandMarketListBean.DetailsBean bean = mData.get(holder.getAdapterPosition());
        // A null entry is not bound.
        if (bean != null) {
            holder.bindView(bean.getCommand_text(), bean.getText(), bean.isIs_collect());
        }
    }

    @Override
    public int getItemCount() {
        return mForTest ? 15 : mData.size();
    }

    class CommandNormalHolder extends RecyclerView.ViewHolder {
        private TextView commandWordTv;
        private TextView commandTextTv;
        private ImageView commandExampleIv;

        CommandNormalHolder(View itemView) {
            super(itemView);
            commandTextTv = itemView.findViewById(R.id.tv_command_text);
            commandWordTv = itemView.findViewById(R.id.tv_command_word);
            commandExampleIv = itemView.findViewById(R.id.iv_example_view);
            itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        void bindView(String commandWord, String taskName, boolean isExample) {
            commandWordTv.setText(commandWord);
            commandTextTv.setText("\"" + taskName + "\"");
            // Here the flag is the entry's collect state from isIs_collect; the GONE branch resets
            // recycled rows.
            if (isExample) {
                commandExampleIv.setImageDrawable(AttrUtils.getDrawableAttr(itemView.getContext(), R.attr.orion_sdk_icon_command_market_collect));
                commandExampleIv.setVisibility(View.VISIBLE);
            } else {
                commandExampleIv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces all entries and redraws the whole list; data must not be null.
     */
    public void putData(List<CommandMarketListBean.DetailsBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setCommandListener(OrionCommandListener commandListener) {
        mCommandListener = commandListener;
    }

}
