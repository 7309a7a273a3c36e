/*
 * Shows a single-choice list of default alarm types, each row with a title, a subtitle and a check
 * icon. mSelectedItem holds the chosen row, with -1 meaning none, and each bind marks only that
 * row as selected. Clicks on a row or on its check icon go to IViewItemListener with the view and
 * the position. isCheckIcon lets the listener tell those two kinds of click apart.
 */
package com.sdk.orion.lib.myalarm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultAlarmCustomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 设置默认的闹钟类型
 */

public class OrionAlarmCustomAdapter extends RecyclerView.Adapter<OrionAlarmCustomAdapter.ItemViewHolder> {

    private Context context;

    private ArrayList<OrionDefaultAlarmCustomBean> mData = new ArrayList<>();

    private String currentId;
    /**
     * Public, and also set by setSelectedPosition; only setSelectedPosition refreshes the list.
     */
    public int mSelectedItem = -1;

    public OrionAlarmCustomAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新数据源
     *
     * @param data
     */
    public void updateData(ArrayList<OrionDefaultAlarmCustomBean> data) {
        // Replaces the list reference; a null list shows as empty because getItemCount returns 0.
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * A position out of range is ignored. Otherwise the subtitle changes in place and the whole
     * list rebinds.
     */
    public void updateItemSubTitle(int position, String subTitle) {
        OrionDefaultAlarmCustomBean item = getItem(position);
        if(item == null) return;
        getItem(position).setSubTitle(subTitle);
        notifyDataSetChanged();
    }

    /**
     * 设置默认选中的
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Any int is accepted. A value outside the list leaves no row selected, and
        // getSelectedItem then returns null.
        this.mSelectedItem = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedItem;
    }

    public OrionDefaultAlarmCustomBean getSelectedItem() {
        // With the initial value of -1, this returns null.
        return getItem(mSelectedItem);
    }

    public List<OrionDefaultAlarmCustomBean> getData() {
        return mData;
    }

    public void setCurrentItem(String id) {
        // 暂时不处理
        currentId = id;
    }

    public OrionDefaultAlarmCustomBean getItem(int position) {
        try {
            // Returns null instead of throwing for any position outside 0 to size-1. A null list
            // also gives null, because getItemCount is then 0.
            return (position >= 0 && position < getItemCount() && position >= 0) ? mData.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(context).inflate(R.layout.orion_sdk_layout_item_alarm_custom, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(normalView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OrionDefaultAlarmCustomBean data = mData.get(position);
        holder.mLeftTv.setText(data.getTitle());
        holder.mArrowRightTv.setText(data.getSubTitle());
        // The check icon and the row background both take the selected state, so their drawables
        // can show the choice.
        holder.mCheckIv.setSelected(position == mSelectedItem);
        holder.root.setSelected(position == mSelectedItem);
        // The last row hides its divider; with 3 items, only position 2 is set to GONE. The other
        // rows are set back to VISIBLE because holders are reused and may still be GONE from an
        // earlier bind.
        if (position == getItemCount() - 1) {
            holder.mBottomLineView.setVisibility(View.GONE);
        } else {
            holder.mBottomLineView.setVisibility(View.VISIBLE);
        }
    }

    private void matchType(ItemViewHolder holder, OrionDefaultAlarmCustomBean.Type type) {
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mLeftTv;
        public TextView mArrowRightTv;
        public RelativeLayout root;
        public ImageView mCheckIv;
        public View mBottomLineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            mCheckIv = (ImageView) itemView.findViewById(R.id.iv_check);
            mArrowRightTv = (TextView) itemView.findViewById(R.id.tv_arrow_right);
            mLeftTv = (TextView) itemView.findViewById(R.id.tv_left);
            mBottomLineView = itemView.findViewById(R.id.view_bottom_line);

            // The row and the check icon share this one listener, so a single onClick serves both.
            itemView.setOnClickListener(this);
            mCheckIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (iViewItemListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) if the row has just been removed, and
                // it is passed on unchanged.
                iViewItemListener.onItemClickListener(view, getAdapterPosition());
            }
        }
    }

    /**
     * Compares against the check icon's id, so a listener can call isCheckIcon(view.getId()) to
     * tell an icon tap from a row tap.
     */
    public boolean isCheckIcon(int viewId) {
        if (viewId == R.id.iv_check) {
            return true;
        }

        return false;
    }

    private IViewItemListener iViewItemListener;


    /**
     * Until a listener is set, clicks are ignored.
     */
    public void setIViewItemListener(IViewItemListener iViewItemListener) {
        this.iViewItemListener = iViewItemListener;
    }

    public interface IViewItemListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

}
