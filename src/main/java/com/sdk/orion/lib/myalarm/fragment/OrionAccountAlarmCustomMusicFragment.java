/*
 * Lets the user compose an alarm's content from an optional weather step plus at most one of
 * music, news, FM or broadcast, and saves it through OrionClient.setSimpleScene, returning the new
 * scene id and title to the caller. build() creates the launch builder carrying the scene id,
 * onCreate reads it back, initView fills the list, and loadData either fetches the saved scene's
 * steps or starts with weather checked. Item clicks toggle a row or open an editor screen, and
 * onActivityResult stores the step it returns into one of four per-kind fields. The weather check
 * state, the adapter's single selected position and those four fields together decide both whether
 * save is enabled and what getSimpleScene sends.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.MyAlarmSimpleSceneDetailBean;
import com.sdk.orion.bean.MyAlarmSimpleSceneSetBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.adapter.OrionAlarmCustomAdapter;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultAlarmCustomBean;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultAlarmCustomBean.Type;
import com.sdk.orion.lib.myalarm.utils.OrionAccountAlarmUtil;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.logUtil;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：账户闹钟自定义内容选择界面
 */

public class OrionAccountAlarmCustomMusicFragment extends BaseFragment implements View.OnClickListener, OrionAlarmCustomAdapter.IViewItemListener {
    public static final String PARAM_SCENE_ID = "scene_id";
    public static final String PARAM_RING_TEXT = "ring_text";

    /**
     * 新闻项在列表中的位置
     */
    public static final int NEWS_POS = isXiaobaoOrXiaomei() ? 1 : 2;

    private RelativeLayout mRlAlarmWeather;
    private ImageView mIvCheck;
    private RecyclerView mListAlarmCustom;
    private TextView mTvSave;
    private OrionAlarmCustomAdapter mTypeAdapter;

    private Slots.SimpleScene mMusicSimpleScene;
    private Slots.SimpleScene mNewsSimpleScene;
    private Slots.SimpleScene mFMSimpleScene;
    private Slots.SimpleScene mBroadcastSimpleScene;

    private ArrayList<Slots.SimpleScene> simpleScenes = new ArrayList<>();
    /**
     * Fixed weather step that getSimpleScene sends unchanged whenever the weather check is
     * selected; saved weather steps from the server are never copied into it.
     */
    private Slots.SimpleScene mWeatherSimpleScene = new Slots.SimpleScene("weather", 1, 101, new ArrayList<>());

    private int mSceneId;

    private OrionLoadingDialog mLoadingDialog;
    private static final int REQUEST_CODE_OPEN_CONTENT_SET = 1001;

