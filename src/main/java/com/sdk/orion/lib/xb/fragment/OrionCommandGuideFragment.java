/*
 * Entry page for smart commands that shows a one-time guide before the command home page. onCreate
 * reads the "code" extra, and if a shared-preference flag says the guide was already seen, it
 * opens OrionCommandFragment at once and finishes the host activity. Otherwise the guide is shown,
 * and its start button saves the flag and takes the same route, so later visits skip the guide.
 * The title bar's left button closes the page and the right one opens the help web page.
 */
package com.sdk.orion.lib.xb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.lib.xb.R;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.SpUtils;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewPage;
import com.sdk.orion.ui.baselibrary.web.URLS;

public class OrionCommandGuideFragment extends BaseFragment {

    // 设置是否已查看智能指令引导页
    private static final String COMMAND_GUIDE_KEY = "command_guide_key";

    private TextView mRightTv;
    private String mCommandCode;

    public static void start(Context context) {
        // Opens this fragment in a host activity with the top bar and divider hidden.
        FragActivityBuilder.create(context, OrionCommandGuideFragment.class)
                .hideTop(true)
                .hideDivider(true)
                .start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before the redirect because toCommandMainPage forwards mCommandCode.
        initData();
        // 如果已设置过，则直接进入智能主页
        if (SpUtils.getBoolean(COMMAND_GUIDE_KEY, false)) {
            toCommandMainPage();
        }
    }

    private void toCommandMainPage() {
        // The home page is built with the command title and a theme flag from isXiaobao; the code
        // is passed under "command_code_key", which OrionCommandFragment checks.
        Intent intent = ContainsFragmentActivity.getStartIntent(
                getActivity(),
                OrionCommandFragment.class,
                getString(R.string.orion_sdk_command_head_title),
                false,
                true,
                OrionResConfig.isXiaobao());
        intent.putExtra("command_code_key", mCommandCode);
        startActivity(intent);
        // Finishing the host removes the guide from the back stack, so pressing back on the home
        // page does not return here.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_command_guide;
    }

    @Override
    protected void initView() {
        OrionResConfig.handleTitleBar(this,R.id.rl_top);

        // Title-bar views belong to the host activity, so they are looked up there.
        mRightTv = (TextView) getActivity().findViewById(R.id.tv_right);
        getActivity().findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(getString(R.string.orion_sdk_help_title));
        if (OrionResConfig.isXiaobao()) {
            mRightTv.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isXiaobao = OrionResConfig.isXiaobao();
                // Same help-page call as the command home, with the two theme flags set opposite
                // each other according to isXiaobao.
                OrionWebViewPage.startWebViewActivity(mActivity, "", URLS.getCommandHelpUrl(), isXiaobao, !isXiaobao, false, true);
            }
        });

        View addTv = findViewById(R.id.tv_start_command);
        addTv.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before navigating, so the next onCreate skips the guide.
                SpUtils.saveBoolean(COMMAND_GUIDE_KEY, true);
                toCommandMainPage();
            }
        });
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // getStringExtra returns null when the extra is absent, and that null is forwarded
        // unchanged.
        mCommandCode = intent.getStringExtra("code");
    }

    @Override
    public boolean showPlayer() {
        return false;
    }
}
