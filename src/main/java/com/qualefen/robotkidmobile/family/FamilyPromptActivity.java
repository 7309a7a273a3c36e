/*
 * Shows one of three prompt pages, chosen by the int extra under KEY_TYPE: starting a binding,
 * binding success or binding failure. onCreate binds the views, reads the extras into pageType,
 * sets the title, adds the matching fragment into frame_content, and then registers on the
 * EventBus until onDestroy. pageType is the state everything else reads. Besides the title and
 * fragment, it decides whether an incoming EventMessage closes the screen (binding page only) and
 * whether leaving by the return button or back opens MainActivity (success page only).
 */
package com.qualefen.robotkidmobile.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.event.EventMessage;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.util.FragmentUtil;
import com.qualefen.robotkidmobile.widget.MediumTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyPromptActivity extends BaseActivity {

    // Page types
    public static final int TYPE_BINDING = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_FAILURE = 3;

    /**
     * Extra keys written by the two start helpers and read back in parseIntent.
     */
    private static final String KEY_TYPE = "page_type";
    private static final String KEY_FIRST_BIND = "first_bind";

    @BindView(R.id.tv_title)
    MediumTextView mTvTitle;

    /**
     * Stays TYPE_BINDING when the intent carries no type extra, so such a launch shows the binding
     * page.
     */
    private int pageType = TYPE_BINDING;
    private boolean firstBind;

    public static void start(Context context, int type, boolean firstBind) {
        Intent intent = new Intent(context, FamilyPromptActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_FIRST_BIND, firstBind);
        context.startActivity(intent);
    }

    /**
     * Same as start but without the first-bind extra, so parseIntent reads it as false.
     */
    public static void startPage(Context context, int type) {
        Intent intent = new Intent(context, FamilyPromptActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_prompt);
        ButterKnife.bind(this);
        // The order matters here. parseIntent calls updateTitle, which needs mTvTitle bound by
        // ButterKnife above. showFragment picks its fragment from the pageType set here.
        parseIntent(getIntent());
        showFragment();
        EventBus.getDefault().register(this);
    }

    /**
     * Any EventMessage, whatever its content, closes the screen, but only while it shows the
     * binding page; result pages ignore it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMessage(EventMessage message) {
        if (isBindingPage()) {
            finish();
        }
    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Without a type extra the method returns before updateTitle, leaving the title from the
        // layout and pageType at its default.
        if (!intent.hasExtra(KEY_TYPE)) {
            return;
        }
        pageType = intent.getIntExtra(KEY_TYPE, TYPE_BINDING);
        firstBind = intent.getBooleanExtra(KEY_FIRST_BIND, false);

        //更新标题
        updateTitle();
    }

    /**
     * Success and failure share one result title; a type outside the three constants leaves the
     * title unchanged.
     */
    private void updateTitle() {
        if (isBindingPage()) {
            mTvTitle.setText(R.string.title_start_binding);
        } else if (isResultPage()) {
            mTvTitle.setText(R.string.title_binding_result);
        }
    }

    private void showFragment() {
        BaseFragment fragment = null;
        if (isBindingPage()) {
            fragment = StartBindingFragment.newInstance();
        } else if (isSuccessPage()) {
            fragment = BindingSuccessFragment.newInstance(2);
        } else if (isFailurePage()) {
            fragment = BindingFailureFragment.newInstance();
        }
        FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.frame_content);
    }

    public boolean isBindingPage() {
        return TYPE_BINDING == pageType;
    }

    public boolean isSuccessPage() {
        return TYPE_SUCCESS == pageType;
    }

    public boolean isFailurePage() {
        return TYPE_FAILURE == pageType;
    }

    public boolean isResultPage() {
        return isSuccessPage() || isFailurePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ib_return)
    public void onViewClick() {
        // The screen always closes first; only the success page then opens MainActivity.
        finish();
        if (isSuccessPage()) {
            MainActivity.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super and instead repeats the return button's handling, including the
        // MainActivity launch on the success page.
        finish();
        if (isSuccessPage()) {
            MainActivity.start(this);
        }
    }
}
