/*
 * Loads one skill's detail, trying the local cache first. loadData builds a URL from the item's id
 * and type, uses it as the cache key and asks the local store, which answers through onLocal. If
 * the cache has data and the skill type allows caching, that data is shown first and a network
 * request then quietly updates the cache. Otherwise the network result is shown directly, or a
 * retry view appears if the request fails. init must be called first.
 */
package com.sdk.orion.lib.skillbase.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skillbase.OrionSkillConfig;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.db.OrionSkillDetailLocal;
import com.sdk.orion.ui.baselibrary.db.base.LocalListener;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.utils.Urls;

import java.util.List;

public class OrionSkillPresenter extends OrionSkillContract.Presenter implements LocalListener<List<SkillDetailData>> {

    private SkillListBean.DataBean  mItemDataBean;
    private OrionSkillDetailLocal   mLocal;
    private String                  mUrl;
    private int                     mSkillType;
    private String                  mSkillId;

    public OrionSkillPresenter(@NonNull OrionSkillContract.View view) {
        super(view);
    }

    @Override
    public void init(SkillListBean.DataBean dataBean) {
        mItemDataBean = dataBean;
    }

    @Override
    public void loadData() {
        mSkillId = mItemDataBean.getSkill_id();
        mSkillType = mItemDataBean.getSkill_type();
        // For example, skill id "abc" with type 3 gives the base URL followed by
        // "?skill_id=abc&skill_type=3".
        mUrl = Urls.getUrl() + "?skill_id=" + mSkillId + "&skill_type=" + mSkillType;
        mLocal = new OrionSkillDetailLocal(); // 初始化
        mLocal.get(this, new String[]{mUrl}); // 获取数据
        if (getView() != null) {
            // The view is told to set up its data right after the cache lookup is requested, not
            // when data arrives.
            getView().initSkillViewData();  // View更新数据
        }
    }

    /**
     * responseData tells whether the result goes to the view; it is false when cached data is
     * already on screen.
     */
    private void getSkillDetail(final boolean responseData) {
        OrionClient.getInstance().getSkillDetail(mSkillId, mSkillType, new JsonCallback<List<SkillDetailData>>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSucceed(List<SkillDetailData> response) {
                // Only the first element is shown; a null or empty reply does nothing, and no
                // retry view appears in that case.
                SkillDetailData dataBean = response == null || response.isEmpty() ? null : response.get(0);
                if (dataBean == null) {
                    return;
                }
                // 保存数据
                if (mLocal != null && !TextUtils.isEmpty(mUrl) && OrionSkillConfig.useLocalCache(mSkillType)) {
                    LogUtils.d("网络加载成功，更新Cache缓存");
                    mLocal.set(response, new String[]{mUrl});
                }
                if (responseData && getView() != null) {
                    getView().onLoadData(dataBean);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed background refresh is ignored and the cached content stays on screen.
                if (responseData && getView() != null) {
                    getView().showRetryView();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onLocal(List<SkillDetailData> data) {
        boolean useLocalCache = OrionSkillConfig.useLocalCache(mSkillType);
        // The cache is used only if it holds at least one entry and caching is enabled for this
        // skill type.
        if (data != null && !data.isEmpty() && useLocalCache) {
            // 使用Cache缓存，再去进行网络请求更新数据
            LogUtils.d("使用Cache数据，同步网络请求");
            if (getView() != null) {
                getView().onLoadData(data.get(0));
            }
            getSkillDetail(false);
        } else {
            // 数据不存在或不使用Cache
            if (useLocalCache) {
                LogUtils.d("不使用Cache，直接网络加载");
            } else {
                LogUtils.d("Cache不存在，进行网络加载");
            }
            getSkillDetail(true);
        }
    }
}
