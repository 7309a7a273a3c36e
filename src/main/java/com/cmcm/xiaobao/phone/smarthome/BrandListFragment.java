/*
 * Lists smart home brands from the skill list in a three-column grid and opens a brand's detail
 * page on tap. onFirstVisible calls requestSkillList, which keeps only categories whose name
 * matches the smarthome_skill string. It marks their entries as smart home, sends their platform
 * ids to SmartHomeManager.checkBindStates, and then builds the adapter through
 * hasContainerActivity. The fragment is registered with EventBus from onCreate to onDestroy and
 * closes its activity when FinishBrandList arrives.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.activity.BrandDetailActivity;
import com.cmcm.xiaobao.phone.smarthome.adapter.SmartHomeAdapter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.util.DividerGridItemDecoration;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 智能家居品牌列表
 */
public class BrandListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView rightTitleView;
    private SmartHomeAdapter brandAdapter;
    /**
     * Matching skill categories in response order; the grid's span lookup reads its first entry.
     */
    private List<SkillListBean> skillList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smarthome_brand_list;
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
    }

    @Override
    protected void onFirstVisible() {
        // Requests only when nothing has been loaded yet; a fresh list is put in place before the
        // request fills it.
        if (skillList == null || skillList.size() == 0) {
            skillList = new ArrayList<>();
            requestSkillList();
        }
    }

    @Override
    protected boolean usesWhiteTopBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_brand);
        // The right title view belongs to the hosting activity, not to this fragment's layout, so
        // the host must provide a view with id tv_right.
        rightTitleView = (TextView) getActivity().findViewById(R.id.tv_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setTextSize(13);
        rightTitleView.setText(getActivity().getResources().getString(R.string.smarthome_support_smart_device));

        // Tapping the right title opens the list of all supported devices.
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeAllDeviceFragment.startDeviceList(getActivity());
            }
        });

        attachLoading(recyclerView);
    }

    /**
     * Builds brandAdapter over skillList and sends item taps to openBrandDetail; it must run
     * before the adapter is set on recyclerView.
     */
    private void hasContainerActivity() {
        brandAdapter = new SmartHomeAdapter(skillList);
        brandAdapter.setItemClickListener(new NormalRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // The tapped entry is read from the adapter's data by position; a null entry is
                // ignored.
                SkillListBean.DataBean data = brandAdapter.getData().get(position);
                if (data == null) {
                    return;
                }

                openBrandDetail(data);
            }

            @Override
            public void onItemLongClick(View view, Object item, int layoutPosition) {

            }
        });
    }

    private void openBrandDetail(SkillListBean.DataBean data) {
        // Reports the tapped skill type, then opens BrandDetailActivity with that entry.
        NewSmartHomeReporter.reportIconClickData(String.valueOf(data.getSkill_type()));
        BrandDetailActivity.start(activity, data);
    }

    public void requestSkillList() {
        // Filled inside the callback and then passed to SmartHomeManager.checkBindStates in one
        // call.
        final List<String> platformIds = new ArrayList<>();
        OrionClient.getInstance().getSkillList(new JsonCallback<List<SkillListBean>>() {
            @Override
            public void onSucceed(final List<SkillListBean> result) {
                handleSkills(result);
            }

            public void handleSkills(List<SkillListBean> result) {
                // An empty or missing result only hides the loading view; no layout manager or
                // adapter is set.
                if (result == null || result.isEmpty()) {
                    hideLoading();
                    return;
                }

                for (SkillListBean listBean : result) {
                    // Categories are matched by comparing their name with a string resource, so
                    // the match depends on the app's smarthome_skill text.
                    if (BaseApp.getAppContext().getString(R.string.smarthome_skill).equals(listBean.getCategory_name())) {
                        for (SkillListBean.DataBean model : listBean.getData()) {
                            // Every entry in a matching category contributes its platform id and
                            // is flagged is_smarthome 1.
                            platformIds.add(model.getOvs_platform_id());
                            model.setIs_smarthome(1);
                        }
                        skillList.add(listBean);
                    }
                }

                SmartHomeManager.checkBindStates(platformIds);

                GridLayoutManager g = new GridLayoutManager(activity, 3);
                recyclerView.setLayoutManager(g);

                g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Only the position right after the first category's entries spans all
                        // three columns. Example: with 7 entries, positions 0–6 take one column
                        // each and position 7 takes a full row.
                        return position == skillList.get(0).getData().size() ? 3 : 1;
                    }
                });

                // A divider decoration is added on each successful response.
                recyclerView.addItemDecoration(new DividerGridItemDecoration(activity));
                // If no category matched, the loading view is hidden; otherwise the adapter is
                // attached and the content is shown.
                if (skillList == null || skillList.size() == 0) {
                    hideLoading();
                } else {
                    hasContainerActivity();
                    recyclerView.setAdapter(brandAdapter);
                    loadingOverlay.showContent();
                }
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到关闭品牌列表事件，关闭页面并刷新设备列表
     */
    @Subscribe
    public void onEventMainThread(EventTag.FinishBrandList event) {
        // Guarded because the event can arrive while the fragment has no activity;
        // RefreshDeviceList is posted only when an activity was actually finished here.
        if (getActivity() != null) {
            getActivity().finish();
            EventBus.getDefault().post(new EventTag.RefreshDeviceList());
        }
    }
}
