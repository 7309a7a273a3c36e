/*
 * Backs a swipe-menu RecyclerView list of the user's own commands, holding CommandBean items that
 * putData replaces as a whole and removeItem trims one at a time. Each row is inflated from
 * orion_sdk_command_list_normal, wrapped in a CommandNormalHolder, and bound with the command
 * text, a response text taken from the item's display_info, and the example flag. When removeItem
 * empties the list, the registered OnDataChangeListener is called, so setOnDataChangeListener has
 * to be called before the last item is removed.
 */
package com.sdk.orion.lib.xb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.j;
import com.recyclerview.swipe.SwipeMenuAdapter;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandDisplayInfo;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的指令" 指令列表
 */
public class OrionCommandListAdapter extends SwipeMenuAdapter<OrionCommandListAdapter.CommandNormalHolder> {
    private ArrayList<CommandBean> mData = new ArrayList<>();
    private OnDataChangeListener mOnDataChangeListener;
    private j gson = new j();
    private static final int TWO_INDEX = 2;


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
        // getAdapterPosition returns -1 while the holder is detached or its removal is pending. In
        // that case the row is left unbound rather than indexing mData with -1. Reading by adapter
        // position, not the passed position, keeps the index in step with the current list.
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        CommandBean item = mData.get(holder.getAdapterPosition());
        // The shown text is not a plain bean field. display_info and CommandDisplayInfo.class go
        // to gson.a, and the response_info text of the returned object becomes the quoted second
        // line.
        String text = gson.a(item.getDisplay_info(), CommandDisplayInfo.class).getResponse_info().getText();
        holder.bindView(item.getCommand_text(), text, item.getIs_example(), item.getCommand_id());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class CommandNormalHolder extends RecyclerView.ViewHolder {

        private TextView commandTextTv, commandWordTv;
        private ImageView commandExampleIv;

        CommandNormalHolder(View itemView) {
            super(itemView);
            commandTextTv = itemView.findViewById(R.id.tv_command_text);
            commandWordTv = itemView.findViewById(R.id.tv_command_word);
            commandExampleIv = itemView.findViewById(R.id.iv_example_view);

            // The divider line is forced visible for every row, whatever the layout's default.
            itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        void bindView(String titleStr, String contentStr, int seeExample, int commandId) {
            commandWordTv.setText(titleStr);
            commandTextTv.setText("\"" + contentStr + "\"");
            // The example badge shows only when is_example equals the entry at index TWO_INDEX (2)
            // of OrionCommandParamsUtil.commandISExample. Any other value hides it with GONE, so
            // it takes no space.
            if (seeExample == OrionCommandParamsUtil.commandISExample[TWO_INDEX]) {
                commandExampleIv.setImageDrawable(AttrUtils.getDrawableAttr(itemView.getContext(), R.attr.orion_sdk_command_pic_sample));
                commandExampleIv.setVisibility(View.VISIBLE);
            } else {
                commandExampleIv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The items are copied into the adapter's own list, so later edits to the caller's list do not
     * reach the adapter. A full notify then redraws every row.
     */
    public void putData(List<CommandBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The item-level notification lets the row animate out. The listener fires only when the size
     * reaches 0, for example when the last of one remaining item is removed, not on every removal.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        if (0 == mData.size()) {
            mOnDataChangeListener.onDataChanged();
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.mOnDataChangeListener = onDataChangeListener;
    }

    public interface OnDataChangeListener {
        void onDataChanged();
    }
}
