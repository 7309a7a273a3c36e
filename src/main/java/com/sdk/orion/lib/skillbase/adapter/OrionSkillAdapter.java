/*
 * Builds a single scrolling skills list from categorized skill data. setData flattens the
 * categories into showData: an empty placeholder row at index 0 for the banner, then a header row
 * for each category, then that category's skills. Only the first three skills of the hot category
 * are kept. getItemViewType reads each row to choose a banner, header, grid (newest category) or
 * list layout, and the matching holder binds it. Banner content arrives separately through
 * setBanners. Grid and list rows report their showData position to the registered
 * OnItemClickListener.
 */
package com.sdk.orion.lib.skillbase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.bean.SkillListWithStyleBean;
import com.sdk.orion.lib.skillbase.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.infoc.BannerReport;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.sdk.orion.ui.baselibrary.widget.RoundAngleImageView;
import com.sdk.orion.ui.baselibrary.widget.gallery.GalleryViewPager;
import com.sdk.orion.ui.baselibrary.widget.gallery.OnPageClickListener;
import com.sdk.orion.ui.baselibrary.widget.gallery.OnPageShowListener;

import java.util.ArrayList;
import java.util.List;

public class OrionSkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SkillListBean> mOriginData;
    /**
     * Flattened rows that the list displays. After setData, index 0 is an empty placeholder for
     * the banner. Header rows have isCategory true, and skill rows carry their category name and
     * their index within that category.
     */
    private List<SkillListBean.DataBean> showData = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Set only by a setBanners call with at least one banner, so a later empty call leaves the
     * earlier banners here.
     */
    private SkillListWithStyleBean mBannerData;
    /**
     * These are static so that the static SkillCategoryViewHolder can read them. Each constructor
     * call overwrites them with the localized newest and hot category names, which every layout
     * choice compares against category_name.
     */
    private static String mNewSkill = "", mHotSkill = "";
    /**
     * POUND is the regex-escaped '#' used with split. BACK is a real carriage return. BACK_BACK is
     * the two-character text backslash-r, and it is matched literally by contains and replace.
     */
    public static final String POUND = "\\#", BACK = "\r", BACK_BACK = "\\r";

    public OrionSkillAdapter(Context context) {
        mContext = context;
        mNewSkill = context.getString(R.string.orion_sdk_skill_newest);
        mHotSkill = context.getString(R.string.orion_sdk_skill_hotest);
        inflater = LayoutInflater.from(context);
    }

    public List<SkillListBean.DataBean> getDataList() {
        return showData;
    }

    /**
     * Type codes are 0 banner, 1 list row, 2 grid row and 3 category header, and they must match
     * the branches in onCreateViewHolder. For example, a skill row whose category name equals
     * mNewSkill returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner placeholder added by setData, so it is never looked up as a
        // skill.
        if (position == 0) {
            return 0;
        } else {
            SkillListBean.DataBean data = showData.get(position);
            if (data.isCategory()) {
                return 3;
            } else {
                return mNewSkill.equals(data.getCategory_name()) ? 2 : 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BannerViewHolder(inflater.inflate(R.layout.orion_sdk_adapter_skill_banner, parent, false));
        } else if (viewType == 2) {
            return new SkillGridViewHolder(inflater.inflate(R.layout.orion_sdk_adapter_skill_item_grid, parent, false));
        } else if (viewType == 3) {
            return new SkillCategoryViewHolder(inflater.inflate(R.layout.orion_sdk_skill_category_layout, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.orion_sdk_adapter_skill_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A list ViewHolder is not one of the holder types in the chain below, so at most one bind
        // runs per holder. The header holder receives the whole list so it can inspect the row
        // above it.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(showData.get(position), position);
        }
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).setData(mBannerData);
        } else if (holder instanceof SkillGridViewHolder) {
            ((SkillGridViewHolder) holder).setData(showData.get(position), position);
        } else if (holder instanceof SkillCategoryViewHolder) {
            ((SkillCategoryViewHolder) holder).setData(showData, position);
        }
    }

    @Override
    public int getItemCount() {
        return showData == null ? 0 : showData.size();
    }

    /**
     * A null list is ignored and keeps the current rows. Otherwise the rows are rebuilt from
     * scratch, and the beans inside the caller's list are changed in place.
     */
    public void setData(List<SkillListBean> data) {
        if (data == null) {
            return;
        }
        showData.clear();
        this.mOriginData = data;
        // The placeholder reserves position 0 for the banner, so every later row index is shifted
        // by one.
        showData.add(new SkillListBean.DataBean());
        for (int i = 0; (i < mOriginData.size()); i++) {
            SkillListBean.DataBean categoryBean = new SkillListBean.DataBean();
            categoryBean.setCategory_name(mOriginData.get(i).getCategory_name());
            categoryBean.setCategory(true);
            showData.add(categoryBean);
            for (int j = 0; j < mOriginData.get(i).getData().size(); j++) {
                // Each skill takes its category's name and its index j, which later drive the grid
                // margins, the rank badges and the layout type.
                SkillListBean.DataBean dataBean = mOriginData.get(i).getData().get(j);
                dataBean.setCategory_name(mOriginData.get(i).getCategory_name());
                dataBean.setData_index(j);
                dataBean.setCategory(false);
                // Hot-category skills are cut to indices 0..2. For example, with five hot skills,
                // j=3 and j=4 are still tagged but are not added to the list.
                if (!mHotSkill.equals(dataBean.getCategory_name()) || j <= 2) {
                    showData.add(dataBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setBanners(SkillListWithStyleBean banners) {
        // Empty or missing banners still trigger a refresh but leave mBannerData unchanged.
        if (banners == null || banners.getBanner() == null || banners.getBanner().size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.mBannerData = banners;
        notifyDataSetChanged();
    }

    public List<SkillListBean> getOriginData() {
        return mOriginData;
    }

    /**
     * While this is null, clicks on grid and list rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {

        private BannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * With no banners, the row is collapsed. Otherwise, one URL is collected per banner item
         * in list order, so a page index from the gallery maps directly back into list.
         */
        private void setData(SkillListWithStyleBean banners) {
            if (banners == null || banners.getBanner() == null || banners.getBanner().size() == 0) {
                setVisibility(false);
                return;
            }
            setVisibility(true);
            List<String> urls = new ArrayList<>();
            final List<SkillListWithStyleBean.BannerItem> list = banners.getBanner();
            for (int i = 0, len = list.size(); i < len; i++) {
                urls.add(list.get(i).pic);
            }
            ((GalleryViewPager) itemView.findViewById(R.id.gvp)).getSetter()
                    .setGalleryMargin(DensityUtil.dip2px(mContext, 10))
                    .setScrollFactor(2.5d)
                    .setUrls(urls)
                    .setAlwaysScroll(true)
                    .setAutoScroll(true)
                    .setOnPagerClickListener(new OnPageClickListener() {
                        @Override
                        public void onPageClick(int pos) {
                            // The click is reported first, and then the item's link is handed to
                            // the host app's jump listener.
                            BannerReport.reportClick(list.get(pos));
                            BaseApp.getInstance().getHostJumpListener().onClick(list.get(pos).link);
                        }
                    })
                    .setOnPageShowListener(new OnPageShowListener() {
                        @Override
                        public void onPageShow(int pos) {
                            BannerReport.reportShow(list.get(pos));
                        }
                    })
                    .apply();
        }

        /**
         * Hiding also sets a zero width and height, so the collapsed row takes no space in the
         * list.
         */
        private void setVisibility(boolean isVisibility) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisibility) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);
        }
    }

    private class SkillGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTv;
        private TextView mDescTv;
        private ImageView mIconIv;
        private int mPosition;


        public SkillGridViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mDescTv = (TextView) itemView.findViewById(R.id.tv_desc);
            mIconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            itemView.findViewById(R.id.layout_grid).setOnClickListener(this);
        }

        /**
         * Sizes the cell to fit two per screen width, then fills in the text and the icon. If
         * reading or sizing the layout params throws, the exception is printed and the text is
         * still bound.
         */
        public void setData(SkillListBean.DataBean dataBean, int position) {
            try {
                mPosition = position;
                // For example, a 1080px-wide screen at density 3 gives (1080 - 135) / 2 = 472px
                // wide and 472 * 150 / 165 = 429px high.
                int width = (mContext.getResources().getDisplayMetrics().widthPixels
                        - DensityUtil.dip2px(mContext, 45)) / 2;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = width;
                lp.height = width * 150 / 165;
                // An odd data_index gets 7dp on the left and 15dp on the right, and an even one
                // gets 14dp and 8dp.
                lp.leftMargin = dataBean.getData_index() % 2 != 0
                        ? DensityUtil.dip2px(mContext,7)
                        : DensityUtil.dip2px(mContext,14);
                lp.rightMargin = dataBean.getData_index() % 2 != 0
                        ? DensityUtil.dip2px(mContext,15)
                        : DensityUtil.dip2px(mContext,8);
                itemView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String content = dataBean.getSkill_tts_answer();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            // Only the text before the first "\r\n" is shown. For example, "Play music\r\nNext
            // song" becomes "Play music" inside the format string.
            if (content.contains(BACK + "\n")) {
                String[] arr = content.split(BACK + "\n");
                mDescTv.setText(String.format(mContext.getString(R.string.orion_sdk_skill_text), arr[0]));
            } else {
                mDescTv.setText(String.format(mContext.getString(R.string.orion_sdk_skill_text), content));
            }
            mNameTv.setText(dataBean.getSkill_name());
            ImageLoader.loadCircleImage(dataBean.getSkill_icon_url(),
                    R.drawable.orion_sdk_history_ic_home_remind, mIconIv);
        }

        /**
         * mPosition is the showData index captured at bind time, including the banner and header
         * rows.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mPosition);
            }
        }
    }


    private static class SkillCategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView mCategoryTv;
        private View mLineView;

        public SkillCategoryViewHolder(View itemView) {
            super(itemView);
            mCategoryTv = (TextView) itemView.findViewById(R.id.skill_item_category);
            mLineView = itemView.findViewById(R.id.iv_bg_line);
        }

        /**
         * The divider starts hidden and is shown only under the hot category. That means the row
         * above must belong to the hot category, and this header must not be the newest category.
         * The header at position 1 follows the placeholder, which has no category name, so it
         * never shows the divider.
         */
        public void setData(List<SkillListBean.DataBean> showData, int position) {
            SkillListBean.DataBean data = showData.get(position);
            mCategoryTv.setText(data.getCategory_name());
            mLineView.setVisibility(View.GONE);
            if (position > 0) {
                // 上方有内容
                SkillListBean.DataBean previewData = showData.get(position - 1);
                if (previewData != null) {
                    mLineView.setVisibility((mHotSkill.equals(previewData.getCategory_name()) &&
                            !mNewSkill.equals(data.getCategory_name())) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Standard row for skills outside the newest category. Hot-category rows also get a rank badge
     * and a single-line description.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView content;
        TextView contentMore;
        RoundAngleImageView image;
        ViewGroup layoutContent;
        ViewGroup layoutContentMore;
        View newFlag;
        int mPosition;
        ImageView rankIv;
        /**
         * The maximum number of characters shown per description line before it is truncated.
         */
        private int maxEms;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.skill_item_title);
            content = (TextView) itemView.findViewById(R.id.skill_item_context);
            contentMore = (TextView) itemView.findViewById(R.id.skill_item_context_more);
            image = (RoundAngleImageView) itemView.findViewById(R.id.skill_item_image);
            newFlag = itemView.findViewById(R.id.branch_new);
            rankIv = (ImageView) itemView.findViewById(R.id.iv_rank);
            layoutContent = (ViewGroup) itemView.findViewById(R.id.skill_item_context_layout);
            layoutContentMore = (ViewGroup) itemView.findViewById(R.id.skill_item_context_layout_more);
            itemView.findViewById(R.id.press_view).setOnClickListener(this);
            // The free text width divided by the width of one 16sp character. For example, at
            // 1080px and density 3, (1080 - 474) / 48 = 12 characters.
            maxEms = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext,158)) / DensityUtil.sp2px(mContext,16);
        }

        public void setData(SkillListBean.DataBean data, int position) {
            title.setText(data.getSkill_name());
            setContent(data.getSkill_tts_answer());
            // Hot rows show the rank badge and hide press_view and the arrow, so their clicks are
            // taken from layout_nomal_item instead.
            boolean isPopularSkill = mHotSkill.equals(data.getCategory_name());
            rankIv.setVisibility(isPopularSkill ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.press_view).setVisibility(isPopularSkill ? View.GONE : View.VISIBLE);
            itemView.findViewById(R.id.iv_right_arrow).setVisibility(isPopularSkill ? View.GONE : View.VISIBLE);
            // The "new" marker appears whenever the skill has any corner entries.
            newFlag.setVisibility(data.getCorners() == null || data.getCorners().size() == 0 ? View.GONE : View.VISIBLE);
            mPosition = position;
            ImageLoader.loadCircleImage(data.getSkill_icon_url(), R.drawable.orion_sdk_skill_default, image);
            // setContent runs first, so for hot rows the second line it may have opened is closed
            // again below.
            if (isPopularSkill) {
                // Stays 0 for any index beyond 2, and in that case the image is left unchanged.
                // setData only admits indices 0..2 for the hot category.
                int rankResId = 0;
                if (data.getData_index() == 0) {
                    rankResId = R.mipmap.orion_sdk_rank_first;
                } else if (data.getData_index() == 1) {
                    rankResId = R.mipmap.orion_sdk_rank_second;
                } else if (data.getData_index() == 2) {
                    rankResId = R.mipmap.orion_sdk_rank_third;
                }
                if (rankResId != 0) rankIv.setImageResource(rankResId);
                itemView.findViewById(R.id.layout_nomal_item).setOnClickListener(this);
                layoutContentMore.setVisibility(View.GONE);
            }
        }

        /**
         * 设置内容
         */
        private void setContent(String str) {
            // An empty answer hides the whole description block.
            if (TextUtils.isEmpty(str)) {
                layoutContent.setVisibility(View.GONE);
                return;
            }
            layoutContent.setVisibility(View.VISIBLE);
            if (!str.contains(BACK) && !str.contains(BACK_BACK)) {
                setText(content, str);
                layoutContentMore.setVisibility(View.GONE);
            } else {
                // Spaces are removed, and both a real "\r" and a literal backslash-r become '#'.
                // For example, "Say hi\rthen bye" becomes "Sayhi#thenbye", which splits into
                // "Sayhi" and "thenbye".
                str = str.replaceAll(" ", "").replace(BACK, "#").replace(BACK_BACK, "#");
                String[] arr = str.split(POUND);
                layoutContentMore.setVisibility(View.VISIBLE);
                setText(content, arr[0]);
                // Text after a second marker is dropped. Trimming removes the '\n' that remains
                // when the break was "\r\n".
                setText(contentMore, arr.length > 1 ? arr[1].trim() : "");
            }
        }

        private void setText(TextView tv, String str) {
            // For example, with maxEms 12, a 20-character string shows its first 12 characters
            // followed by "...".
            if (str.length() > maxEms) {
                tv.setText(str.substring(0, maxEms) + "...");
            } else {
                tv.setText(str);
            }
        }

        @Override
        public void onClick(View view) {
            // Reports the showData index stored by setData. Callers can resolve it with
            // getDataList().
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mPosition);
            }
        }
    }
}
