/*
 * Hosts one BaseFragment in the same way as ContainsFragmentActivity, but as a separate activity
 * class with a single layout and no layout-switch extra. Its intent builders do not touch
 * OrionResConfig's status bar flag. onCreate reuses the fragment the fragment manager restored
 * when there is saved state; otherwise it creates the fragment from the CLAZZ extra and passes it
 * all extras as arguments. It then sets up the top bar and adds the fragment only when it is new.
 * Back handling, activity results, right button clicks and mini player queries go to that
 * fragment.
 */
package com.sdk.orion.ui.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;

/**
 * @ClassName SingleTaskContainsFragmentActivity
 * @Description 用于承载Framgent到Activity中
 */
public class SingleTaskContainsFragmentActivity extends BaseActivity {

    /**
     * 标题
     */
    public static final String TITLE = "title";
    /**
     * Fully qualified fragment class name, read in onCreate and passed to Fragment.instantiate.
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
     * The hosted fragment, either restored from ll_content or newly created in onCreate.
     */
    private BaseFragment mFragment;

    /**
     * Goes through the bundle overload, so FRAG_BUNDLE is always present on this path, possibly
     * null.
     */
    public static void start(Context context, Class clazz, String title, boolean hideTopLayout, boolean hideDivider,
                             Bundle bundle) {
        context.startActivity(getStartIntent(context, clazz, title, hideTopLayout, hideDivider, bundle));
    }

    /**
     * Defaults chain: hideTop false, then hideDivider false, with no FRAG_BUNDLE extra.
     */
    public static Intent getStartIntent(Context context, Class clazz, String title) {
        return getStartIntent(context, clazz, title, false);
    }

    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout) {
        return getStartIntent(context, clazz, title, hideTopLayout, false);
    }

    /**
     * Unlike the ContainsFragmentActivity builders, these set no status bar flag and no layout
     * choice.
     */
    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout,
                                        boolean hideDivider) {
        Intent intent = new Intent(context, SingleTaskContainsFragmentActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CLAZZ, clazz.getName());
        intent.putExtra(HIDE_TOP, hideTopLayout);
        intent.putExtra(HIDE_DIV, hideDivider);

        return intent;
    }

    public static Intent getStartIntent(Context context, Class clazz, String title, boolean hideTopLayout,
                                        boolean hideDivider,
                                        Bundle bundle) {
        Intent intent = new Intent(context, SingleTaskContainsFragmentActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CLAZZ, clazz.getName());
        intent.putExtra(HIDE_TOP, hideTopLayout);
        intent.putExtra(HIDE_DIV, hideDivider);
        intent.putExtra(FRAG_BUNDLE, bundle);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_base);
        // A restored fragment is only looked for when savedInstanceState is non-null, because only
        // then has the fragment manager recreated fragments into ll_content.
        mFragment = savedInstanceState == null ? null
                : (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ll_content);
        boolean restored = mFragment != null;
        if (!restored) {
            // There is no try/catch here, so a missing or wrong class makes Fragment.instantiate
            // throw out of onCreate.
            mFragment = (BaseFragment) Fragment.instantiate(this, getIntent().getStringExtra
                    (CLAZZ));
        }

        // Arguments go only on a new instance; a restored fragment already has the arguments it
        // was created with.
        if (!restored && getIntent() != null && getIntent().getExtras() != null) {
            mFragment.setArguments(getIntent().getExtras());
        }

        boolean hideTopLayout = getIntent().getBooleanExtra(HIDE_TOP, false);
        boolean hideDivider = getIntent().getBooleanExtra(HIDE_DIV, false);
        if (!hideTopLayout) {
            String title = getIntent().getStringExtra(TITLE);
            if (!TextUtils.isEmpty(title)) {
                TextView tv_title = findView(R.id.tv_title);
                tv_title.setText(title);
            }
            findView(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment decides first; if handleClickBack returns false the activity
                    // finishes.
                    if (!mFragment.handleClickBack()) {
                        finish();
                    }
                }
            });

            // Uses the OrionResConfig.handleTitleBar overload that takes no layout flag, since
            // this class has one layout.
            if (mHandleStatusBar) {
                OrionResConfig.handleTitleBar(this, R.id.rl_top);
            }
            if (hideDivider) {
                findView(R.id.tv_divider).setVisibility(View.GONE);
            }
        } else {
            // Hiding the top bar hides the divider too, whatever HIDE_DIV holds.
            findView(R.id.rl_top).setVisibility(View.GONE);
            findView(R.id.tv_divider).setVisibility(View.GONE);
        }

        if (!restored) {
            // Only a new fragment is added; a restored one is already attached, and adding it
            // again would put a second copy in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content,
                    mFragment).commitAllowingStateLoss();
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
        // Shows or hides the bar and divider together.
        findView(R.id.rl_top).setVisibility(hide ? View.GONE : View.VISIBLE);
        findView(R.id.tv_divider).setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the fragment also sees results of requests started from the
        // activity.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from onBackPress means the fragment consumed the press.
        if (mFragment.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 查找控件，得到的是View
     */
    @Override
    protected <T extends View> T findView(int resId) {
        // Unchecked cast; a mismatched target type fails with a ClassCastException at the caller.
        return (T) findViewById(resId);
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
        // Places the drawable on the left side of the right TextView; the other three positions
        // stay empty.
        getRightTv().setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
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
     * @param resID 文本内容的ID
     */
    public void setRightText(int resID) {
        // Resolves the string resource and reuses setRightText(String), which reveals the right
        // button.
        setRightText(getString(resID));
    }

    /**
     * 设置右侧字体颜色
     */
    public void setRightTextColor(int colorRes) {
        // colorRes is a color resource id, resolved to a ColorStateList so state colors apply.
        getRightTv().setTextColor(ContextCompat.getColorStateList(this, colorRes));
    }

    /**
     * 设置右侧字体是否可用
     */
    public void setRightTextEnable(boolean enable) {
        // Going through getRightTv means disabling the button also makes it visible.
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
     * The first call that finds the right button GONE shows it and sends its clicks to
     * mFragment.clickRightBtn; later calls return it unchanged.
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
     * 修改标题的文字
     */
    public void setTitleText(String text) {
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setText(text);
    }

    public void setTitleText(int resId) {
        // Looks up the string resource and sets it through setTitleText(String).
        setTitleText(getString(resId));
    }

    @Override
    public boolean showPlayer() {
        // The player hooks delegate to the hosted fragment, so the page decides mini player
        // visibility, margin and tag.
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
