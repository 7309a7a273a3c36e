/*
 * Supplies a list view with one row per voice print, showing its nickname and, when the
 * withholding flag is set, an extra free-pay label. updateData replaces the backing list and asks
 * the view to redraw.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.ui.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 声纹列表适配器
 */
public class OrionVoicePrintAdapter extends BaseAdapter {
    private List<OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean> mList = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater mInflater = null;

    public OrionVoicePrintAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateData(List<OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean> list) {
        // Keeps the caller's list object itself rather than a copy, so the adapter reads whatever
        // that list holds at draw time.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are inflated once and then reused, and the ViewHolder stored as the tag avoids
        // repeated findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.orion_sdk_fragment_my_voice_print_item, null);
            viewHolder.nickName = (TextView) view.findViewById(R.id.my_voice_nick_name);
            viewHolder.isOpenFreePay = (TextView) view.findViewById(R.id.is_open_free_pay);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean bean = mList.get(i);
        viewHolder.nickName.setText(bean.nick_name);
        // The label is hidden again when the flag is false, because a recycled row may still show
        // it from an earlier item.
        if (bean.withholding) {
            // 已开通
            viewHolder.isOpenFreePay.setVisibility(View.VISIBLE);
            viewHolder.isOpenFreePay.setText(mContext.getResources().getString(R.string.orion_sdk_my_voice_open_free_pay));
        } else {
            viewHolder.isOpenFreePay.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Caches the two text views of one row.
     */
    class ViewHolder {
        TextView nickName;
        TextView isOpenFreePay;
    }
}
