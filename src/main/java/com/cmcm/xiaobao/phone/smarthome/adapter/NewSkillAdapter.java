/*
 * Flattens a list of skill categories into one RecyclerView list of header rows and skill rows,
 * drawn with three layouts. The constructor and setSkillList build the list the same way. Each
 * non-empty category adds a synthetic header bean followed by its skills, and each skill is tagged
 * with its category name, a false category flag and its index within the category. The category
 * named like the "hottest" string keeps only its first three skills. getItemViewType picks a
 * layout from those tags, and onBindViewHolder fills each holder and forwards clicks to the
 * listener.
 */
package com.cmcm.xiaobao.phone.smarthome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.image.ImageLoader;
import com.cmcm.xiaobao.phone.smarthome.widget.springview.util.DpConverter;
import com.sdk.orion.bean.SkillListBean;

import java.util.ArrayList;
import java.util.List;

public class NewSkillAdapter extends RecyclerView.Adapter {
    protected Activity activity;
    protected LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * Both labels are replaced in the constructor by string resources. Category names are compared
     * against them to choose the grid layout, the trophies and the cut to three.
     */
    public String newestLabel = "";
    public String hotestLabel = "";


    /**
     * The skill beans from the input are added themselves after their setters run, so the caller's
     * beans carry the same category name, flag and index.
     */
    private List<SkillListBean.DataBean> skills = new ArrayList<>();


