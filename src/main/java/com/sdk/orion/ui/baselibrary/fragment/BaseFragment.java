/*
 * Base fragment that inflates getLayoutId() with the theme from OrionResConfig, then calls both
 * initView hooks, then calls loadData(false) once the activity is created. The activity saved in
 * onAttach is used by the title-bar helpers, which forward to ContainsFragmentActivity and do
 * nothing for other activities. It also manages an optional LoadingHelper for the retry and
 * content views, toasts, hiding the keyboard, a handler that holds the fragment weakly, and
 * bottom-margin updates on BaseActivity when the fragment becomes visible.
 */
package com.sdk.orion.ui.baselibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.base.LoadingHelper;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.miniplayer.utils.OrionMiniPlayerUtil;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * 公用Fragment
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Pixel values are computed once, when the class loads, from the application context. The
     * first-page margin adds 55dp and 57dp, each converted on its own.
     */
    public static final int HOME_NORMAL_MARGIN = DensityUtil.dip2px(BaseApp.getAppContext(), 55);
    public static final int HOME_FIRST_MARGIN = DensityUtil.dip2px(BaseApp.getAppContext(), 55)
            + DensityUtil.dip2px(BaseApp.getAppContext(), 57);

    public static final String ARGS_BOOLEAN = "args_boolean";
    public static final String ARGS_TYPE = "args_type";

    /**
     * 是否隐藏
     */
    protected boolean mIsHide;

    protected View mContentView;

    protected LoadingHelper mLoadingHelper;

    protected Activity mActivity;

    public BaseFragment() {
        // Either branch leaves a non-null arguments Bundle, so onCreate normally reaches
        // initArguments.
        if (getArguments() != null) {
            setArguments(getArguments());
        } else {
            setArguments(new Bundle());
        }
    }

    public void initLoadingHelper(int viewId) {
        // Called before onCreateView this does nothing, because there is no view to search yet.
        if (mContentView == null) {
            return;
        }
        initLoadingHelper(findViewById(viewId));
    }

    public void initLoadingHelper(View contentView) {
        // Only the first call creates the helper; later calls with a different view are ignored.
        // mActivity must already be set by onAttach.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(mActivity, contentView, new LoadingHelper.OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    // A retry first runs the default load and then the subclass's reLoadData hook.
                    loadData(false);
                    reLoadData();
                }
            });
        }
    }

    public <T extends View> T findViewById(int resId) {
        // Valid only after onCreateView has set mContentView.
        return mContentView.findViewById(resId);
    }

    /**
     * 点击重试
     */
    protected void reLoadData() {}

    // 显示错误界面
    public void showRetryView() {
        // Does nothing until initLoadingHelper has created the helper.
        if (mLoadingHelper == null) {
            return;
        }
        mLoadingHelper.showRetryView();
    }

    // 显示内容界面
    public void showContentView() {
        if (mLoadingHelper == null) {
            return;
        }
        mLoadingHelper.showContentView();
    }

    protected void setTitleText(String titleText) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity)mActivity).setTitle(titleText);
    }

    /**
     * The title-bar setters below all use this check, so they do nothing while detached or in any
     * other activity.
     */
    private boolean isContainsFragmentActivity() {
        return mActivity != null && mActivity instanceof ContainsFragmentActivity;
    }

    protected void setRightBtnTextColor(int colorId) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity) mActivity).setRightTextColor(colorId);
    }

    protected void setRightBtnTextColor(String color) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity) mActivity).setRightTextColor(color);
    }

    public void setRightBtnTextColor(ColorStateList csl) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity) mActivity).setRightTextColor(csl);
    }

    protected void setRightBtnText(int textId) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity) mActivity).setRightText(textId);
    }

    protected void setRightBtnText(String text) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity) mActivity).setRightText(text);
    }

    protected void setRightBtnEnable(boolean enable) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity) mActivity).setRightTextEnable(enable);
    }

    public void setRightImageView(int resId) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity)mActivity).setRightImageView(resId);
    }

    public void setRightImageView(Drawable drawable) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity)mActivity).setRightImageView(drawable);
    }

    public void clickRightBtn() {
    }

    public void setTitleBarBackgroundColor(String color) {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity)mActivity).setTitleBarBackgroundColor(color);
    }

    protected void handTitleBar() {
        if (!isContainsFragmentActivity()) {
            return;
        }
        ((ContainsFragmentActivity)mActivity).handleTitleBar();
    }

    public void onFragmentShow() {
    }

    public void onFragmentHide() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hide
        if (hidden) {
            this.mIsHide = true;
            onFragmentHide();
        } else {
            onFragmentShow();
            this.mIsHide = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that helpers work without calling getActivity(). It stays set after the fragment
        // detaches.
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initArguments(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity with the configured theme and cloning the inflater makes theme
        // attributes in the layout resolve against that theme.
        Context context = new ContextThemeWrapper(getActivity(), OrionResConfig.getInstance().getThemeId());
        LayoutInflater mInflater = inflater.cloneInContext(context);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        mContentView = mInflater.inflate(getLayoutId(), container, false);
        // mContentView is assigned first, so findViewById works inside both initView hooks, which
        // run in this order.
        initView();
        initView(savedInstanceState);
        return mContentView;
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     *  获取Fragment的布局id
     */
    protected abstract int getLayoutId();

    @Override
    public View getView() {
        return mContentView;
    }

    protected void initArguments(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every activity creation, including recreation, and always without cache.
        loadData(false);
    }

    /**
     * 加载数据
     */
    protected void loadData(boolean useCache) {}

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        if (mActivity == null) {
            return;
        }
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断输入框是否为空
     */
    protected boolean isEditTextEmpty(EditText editText) {
        // No trimming here, unlike getEditTextString, so "  " counts as not empty but reads back
        // as "".
        return TextUtils.isEmpty(editText.getText().toString());
    }

    protected String getEditTextString(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void showToast(int resId) {
        showToast(BaseApp.getAppContext().getResources().getString(resId));
    }

    /**
     * 直接显示toast
     */

    public void showToast(String msg) {
        // Null or empty messages are skipped; any exception from Toast is printed.
        if (TextUtils.isEmpty(msg)) return;
        try {
            Toast.makeText(BaseApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主线程中显示toast
     */

    public void showToastMainThread(int resId) {
        showToastMainThread(BaseApp.getAppContext().getResources().getString(resId));
    }

    /**
     * 主线程中显示toast
     */

    public void showToastMainThread(final String msg) {
        // The post runs the toast on the view's thread. If no view has been inflated yet, the
        // message is dropped.
        if (mContentView != null) {
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    BaseFragment.this.showToast(msg);
                }
            });
        }
    }

    public boolean handleClickBack() {
        // false means the back press was not consumed, so the activity should handle it.
        return onBackPress();
    }

    public boolean onBackPress() {
        return false;
    }

    /**
     * Holds the fragment weakly, so pending messages are dropped once the fragment is collected or
     * detached.
     */
    public static class FragmentHandler extends Handler {
        private WeakReference<BaseFragment> reference;

        public FragmentHandler(BaseFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragment fragment = reference.get();
            if (fragment != null && !fragment.isDetached()) {
                fragment.handleMessage(msg);
            }
        }
    }

    protected void handleMessage(Message msg) {
    }

    /**
     * 返回迷你播放器底部间距
     * @return 距离底部距离
     */
    public int getMiniPlayerBottomMargin() {
        // A fixed 15dp, converted with the attached activity.
        return DensityUtil.dip2px(mActivity, 15);
    }

    /**
     * 是否显示迷你播放器
     */
    public boolean showPlayer() {
        return OrionMiniPlayerUtil.isShowEnabled();
    }

    /**
     * 播放器所属标记
     * @return 标记
     */
    public String getPlayerTag() {
        // Instances of the same class share this tag.
        return this.getClass().getSimpleName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // The margin changes only when the fragment is visible, an activity is attached and
            // the subclass reports a home activity. Any failure, including a failed cast to
            // BaseActivity, is printed.
            boolean isNeedChange = (mActivity != null && isVisibleToUser && isAttachedHomeActivity());
            if (isNeedChange) {
                int marginH = isHomeFragment() ? HOME_FIRST_MARGIN : HOME_NORMAL_MARGIN;
                ((BaseActivity) mActivity).updateMargin(marginH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Together with isAttachedHomeActivity this defaults to false, so the margin update stays off
     * unless a subclass overrides both.
     */
    protected boolean isHomeFragment(){return false;}

    protected boolean isAttachedHomeActivity(){return false;}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // false leaves the key event unhandled.
        return false;
    }
}
