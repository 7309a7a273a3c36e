/*
 * Lets the user pick an alarm ring type from the default type list and returns the choice to the
 * calling activity as a result Intent before finishing. The starting ring type, scene id and ring
 * text arrive as arguments written by build and read in onCreate. Tapping the custom entry opens
 * the custom-music screen for a result. save writes scene_id, ring_type, ring_text and a layout
 * flag for the caller.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.adapter.OrionAlarmSetTypeAdapter;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultSetTypeBean;
import com.sdk.orion.lib.myalarm.utils.OrionAccountAlarmUtil;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

public class OrionAccountAlarmRingSetFragment extends BaseFragment implements View.OnClickListener, OrionAlarmSetTypeAdapter.IViewItemListener {
    /**
     * Key for the ring type in both the start arguments and the returned result.
     */
    public static final String PARAM_RING_TYPE = "ring_type";
    private static final int REQUEST_CODE_OPEN_CUSTOM_MUSIC = 1002;

    private RecyclerView mListAlarmSet;
    private int mRingType;
    //实际设置的场景ID
    private int mSceneId;
    private OrionAlarmSetTypeAdapter mTypeAdapter;

    private String mRingText = "";

    /**
     * @param ringType 铃声的类型
     * @param sceneId  场景ID
     * @param ringText 铃声名称
     */
    public static FragActivityBuilder build(Context context, int ringType, int sceneId, String ringText) {
        // The extras set here are read back in onCreate; secondLayoutRes is true unless
        // OrionResConfig.isXiaoYa is.
        FragActivityBuilder builder = FragActivityBuilder.create(context, OrionAccountAlarmRingSetFragment.class)
                .title(R.string.orion_sdk_alarm_set_alarm_music)
                .putExtra(PARAM_RING_TYPE, ringType)
                .secondLayoutRes(!OrionResConfig.isXiaoYa())
                .putExtra("ring_text", ringText)
                .putExtra("scene_id", sceneId);
        return builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRingType = getArguments().getInt(PARAM_RING_TYPE);
        mSceneId = getArguments().getInt("scene_id");
        mRingText = getArguments().getString("ring_text");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_set;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70f);
    }

    @Override
    protected void initView() {
        mListAlarmSet = (RecyclerView) findViewById(R.id.list_alarm_set);
        mListAlarmSet.setLayoutManager(new LinearLayoutManager(mActivity));
        mListAlarmSet.setItemAnimator(new DefaultItemAnimator());
        mListAlarmSet.setHasFixedSize(true);

        mTypeAdapter = new OrionAlarmSetTypeAdapter(mActivity);
        mTypeAdapter.setIViewItemListener(this);
        mTypeAdapter.updateData(OrionAccountAlarmUtil.getDefaultSetType());
        mListAlarmSet.setAdapter(mTypeAdapter);
        // The ring type is used directly as the selected list position. save writes 0, 1 and 2 for
        // FM, custom and classic, and onActivityResult selects position 1 for a custom scene, so
        // these stay in step only while the default list keeps that order.
        mTypeAdapter.setSelectedPosition(mRingType);

        View saveBtn = findViewById(R.id.text_save);
        saveBtn.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Only the custom entry opens another screen here, passing the current scene id; other
        // taps do nothing in this method.
        if (mTypeAdapter.isItemCustom(position)) {
            Intent intentCustom = OrionAccountAlarmCustomMusicFragment.build(mActivity, mSceneId)
                    .secondLayoutRes(!OrionResConfig.isXiaoYa())
                    .getIntent();
            startActivityForResult(intentCustom, REQUEST_CODE_OPEN_CUSTOM_MUSIC);
        }
    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_CUSTOM_MUSIC) {
            return;
        }
        if (data != null) {
            // A missing scene_id reads as 0. A non-zero id selects position 1 and saves at once,
            // which also finishes this screen.
            mSceneId = data.getIntExtra("scene_id", 0);
            mRingText = data.getStringExtra("ring_text");
            if (mSceneId != 0) {
                mTypeAdapter.setSelectedPosition(1);
                save();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_save) {
            save();
        }
    }

    private void save() {
        Intent intent = new Intent();
        // With nothing selected no result is set and the screen stays open.
        if (mTypeAdapter.getSelectedItem() == null) {
            return;
        }
        if (mTypeAdapter.getSelectedItem().getType() == OrionDefaultSetTypeBean.Type.FM) {
            //广播闹钟场景ID为10
            intent.putExtra("scene_id", 10);
            // FM returns ring type 0 with the fixed scene id 10, custom returns 1 with the current
            // mSceneId, and classic returns 2 with no scene_id extra at all.
            intent.putExtra(PARAM_RING_TYPE, 0);
        } else if (mTypeAdapter.getSelectedItem().getType() == OrionDefaultSetTypeBean.Type.CUSTOM) {
            intent.putExtra("scene_id", mSceneId);
            intent.putExtra(PARAM_RING_TYPE, 1);
        } else if (mTypeAdapter.getSelectedItem().getType() == OrionDefaultSetTypeBean.Type.CLASSIC) {
            intent.putExtra(PARAM_RING_TYPE, 2);
        }
        // The ring text is always returned, whether it still holds the start argument or came back
        // from the custom-music screen.
        intent.putExtra("ring_text", mRingText);
        intent.putExtra("lyout_resource", !OrionResConfig.isXiaoYa());
        // RESULT_OK is set whenever an item is selected.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
