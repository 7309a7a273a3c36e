/*
 * Hosts one BaseFragment, named by class in the launching Intent, inside an activity with an
 * optional top bar that has a title, back icon, right button and divider. The static
 * getStartIntent overloads pack the title, fragment class name, hide flags, an optional fragment
 * Bundle and a layout choice into extras. While building the Intent they also store the fragment's
 * dark status bar setting in the shared OrionResConfig instance. onCreate reads the extras back,
 * creates the fragment by name, hands it every extra as its arguments, sets up the bar and adds
 * the fragment to ll_content unless a restored one is already there. Back presses, the back key,
 * activity results, right button clicks and mini player queries are then forwarded to that
 * fragment.
 */
package com.sdk.orion.ui.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

/**
 * @ClassName ContainsFragmentActivity
 * @Description 用于承载Framgent到Activity中
 */
public class ContainsFragmentActivity extends BaseActivity {

    /**
     * 标题
     */
    public static final String TITLE = "title";
    /**
     * Holds the fully qualified fragment class name from Class.getName(), which onCreate passes to
     * Fragment.instantiate.
     */
    public static final String CLAZZ = "class";
    /**
     * 隐藏顶部栏
     */
    public static final String HIDE_TOP = "hide_top";
    /**
     * 隐藏分割线
     */
    public static final String HIDE_DIV = "hide_div";
    /**
     * 传递到Fragment的Bundle
     */
    public static final String FRAG_BUNDLE = "frag_bundle";

    /**
     * Boolean extra; true makes onCreate inflate orion_sdk_activity_base_second instead of
     * orion_sdk_activity_base, and the same flag is passed to handleTitleBar.
     */
    public static final String LYOUT_RESOURCE = "lyout_resource";

    /**
     * The fragment that every callback below is forwarded to; after a restore it is replaced by
     * the instance the fragment manager already holds in ll_content.
     */
    private BaseFragment mFragment;


