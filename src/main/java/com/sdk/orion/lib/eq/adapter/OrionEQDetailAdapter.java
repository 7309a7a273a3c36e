/*
 * Feeds an ExpandableListView with topics as groups and their sessions as children. Each session's
 * type picks one of three child layouts: a command row, a playable session row with lock, free or
 * play-status marks, or a buy button. Views are recycled through a holder stored in each view's
 * tag, so every bind resets each visibility and color it may change. Pressing a buy button hands
 * the topic's product number to the presenter; the skill type set by initSkillType only decides
 * whether that press is reported.
 */
package com.sdk.orion.lib.eq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.EQDetailBean;
import com.sdk.orion.lib.eq.R;
import com.sdk.orion.lib.eq.mvp.OrionEQPresenter;
import com.sdk.orion.ui.baselibrary.infoc.record.ZhangYiYunEQSkillReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 情商技能详情的适配器
 */
public class OrionEQDetailAdapter extends BaseExpandableListAdapter {
    /**
     * need_to_pay value that marks a session as free.
     */
    private static final String NOT_NEED_PAY = "0";
    /**
     * Values of a session's status field matched in getChildView.
     */
    private static final String FINISH = "finish";
    private static final String UNDERWAY = "underway";
    private static final String NOT_STARTED = "not_started";
    private Context mContext;
    private OrionEQPresenter eqPresenter;
    private List<EQDetailBean.EQDetailTopic> mData = new ArrayList<>();
    /**
     * Session type values from the data; any value other than 1 or 3 is treated as an ordinary
     * session.
     */
    private static final int CHILD_TYPE_1 = 1;
    private static final int CHILD_TYPE_3 = 3;
    private int mSkillType;
    /**
     * View-type indices returned by getChildType; they must lie between 0 and getChildTypeCount()
     * - 1, which is why they differ from the CHILD_TYPE data values.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;

    public OrionEQDetailAdapter(Context context, OrionEQPresenter presenter) {
        this.mContext = context;
        this.eqPresenter = presenter;
    }

    public void initSkillType(int skillType) {
        this.mSkillType = skillType;
    }


    /**
     * Null or empty input is ignored and the previous data kept; otherwise the given list itself
     * is stored, not a copy, and the list is redrawn.
     */
    public boolean putData(List<EQDetailBean.EQDetailTopic> data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        mData = data;
        notifyDataSetChanged();
        return true;
    }

    public List<EQDetailBean.EQDetailTopic> getData() {
        return mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every topic must carry a non-null sessions list, or counting throws.
        return mData.get(i).sessions.size();
    }

    @Override
    public EQDetailBean.EQDetailTopic getGroup(int i) {
        return mData.get(i);
    }

