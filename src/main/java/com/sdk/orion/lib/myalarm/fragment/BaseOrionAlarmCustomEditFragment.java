/*
 * An abstract base fragment for a screen that edits one custom alarm content step: the user fills
 * in text lines, and the entries are checked by the server before they are returned to the calling
 * activity. onCreate reads the scene from the arguments, and initView binds the shared views, then
 * calls initData only when a scene was passed. A keyboard-visibility listener and a decor-view
 * layout listener keep the input overlay and the content above the soft keyboard. Pressing save
 * collects the text of every line flagged for posting into mRequestParams, sends a CheckSimpleStep
 * through OrionClient, and either finishes with a result, shows the server's message, or toasts
 * the error.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.orion.bean.MyAlarmCheckBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.widgets.OrionInputEditView;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;
import com.sdk.orion.ui.baselibrary.widget.EditLine;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the layout views, the request domain, the request parameters and the result
 * code; the base class owns keyboard handling, selection styling and the save round trip.
 */
public abstract class BaseOrionAlarmCustomEditFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, OrionInputEditView.OnViewListener {
    //校验通过的Slots.CheckSimpleStep
    public static final String PARAM_SIMPLE_STEP = "simple_step";
    //选中的步骤描述, 返回给调用方显示
    public static final String PARAM_SELECTED_DESC = "selected_desc";
    //选中的步骤动作类型, 返回给调用方
    public static final String PARAM_SELECTED_STEP_TYPE = "selected_step_type";

    /**
     * Shares the string "simple_step" with PARAM_SIMPLE_STEP: this key reads the incoming scene,
     * while PARAM_SIMPLE_STEP carries the checked step back in the result intent.
     */
    public static final String ARG_SIMPLE_STEP = "simple_step";
    public static final String ARG_CONTENT_TYPE = "content_type";

    /**
     * 音乐 1000
     * 电台 1001
     * 新闻 1002
     * 广播 1003
     */
    protected int mRequestStepType = 0;

    /**
     * These codes are the values meant for mRequestStepType, which starts at 0 (none of them) and
     * is sent unchanged in the CheckSimpleStep request.
     */
    public static final int CONTENT_TYPE_MUSIC = 1000;
    public static final int CONTENT_TYPE_FM = 1001;
    public static final int CONTENT_TYPE_NEWS = 1002;
    public static final int CONTENT_TYPE_BROADCAST = 1003;

    protected RelativeLayout mLayoutRoot;
    protected RelativeLayout mLayoutContent;
    protected TextView mTvSave;
    protected ScrollView mScrollView;
    protected int mCheckedItemPosition = -1;
    /**
     * Cleared and refilled by createParams on every save, before buildRequestParams is called.
     */
    protected ArrayList<String> mRequestParams = new ArrayList<>();

    /**
     * Written only in moveLayout and read in onTouch to block scrolling while the keyboard is up.
     */
    protected boolean mKeyboardShow;
    protected String mColorStr;
    protected OrionLoadingDialog mLoadingDialog;
    protected Slots.SimpleScene mSimpleScene;
    protected OrionInputEditView mInputEditView;
    /**
     * Id of the EditLine that the keyboard last opened for; it keeps that value after the keyboard
     * closes.
     */
    protected int mShowKeyboardEditLineId;

    protected boolean layoutMoveBig;
    protected boolean layoutMoveSmall;
    protected boolean layoutMoveNormal;

    /**
     * Held so that onDestroyView can detach it, since the decor view's observer outlives this
     * fragment's view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mDecorLayoutListener;


    /**
     * onCreate reads this same key from getArguments(), so these extras must end up in the
     * fragment's arguments bundle.
     */
    public static Intent getStartIntent(Intent intent, Slots.SimpleScene scene) {
        intent.putExtra(ARG_SIMPLE_STEP, scene);
        return intent;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 指示器颜色
         */
        mColorStr = AttrUtils.getAlphaColorStringAttr(mActivity, R.attr.orion_sdk_custom_indicator_color);
        // getArguments() must not be null here; if no scene was passed, mSimpleScene stays null
        // and initView skips initData.
        Serializable serializable = getArguments().getSerializable(ARG_SIMPLE_STEP);
        if (serializable != null) {
            mSimpleScene = (Slots.SimpleScene) serializable;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With ADJUST_RESIZE the visible display frame shrinks when the keyboard opens, which is
        // what the layout listener in handleInputEditSoftKeyboard measures.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroyView() {
        if (mDecorLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mDecorLayoutListener);
            mDecorLayoutListener = null;
        }
        super.onDestroyView();
    }


