/*
 * Shows a one-time guide screen before the task web page. Tapping the start button stores a flag,
 * opens the task H5 page and finishes the host activity. On later visits onCreate finds the flag
 * and opens the page right away, so the guide is skipped.
 */
package com.sdk.orion.lib.taskcloud.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sdk.orion.lib.taskcloud.R;
import com.sdk.orion.lib.taskcloud.utils.TaskCloudParams;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.utils.SPUtil;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewPage;

/**
 * 任务云端引导页
 */
public class OrionTaskCloudGuideFragment extends BaseFragment {
    private static final String TASK_CLOUD_GUIDE_KEY = "task_cloud_guide_key";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the start button sets this flag, so the guide keeps appearing until the user has
        // tapped it at least once.
        if (SPUtil.getBoolean(TASK_CLOUD_GUIDE_KEY)) {
            OrionWebViewPage.startWebViewActivity(mActivity, "", TaskCloudParams.URL_TASK_H5);
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_task_cloud_guide;
    }

    @Override
    protected void initView() {
        OrionResConfig.handleTitleBar(this, R.id.rl_top);
        View btnStart = findViewById(R.id.tv_start_task_cloud);
        // The button background comes from a theme attribute, so it follows the host's configured
        // style.
        btnStart.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the page is launched and the activity finished, so the
                // next onCreate takes the skip path.
                SPUtil.saveBoolean(TASK_CLOUD_GUIDE_KEY, true);
                OrionWebViewPage.startWebViewActivity(mActivity, "", TaskCloudParams.URL_TASK_H5);
                mActivity.finish();
            }
        });
    }
}