    @Override
    public EQDetailBean.EQDetailSession getChild(int i, int i1) {
        return mData.get(i).sessions.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids follow position, so they stay stable only while the topic order does.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Packs group and child into one id, e.g. group 2, child 5 gives 205; ids stay distinct
        // only while each group has fewer than 100 children.
        return i * 100 + i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder = null;
        // A null view means there is nothing to recycle, so the row is inflated and its child
        // views cached in a holder; otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_skill_eq_group_item, viewGroup, false);
            viewHolder = new GroupViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.skill_eq_item_category);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.skill_eq_group_flag);
            viewHolder.headerView = view.findViewById(R.id.group_header);
            viewHolder.bottomView = view.findViewById(R.id.group_bottom);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }

        viewHolder.tvTitle.setText(getGroup(i).title);

        // b is the expanded flag: an expanded group shows the pack-up icon and a collapsed one the
        // drop-down icon.
        if (b) {
            // 展开
            viewHolder.imageView.setImageDrawable(CompatUtils.getDrawable(mContext, R.drawable.orion_sdk_eq_ic_pack_up));
        } else {
            viewHolder.imageView.setImageDrawable(CompatUtils.getDrawable(mContext, R.drawable.orion_sdk_ic_drop_down));
        }

        // The header shows only above the first group and the bottom only under the last, so a
        // single group shows both; both are set on every bind because recycled views keep their
        // previous state.
        if (i == 0) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerView.setVisibility(View.GONE);
        }

        if (i == mData.size() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final EQDetailBean.EQDetailSession eqDetailSession = getChild(groupPosition, childPosition);

        final EQDetailBean.EQDetailTopic eqDetailTopic = getGroup(groupPosition);

        // The list recycles convertView per child type, so a reused view always carries the holder
        // class that matches its case.
        int type = getChildType(groupPosition, childPosition);

        switch (type) {
            case TYPE_1:
                // 指令操作
                ChildViewHolderCommand viewHolder1 = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_skill_eq_item_command, parent, false);
                    viewHolder1 = new ChildViewHolderCommand();
                    viewHolder1.commandLayout = (RelativeLayout) convertView.findViewById(R.id.item_bottom);
                    viewHolder1.commandTextView = (TextView) convertView.findViewById(R.id.skill_item_command);
                    viewHolder1.childHeaderView = convertView.findViewById(R.id.skill_header_line);
                    viewHolder1.childBottomView = convertView.findViewById(R.id.skill_footer_line);
                    convertView.setTag(viewHolder1);
                } else {
                    viewHolder1 = (ChildViewHolderCommand) convertView.getTag();
                }

                viewHolder1.commandTextView.setText(eqDetailSession.title);
                // The first child of a group gets no divider line above it.
                if (childPosition == 0) {
                    viewHolder1.childHeaderView.setVisibility(View.GONE);
                } else {
                    viewHolder1.childHeaderView.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_2:
                ChildViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_skill_eq_item, parent, false);
                    viewHolder = new ChildViewHolder();
                    viewHolder.sessionLayout = (RelativeLayout) convertView.findViewById(R.id.item_top);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.skill_eq_item_title);
                    // Captures the layout's own title colors once so later binds can undo status
                    // coloring.
                    viewHolder.defaultTitleColors = viewHolder.title.getTextColors();
                    viewHolder.time = (TextView) convertView.findViewById(R.id.skill_eq_item_time);
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.skill_eq_item_now_play_image);
                    viewHolder.playStatusTextView = (TextView) convertView.findViewById(R.id.skill_eq_item_now_play_textview);
                    viewHolder.freePlayTextView = (TextView) convertView.findViewById(R.id.skill_eq_item_free_play_text);
                    viewHolder.childHeaderView = convertView.findViewById(R.id.skill_header_line);
                    viewHolder.childBottomView = convertView.findViewById(R.id.skill_footer_line);
                    viewHolder.eqLockView = (ImageView) convertView.findViewById(R.id.skill_eq_lock);
                    viewHolder.freeTextView = (TextView) convertView.findViewById(R.id.skill_eq_item_free_play_text);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ChildViewHolder) convertView.getTag();
                }

                viewHolder.title.setText(eqDetailSession.title);
                // Reset first, because a recycled row may still carry the underway or finished
                // color.
                viewHolder.title.setTextColor(viewHolder.defaultTitleColors);
                viewHolder.time.setText(DateUtils.secToTime(eqDetailSession.duration));
                if (childPosition == 0) {
                    viewHolder.childHeaderView.setVisibility(View.GONE);
                } else {
                    viewHolder.childHeaderView.setVisibility(View.VISIBLE);
                }
                // topic_pay 0 shows per-session price marks: need_to_pay "0" gets the free label
                // and any other value, null included, the lock. Any other topic_pay hides both
                // marks and shows play status instead.
                if (eqDetailTopic.topic_pay == 0) {
                    viewHolder.playStatusTextView.setVisibility(View.GONE);
                    if (NOT_NEED_PAY.equals(eqDetailSession.need_to_pay)) {
                        // 免费的课时显示免费标记
                        viewHolder.eqLockView.setVisibility(View.GONE);
                        viewHolder.freeTextView.setVisibility(View.VISIBLE);
                    } else {
                        // 收费的课时显示锁
                        viewHolder.eqLockView.setVisibility(View.VISIBLE);
                        viewHolder.freeTextView.setVisibility(View.GONE);
                    }
                } else {
                    // 显示播放状态
                    viewHolder.playStatusTextView.setVisibility(View.VISIBLE);
                    viewHolder.eqLockView.setVisibility(View.GONE);
                    viewHolder.freeTextView.setVisibility(View.GONE);
                    // Switching on a null String would throw, hence the check; a null or unmatched
                    // status leaves the status label visible with its text unchanged and the title
                    // in its default color.
                    if (eqDetailSession.status != null) {
                        switch (eqDetailSession.status) {
                            // underway colors the title with the theme's now-playing color and
                            // sets the doing string.
                            case UNDERWAY:
                                // 当前播放
                                viewHolder.title.setTextColor(AttrUtils.getColorAttr(mContext, R.attr.orion_sdk_skill_eq_child_item_play_status_title_color_now));
                                viewHolder.playStatusTextView.setVisibility(View.VISIBLE);
                                viewHolder.playStatusTextView.setText(R.string.orion_sdk_lib_eq_doing);
                                break;
                            case FINISH:
                            case NOT_STARTED:
                                // 已结束或没开始
                                viewHolder.title.setTextColor(CompatUtils.getColor(mContext, R.color.orion_sdk_color_count));
                                viewHolder.playStatusTextView.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                break;
            case TYPE_3:
                // 购买
                ChildViewHolderCommandPay viewHolder2 = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_skill_eq_item_command_pay, parent, false);
                    viewHolder2 = new ChildViewHolderCommandPay();
                    viewHolder2.payAction = (TextView) convertView.findViewById(R.id.pay_action);
                    viewHolder2.childBottomView = convertView.findViewById(R.id.skill_footer_line);
                    convertView.setTag(viewHolder2);
                } else {
                    viewHolder2 = (ChildViewHolderCommandPay) convertView.getTag();
                }
                // Fills the format string with the topic price.
                viewHolder2.payAction.setText(String.format(mContext.getString(R.string.orion_sdk_lib_eq_pay_s), String.valueOf(
                        eqDetailTopic.price)));
                CompatUtils.setBackground(viewHolder2.payAction,
                        AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_btn_selector_drawable));
                // A new listener is set on every bind, so a recycled button acts on the current
                // topic and not on the one it was first bound to.
                viewHolder2.payAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only skill type 30 reports, and only for the first two groups.
                        if (mSkillType == 30) {
                            if (groupPosition == 0) {
                                ZhangYiYunEQSkillReport.clickPayReport("第一课课程");
                            } else if (groupPosition == 1) {
                                ZhangYiYunEQSkillReport.clickPayReport("第二课课程");
                            }
                        }
                        // Hands the topic's product number to the presenter.
                        eqPresenter.getOrderDetailMessage(
                                eqDetailTopic.productNo);
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Must match the three values getChildType can return.
        return 3;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Example: type 1 gives TYPE_1 (0), type 3 gives TYPE_3 (2), and type 2 or any other value
        // gives TYPE_2 (1).
        int type = mData.get(groupPosition).sessions.get(childPosition).type;
        if (type == CHILD_TYPE_1) {
            return TYPE_1;
        } else if (type == CHILD_TYPE_3) {
            return TYPE_3;
        } else {
            return TYPE_2;
        }
    }

    /**
     * Cached views of a group row, kept in the row's tag.
     */
    public class GroupViewHolder {
        TextView tvTitle;
        ImageView imageView;
        View bottomView;
        View headerView;
    }

    /**
     * Cached views of a session row; defaultTitleColors holds the colors from the inflated layout.
     */
    public class ChildViewHolder {
        RelativeLayout sessionLayout;
        TextView title;
        ColorStateList defaultTitleColors;
        TextView time;
        ImageView imageView;
        TextView playStatusTextView;
        TextView freePlayTextView;
        TextView freeTextView;
        View childHeaderView;
        View childBottomView;
        ImageView eqLockView;
    }

    /**
     * Cached views of a command row.
     */
    public class ChildViewHolderCommand {
        RelativeLayout commandLayout;
        TextView commandTextView;
        View childHeaderView;
        View childBottomView;
    }

    /**
     * Cached views of a buy row.
     */
    public class ChildViewHolderCommandPay {
        TextView payAction;
        View childBottomView;
    }
}
