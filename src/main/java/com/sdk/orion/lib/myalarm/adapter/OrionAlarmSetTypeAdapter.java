/*
 * Lists OrionDefaultSetTypeBean rows in a RecyclerView and lays out each row by its type by
 * switching child views between visible and gone. While mSelectedItem is -1, each row's highlight
 * follows its bean's own selected flag. Once setSelectedPosition or a click sets the index, only
 * that row is highlighted. Clicks on a row or its check icon go to the holder, which updates the
 * index, rebinds all rows and then passes the position to IViewItemListener.
 */
package com.sdk.orion.lib.myalarm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultSetTypeBean;

import java.util.ArrayList;
import java.util.List;

/***
 *闹钟铃声类型适配器
 *
 * ***/
public class OrionAlarmSetTypeAdapter extends RecyclerView.Adapter<OrionAlarmSetTypeAdapter.ItemViewHolder> {

    /**
     * Swapped out wholesale by updateData and kept by reference, not copied.
     */
    private ArrayList<OrionDefaultSetTypeBean> mData = new ArrayList<>();

    private Context context;
    private IViewItemListener iViewItemListener;
    /**
     * Public, so it can be written directly, but then no rebind happens until something calls a
     * notify method.
     */
    public int mSelectedItem = -1;
    private String currentId;

    public OrionAlarmSetTypeAdapter(Context context) {
        this.context = context;

    }

    /**
     * A null list gives a count of 0 and null items. mSelectedItem is not reset, so an old index
     * carries over to the new data.
     */
    public void updateData(ArrayList<OrionDefaultSetTypeBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
        notifyDataSetChanged();
    }

    /**
     * Returns null when no row is selected (-1) or the index is past the end.
     */
    public OrionDefaultSetTypeBean getSelectedItem() {
        return getItem(mSelectedItem);
    }

    public List<OrionDefaultSetTypeBean> getData() {
        return mData;

    }

    public void setCurrentItem(String currentId) {
        this.currentId = currentId;
    }

    public OrionDefaultSetTypeBean getItem(int pos) {
        try {
            // Range checks turn -1 or a stale index into null instead of an exception; the catch
            // also maps any other failure to null.
            if (mData != null && pos < getItemCount() && pos >= 0) {
                return mData.get(pos);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Out-of-range positions count as not custom.
     */
    public boolean isItemCustom(int pos) {
        if (getItem(pos) == null) {
            return false;
        } else {
            return getItem(pos).getType() == OrionDefaultSetTypeBean.Type.CUSTOM;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false gives the row its RecyclerView layout
        // params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.orion_sdk_layout_item_account_alarm_set, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int pos) {

        OrionDefaultSetTypeBean info = mData.get(pos);
        // The title goes into both the two-line block and the single-line label; matchType decides
        // which one is visible.
        holder.mLeftTopTv.setText(info.getTitle());
        holder.mLeftBottomTv.setText(info.getSubTitle());
        holder.mLeftTv.setText(info.getTitle());
        matchType(holder, info.getType());

        // Example: with mSelectedItem at -1, a bean whose isSelected is true shows highlighted;
        // after a click at position 3, only row 3 is highlighted, whatever the beans say.
        if (mSelectedItem == -1) {
            holder.mCheckIv.setSelected(info.isSelected());
            holder.root.setSelected(info.isSelected());
        } else {
            holder.mCheckIv.setSelected(pos == mSelectedItem);
            holder.root.setSelected(pos == mSelectedItem);
        }

    }

    /***
     * 判断是哪个类型
     * ****/
    private void matchType(ItemViewHolder holder, OrionDefaultSetTypeBean.Type value) {
        // A null or other type changes no visibility, so the row keeps what its recycled holder
        // last showed.
        if (value == OrionDefaultSetTypeBean.Type.FM) {
            holder.mLeftTv.setVisibility(View.GONE);
            holder.mArrowRightIv.setVisibility(View.GONE);
            holder.mTwoTitleLlayout.setVisibility(View.VISIBLE);
        } else if (value == OrionDefaultSetTypeBean.Type.CUSTOM) {
            holder.mLeftTv.setVisibility(View.GONE);
            holder.mArrowRightIv.setVisibility(View.VISIBLE);
            holder.mTwoTitleLlayout.setVisibility(View.VISIBLE);
        } else if (value == OrionDefaultSetTypeBean.Type.CLASSIC) {
            holder.mTwoTitleLlayout.setVisibility(View.GONE);
            holder.mArrowRightIv.setVisibility(View.GONE);
            holder.mLeftTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public RelativeLayout root;
        public ImageView mCheckIv;
        public ImageView mArrowRightIv;
        public TextView mLeftTopTv;
        public TextView mLeftBottomTv;
        public LinearLayout mTwoTitleLlayout;
        public TextView mLeftTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            mCheckIv = (ImageView) itemView.findViewById(R.id.iv_check);
            mArrowRightIv = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
            mTwoTitleLlayout = (LinearLayout) itemView.findViewById(R.id.ll_two_title);
            mLeftTopTv = (TextView) itemView.findViewById(R.id.tv_left_top);
            mLeftBottomTv = (TextView) itemView.findViewById(R.id.tv_left_bottom);
            mLeftTv = (TextView) itemView.findViewById(R.id.tv_left);

            // The row and its check icon share one handler, so tapping either has the same effect.
            itemView.setOnClickListener(this);
            mCheckIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A click at adapter position 1 keeps the current selection (the custom row is
            // selected once its screen returns a scene), and so does one while a row is being
            // removed (NO_POSITION, -1); the listener still gets that position.
            if (getAdapterPosition() != 1 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mSelectedItem = getAdapterPosition();
            }
            // Every row is rebound so the highlight clears from the row that was selected before.
            notifyItemRangeChanged(0, getItemCount());
            if (iViewItemListener != null) {
                iViewItemListener.onItemClickListener(v, getAdapterPosition());
            }
        }

    }

    public interface IViewItemListener {

        /**
         * The second argument receives the clicked adapter position.
         */
        void onItemClickListener(View view, int type);

        void onItemLongClickListener(View view, int type);

    }

    public void setIViewItemListener(IViewItemListener iViewItemListener) {
        this.iViewItemListener = iViewItemListener;
    }
}