    /**
     * Debounce window in milliseconds for list item clicks, measured against lastClickTime.
     */
    private final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    /**
     * The caller launches the returned builder. The scene id put here is what onCreate reads back
     * from the fragment arguments.
     */
    public static FragActivityBuilder build(Context context, int sceneId) {
        return FragActivityBuilder.create(context, OrionAccountAlarmCustomMusicFragment.class)
                .title(R.string.orion_sdk_account_custom)
                .secondLayoutRes(!OrionResConfig.isXiaoYa())
                .putExtra(PARAM_SCENE_ID, sceneId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Bundle.getInt yields 0 when the key is absent, which loadData treats the same as a new,
        // unsaved scene.
        mSceneId = bundle.getInt(PARAM_SCENE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_custom_music;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        // Converts 70 dp to pixels for the current screen density.
        return DensityUtil.dip2px(mActivity, 70);
    }

    @Override
    protected void initView() {
        mRlAlarmWeather = (RelativeLayout) findViewById(R.id.rl_alarm_weather);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mRlAlarmWeather.setOnClickListener(this);
        mIvCheck.setOnClickListener(this);

        mTvSave = (TextView) findViewById(R.id.text_save);
        mTvSave.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_left)).setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_broadcast_item));
        mTvSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        mListAlarmCustom = (RecyclerView) findViewById(R.id.list_alarm_custom);
        mListAlarmCustom.setLayoutManager(new LinearLayoutManager(mActivity));
        mListAlarmCustom.setItemAnimator(new DefaultItemAnimator());
        mListAlarmCustom.setHasFixedSize(true);
        mTypeAdapter = new OrionAlarmCustomAdapter(mActivity);
        mTypeAdapter.setIViewItemListener(this);

        // The list chosen here must match the hard-coded row indices used elsewhere (0, 1,
        // NEWS_POS, 3), since selection and subtitle updates go by position only.
        ArrayList<OrionDefaultAlarmCustomBean> defaultAlarmCustomBeans = isXiaobaoOrXiaomei() ? OrionAccountAlarmUtil.getXiaoBaoAlarmCustom() : OrionAccountAlarmUtil.getDefaultAlarmCustom();
        mTypeAdapter.updateData(defaultAlarmCustomBeans);
        mListAlarmCustom.setAdapter(mTypeAdapter);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Scene ids 0 and 10 are not fetched: the weather check is preselected instead, and the
        // save button is refreshed to match.
        if (mSceneId != 0 && mSceneId != 10) {
            setSimpleSceneDetail();
        } else {
            mIvCheck.setSelected(true);
            updateSaveState();
        }

    }

    private void setSimpleSceneDetail() {
        // Asynchronous request. On success each returned step is applied to the list; on failure
        // only the server message is shown and the list keeps its default state.
        OrionClient.getInstance().simpleSceneDetail(mSceneId, new com.sdk.orion.callback.JsonCallback<MyAlarmSimpleSceneDetailBean>() {
            @Override
            public void onSucceed(MyAlarmSimpleSceneDetailBean data) {
                if (data == null) {
                    logUtil.d("test_setSimpleSceneDetail", "simpleSceneDetail data is empty");
                    return;
                }

                // Steps are applied in order. The adapter tracks one selected position, so when
                // several non-weather steps arrive the last one applied stays selected, while each
                // kind's field keeps its own step.
                for (MyAlarmSimpleSceneDetailBean.StepsBean bean : data.getSteps()) {
                    updateEachStep(bean);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                showToast(message);
            }
        });
    }

    private void updateEachStep(MyAlarmSimpleSceneDetailBean.StepsBean bean) {
        // Rebuilt with group 0, unlike the steps stored in onActivityResult, which get groups 2 to
        // 5.
        Slots.SimpleScene simpleScene = new Slots.SimpleScene(bean.getDomain(), 0, bean.getStep_type(), bean.getParams());
        if ("weather".equals(bean.getDomain())) {
            mIvCheck.setSelected(true);
        } else if ("music".equals(bean.getDomain())) {
            mTypeAdapter.setSelectedPosition(0);
            mTypeAdapter.updateItemSubTitle(0, bean.getDesc());
            mMusicSimpleScene = simpleScene;
        } else if ("news".equals(bean.getDomain())) {
            mTypeAdapter.setSelectedPosition(NEWS_POS);
            mTypeAdapter.updateItemSubTitle(NEWS_POS, bean.getDesc());
            mNewsSimpleScene = simpleScene;
        } else if (!isXiaobaoOrXiaomei() && "fm".equals(bean.getDomain())) {
            if (isStepBroadcast(bean)) {
                mTypeAdapter.setSelectedPosition(3);
                mTypeAdapter.updateItemSubTitle(3, bean.getDesc());
                mBroadcastSimpleScene = simpleScene;
            } else {
                mTypeAdapter.setSelectedPosition(1);
                mTypeAdapter.updateItemSubTitle(1, bean.getDesc());
                mFMSimpleScene = simpleScene;
            }
        }
        updateSaveState();
    }

    /**
     * Example: step type 312 counts as broadcast and goes to row 3, while any other fm step type,
     * such as 300, goes to the FM row 1.
     */
    private boolean isStepBroadcast(MyAlarmSimpleSceneDetailBean.StepsBean bean) {
        final int stepType = bean.getStep_type();
        return stepType == 311
                || stepType == 312
                || stepType == 313;
    }

    /**
     * updateSaveState runs here, before the debounce check and before this click changes the
     * selection.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        updateSaveState();

        long currentTime = System.currentTimeMillis();
        // Example: with the 500 ms window, a second click 300 ms after the first is dropped, and
        // one 600 ms after it is handled.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // A tap on the check icon deselects an already selected row by passing -1. It
            // reselects a row only when that kind already has a stored step; otherwise it falls
            // through and opens that row's editor.
            if (mTypeAdapter.isCheckIcon(view.getId())) {
                if (mTypeAdapter.getSelectedPosition() == position) {
                    mTypeAdapter.setSelectedPosition(-1);
                    return;
                }
                if (position == 0 && mMusicSimpleScene != null) {
                    mTypeAdapter.setSelectedPosition(0);
                    return;
                }
                if (position == NEWS_POS && mNewsSimpleScene != null) {
                    mTypeAdapter.setSelectedPosition(NEWS_POS);
                    return;
                }
                if (!isXiaobaoOrXiaomei()) {
                    if (position == 1 && mFMSimpleScene != null) {
                        mTypeAdapter.setSelectedPosition(1);
                        return;
                    }
                    if (position == 3 && mBroadcastSimpleScene != null) {
                        mTypeAdapter.setSelectedPosition(3);
                        return;
                    }
                }
            }

            // A null item at this position means no editor opens.
            if (mTypeAdapter.getItem(position) == null) return;
            editSimpleScene(position);
        }
    }

    private void editSimpleScene(int position) {
        // The editor is picked by the item's type, not its position. FM and broadcast editors are
        // only reachable outside the two variants.
        Type type = mTypeAdapter.getItem(position).getType();

        if (type == Type.MUSIC) {
            String title = BaseApp.getAppContext().getString(R.string.orion_sdk_function_music);
            Slots.SimpleScene simpleScene = mMusicSimpleScene;
            Intent intent = ContainsFragmentActivity.getStartIntent(mActivity, OrionAlarmCustomEditMusicFragment.class, title, false, false, !OrionResConfig.isXiaoYa());
            // Passes the currently stored step, which is null if this kind was never set, along
            // with request code 1001, the same value as REQUEST_CODE_OPEN_CONTENT_SET.
            startActivityForResult(BaseOrionAlarmCustomEditFragment.getStartIntent(intent, simpleScene), 1001);

        } else if (type == Type.NEWS) {
            String title = BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_news);
            Slots.SimpleScene simpleScene = mNewsSimpleScene;
            Intent intent = ContainsFragmentActivity.getStartIntent(mActivity, OrionAlarmCustomEditNewsFragment.class, title, false, false, !OrionResConfig.isXiaoYa());
            startActivityForResult(BaseOrionAlarmCustomEditFragment.getStartIntent(intent, simpleScene), 1001);

        } else if (!isXiaobaoOrXiaomei()) {
            if (type == Type.FM) {
                String title = BaseApp.getAppContext().getString(R.string.orion_sdk_function_audio_program);
                Slots.SimpleScene simpleScene = mFMSimpleScene;
                Intent intent = ContainsFragmentActivity.getStartIntent(mActivity, OrionAlarmCustomEditFmFragment.class, title, false, false, !OrionResConfig.isXiaoYa());
                startActivityForResult(BaseOrionAlarmCustomEditFragment.getStartIntent(intent, simpleScene), 1001);

            } else if (type == Type.BROADCAST) {
                String title = BaseApp.getAppContext().getString(R.string.orion_sdk_function_radio_station);
                Slots.SimpleScene simpleScene = mBroadcastSimpleScene;

                Intent intent = ContainsFragmentActivity.getStartIntent(mActivity, OrionAlarmCustomEditBroadcastFragment.class, title, false, false, !OrionResConfig.isXiaoYa());
                startActivityForResult(BaseOrionAlarmCustomEditFragment.getStartIntent(intent, simpleScene), 1001);
            }
        }

    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_CONTENT_SET) return;
        if (data == null) return;
        // The result must carry a serializable "simple_step" extra; the step is rebuilt from its
        // domain, step type and params, with group 0 before the switch assigns one.
        String desc = data.getStringExtra("selected_desc");
        Intent intent = data;
        Slots.CheckSimpleStep checkSimpleStep = (Slots.CheckSimpleStep) intent.getSerializableExtra("simple_step");
        Slots.SimpleScene simpleScene = new Slots.SimpleScene(checkSimpleStep.getDomain(), 0, checkSimpleStep.getStep_type(), checkSimpleStep.getParams());

        // The result code selects the row and group: 1000 gives music, row 0, group 2; 1001 gives
        // FM, row 1, group 3; 1002 gives news, row NEWS_POS, group 4; 1003 gives broadcast, row 3,
        // group 5. Any other code discards the step and only refreshes the save state.
        switch (resultCode) {
            case 1000:

                mTypeAdapter.updateItemSubTitle(0, desc);
                mTypeAdapter.setSelectedPosition(0);
                mMusicSimpleScene = simpleScene;
                mMusicSimpleScene.setGroup(2);

                break;
            case 1001:

                mTypeAdapter.updateItemSubTitle(1, desc);
                mTypeAdapter.setSelectedPosition(1);
                mFMSimpleScene = simpleScene;
                mFMSimpleScene.setGroup(3);

                break;
            case 1002:

                mTypeAdapter.updateItemSubTitle(NEWS_POS, desc);
                mTypeAdapter.setSelectedPosition(NEWS_POS);
                mNewsSimpleScene = simpleScene;
                mNewsSimpleScene.setGroup(4);

                break;
            case 1003:

                mTypeAdapter.updateItemSubTitle(3, desc);
                mTypeAdapter.setSelectedPosition(3);
                mBroadcastSimpleScene = simpleScene;
                mBroadcastSimpleScene.setGroup(5);

                break;
        }
        updateSaveState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the whole weather row and tapping its check icon both toggle the same selected
        // state.
        if (id == R.id.iv_check || id == R.id.rl_alarm_weather) {
            boolean isSelected =mIvCheck.isSelected();
            mIvCheck.setSelected(!isSelected);
            updateSaveState();
        } else if (id == R.id.text_save) {
            setSimpleScene();
        }
    }

    private void updateSaveState() {
        // Save is enabled when weather is checked or any row is selected, even if that row has no
        // usable step yet; setSimpleScene catches that case by checking for an empty list.
        if (!mIvCheck.isSelected() && mTypeAdapter.getSelectedItem() == null) {
            mTvSave.setEnabled(false);
        } else {
            mTvSave.setEnabled(true);
        }
    }

    private void setSimpleScene() {
        List<Slots.SimpleScene> simpleSceneList = getSimpleScene();
        // An empty list is possible when weather is unchecked and the selected row's step is
        // missing or has step type 0; a toast is shown instead of a request.
        if (simpleSceneList.size() == 0) {
            showToast(getString(R.string.orion_sdk_account_not_set_content));
            return;
        }
        showLoadingDialog();
        OrionClient.getInstance().setSimpleScene(simpleSceneList, new JsonCallback<MyAlarmSimpleSceneSetBean>() {
            @Override
            public void onSucceed(MyAlarmSimpleSceneSetBean data) {
                dismissLoadingDialog();
                Intent intent = new Intent();
                // The caller receives the scene id and title chosen by the server, not the
                // mSceneId this screen was opened with.
                intent.putExtra(OrionAccountAlarmCustomMusicFragment.PARAM_SCENE_ID, data.getScene_id());
                intent.putExtra(OrionAccountAlarmCustomMusicFragment.PARAM_RING_TEXT, data.getTitle());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
                showToast(message);
            }
        });
    }

    /**
     * Weather always comes first, followed by at most one content step for the selected row's
     * type. A step counts only if it exists and its step type is nonzero. Example: weather checked
     * with the music row selected but no music step stored returns just the weather step.
     */
    private List<Slots.SimpleScene> getSimpleScene() {
        List<Slots.SimpleScene> simpleSceneList = new ArrayList<>();

        if (mIvCheck.isSelected()) {
            simpleSceneList.add(mWeatherSimpleScene);
        }
        if (mTypeAdapter.getSelectedItem() == null) {
            return simpleSceneList;
        }
        if (mTypeAdapter.getSelectedItem().getType() == Type.MUSIC && (mMusicSimpleScene != null && mMusicSimpleScene.getStep_type() != 0)) {
            simpleSceneList.add(mMusicSimpleScene);
            return simpleSceneList;
        }
        if (mTypeAdapter.getSelectedItem().getType() == Type.NEWS && (mNewsSimpleScene != null && mNewsSimpleScene.getStep_type() != 0)) {
            simpleSceneList.add(mNewsSimpleScene);
            return simpleSceneList;
        }
        // FM and broadcast steps are never sent in the two variants, even if a row of those types
        // is selected.
        if (!isXiaobaoOrXiaomei()) {
            if (mTypeAdapter.getSelectedItem().getType() == Type.FM && (mFMSimpleScene != null && mFMSimpleScene.getStep_type() != 0)) {
                simpleSceneList.add(mFMSimpleScene);
                return simpleSceneList;
            }

            if (mTypeAdapter.getSelectedItem().getType() == Type.BROADCAST && (mBroadcastSimpleScene != null && mBroadcastSimpleScene.getStep_type() != 0)) {
                simpleSceneList.add(mBroadcastSimpleScene);
            }
        }
        return simpleSceneList;
    }

    private void showLoadingDialog() {
        // Created lazily on the first save attempt and reused on later attempts.
        if (mLoadingDialog == null) {
            mLoadingDialog = new com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog.Builder(mActivity).create();
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // The isShowing check keeps a failure callback that arrives after the dialog is gone, or
        // before one was ever created, from dismissing anything.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 是否为小宝或小美
     */
    public static boolean isXiaobaoOrXiaomei() {
        // True for either of the two resource configurations that use the shorter list and the
        // news row at index 1.
        return OrionResConfig.isXiaobao() || OrionResConfig.isXiaomei();
    }
}
