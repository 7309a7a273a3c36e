/*
 * Polls a voice-print service while the user reads prompts, either to create a voice print or to
 * authorize one, showing each reported step's image and texts and handing off to an end page when
 * the flow finishes. initView reads the flow type and id from the arguments and schedules
 * mRunnable, which re-posts itself every 600 ms and calls getReadingStatus, while loadData sends
 * one request at once. Each reply goes to setVoicePrintReadingStatus, which keeps polling, updates
 * progress, or calls startFragment to stop the runnable, open OrionVoicePrintReadingEndFragment
 * and finish the activity. Leaving by the back key or the title button goes through a confirmation
 * dialog that asks the server to stop before the page finishes. Step and timing fields shared by
 * these methods feed the analytics reports.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.SingleTaskContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.infoc.PageViewReport;
import com.sdk.orion.ui.baselibrary.infoc.VoicePrintReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;

/**
 * <pre>
 *     desc   : 我的声纹朗读页
 * </pre>
 */
public class OrionVoicePrintReadingFragment extends BaseFragment {

    /**
     * Title and body texts, replaced with msg1 and msg2 on each in-progress reply.
     */
    private TextView mWakeupTitle;
    private TextView mWakeupContent;

    /**
     * The loading container is made visible in initView and hidden again on the first in-progress
     * or success reply.
     */
    private ProgressBar mLoadingBar;
    private RelativeLayout mWebViewLayout;
    private FrameLayout mWebViewFrameLayout;
    private boolean mIsNextRequest = true;

    // 状态图片
    private ImageView mReadingStatusImageView;

    // 常量值
    private static final String VOICE_PRINT_ID = "VOICE_PRINT_ID";
    private static final String IS_SUCCESS = "IS_SUCCESS";
    private static final String IS_CREATE_VOICE = "CREATE_VOICE";
    /**
     * Id sent with every status and stop request; it is 0 when the arguments lack it.
     */
    private int mVoicePrintID;

    // 上一个页面跳转的参数
    private static final String PREVIOUS_NAME_KEY = "PREVIOUS_NAME";
    private static final String PREVIOUS_CODE_KEY = "PREVIOUS_CODE";

    // 延迟调用的时间
    private static final int DELYED = 600;
    // 重试的次数
    private static final int RETRY_COUNT = 17;
    /**
     * Runs mRunnable; every stop path removes mRunnable from this same handler instance.
     */
    private Handler mHandler = new Handler();

    // 请求的次数
    private int mRequestCount = 0;

    // 当前步骤，从哪个步骤开始请求
    private int mCurrentStep = 1;

    // 上一步的步骤
    private int mLastStep = 0;

    // 步骤，每完成一步加一
    private int mXstep = 1;

    // 进入页面的开始时间
    private String mStartTime;

    // 进入页面的结束时间
    private String mEndTime;

    // 上一个页面的名称
    private String mPreviousName;

    // 上一个页面的编号
    private String mPreviousCode;

    /**
     * Step image in the title bar, swapped per step by setVoiceStepImageView; separate from the
     * animated mReadingStatusImageView.
     */
    private ImageView mReadingStatus;

