/*
 * Lists VOD sections. Each ContextSectionBean becomes a row with the section title and up to three
 * VodItemView cards filled from the section's content list. The adapter registers itself as the
 * play listener of every card it binds. It forwards title taps and play taps to one
 * VodSectionListener, and does nothing while that listener is null.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.qualefen.data.entity.BannerBeanWrapper;
import com.qualefen.data.entity.ContextSectionBean;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.qualefen.robotkidmobile.widget.VodItemView;

import java.util.List;

public class VodSectionAdapter
        extends BaseRvAdapter<ContextSectionBean, VodSectionAdapter.ViewHolder>
        implements VodItemView.OnPlayClickListener {
    private VodSectionListener listener;

    protected VodSectionAdapter() {
        // Passes no context, layout, data or holder class to BaseRvAdapter.
        super(null, 0, null, null);
    }

    public VodSectionAdapter(Context context, List<ContextSectionBean> sections) {
        super(context, R.layout.vod_section_item_layout, sections, ViewHolder.class);
    }

    public void setListener(VodSectionListener listener) {
        this.listener = listener;
    }

    /**
     * The list is cleared first, so passing null empties the sections instead of failing. The list
     * object itself stays the same.
     */
    public void setData(List<ContextSectionBean> sections) {
        items.clear();
        if (sections != null) {
            items.addAll(sections);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(ContextSectionBean item, BaseRvViewHolder holders,
                                  int position) {
        VodSectionAdapter.ViewHolder viewHolder = (VodSectionAdapter.ViewHolder) holders;
        // The section's own content supplies the title and menu id. The cards come from
        // getContentList, which must not be null here.
        final Vod.Content sectionContent = item.getContent();
        List<BannerBeanWrapper> wrapperList = item.getContentList();
        viewHolder.titleText.setText(sectionContent.getTitle());

        Vod.Content vod;
        // Only the first three wrappers are bound and the rest are ignored. With fewer than three,
        // the unused item views are hidden.
        viewHolder.sectionOneItem.setVisibility(View.INVISIBLE);
        viewHolder.sectionTwoItem.setVisibility(View.INVISIBLE);
        viewHolder.sectionThreeItem.setVisibility(View.INVISIBLE);
        // For example, five wrappers fill cards one to three and the loop stops at index 3, while
        // two wrappers leave the third card invisible.
        for (int i = 0; i < wrapperList.size(); i++) {
            vod = wrapperList.get(i).getContent();
            if (i == 0) {
                // Each card gets the section's menu id, not an id of its own.
                bindItem(viewHolder.sectionOneItem, vod, sectionContent.getMenuId());
            } else if (i == 1) {
                bindItem(viewHolder.sectionTwoItem, vod, sectionContent.getMenuId());
            } else if (i == 2) {
                bindItem(viewHolder.sectionThreeItem, vod, sectionContent.getMenuId());
            } else {
                break;
            }
        }

        // A title tap reports the section's content, not any card's content.
        viewHolder.titleLayout.setOnClickListener(v -> onContentClick(sectionContent, v));
    }

    private void onContentClick(Vod.Content item, View v) {
        if (listener != null) {
            listener.onContentClick(item);
        }
    }

    /**
     * Makes the card visible again after bindItem hid it, fills it, and routes its play button
     * back to this adapter's onPlayClick.
     */
    private void bindItem(VodItemView itemView, @NonNull Vod.Content content, String menuId) {
        itemView.setVisibility(View.VISIBLE);
        itemView.bindContent(content, true);
        itemView.setMenuId(menuId);
        itemView.setOnPlayClickListener(this);
    }

    @Override
    public void onPlayClick(VodItemView itemView, Vod.Content item) {
        if (listener != null) {
            listener.onItemPlay(itemView, item);
        }
    }

    public static class ViewHolder extends BaseRvViewHolder {
        private LinearLayout titleLayout;
        private MediumTextView titleText;
        private VodItemView sectionOneItem;
        private VodItemView sectionTwoItem;
        private VodItemView sectionThreeItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            titleText = (MediumTextView) getView(R.id.tv_title_name);
            titleLayout = (LinearLayout) getView(R.id.ll_title_layout);
            sectionOneItem = (VodItemView) getView(R.id.section_one_item_layout);
            sectionTwoItem = (VodItemView) getView(R.id.section_two_item_layout);
            sectionThreeItem = (VodItemView) getView(R.id.section_three_item_layout);
        }
    }

    public interface VodSectionListener {

        /**
         * onContentClick receives the section content from a title tap, and onItemPlay receives
         * the card and its content from a play tap.
         */
        void onContentClick(Vod.Content item);

        void onItemPlay(VodItemView itemView, Vod.Content item);
    }
}
