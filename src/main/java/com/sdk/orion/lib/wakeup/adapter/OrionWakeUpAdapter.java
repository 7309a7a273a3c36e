/*
 * Binds a list of wake-up ring items to list rows, each showing a title, content text, a rounded
 * cover image and a state text chosen from the item's is_set value. setData swaps the list and
 * redraws. getView reuses recycled rows through a ViewHolder stored as the row's tag and fills
 * them in setDataToView. A tap on a row's play area is passed, with the row position and track
 * URL, to the listener set through setClickPlayListener.
 */
package com.sdk.orion.lib.wakeup.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.WakeUpListBean;
import com.sdk.orion.lib.wakeup.R;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

import java.util.List;

public class OrionWakeUpAdapter extends BaseAdapter {
    /**
     * These are the getIs_set() values that choose a row's display branch; any other value leaves
     * the time and state text as they were.
     */
    public static final int SET_TIME = 0;
    public static final int NOT_SET = 1;
    public static final int SET_COLOR = 3;

    private Activity context;
    private List<WakeUpListBean> data;

    public OrionWakeUpAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setData is first called, reads as an empty adapter.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they do not follow an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemLayout = null;
        ViewHolder holder;
        // A new holder inflates and tags its own row; a recycled row already carries its holder as
        // the tag set in the ViewHolder constructor.
        if (convertView == null) {
            holder = new ViewHolder(context, parent);
            itemLayout = holder.convertView;
        } else {
            itemLayout = convertView;
            holder = (ViewHolder) itemLayout.getTag();
        }

        // Binding is skipped when the list is unset or empty, a case where getCount already
        // reports zero.
        if (data != null && data.size() > 0) {
            setDataToView(holder, position, data.get(position));
        }
        return itemLayout;
    }

    private void setDataToView(ViewHolder holder, final int position, @NonNull final WakeUpListBean item) {
        holder.title.setText(item.getTrack_title());
        holder.content.setText(item.getTrack_content());
        // Visibility and color filter are reset on every bind because rows are recycled; a row
        // greyed for SET_COLOR would otherwise keep the filter when reused for another item.
        holder.image.setVisibility(View.VISIBLE);
        holder.image.clearColorFilter();
        ImageLoader.loadRoundImage(item.getTrack_cover(), holder.image);
        // A new listener is attached on each bind, so the captured position and item always match
        // the row's current content.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickPlay(position, item.getTrack_url());
                }
            }
        });

        if (item.getIs_set() == NOT_SET) {
            holder.time.setVisibility(View.GONE);
            holder.data.setText(R.string.orion_sdk_wake_up_un_open);
        } else if (item.getIs_set() == SET_TIME) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.getTime());
            holder.data.setText(item.getDate());
        } else if (item.getIs_set() == SET_COLOR) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.image.setColorFilter(filter);
        }
    }

    public interface OnClickPlayListener{
        abstract void onClickPlay(int position, String url);
    }

    /**
     * Null until setClickPlayListener is called, and play clicks are dropped until then.
     */
    private OnClickPlayListener mListener;

    public void setClickPlayListener(OnClickPlayListener listener) {
        mListener = listener;
    }

    public void setData(List<WakeUpListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        private View convertView;
        private TextView title;
        private TextView content;
        private ImageView image;
        private TextView time;
        private TextView data;
        private View playLayout;

        private ViewHolder(Context context, ViewGroup parent) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.orion_sdk_adapter_wake_up, parent, false);
            title = (TextView) convertView.findViewById(R.id.wake_up_item_title);
            content = (TextView) convertView.findViewById(R.id.wake_up_item_context);
            image = (ImageView) convertView.findViewById(R.id.wake_up_item_image);
            time = (TextView) convertView.findViewById(R.id.wake_up_time);
            data = (TextView) convertView.findViewById(R.id.wake_up_data);
            playLayout = convertView.findViewById(R.id.rl_play);
            convertView.setTag(this);
        }
    }
}
