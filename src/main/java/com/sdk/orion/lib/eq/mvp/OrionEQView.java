package com.sdk.orion.lib.eq.mvp;

import android.view.View;
import android.widget.ExpandableListView;

import com.sdk.orion.bean.EQDetailBean;
import com.sdk.orion.lib.eq.R;
import com.sdk.orion.lib.eq.adapter.OrionEQDetailAdapter;

import java.util.List;

/**
 * The EQ skill's course list: one expandable group per topic, its sessions as children.
 */
public class OrionEQView {

    private int mSkillType;
    private OrionEQPresenter mPresenter;
    private ExpandableListView mListView;
    private OrionEQDetailAdapter mAdapter;

    public void initSkillType(int skillType) {
        mSkillType = skillType;
    }

    void setPresenter(OrionEQPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The presenter must be built first: the list's adapter orders through it.
     */
    public void init(View contentView, OrionEQOperateListener listener) {
        mListView = (ExpandableListView) contentView.findViewById(R.id.expand_listview);
        mAdapter = new OrionEQDetailAdapter(contentView.getContext(), mPresenter);
        mAdapter.initSkillType(mSkillType);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Shows the topics and opens them all; an empty answer keeps what is shown.
     */
    void showTopics(List<EQDetailBean.EQDetailTopic> topics) {
        if (mAdapter != null && mAdapter.putData(topics)) {
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
        }
    }
}