    public NewSkillAdapter(Activity activity, List<SkillListBean> data) {
        this.activity = activity;
        this.newestLabel = activity.getString(R.string.sh_sdk_skill_newest);
        this.hotestLabel = activity.getString(R.string.sh_sdk_hotest_skill);
        this.inflater = LayoutInflater.from(this.activity);
        for (SkillListBean item : data) {
            // Null categories, null data lists and empty lists add no header, so every header is
            // followed by at least one skill.
            if (item == null || item.getData() == null || item.getData().size() == 0) {
                continue;
            }
            // The header bean carries only a category name and the category flag; it has no skill
            // fields.
            SkillListBean.DataBean header = new SkillListBean.DataBean();
            header.setCategory_name(item.getCategory_name());
            header.setCategory(true);
            skills.add(header);

            for (int j = 0; j < item.getData().size(); j++) {
                SkillListBean.DataBean dataItem = item.getData().get(j);
                dataItem.setCategory_name(item.getCategory_name());
                dataItem.setCategory(false);
                // The index is taken within the source category and set before the cut. Trophy
                // choice and grid margins use it later.
                dataItem.setData_index(j);

                // The hottest category keeps indexes 0 to 2. For example, five skills add the
                // header plus indexes 0, 1 and 2. The skipped beans have still been changed by the
                // setters above.
                if (this.hotestLabel.equals(dataItem.getCategory_name()) && j > 2) {
                    continue;
                }
                skills.add(dataItem);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers come from getItemViewType: 3 is a header, 2 is a grid cell, and any other
        // value gets the list layout.
        if (viewType == 3) {
            return new CategoryHolder(inflater.inflate(R.layout.sh_sdk_skill_item_category, parent,
                    false));
        } else if (viewType == 2) {
            return new SkillGridHolder(inflater.inflate(R.layout.sh_sdk_skill_item_grid, parent,
                    false));
        } else {
            return new SkillHolder(inflater.inflate(R.layout.sh_sdk_skill_item_normal, parent,
                    false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SkillListBean.DataBean item = skills.get(position);
        // The listener is read at click time, so one set after binding still receives clicks. The
        // position passed is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.itemView, item, position);
                }
            }
        });
        // The previous row is used only by header rows, to decide whether to show the separator
        // line.
        SkillListBean.DataBean preItem = null;
        if (position > 0) {
            preItem = skills.get(position - 1);
        }
        if (holder instanceof SkillHolder) {
            SkillHolder skillHolder = (SkillHolder) holder;
            skillHolder.nameView.setText(item.getSkill_name());
            String val = item.getSkill_tts_answer();
            if (TextUtils.isEmpty(val)) {
                val = "";
            }
            // The answer is split on CRLF, with the first part in descView and the second in
            // desc2View. The -1 limit keeps trailing empty parts, so "a\r\n" gives ["a", ""] and
            // array[1] exists whenever the separator is present. Parts after the second are
            // ignored.
            if (val.contains("\r\n")) {
                String[] array = val.split("\r\n", -1);
                skillHolder.descView.setText(String.format(activity.getString(R.string.sh_sdk_skill_text), array[0]));
                skillHolder.desc2View.setText(String.format(activity.getString(R.string.sh_sdk_skill_text), array[1]));
                skillHolder.desc2View.setVisibility(View.VISIBLE);
            } else {
                skillHolder.descView.setText(String.format(activity.getString(R.string.sh_sdk_skill_text), val));
                skillHolder.desc2View.setVisibility(View.GONE);
            }

            ImageLoader.loadWithPlaceholder(item.getSkill_icon_url(), R.drawable.sh_sdk_bg_skill_img,
                    skillHolder.iconView);

            // Hottest rows show a trophy in place of the divider and the arrow.
            boolean isHotest = hotestLabel.equals(item.getCategory_name());
            skillHolder.swordView.setVisibility(isHotest ? View.VISIBLE : View.GONE);
            skillHolder.dividerView.setVisibility(isHotest ? View.GONE : View.VISIBLE);
            skillHolder.arrowView.setVisibility(isHotest ? View.GONE : View.VISIBLE);
            // 前三名显示奖杯
            if (isHotest) {
                // resId stays 0 for any index other than 0, 1 or 2, and then the image view keeps
                // whatever image it had before.
                int resId = 0;
                if (item.getData_index() == 0) {
                    resId = R.drawable.sh_sdk_iv_sowrd_gold;
                } else if (item.getData_index() == 1) {
                    resId = R.drawable.sh_sdk_iv_sowrd_silver;
                } else if (item.getData_index() == 2) {
                    resId = R.drawable.sh_sdk_iv_sowrd_bronze;
                }
                if (resId != 0) {
                    skillHolder.swordView.setImageResource(resId);
                }
                // This runs after the CRLF branch, so a hottest row shows only its first answer
                // line even when the answer has two.
                skillHolder.desc2View.setVisibility(View.GONE);
            }
        } else if (holder instanceof CategoryHolder) {
            CategoryHolder c = (CategoryHolder) holder;
            // The line is hidden first so that a recycled header does not keep it. It is shown
            // only for a header that directly follows a hottest-category row and is not the newest
            // category header.
            c.lineView.setVisibility(View.GONE);
            if (preItem != null) {
                c.lineView.setVisibility(hotestLabel.equals(preItem.getCategory_name()) && !newestLabel.equals(item.getCategory_name()) ?
                        View.VISIBLE : View.GONE);
            }

            c.categoryView.setText(item.getCategory_name());
        } else if (holder instanceof SkillGridHolder) {
            // Any exception here, for example layout params of another class, is printed and the
            // row keeps its existing size.
            try {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // Two cells share the screen width minus 45 dp, with a 165:150 aspect. For
                // example, at 1080 px wide and 3 px per dp: (1080 - 135) / 2 = 472 px wide, and
                // 472 * 150 / 165 = 429 px high after integer division.
                int gridWidth = (screenWidth - DpConverter.dpToPx(activity, 45.0F)) / 2;
                int gridHeight = gridWidth * 150 / 165;

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                params.width = gridWidth;
                params.height = gridHeight;
                // Even data indexes get 14 dp on the left and 8 dp on the right; odd indexes get 7
                // dp and 15 dp.
                params.leftMargin = (item.getData_index() % 2 != 0 ? DpConverter.dpToPx(activity, 7.0F) : DpConverter.dpToPx(activity, 14.0F));
                params.rightMargin = (item.getData_index() % 2 != 0 ? DpConverter.dpToPx(activity, 15.0F) : DpConverter.dpToPx(activity, 8.0F));
                holder.itemView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String val = item.getSkill_tts_answer();
            if (TextUtils.isEmpty(val)) {
                val = "";
            }
            // Grid cells show only the text before the first CRLF.
            if (val.contains("\r\n")) {
                String[] array = val.split("\r\n", -1);
                ((SkillGridHolder) holder).descView.setText(String.format(activity.getString(R.string.sh_sdk_skill_text), array[0]));
            } else {
                ((SkillGridHolder) holder).descView.setText(String.format(activity.getString(R.string.sh_sdk_skill_text), val));
            }

            ((SkillGridHolder) holder).nameView.setText(item.getSkill_name());

            ImageLoader.loadWithPlaceholder(item.getSkill_icon_url(), R.drawable.sh_sdk_bg_skill_img,
                    ((SkillGridHolder) holder).iconView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end gets the grid type instead of throwing.
        if (position >= skills.size()) {
            return 2;
        }
        SkillListBean.DataBean item = skills.get(position);
        if (item.isCategory()) {
            return 3;
        } else if (this.newestLabel.equals(item.getCategory_name())) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }


    public interface OnItemClickListener {
        public void onItemClick(View convertView, SkillListBean.DataBean data, int position);
    }

    /**
     * Rebuilds the list exactly as the constructor does. It calls no notify method, so the caller
     * must notify the adapter for the view to update.
     */
    public void setSkillList(List<SkillListBean> data) {
        skills.clear();
        for (SkillListBean item : data) {
            if (item == null || item.getData() == null || item.getData().size() == 0) {
                continue;
            }
            SkillListBean.DataBean header = new SkillListBean.DataBean();
            header.setCategory_name(item.getCategory_name());
            header.setCategory(true);
            skills.add(header);

            for (int j = 0; j < item.getData().size(); j++) {
                SkillListBean.DataBean dataItem = item.getData().get(j);
                dataItem.setCategory_name(item.getCategory_name());
                dataItem.setCategory(false);
                dataItem.setData_index(j);

                if (this.hotestLabel.equals(dataItem.getCategory_name()) && j > 2) {
                    continue;
                }
                skills.add(dataItem);
            }
        }
    }

    /**
     * Holder for list-layout skill rows. The sword view shows the trophy and replaces the divider
     * and arrow on hottest rows.
     */
    private static class SkillHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;
        private TextView descView;
        private TextView desc2View;
        private ImageView iconView;
        private ImageView arrowView;
        private ImageView swordView;
        private View dividerView;

        public SkillHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            desc2View = (TextView) itemView.findViewById(R.id.tv_desc2);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            swordView = (ImageView) itemView.findViewById(R.id.iv_sowrd);
            dividerView = (View) itemView.findViewById(R.id.view_divider);
            rootView = itemView.findViewById(R.id.rl);
        }
    }

    private static class SkillGridHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descView;
        private ImageView iconView;

        public SkillGridHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holder for header rows. lineView is the separator that is toggled during binding.
     */
    private static class CategoryHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private TextView categoryView;

        public CategoryHolder(View itemView) {
            super(itemView);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
            lineView = (View) itemView.findViewById(R.id.iv_bg_line);
        }
    }

}
