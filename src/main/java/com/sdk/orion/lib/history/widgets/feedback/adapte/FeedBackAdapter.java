/*
 * Backs a list of feedback options, one FeedBackSelectTextView per row, and gathers the options
 * the user has toggled on. Each row reports taps through a listener that is installed once, when
 * the row is inflated. On each tap the adapter adds the bean to its own selection list or removes
 * it, then passes the new count to the FeedbackSelectInterface. The selection list belongs to the
 * adapter, survives view recycling, and is what getSelectData hands out.
 */
package com.sdk.orion.lib.history.widgets.feedback.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.orion.bean.FeedBackOptionBean;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.widgets.feedback.view.FeedBackSelectTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, and a null list makes the adapter report zero
     * rows.
     */
    private List<FeedBackOptionBean> data = null;
    private LayoutInflater mInflater;
    /**
     * Selected options in tap order, with no duplicates, since onSelect checks contains before
     * adding; equality follows FeedBackOptionBean's equals.
     */
    private List<FeedBackOptionBean> mSelectList;
    private FeedbackSelectInterface mFeedbackSelectInterface;

    public FeedBackAdapter(Context context, List<FeedBackOptionBean> list) {
        mInflater = LayoutInflater.from(context);
        data = list;
        mSelectList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public List<FeedBackOptionBean> getSelectData() {
        return mSelectList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The listener is attached only on this first inflation; recycled views keep it, so
            // every row shares the same adapter-level callbacks.
            view = mInflater.inflate(R.layout.orion_sdk_item_feedback_layout, null);
            holder.feedBackSelectTextView = (FeedBackSelectTextView) view.findViewById(R.id.tv_feedback_resion);
            initView(holder.feedBackSelectTextView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Runs for new and recycled rows alike, rebinding the row to the bean at this position.
        holder.feedBackSelectTextView.setFeedBackViewContent(data.get(position));

        return view;
    }

    public final class ViewHolder {
        public FeedBackSelectTextView feedBackSelectTextView;
    }

    private void initView(FeedBackSelectTextView feedBackSelectTextView) {
        feedBackSelectTextView.setOnFeedBackSelectListener(new FeedBackSelectTextView.OnFeedBackSelectListener() {
            @Override
            public void onSelect(FeedBackOptionBean feedbackBean) {
                if (!mSelectList.contains(feedbackBean)) {
                    mSelectList.add(feedbackBean);
                }
                // Reports the count even when the bean was already present;
                // setFeedbackSelectInterface has to be called before the first tap, since both
                // callbacks call it.
                mFeedbackSelectInterface.updatePageDisplay(mSelectList.size());
            }

            @Override
            public void onDeselect(FeedBackOptionBean feedbackBean) {
                if (mSelectList.contains(feedbackBean)) {
                    mSelectList.remove(feedbackBean);
                    // Only an actual removal triggers an update here, unlike onSelect.
                    mFeedbackSelectInterface.updatePageDisplay(mSelectList.size());
                }
            }
        });
    }

    public void setFeedbackSelectInterface(FeedbackSelectInterface feedbackSelectInterface) {
        mFeedbackSelectInterface = feedbackSelectInterface;
    }

    public interface FeedbackSelectInterface {
        void updatePageDisplay(int selectCount);
    }
}