    /**
     * Launches through the six-argument getStartIntent, so the second layout flag is false; the
     * Intent's target is built from BaseApp.mContext, not from the context argument.
     */
    public static void start(Context context, Class clazz, String title, boolean hideTopLayout, boolean hideDivider,
                             Bundle bundle) {
        context.startActivity(getStartIntent(context, clazz, title, hideTopLayout, hideDivider, bundle));
    }

    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout,
                                        boolean hideDivider, Bundle bundle) {
        return getStartIntent(context, clazz, title, hideTopLayout, hideDivider, bundle, false);
    }

    /**
     * The Intent is created with BaseApp.mContext, and the context argument goes unused; only this
     * overload puts a FRAG_BUNDLE extra.
     */
    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout,
                                        boolean hideDivider, Bundle bundle, boolean lyout_resource) {
        // The dark status bar value is looked up for this fragment class and written to the
        // OrionResConfig singleton when the Intent is built, so building an Intent that is never
        // started still changes that shared setting.
        OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance().isFragmentTabBarColorDark(clazz));
        Intent intent = new Intent(BaseApp.mContext, ContainsFragmentActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CLAZZ, clazz.getName());
        intent.putExtra(HIDE_TOP, hideTopLayout);
        intent.putExtra(HIDE_DIV, hideDivider);
        // The bundle stays nested under FRAG_BUNDLE; because onCreate passes all extras as
        // arguments, the fragment finds it under that key.
        intent.putExtra(FRAG_BUNDLE, bundle);
        intent.putExtra(LYOUT_RESOURCE, lyout_resource);

        return intent;
    }

    /**
     * Defaults chain through the overloads: hideTop false, then hideDivider false, then second
     * layout false, and no FRAG_BUNDLE extra.
     */
    public static Intent getStartIntent(Context context, Class clazz, String title) {
        return getStartIntent(context, clazz, title, false);
    }

    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout) {
        return getStartIntent(context, clazz, title, hideTopLayout, false);
    }

    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout,
                                        boolean hideDivider) {
        return getStartIntent(context, clazz, title, hideTopLayout, hideDivider, false);
    }

    /**
     * End of the short overload chain; unlike the bundle variant, it builds the Intent from the
     * given context.
     */
    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout,
                                        boolean hideDivider, boolean lyout_resource) {
        OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance().isFragmentTabBarColorDark(clazz));
        Intent intent = new Intent(context, ContainsFragmentActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CLAZZ, clazz.getName());
        intent.putExtra(HIDE_TOP, hideTopLayout);
        intent.putExtra(HIDE_DIV, hideDivider);
        intent.putExtra(LYOUT_RESOURCE, lyout_resource);

        return intent;
    }

    /**
     * Set in onCreate from LYOUT_RESOURCE and read by outside code through this public field.
     */
    public boolean isOtherLayoutRes;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so it is false when there is no Intent.
        isOtherLayoutRes = false;
        if (getIntent() != null) {
            isOtherLayoutRes = getIntent().getBooleanExtra(LYOUT_RESOURCE, false);
        }
        // The layout must be inflated before any findView call below, or those lookups return
        // null.
        setContentView(isOtherLayoutRes ? R.layout.orion_sdk_activity_base_second : R.layout.orion_sdk_activity_base);

        String clazz = getIntent().getStringExtra(CLAZZ);

        try {
            // Fragment.instantiate needs a public no-argument constructor; a missing class, a null
            // name or a class that is not a BaseFragment all throw, and the catch leaves mFragment
            // null.
            mFragment = (BaseFragment) Fragment.instantiate(this, clazz);
        } catch (Exception e) {
            Log.e("ContainsFragmentAct", "Create Fragment failed!");
        }


        // Closes the activity at once when creation failed, so the rest of onCreate never runs
        // with a null fragment.
        if (mFragment == null) {
            finish();
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The arguments are the whole extras Bundle, including TITLE, CLAZZ, the flags and
            // anything added through FragActivityBuilder.putExtra; they are set before the
            // fragment is added.
            mFragment.setArguments(getIntent().getExtras());
        }

        boolean hideTopLayout = getIntent().getBooleanExtra(HIDE_TOP, false);
        boolean hideDivider = getIntent().getBooleanExtra(HIDE_DIV, false);
        if (!hideTopLayout) {
            String title = getIntent().getStringExtra(TITLE);
            // A null or empty title keeps whatever text the layout already shows.
            if (!TextUtils.isEmpty(title)) {
                TextView tv_title = findView(R.id.tv_title);
                tv_title.setText(title);
            }
            findView(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment gets the first chance at the back icon; if handleClickBack
                    // returns false the activity finishes. The system back key goes through
                    // onBackPress instead.
                    if (!mFragment.handleClickBack()) {
                        finish();
                    }
                }
            });

            // Styling of rl_top runs only when mHandleStatusBar is true, and it receives the
            // layout flag so it can match the chosen layout.
            handleTitleBar(isOtherLayoutRes);

            if (hideDivider) {
                findView(R.id.tv_divider).setVisibility(View.GONE);
            }
        } else {
            // Hiding the top bar also hides the divider, whatever HIDE_DIV says.
            findView(R.id.rl_top).setVisibility(View.GONE);
            findView(R.id.tv_divider).setVisibility(View.GONE);
        }

        // After recreation the fragment manager has already rebuilt the previous fragment in
        // ll_content; reusing it avoids adding a second copy, and the instance created above is
        // dropped.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.ll_content);
        if (restored instanceof BaseFragment) {
            mFragment = (BaseFragment) restored;
        } else {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of the transaction not being kept in that state.
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content,
                    mFragment).commitAllowingStateLoss();
        }


    }

    public void handleTitleBar(boolean isOtherLayoutRes) {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top, true, isOtherLayoutRes);
        }
    }

    /**
     * 查找控件，得到的是View
     */
    @Override
    protected <T extends View> T findView(int resId) {
        // The cast is unchecked, so a wrong target type fails with a ClassCastException at the
        // caller's assignment.
        return (T) findViewById(resId);
    }

    /**
     * 显示或隐藏分隔线
     */
    public void handleDivider(boolean show) {
        findView(R.id.tv_divider).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as handleTitleBar(boolean) but calls the OrionResConfig overload that takes no layout
     * flag.
     */
    public void handleTitleBar() {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
    }

    public void setTitle(String title) {
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setText(title);

    }

    /**
     * 隐藏顶部控制栏
     */
    public void hideTopLayout(boolean hide) {
        // Toggles the bar and the divider together, so showing the bar also brings the divider
        // back.
        findView(R.id.rl_top).setVisibility(hide ? View.GONE : View.VISIBLE);
        findView(R.id.tv_divider).setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the fragment sees results of activities started through this
        // activity.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // If onBackPress returns true, the fragment has consumed the press and the activity stays
        // open.
        if (mFragment.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the back key is offered to the fragment first; a true result stops it, and
                // every other key goes straight to the superclass.
                if (mFragment != null && mFragment.onKeyDown(keyCode, event)) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置左边图标
     *
     * @param drawableResId 资源图片
     */
    public void setLeftImageView(int drawableResId) {
        ImageView iv_left = findView(R.id.iv_left);
        iv_left.setImageResource(drawableResId);
    }

    /**
     * 设置右边图标，默认为显示
     *
     * @param drawableResId 资源图片
     */
    public void setRightImageView(int drawableResId) {
        // Puts the drawable on the left side of the right TextView; 0 means no drawable in the
        // other three positions.
        getRightTv().setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }


    /**
     * The right button starts hidden; the first call that finds it GONE makes it visible and wires
     * its click to mFragment.clickRightBtn. So every right-side setter, even
     * setRightTextEnable(false), also reveals the button.
     */
    private TextView getRightTv() {
        TextView tv_right = findView(R.id.tv_right);
        if (tv_right.getVisibility() == View.GONE) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.clickRightBtn();
                }
            });
        }
        return tv_right;
    }

    /**
     * 设置右边图标，默认为显示
     *
     * @param drawable 资源图片
     */
    public void setRightImageView(Drawable drawable) {
        getRightTv().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 设置右边文本
     *
     * @param text 文本内容
     */
    public void setRightText(@StringRes int text) {
        setRightText(getString(text));
    }

    /**
     * 设置右侧字体颜色
     */
    public void setRightTextColor(int colorRes) {
        // colorRes is a color resource id and is resolved to a ColorStateList, so state-dependent
        // colors work.
        getRightTv().setTextColor(ContextCompat.getColorStateList(this, colorRes));
    }

    /**
     * 设置右侧字体颜色
     */
    public void setRightTextColor(String color) {
        // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        getRightTv().setTextColor(Color.parseColor(color));
    }

    /**
     * 设置右侧字体颜色
     */
    public void setRightTextColor(ColorStateList color) {
        getRightTv().setTextColor(color);
    }


    /**
     * 设置右侧字体是否可用
     */
    public void setRightTextEnable(boolean enable) {
        getRightTv().setEnabled(enable);
    }

    /**
     * 设置右边文本
     *
     * @param text 文本内容
     */
    public void setRightText(String text) {
        getRightTv().setText(text);
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleTextColor(@ColorInt int color) {
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setTextColor(color);
    }

    public void setTitleText(@StringRes int resId) {
        setTitleText(getString(resId));
    }


    /**
     * 修改标题的文字
     */
    public void setTitleText(String text) {
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setText(text);
    }

    public void setTitleBarBackgroundColor(String color) {
        findViewById(R.id.rl_top).setBackgroundColor(Color.parseColor(color));
    }

    public void setTitleBarBackgroundRes(@AttrRes int attrRes) {
        // The attribute id goes through AttrUtils.getAttrId with mActivity, and the result is used
        // as the background resource.
        findViewById(R.id.rl_top).setBackgroundResource(AttrUtils.getAttrId(mActivity, attrRes));
    }


    @Override
    public boolean showPlayer() {
        // All three player hooks ask the hosted fragment, so each page decides whether the mini
        // player shows, its bottom margin and its tag.
        return mFragment.showPlayer();
    }

    @Override
    protected int getMiniPlayerBottomMargin() {
        return mFragment.getMiniPlayerBottomMargin();
    }

    @Override
    protected String getPlayerTag() {
        return mFragment.getPlayerTag();
    }

}
