/*
 * Shows a one-time guide before the command screen. The start button stores a flag in SPUtil and
 * forwards to the command screen. On later launches onCreate sees the flag and forwards straight
 * away. The "code" extra read on creation is passed on as "command_code_key", which
 * OrionCommandFragment reads to choose its start page.
 */
package com.sdk.orion.lib.command.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sdk.orion.lib.command.R;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.utils.SPUtil;
import com.sdk.orion.ui.baselibrary.web.HelpWebView;
import com.sdk.orion.ui.baselibrary.web.URLS;

public class OrionCommandGuideFragment extends BaseFragment {
    private String mCommandCode;
    private final static String COMMAND_GUIDE_KEY = "command_guide_key";
    public static void start(Context context) {
        // Opens this fragment in a container activity with the top bar and divider hidden.
        FragActivityBuilder.create(context, OrionCommandGuideFragment.class)
                .hideTop(true)
                .hideDivider(true)
                .start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the redirect check, because toCommandMainPage forwards
        // mCommandCode.
        initData();

        if (SPUtil.getBoolean(COMMAND_GUIDE_KEY)) {
            toCommandMainPage();
        }
    }

    private void toCommandMainPage() {
        // Finishes this activity after starting the command screen, so the guide is left off the
        // back stack.
        Intent intent = ContainsFragmentActivity.getStartIntent(getActivity(), OrionCommandFragment.class, "", true, true);
        intent.putExtra("command_code_key", mCommandCode);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_command_guide;
    }

    @Override
    protected void initView() {
        OrionResConfig.handleTitleBar(this, R.id.rl_top);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpWebView.startWebViewActivity(mActivity, "", URLS.COMMAND_HELP);
            }
        });

        View addView = findViewById(R.id.tv_start_command);
        addView.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        addView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is saved before navigating, so every later onCreate skips straight to
                // the command screen.
                SPUtil.saveBoolean(COMMAND_GUIDE_KEY, true);

                toCommandMainPage();
            }
        });
    }

    private void initData() {
        mCommandCode = getActivity().getIntent().getStringExtra("code");
    }

    @Override
    public boolean showPlayer() {
        return false;
    }
}