    /**
     * 0 创建声纹  1 声纹认证
     */
    private int mReadingType;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_my_voice_print_reading;
    }

    /**
     * Starts polling by scheduling the first mRunnable run 600 ms out; loadData's immediate
     * request covers the time before it.
     */
    @Override
    protected void initView() {
        // 声纹注册首页展示上报
        VoicePrintReport.reportShow(1, 1, 0, 0, 0);

        // 标题栏
        OrionResConfig.handleTitleBar(this, R.id.rl_top);

        // 获取数据
        Bundle bundle = getArguments().getBundle("frag_bundle");
        // Precondition: the arguments must hold a nested "frag_bundle", otherwise getBundle
        // returns null and these reads throw. Any IS_CREATE_VOICE value other than 0 selects the
        // authorization flow.
        mReadingType = bundle.getInt(IS_CREATE_VOICE, 0);
        mVoicePrintID = bundle.getInt(VOICE_PRINT_ID, 0);
        mPreviousName = bundle.getString(PREVIOUS_NAME_KEY);
        mPreviousCode = bundle.getString(PREVIOUS_CODE_KEY);

        // This listener is replaced by the one set below, so the title button opens the
        // confirmation dialog instead of finishing directly.
        TextView backTv = (TextView) findViewById(R.id.iv_left);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        backTv.setText(getResources().getString(R.string.orion_sdk_normal_as_no));
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mReadingType == 0) {
                    cancelDialog(R.string.orion_sdk_my_voice_reading_content_stop_create_voice);
                } else {
                    cancelDialog(R.string.orion_sdk_my_voice_reading_content_stop_authorization_voice);
                }
            }
        });
        TextView sureTv = (TextView) findViewById(R.id.tv_right);
        sureTv.setVisibility(View.GONE);

        mReadingStatus = (ImageView) findViewById(R.id.tv_title_image);

        // 内容文字
        mWakeupTitle = (TextView) findViewById(R.id.my_voice_print_wakeup_title);
        mWakeupContent = (TextView) findViewById(R.id.my_voice_print_wakeup_content);

        // 声纹状态动画
        mReadingStatusImageView = (ImageView) findViewById(R.id.reading_status_imageview);
        // The animation is resolved from a theme attribute, so the current theme decides which
        // drawable is shown.
        mReadingStatusImageView.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(),
                R.attr.orion_sdk_my_voice_print_reading_gif_drawable));

        // 定时获取状态
        mHandler.postDelayed(mRunnable, DELYED);

        // 获取控件
        mWebViewFrameLayout = (FrameLayout) mContentView.findViewById(R.id.ll_error_layout);
        mLoadingBar = (ProgressBar) mContentView.findViewById(R.id.loading_part);
        mWebViewLayout = (RelativeLayout) mContentView.findViewById(R.id.webView_layout);
        mWebViewLayout.setVisibility(View.VISIBLE);
        mLoadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * One immediate request so the first status does not wait for the runnable's 600 ms delay.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        getReadingStatus(mVoicePrintID);
    }

    /**
     * 获取朗读状态
     */
    private void getReadingStatus(final int voicePrintID) {
        // The runnable does not wait for replies, so several requests can be in flight and their
        // callbacks may arrive in any order.
        OrionClient.getInstance().getVoicePrintRegistStatusInfo(voicePrintID, mReadingType, new SkillDataCallBack<OrionSdkVoicePrintBean>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintBean resultData) {
                // 重置
                mRequestCount = 0;
                // Any success resets the failure counter, so only consecutive failures count
                // toward the limit.
                setVoicePrintReadingStatus(resultData, voicePrintID);
            }

            @Override
            public void onFailed(int errorCode, String msg) {

                // The counter goes 0 to 18 over failures 1 to 18; the 19th failure in a row (18 >
                // 17) ends polling. Earlier failures do nothing here, and the next scheduled poll
                // simply retries.
                if (mRequestCount <= RETRY_COUNT) {
                    mRequestCount++;
                } else {
                    // 重试次数用完，停止请求
                    mHandler.removeCallbacks(mRunnable);
                    // Once retries are used up, the end page opens with isSuccess "1" and the
                    // createVoice flag of the current flow.
                    startFragment(mReadingType == 0 ? "0" : "1", "1", voicePrintID);
                }
            }

        });
    }

    /**
     * 设置声纹注册状态
     */
    private void setVoicePrintReadingStatus(OrionSdkVoicePrintBean resultData, int voicePrintID) {
        // Only 601 changes the screen; 600 and any unlisted code leave it as is, and polling goes
        // on because nothing removes mRunnable.
        switch (resultData.rst_code) {
            case 600:
                // 未开始，继续请求
                mIsNextRequest = true;
                break;
            case 601:
                // 进行中，更新界面，接着请求
                createVoiceNow(resultData);
                break;
            case 602:
                createVoiceError(voicePrintID);

                // 注册失败，打开错误的页面
                break;
            case 0:
                createVoiceSuccess(resultData, voicePrintID);

                // 注册完成，换页，打开成功页面
                break;
            default:
                break;
        }
    }

    /**
     * 朗读声纹错误
     */
    private void createVoiceError(int voicePrintID) {
        mIsNextRequest = false;
        // Same flags as when retries run out: createVoice "0" for creation or "1" for
        // authorization, with isSuccess "1" marking failure.
        if (mReadingType == 0) {
            startFragment("0", "1", voicePrintID);
        } else {
            startFragment("1", "1", voicePrintID);
        }
    }

    /**
     * 朗读声纹成功
     */
    private void createVoiceSuccess(OrionSdkVoicePrintBean resultData, int voicePrintID) {
        // Hides the loading container before leaving the page.
        mWebViewLayout.setVisibility(View.GONE);
        // 注册完成，打开成功页面
        mIsNextRequest = false;

        // Only the creation flow sends the page-view and the closing timing report; authorization
        // goes straight to the end page with isSuccess "0".
        if (mReadingType == 0) {
            // 开通语音支付引导页
            PageViewReport.report("声纹注册成功后开通语音支付引导页",
                    "", "声纹",
                    String.valueOf(mVoicePrintID),
                    "", "");
            // 注册成功，打开
            startFragment("0", "0", voicePrintID);

            VoicePrintReport.reportShow(1, 2, 0, 0, 0);

            // The closing report covers the span since the last step's mStartTime; with steps 1 to
            // 5 seen, mXstep is 6, so its name suffix "5" and code "7" match what startFragment
            // puts in the bundle.
            mEndTime = DateUtils.getDatetimeMills();
            // 结束，页面埋点
            VoicePrintReport.reportPageViewMessage(new VoicePrintReport.PageViewMessage(
                    getString(R.string.orion_sdk_home_voice_register) + "5",
                    "7",
                    mPreviousName,
                    mPreviousCode,
                    mStartTime,
                    mEndTime,
                    1));

        } else {
            startFragment("1", "0", voicePrintID);
        }
    }

    /**
     * 朗读声纹，更新进度的界面
     */
    private void createVoiceNow(OrionSdkVoicePrintBean resultData) {
        // Page-view reports happen only in the creation flow and only on a step change. The first
        // branch reports step 1 once, moving mLastStep from 0 to 1; later a report fires whenever
        // the step differs from mCurrentStep, e.g. 1 to 2 reports "2" and sets mLastStep 1 and
        // mCurrentStep 2. A repeated step sends nothing.
        if (mReadingType == 0) {
            if (mCurrentStep == 1 && resultData.step == 1 && mLastStep == 0) {
                PageViewReport.report("声纹注册过程页",
                        "", "步骤",
                        String.valueOf(resultData.step),
                        "", "");
                mLastStep = 1;
            } else if (mCurrentStep != resultData.step) {
                PageViewReport.report("声纹注册过程页",
                        "", "步骤",
                        String.valueOf(resultData.step),
                        "", "");
                mLastStep = mCurrentStep;
                mCurrentStep = resultData.step;
            }
        }

        // Real progress has arrived, so the loading container is hidden.
        mWebViewLayout.setVisibility(View.GONE);
        // 更新进度,继续请求
        mIsNextRequest = true;

        // 更新图片
        setVoiceStepImageView(resultData);

        // 更新文字
        mWakeupTitle.setText(resultData.msg1);
        mWakeupContent.setText(resultData.msg2);

        // 生成开始结束时间
        if (mXstep == resultData.step) {
            mXstep = mXstep + 1;
            if (resultData.step != 1) {
                mEndTime = DateUtils.getDatetimeMills();
                // 页面埋点
                VoicePrintReport.reportPageViewMessage(new VoicePrintReport.PageViewMessage(
                        getString(R.string.orion_sdk_home_voice_register) + (resultData.step - 1),
                        "" + (resultData.step + 1),
                        mPreviousName,
                        mPreviousCode,
                        mStartTime,
                        mEndTime,
                        1));
            }
            // Start time of the step just reached, closed by the next step's report or by the
            // success report.
            mStartTime = DateUtils.getDatetimeMills();

        }

    }

    /**
     * 设置步骤图片
     */
    private void setVoiceStepImageView(OrionSdkVoicePrintBean resultData) {

        // Steps 1 to 5 each map to a theme drawable; any other value leaves the previous image
        // showing.
        switch (resultData.step) {
            case 1:
                mReadingStatus.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(),
                        R.attr.orion_sdk_my_voice_print_reading_status_drawable_one));
                break;
            case 2:
                mReadingStatus.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(),
                        R.attr.orion_sdk_my_voice_print_reading_status_drawable_two));
                break;
            case 3:
                mReadingStatus.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(),
                        R.attr.orion_sdk_my_voice_print_reading_status_drawable_three));
                break;
            case 4:
                mReadingStatus.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(),
                        R.attr.orion_sdk_my_voice_print_reading_status_drawable_four));
                break;
            case 5:
                mReadingStatus.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(),
                        R.attr.orion_sdk_my_voice_print_reading_status_drawable_five));
                break;
            default:
                break;
        }

    }

    /**
     * 跳转页面
     *
     * @param createVoice 是否创建声纹
     * @param isSuccess   是否成功
     */
    private void startFragment(String createVoice, String isSuccess, int voicePrintID) {

        // Replies can arrive after the fragment is detached; getString and getActivity below need
        // it attached, so such late replies are dropped here.
        if (!isAdded()) {
            return;
        }

        // Polling stops before leaving so no further requests start.
        mHandler.removeCallbacks(mRunnable);
        Bundle bundle = new Bundle();
        // The flags are stored as strings, while this fragment reads IS_CREATE_VOICE as an int in
        // initView.
        bundle.putString(IS_CREATE_VOICE, createVoice);
        bundle.putString(IS_SUCCESS, isSuccess);
        bundle.putInt(VOICE_PRINT_ID, voicePrintID);
        // The previous-page fields describe the last timed step: with mXstep 3 (steps 1 and 2
        // seen) the name suffix is 2 and the code "4".
        bundle.putString(PREVIOUS_NAME_KEY, getString(R.string.orion_sdk_home_voice_register) + (mXstep - 1));
        bundle.putString(PREVIOUS_CODE_KEY, String.valueOf(mXstep + 1));
        startActivity(SingleTaskContainsFragmentActivity.getStartIntent(
                BaseApp.getAppContext(),
                OrionVoicePrintReadingEndFragment.class,
                "",
                true,
                true,
                bundle));
        // Finishing the hosting activity removes this page from the back stack, so back from the
        // end page does not return here.
        getActivity().finish();
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Re-posts itself before requesting, so a poll runs every 600 ms without waiting
                // for the previous reply. It stops when startFragment, a successful stop or
                // onDestroy removes mRunnable.
                mHandler.postDelayed(this, DELYED);
                getReadingStatus(mVoicePrintID);


            } catch (Exception e) {
                // The re-post already happened before the request, so an exception is only printed
                // and polling keeps going.
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * 退出dialog
     */
    private void cancelDialog(int title) {
        // The positive "ok" button confirms stopping; the negative "no" button is tinted red and
        // only dismisses. Outside touches and the back key cannot close it, so the user must pick
        // one.
        CommonDialog dialog = DialogUtil.createAlertDialog(getActivity(), 0, title,
                R.string.orion_sdk_normal_as_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The creation flow reports and stops creation on confirm. For
                        // authorization the confirm button stops authorization.
                        if (mReadingType == 0) {
                            // No button report until at least one step has been timed, i.e. mXstep
                            // above 1. The values follow mXstep: with mXstep 3 the button index is
                            // "7", the page suffix 2 and the code "4".
                            if (mXstep != 1) {
                                // 埋点
                                VoicePrintReport.reportButtonMessage(new VoicePrintReport.ButtonMessage(
                                        getString(R.string.orion_sdk_cancel),
                                        "" + (mXstep + 4),
                                        getString(R.string.orion_sdk_home_voice_register) + (mXstep - 1),
                                        "" + (mXstep + 1),
                                        mPreviousName,
                                        mPreviousCode,
                                        DateUtils.getDatetimeMills(),
                                        1));
                            }

                            // The page only closes once the server confirms the stop; the dialog
                            // is dismissed right away either way.
                            stopCreateVoicePrint(mVoicePrintID);
                            // 埋点
                            ClickReport.report("声纹注册过程页", "步骤", String.valueOf(mCurrentStep), "确认退出弹框", "确认");
                        } else {
                            stopAuthorizationVoicePrint(mVoicePrintID);
                        }
                        dialog.dismiss();
                    }
                }, R.string.orion_sdk_normal_as_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 埋点
                        ClickReport.report("声纹注册过程页", "步骤", String.valueOf(mCurrentStep), "确认退出弹框", "取消");
                    }
                });
        dialog.setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.orion_sdk_red);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 停止创建声纹
     */
    private void stopCreateVoicePrint(int voicePrintID) {
        OrionClient.getInstance().getVoicePrintStopAdd(voicePrintID, new SkillDataCallBack<OrionSdkVoicePrintBean>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintBean resultData) {
                // A null reply is ignored; a non-zero code shows the server's user_msg and leaves
                // polling running.
                if (resultData != null) {
                    if (resultData.rst_code == 0) {
                        mHandler.removeCallbacks(mRunnable);
                        // A confirmed stop ends polling and closes the page without opening the
                        // end page.
                        getActivity().finish();
                    } else {
                        showToast(resultData.user_msg);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A network problem is shown when the network is down; otherwise the failure
                // message is shown and polling continues.
                if (!NetUtil.isNetworkConnected()) {
                    showToast(getResources().getString(R.string.orion_sdk_network_not_good));
                } else {
                    showToast(msg);
                }
            }
        });
    }

    // 停止声纹授权
    private void stopAuthorizationVoicePrint(int voicePrintID) {
        // Handled like stopCreateVoicePrint, except a non-zero code shows a fixed stop-failure
        // string instead of the server's message.
        OrionClient.getInstance().getVoicePrintAuthorizationStop(voicePrintID, new SkillDataCallBack<OrionSdkVoicePrintBean>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintBean resultData) {
                if (resultData != null) {
                    if (resultData.rst_code == 0) {
                        mHandler.removeCallbacks(mRunnable);
                        getActivity().finish();
                    } else {
                        showToast(getResources().getString(R.string.orion_sdk_my_voice_reading_content_stop_fail));
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Same failure handling as the creation stop: a network message when offline,
                // otherwise the failure text, with polling left running.
                if (!NetUtil.isNetworkConnected()) {
                    showToast(getResources().getString(R.string.orion_sdk_network_not_good));
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Returning true consumes the back key, so leaving always goes through the confirmation
     * dialog.
     */
    @Override
    public boolean onBackPress() {
        // 退出时显示对否对话框
        if (mReadingType == 0) {
            cancelDialog(R.string.orion_sdk_my_voice_reading_content_stop_create_voice);
        } else {
            cancelDialog(R.string.orion_sdk_my_voice_reading_content_stop_authorization_voice);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Removes any pending poll so the handler does not run the runnable after the fragment is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public boolean showPlayer() {
        return false;
    }


}