    @Override
    protected void initView() {
        // Runs before the shared fields below are bound, so on the first pass a subclass's
        // initViews cannot rely on mScrollView, mLayoutRoot, mLayoutContent or mTvSave.
        initViews();
        mInputEditView = (OrionInputEditView) findViewById(R.id.input_edit_container);
        mInputEditView.setOnViewListener(this);

        handleInputEditSoftKeyboard(mInputEditView);
        addKeyboardEventListener();

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mScrollView.setOnTouchListener(this);
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mLayoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        mTvSave = (TextView) findViewById(R.id.text_save);
        mTvSave.setOnClickListener(this);
        mTvSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        // initData is only for filling the form from an existing scene, so it is skipped when
        // there is none.
        if (mSimpleScene != null) {
            initData();
        }
    }


    private void addKeyboardEventListener() {
        KeyboardVisibilityEvent.setEventListener(mActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(final boolean isOpen) {
                // Remembers which edit line raised the keyboard, and adds 380dp of bottom padding
                // so the content can scroll clear of the keyboard.
                if (isOpen) {
                    if (mInputEditView.getTargetView() != null) {
                        mShowKeyboardEditLineId = mInputEditView.getTargetView().getId();
                    }
                    if (mLayoutContent != null) {
                        mLayoutContent.setPadding(0, 0, 0, DimenUtils.dp2px(380));
                    }
                } else {
                    if (mLayoutContent != null) {
                        mLayoutContent.setPadding(0, 0, 0, 0);
                    }
                }
                //防止显示的时候view还没准备好 导致getTop getBottom获取的值为0 不精确
                if (mLayoutContent != null) {
                    // Because of the post, overrides of moveLayout run after the new padding has
                    // been applied.
                    mLayoutContent.post(new Runnable() {
                        @Override
                        public void run() {
                            moveLayout(isOpen);
                        }
                    });
                } else {
                    moveLayout(isOpen);
                }
                // The input overlay is only shown while the keyboard is open, so it is hidden
                // whenever the keyboard closes.
                if (!isOpen) {
                    mInputEditView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Overrides should call this so that mKeyboardShow and the save button stay in step with the
     * keyboard.
     */
    protected void moveLayout(boolean isOpen) {
        mKeyboardShow = isOpen;
        mTvSave.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }


    /**
     * 处理键盘顶起内容View，底部留有空间
     *
     * @param view 需要顶起的View,一般是EditText
     */

    public void handleInputEditSoftKeyboard(final View view) {
        // Posted so the layout params exist. The original bottomMargin is captured once and used
        // as the baseline in both branches of the listener.
        view.post(new Runnable() {

            public void run() {
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if ((layoutParams == null) || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    return;
                }
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                final int bottomMargin = marginParams.bottomMargin;
                final View decorView = mActivity.getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(mDecorLayoutListener =
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            public void onGlobalLayout() {
                                final Rect rect = new Rect();
                                decorView.getWindowVisibleDisplayFrame(rect);
                                final int screenHeight = SystemUtil.getScreenSize().heightPixels;
                                // The screen height minus the visible frame's bottom gives the
                                // keyboard height. For example, a screen of 1920 with rect.bottom
                                // at 1100 gives 820, so on a 3x display the view's bottom becomes
                                // 1920 - 820 - 192 = 908 and its top becomes 908 minus its height.
                                final int keyboardMinHeight = screenHeight - rect.bottom;
                                int viewHeight = view.getHeight();
                                if (keyboardMinHeight > 0 && marginParams.bottomMargin == bottomMargin) {//键盘弹出
                                    view.setBottom(screenHeight - keyboardMinHeight - DensityUtil.dip2px(mActivity, 64));
                                    view.setTop(view.getBottom() - viewHeight);

                                } else if (keyboardMinHeight == 0 && marginParams.bottomMargin != bottomMargin) {
                                    // This branch runs when no keyboard height remains and the
                                    // margin differs from the captured baseline; the view is moved
                                    // back so that its top sits at the visible frame's bottom.
                                    view.setTop(rect.bottom);

                                    view.setBottom(view.getTop() + viewHeight);
                                }

                            }
                        });
            }
        });
    }

    @Override
    public void onDone(String text) {
        // Empty input is ignored, and the keyboard stays open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // This relies on getTargetView() being non-null, which it is once an edit line has opened
        // the overlay.
        mInputEditView.getTargetView().setText(text);
        UIUtil.hideKeyboard(mActivity);
    }

    @Override
    public void onChange(boolean hasSoftKeyboard) {
    }

    protected abstract void initViews();

    protected void initData() {
    }

    protected abstract String getRequestDomain();

    protected abstract List<String> buildRequestParams();

    protected abstract int getEditType();


    protected void onSelectedEditView(EditLine selectedView) {
        // Applies the post flag and text color first, then the highlighted border only for the
        // edit-view variant.
        onSelectedItem(selectedView);
        //选中的View单独突出显示
        selectedView.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_custom_picked_content_border_drawable));
    }

    protected void onSelectedItem(EditLine selectedView) {
        selectedView.setPostFlag(true);
        //选中的View降低透明度突出显示
        selectedView.setTextColor(ContextCompat.getColor(getContext(), R.color.orion_sdk_black_90));//选中的条目
    }


    /**
     * 递归查找在未选中状态下把所有存在EditView的item都设置为未选中效果
     *
     * @param rootView
     */
    protected void unSelectAllEditView(ViewGroup rootView) {
        // Walks the whole tree depth first, so EditLines nested at any level lose their post flag
        // and get the dim color and the normal border.
        int count = rootView.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = rootView.getChildAt(index);
            if (view instanceof EditLine) {
                EditLine editLine = (EditLine) view;
                editLine.setPostFlag(false);
                editLine.setTextColor(ContextCompat.getColor(getContext(), R.color.orion_sdk_black_30));
                editLine.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_custom_picked_content_border_drawable_normal));

            } else if (view instanceof ViewGroup) {
                unSelectAllEditView((ViewGroup) view);
            }
        }
    }


    /**
     * Built lazily once and reused on every save.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new OrionLoadingDialog.Builder(mActivity).create();
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //有软键盘的时候消费这个事件
        if (mKeyboardShow) {
            // Returning true consumes the touch, so the scroll view does not scroll while the
            // keyboard is shown.
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The save button is the only view wired to this listener in the base class.
        if (viewId == R.id.text_save) {
            checkSource();
        }
    }

    /**
     * Depth-first order fixes the order of the texts in mRequestParams. Lines that are not flagged
     * for posting, or are empty, are left out.
     */
    private void createParams(ViewGroup rootView) {
        int count = rootView.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = rootView.getChildAt(index);
            if (view instanceof EditLine) {
                EditLine editLine = (EditLine) view;
                String text = editLine.getText().toString();
                //可以提交并且不为空
                if (editLine.shouldPost() && !TextUtils.isEmpty(text)) {
                    mRequestParams.add(text);
                }
            } else if (view instanceof ViewGroup) {
                createParams((ViewGroup) view);
            }
        }
    }

    private void checkSource() {
        // The order matters: clearing and refilling mRequestParams has to happen before
        // buildRequestParams, so a subclass can build from the fresh values.
        showLoadingDialog();
        mRequestParams.clear();
        createParams(mLayoutRoot);
        final Slots.CheckSimpleStep checkSimpleStep = new Slots.CheckSimpleStep(getRequestDomain(), mRequestStepType, buildRequestParams());
        OrionClient.getInstance().checkSimpleStep(checkSimpleStep, new JsonCallback<MyAlarmCheckBean>() {
            @Override
            public void onSucceed(MyAlarmCheckBean info) {
                dismissLoadingDialog();
                // On a valid check, the result code is getEditType() rather than a standard
                // result, and the intent carries the request, the server's description and the
                // step type.
                if (info.isIs_valid()) {
                    Intent intent = new Intent();
                    intent.putExtra(PARAM_SIMPLE_STEP, checkSimpleStep);
                    intent.putExtra(PARAM_SELECTED_DESC, info.getDesc());
                    intent.putExtra(PARAM_SELECTED_STEP_TYPE, mRequestStepType);
                    mActivity.setResult(getEditType(), intent);
                    mActivity.finish();
                } else {
                    // On an invalid check, the server's message is shown with a single button that
                    // only closes the dialog; the second button is given empty text and no
                    // listener.
                    DialogUtil.createRoundAngleAlertDialog(mActivity, info.getMsg(), getString(R.string.orion_sdk_alarm_good),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "", null).show();
                }
            }

            @Override
            public void onFailed(int error, String error_msg) {
                dismissLoadingDialog();
                // Transport or server errors close the loading dialog and show the error text,
                // leaving the form unchanged.
                showToast(error_msg);
            }
        });
    }


    protected void hideIcon(@IdRes int id) {
        // Despite its name, this shows or hides the icon according to a theme boolean attribute.
        findViewById(id).setVisibility(AttrUtils.getBooleanAttr(mActivity, R.attr.orion_sdk_alarm_edit_item_icon_visibility) ? View.VISIBLE : View.GONE);
    }
}
