/*
 * Lazily loaded fragment that shows a two-column grid of skills, with a footer and, once banners
 * arrive, a banner header. On first visibility it requests the skill list and the banner list from
 * OrionClient. Each response is turned into JSON and compared with the previous one, so an
 * unchanged response leaves the grid or banner alone. Skills in the smart-home category are kept
 * out of the grid; they trigger SmartHomeManager registration and a bind-state check instead.
 * Clicks on the remaining skills open a registered fragment, a brand page or a detail activity.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cmcm.xiaobao.phone.infoc.reporter.FunctionClickReporter;
import com.cmcm.xiaobao.phone.smarthome.activity.BrandDetailActivity;
import com.cmcm.xiaobao.phone.smarthome.adapter.NewSkillAdapter;
import com.cmcm.xiaobao.phone.smarthome.base.AbstractLazyLoadFragment;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.widget.HeaderAndFooterWrapper;
import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.BannerListBean;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skillbase.OrionSkillRecord;
import com.sdk.orion.lib.skillbase.OrionSkillRegister;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.listener.ModelCommUtil;
import com.sdk.orion.ui.baselibrary.widget.banner.SkillBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubSkillFragment extends AbstractLazyLoadFragment {

    private static final String TAG = "SubSkillFragment";

    private List<SkillListBean> skillList;
    private List<BannerListBean> bannerList;
    /**
     * This list object goes to NewSkillAdapter at creation; setSkills later hands the adapter new
     * lists.
     */
    private List<SkillListBean> skillItems = new ArrayList<>();
    private NewSkillAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    private SkillBannerView bannerView;

    /**
     * JSON of the last applied skill response; null until the first changed, non-empty success,
     * and onFailed uses that to tell whether a grid was ever shown.
     */
    private String lastSkillJson;
    /**
     * JSON of the last applied banner response; starts empty so the first response is always
     * applied.
     */
    String lastBannerJson = "";

    @Override
    protected void onFirstVisible() {
        hasContainerActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_fragment_smarthome_device_list_1;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.skill_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Even view types take one of two columns and odd types the full row; type 2 puts two
        // cards side by side, type 1 fills a row. setBannerSpanLookup replaces this once a header
        // exists.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) % 2 == 0 ? 1 : 2;
            }
        });

        initAdapter();

        // The wrapper, not the adapter, is set on the RecyclerView, so a header shifts every
        // adapter position by one.
        wrapper = new HeaderAndFooterWrapper(adapter);
        View footer = View.inflate(activity, R.layout.orion_sdk_view_footer, null);
        wrapper.addFootView(footer);
        recyclerView.setAdapter(wrapper);
        attachLoading(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll runs only while resumed; onPause stops it.
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    /**
     * The two requests are independent, and their callbacks may arrive in either order.
     */
    public void hasContainerActivity() {
        loadSkills();
        loadBanners();
    }

    private void initAdapter() {
        adapter = new NewSkillAdapter(getActivity(), skillItems);
        adapter.setOnItemClickListener(new NewSkillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SkillListBean.DataBean dataBean, int position) {
                // Null items and category rows are ignored; only real skills are reported and
                // opened.
                if (dataBean == null) {
                    return;
                }

                if (dataBean.isCategory()) {
                    return;
                }

                FunctionClickReporter.reportFunctionClick(dataBean.getSkill_name(), dataBean.getSkill_id());

                int skillType = dataBean.getSkill_type();
                OrionSkillRecord record = OrionSkillRegister.getInstance().getSkillRecord(skillType);
                // A skill type with no registered fragment opens a detail activity, chosen by
                // whether the skill has an auth type; otherwise the fragment is hosted in
                // ContainsFragmentActivity with its bundle.
                if (record.getFragment() == null) {
                    if (TextUtils.isEmpty(dataBean.getAuth_type())) {
                        ModelCommUtil.getOrionSkillQqDetailActivityListener().openSkillQqDetailActivity(getActivity(), dataBean);
                    } else {
                        BrandDetailActivity.start(getActivity(), dataBean);
                    }
                } else {
                    Intent intent =
                            ContainsFragmentActivity.getStartIntent(getActivity(), record.getFragment(), "",
                                    true, true, record.getBundle());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public void setBannerSpanLookup() {
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.skill_list);
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the banner header and spans both columns; later positions are
                // shifted back one, so grid position 3 uses the adapter's view type at 2.
                if (position == 0) {
                    return 2;
                }
                return adapter.getItemViewType(position - 1) % 2 == 0 ? 1 : 2;
            }
        });
    }

    public void loadSkills() {
        // Collects platform ids from every smart-home category in one response; made per call so
        // ids from earlier loads do not pile up.
        final List<String> skillBindList = new ArrayList<>();
        OrionClient.getInstance().getSkillList(new JsonCallback<List<SkillListBean>>() {
            @Override
            public void onSucceed(List<SkillListBean> skillList) {
                handleSkills(skillList);
            }

            public void handleSkills(List<SkillListBean> skillList) {
                if (skillList != null && !skillList.isEmpty()) {
                    JsonParser p = new JsonParser();
                    String skillJson = p.toJson(skillList);
                    // Skips the rebuild when the server returns the same list again; a null or
                    // empty previous value always lets the update through.
                    if (TextUtils.isEmpty(lastSkillJson) || !skillJson.equals(lastSkillJson)) {
                        lastSkillJson = skillJson;
                        SubSkillFragment.this.skillList = skillList;
                        List<SkillListBean> exceptMiHomeList = new ArrayList<>();
                        for (SkillListBean skillListBean : SubSkillFragment.this.skillList) {
                            // Skills in the smart-home category are hidden from the grid. Each
                            // match calls registerSkills instead, and its brands' platform ids go
                            // to checkBindStates.
                            String skillCategory = BaseApp.getAppContext().getString(R.string.smarthome_skill);
                            if (skillCategory.equals(skillListBean.getCategory_name())) {
                                // 注册技能
                                SmartHomeManager.registerSkills();
                                for (SkillListBean.DataBean model : skillListBean.getData()) {
                                    skillBindList.add(model.getOvs_platform_id());
                                }
                            } else {
                                exceptMiHomeList.add(skillListBean);
                            }
                        }
                        // Called even when no smart-home category appears, with an empty list.
                        SmartHomeManager.checkBindStates(skillBindList);
                        setSkills(exceptMiHomeList);
                    }
                    // Runs for every non-empty response, changed or not.
                    cancelLoading();
                } else {
                    // A null or empty response hides loading and leaves the current grid
                    // untouched.
                    hideLoading();
                }
            }

            @Override
            public void onFailed(int code, String s) {
                // A failure hides loading only when no skills were ever applied, so an existing
                // grid stays as is.
                if (TextUtils.isEmpty(lastSkillJson)) {
                    hideLoading();
                }
            }
        });
    }

    public void loadBanners() {
        OrionClient.getInstance().getBannerList(new JsonCallback<List<BannerListBean>>() {
            @Override
            public void onSucceed(List<BannerListBean> bannerList) {
                handleBanners(bannerList);
            }

            public void handleBanners(List<BannerListBean> bannerList) {
                JsonParser p = new JsonParser();
                String skillJson = p.toJson(bannerList);
                // Unlike skills, a null or empty banner list is still compared and, when changed,
                // passed on to refreshBanner.
                if ("".equals(lastBannerJson) || !skillJson.equals(lastBannerJson)) {
                    lastBannerJson = skillJson;
                    SubSkillFragment.this.bannerList = bannerList;
                    refreshBanner();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                Log.d(TAG, "onFailed() called with: i = [" + i + "], s = [" + s + "]");
            }
        });
    }

    public void refreshBanner() {
        // A null or empty list only refreshes an existing banner; its header stays in the wrapper,
        // so the offset span lookup is set again.
        if (bannerList == null || bannerList.isEmpty()) {
            if (bannerView != null) {
                setBannerSpanLookup();
                bannerView.refresh(bannerList);
            }
        } else {
            if (bannerView == null) {
                bannerView = new SkillBannerView();
                // Added only here, while bannerView is null; setting bannerView first means later
                // lists refresh it instead of adding another header.
                wrapper.addHeaderView(bannerView.getContentView(activity, bannerList));
                setBannerSpanLookup();
                // The wrapper is notified because its item count grew by the header.
                wrapper.notifyDataSetChanged();
            } else {
                setBannerSpanLookup();
                bannerView.refresh(bannerList);
            }
        }
    }

    public void setSkills(List<SkillListBean> skills) {
        // The new list replaces the adapter's skills before the redraw.
        adapter.setSkillList(skills);
        adapter.notifyDataSetChanged();
    }

}
