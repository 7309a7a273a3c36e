/*
 * Shows a swipe-menu RecyclerView list of command beans. Each row shows the command text, a quoted
 * response text parsed from the bean's display-info JSON, and an optional sample icon. putData
 * replaces the whole list. removeItem drops one row and, once the list is empty, calls the
 * registered OnDataChangeListener, so setOnDataChangeListener must be called before a removal can
 * empty the list.
 */
package com.sdk.orion.lib.command.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandDisplayInfo;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:语音命令-普通列表适配器
 */

public class OrionCommandListAdapter extends SwipeMenuAdapter<OrionCommandListAdapter.CommandNormalHolder> {
    /**
     * Index into OrionCommandParamsUtil.commandISExample; bindView compares the entry at this
     * index with the bean's is_example value to decide whether the sample icon shows.
     */
    private static final int TWO_INDEX = 2;
    /**
     * The adapter's own list; putData copies the caller's elements into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private ArrayList<CommandBean> mData = new ArrayList<>();
    private OnDataChangeListener mOnDataChangeListener;
    /**
     * One Gson instance, reused for every bind instead of being created per row.
     */
    private Gson gson = new Gson();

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
        // getAdapterPosition returns -1 while the holder has no position, for example during a
        // pending removal; using it as an index into mData would throw.
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        CommandBean bean = mData.get(holder.getAdapterPosition());
        // The text shown in quotes on the second line is the response_info text taken from the
        // value that gson.fromJson returns for the display info and CommandDisplayInfo.class.
        String content = gson.fromJson(bean.getDisplay_info(), CommandDisplayInfo.class).getResponse_info().getText();
        holder.bindView(bean.getCommand_text(), content,
                bean.getIs_example(), bean.getCommand_id());
    }

    @Override
    public int getItemCount() {
        return mData.size();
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
            // Each row forces its divider line visible.
            itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        void bindView(String commandWord, String taskName, int isExample, int id) {
            commandWordTv.setText(commandWord);
            commandTextTv.setText("\"" + taskName + "\"");
            // The icon is set to GONE in the other branch so a recycled row does not keep the icon
            // from a sample row it showed earlier.
            if (isExample == OrionCommandParamsUtil.commandISExample[TWO_INDEX]) {
                commandExampleIv.setImageDrawable(AttrUtils.getDrawableAttr(itemView.getContext(), R.attr.orion_sdk_command_pic_sample));
                commandExampleIv.setVisibility(View.VISIBLE);
            } else {
                commandExampleIv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces all contents and refreshes every row; the list passed in must not be null.
     */
    public void putData(List<CommandBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The position must be within mData; notifyItemRemoved animates just that row. The listener
     * fires only when this removal leaves the list empty.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        if (0 == mData.size()) {
            mOnDataChangeListener.onDataChanged();
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    /**
     * Host callback for when the list has been emptied by removeItem.
     */
    public interface OnDataChangeListener {
        void onDataChanged();
    }

}
