/*
 * Shows a swipeable list of account alarms, each row with a time, date text and ring type. The
 * list lives in mAlarms: setData replaces it, appendData extends it and removeItem shortens it.
 * Each change notifies the RecyclerView first and then the optional ListAdapterCallback.
 * onBindViewHolder formats each row and greys out a one-off alarm whose moment has passed. Taps
 * and long presses on a row go to the same callback by adapter position.
 */
package com.sdk.orion.lib.myalarm.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.sdk.orion.bean.MyAlarmBean;
import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.ui.baselibrary.callback.ListAdapterCallback;
import com.sdk.orion.ui.baselibrary.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：账号闹钟的适配器
 */
public class OrionAccountAlarmAdapter extends SwipeMenuAdapter<OrionAccountAlarmAdapter.ViewHolder> {
    private Context mContext;

    private List<MyAlarmBean> mAlarms = new ArrayList<>();
    private ListAdapterCallback mListAdapterCallback;
    /**
     * Loaded once in the constructor, so every bind reuses this typeface instead of reading the
     * asset again.
     */
    private final Typeface mFontFace;

    public OrionAccountAlarmAdapter(Context context) {
        this.mContext = context;
        mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    @Override
    public int getItemCount() {
        return mAlarms == null ? 0 : mAlarms.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_layout_item_account_alarm, parent,
                false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the position argument. It returns
        // early when that position is NO_POSITION (-1) or past the end of the list, so a bind
        // during pending changes cannot index out of range.
        final int index = holder.getAdapterPosition();
        if (index >= getItemCount() || index < 0) {
            return;
        }

        MyAlarmBean alarmBean = mAlarms.get(index);
        MyAlarmBean.TimeBean time = alarmBean.getTime();
        // Hour and minute are each formatted by DateUtil with the pattern 00 and then joined with
        // a colon.
        holder.setTime(DateUtil.getDecimalValue(time.getHour(), "00") + ":" + DateUtil
                .getDecimalValue(time.getMinute(), "00"));
        holder.tvTime.setTypeface(mFontFace);
        // An alarm_type of 1 shows the fixed classical music label. Any other value reads the ring
        // text from extra_info, which must then be non-null.
        if (alarmBean.getAlarm_type() == 1) {
            holder.setType(mContext.getString(R.string.orion_sdk_classical_music));
        } else {
            holder.setType(alarmBean.getExtra_info().getRing_text());
        }


        // Only type 1 with sub_type 0 gets the expiry check. For any pair other than this one and
        // type 3 with sub_type 4, neither the date text nor the colors are set in this method.
        if (alarmBean.getType() == 1 && alarmBean.getSub_type() == 0) {
            // 一次性闹钟
            holder.setDates(alarmBean.getText());
            try {
                // The date and time are built into a string that must match the pattern below. If
                // building or parsing it throws, the exception is caught: the date text stays as
                // already set, and the colors are left as they were.
                String dateString = DateUtil
                        .makeTime(alarmBean.getDate().getYear(), alarmBean.getDate().getMonth(), alarmBean.getDate()
                                .getDay(), alarmBean.getTime().getHour(), alarmBean.getTime().getMinute());
                SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.getDefault());//设置日期格式
                Date date = df.parse(dateString);
                long time1 = date.getTime();
                // A one-off alarm whose moment is before now has its date text replaced with the
                // failed label, and both texts are drawn in black_30.
                if (time1 < System.currentTimeMillis()) {
                    // 闹钟早已过期
                    holder.tvDates.setText(R.string.orion_sdk_alarm_failed);
                    holder.tvDates.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_30));
                    holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_30));
                } else {
                    // 闹钟尚未过期
                    holder.tvDates.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_50));
                    holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_90));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (alarmBean.getType() == 3 && alarmBean.getSub_type() == 4) {
            // This pair shows its text with the same colors as a one-off alarm that has not yet
            // expired.
            holder.setDates(alarmBean.getText());
            holder.tvDates.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_50));
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_90));
        }

        // Both click listeners report the holder's adapter position at the time of the click.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListAdapterCallback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    mListAdapterCallback.onItemClick(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListAdapterCallback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    mListAdapterCallback.onItemLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * 更新列表数据
     *
     * @param alarms
     */
    public void setData(List<MyAlarmBean> alarms) {
        // Keeps the caller's list object itself, so appendData and removeItem later change that
        // same list.
        this.mAlarms = alarms;
        notifyDataSetChanged();
        // onDataChanged runs after the RecyclerView has been notified, so the callback already
        // sees the new getItemCount and isEmpty.
        if (mListAdapterCallback != null)
            mListAdapterCallback.onDataChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * 追加列表数据
     *
     * @param alarms
     */
    public void appendData(List<MyAlarmBean> alarms) {
        // Adds to the end of the current list and then redraws every row with
        // notifyDataSetChanged.
        mAlarms.addAll(alarms);
        notifyDataSetChanged();
        if (mListAdapterCallback != null)
            mListAdapterCallback.onDataChanged();
    }

    public MyAlarmBean getItem(int pos) {
        try {
            // Returns null instead of throwing for a position out of range or a null list.
            return (mAlarms != null && pos < getItemCount() && pos >= 0) ? mAlarms.get(pos) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * index must be in range, or remove throws. notifyItemRemoved then refreshes only the removed
     * row and the rows after it, instead of the whole list.
     */
    public void removeItem(int index) {
        mAlarms.remove(index);
        notifyItemRemoved(index);
        if (mListAdapterCallback != null)
            mListAdapterCallback.onDataChanged();
    }

    /**
     * Holds the row views, looked up once per view, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private TextView tvTime;
        private TextView tvDates;
        private TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDates = (TextView) itemView.findViewById(R.id.tv_dates);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

        public void setTime(String time) {
            tvTime.setText(time);
        }

        public void setDates(String dates) {
            tvDates.setText(dates);
        }

        public void setType(String type) {
            tvType.setText(type);
        }
    }

    /**
     * Until a callback is set, data changes, taps and long presses are not reported.
     */
    public void setListAdapterCallback(ListAdapterCallback listAdapterCallback) {
        this.mListAdapterCallback = listAdapterCallback;
    }
}
