/*
 * Shows a popup that lists feedback reasons in a grid, positioned above or below a tapped point.
 * The adapter reports each selection change through updatePageDisplay, which shows or hides the
 * confirm button and rewrites the title. Confirming sends the chosen option ids for the history
 * item through OrionClient, gives the joined reason text to the listener and dismisses. showDialog
 * must be used rather than show(), because it sets the window position and the arrow.
 */
package com.sdk.orion.lib.history.widgets.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sdk.orion.bean.FeedBackBean;
import com.sdk.orion.bean.FeedBackOptionBean;
import com.sdk.orion.bean.FeedBackOptionResponseBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.widgets.feedback.adapte.FeedBackAdapter;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDialog extends Dialog implements View.OnClickListener, FeedBackAdapter.FeedbackSelectInterface {

    /**
     * Start offset of the colored span in the title.
     */
    private static final int NUM_TWO = 2;
    /**
     * Option count up to which the smaller upward shift is used.
     */
    private static final int NUM_FOUR = 4;

    private Button mBtnConfirm;
    private TextView mTvFeedbackDefault;
    private Context mContext;
    private FeedBackBean mFeedBackBean;
    private GridView mGridView;
    private FeedBackAdapter mFeedbackAdapter;
    private String mHistoryId;
    private String mOptionStr;
    private OnFeedbackListener mOnFeedbackListener;

    /**
     * Set by getDialogShowY and read by handleOrientation to pick which arrow is shown.
     */
    private boolean isUp;
    private int mHeight;

    public FeedbackDialog(@NonNull Context context, String historyId, FeedBackBean mFeedBackBean) {
        super(context);
        initStructure(context, historyId, mFeedBackBean);
    }

    public FeedbackDialog(@NonNull Context context, String historyId, FeedBackBean mFeedBackBean, @StyleRes int themeResId) {
        super(context, themeResId);
        initStructure(context, historyId, mFeedBackBean);
    }

    /**
     * When the bean has no options, it gets the default title and options; the caller's bean is
     * modified in place.
     */
    private void initStructure(Context context, String historyId, FeedBackBean mFeedBackBean) {
        mContext = context;
        mHistoryId = historyId;
        this.mFeedBackBean = mFeedBackBean;
        if(this.mFeedBackBean.getOptions() == null) {
            this.mFeedBackBean.setTitle(context.getString(R.string.orion_sdk_feedback_choose_reason));
            this.mFeedBackBean.setOptions(this.mFeedBackBean.getDefaultData());
        }
    }

    public void showDialog(int x, int y) {
        // show() runs onCreate first, so the layout exists when handleOrientation looks up the
        // arrows, and the window is already attached when its attributes are changed.
        show();
        mHeight = getScreenHeight();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // The dialog spans the screen width from x 0; only its vertical position follows the tap.
        params.width = getScreenWidth();
        params.alpha = 1;
        params.x = 0;
        params.y = getDialogShowY(y);
        window.setAttributes(params);

        this.handleOrientation();

    }

    private int getDialogShowY(int y) {
        // With a screen 2000 px high, a tap at y 1200 falls in the lower half, so the dialog opens
        // upward, and with three options it moves up 185 dp.
        if (y <= mHeight / 2) { // 上半部分
            isUp = true;
        } else { // 下半部分
            isUp = false;
            int num = 0;
            if (mFeedBackBean.getOptions() != null) {
                num = mFeedBackBean.getOptions().size();
            }

            // dialog向上弹出，按选项数量上移
            if (num == 0) {
                y -= DensityUtil.dip2px(getContext(),115);
            } else if (num <= NUM_FOUR) {
                y -= DensityUtil.dip2px(getContext(),185);
            } else if (num > NUM_FOUR) {
                y -= DensityUtil.dip2px(getContext(), 225);
            }

        }
        return y;

    }

    private void handleOrientation() {
        // The arrow on the top edge is shown when the dialog hangs below the tap, and the one on
        // the bottom when it opens upward.
        findViewById(R.id.iv_arrow_up).setVisibility(isUp ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_arrow_down).setVisibility(isUp ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_dialog_feedback_layout);
        initView();
        initData();
    }

    private void initView() {
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mTvFeedbackDefault = (TextView) findViewById(R.id.tv_feedback_default);
        mGridView = (GridView) findViewById(R.id.feedback_grid);
        mBtnConfirm.setOnClickListener(this);
        if(mFeedBackBean != null) {
            mTvFeedbackDefault.setText(mFeedBackBean.getTitle());
        }
    }

    private void initData() {
        if(mFeedBackBean != null) {
            mFeedbackAdapter = new FeedBackAdapter(mContext, mFeedBackBean.getOptions());
            mFeedbackAdapter.setFeedbackSelectInterface(this);
            mGridView.setAdapter(mFeedbackAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_confirm){
            // This must run before onComplete, because getSeletIdData builds mOptionStr while it
            // collects the ids.
            startSubmitOptionTask();
            mOnFeedbackListener.onComplete(mOptionStr);
            dismiss();
        }
    }

    private void startSubmitOptionTask() {
        OrionClient.getInstance().getMusicFeedback(mHistoryId, getSeletIdData(), new JsonCallback<FeedBackOptionResponseBean>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failure is only shown when the network is down; other failures are silent.
                if(!NetUtil.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                }
            }

            @Override
            public void onSucceed(FeedBackOptionResponseBean result) {
            }
        });
    }

    @Override
    public void updatePageDisplay(int pageSelectNum) {
        // INVISIBLE keeps the button's space, so the layout does not jump as the selection
        // changes.
        mBtnConfirm.setVisibility(pageSelectNum > 0 ? View.VISIBLE : View.INVISIBLE);
        String strBase = mContext.getString(R.string.orion_sdk_feedback_had_chosen) + pageSelectNum + mContext.getString(R.string.orion_sdk_feedback_some_reason);
        SpannableString msp = new SpannableString(strBase);
        // The span runs from a fixed offset of two to three characters before the end, so its
        // reach depends on the lengths of the two string resources.
        msp.setSpan(new ForegroundColorSpan(AttrUtils.getColorAttr(mContext, R.attr.orion_sdk_music_feedback_select_size_text_color)), NUM_TWO, msp.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // With a count of zero the default prompt comes back in place of the count message.
        mTvFeedbackDefault.setText(pageSelectNum <= 0 ? BaseApp.getAppContext().getString(R.string.orion_sdk_feedback_choose_reason) : msp);
    }

    /**
     * Returns the ids in adapter order and sets mOptionStr to the reasons joined by "|", for
     * example "A|B" for two selections; with no selection mOptionStr keeps its old value.
     */
    private List<Integer> getSeletIdData(){
        List<FeedBackOptionBean> selectData = mFeedbackAdapter.getSelectData();
        int seltListSize = selectData.size();
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < seltListSize; i++) {
            idList.add(selectData.get(i).getRid());
            // The first item starts a fresh string, so a text from an earlier call is not carried
            // over.
            if (i == 0) {
                mOptionStr = selectData.get(i).getRstr();
            } else {
                mOptionStr = mOptionStr + "|" + selectData.get(i).getRstr();
            }
        }
        return idList;
    }

    private int getScreenWidth() {
        return getPointSize().x;
    }

    private int getScreenHeight() {
        return getPointSize().y;
    }

    @NonNull
    private Point getPointSize() {
        // Both width and height come from the default display's size, and a new Point is read on
        // each call.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    public interface OnFeedbackListener {
        void onComplete(String optionStr);
    }

    public void setOnFeedbackListener(OnFeedbackListener onFeedbackListener) {
        mOnFeedbackListener = onFeedbackListener;
    }

}
