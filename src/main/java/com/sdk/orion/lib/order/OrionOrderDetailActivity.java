/*
 * Hosts the order-detail screen for one order. The static start helpers build an intent that
 * carries the order bean. They also register the optional ResponseCallBackListener in the shared
 * CallbackManager under a generated key, because only that key string travels in the extras.
 * onStart reports the page view with the source. onResume looks the listener up by its key and
 * puts a fresh OrionOrderDetailFragment into the container.
 */
package com.sdk.orion.lib.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.eq.R;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.record.PayDetailReport;
import com.sdk.orion.ui.baselibrary.plantform.listener.CallbackManager;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

public class OrionOrderDetailActivity extends BaseActivity {

    public static final String KEY_DATA = ":key_data";
    public static final String KEY_SOURCE = ":key_source";

    private static final String PARAMS_KEY_LISTENER = "key_listener";
    private ResponseCallBackListener mListener;
    private String mSource = "";
    private Bundle mBundle;

    /**
     * The source-less start and pushStart leave KEY_SOURCE unset, so onStart then reports an empty
     * source. The push flag set on the bean is later read by the fragment and sent with the pay
     * request.
     */
    public static void start(Context context, SpeakerHistory.OrderBean orderBean, ResponseCallBackListener listener, String source) {
        orderBean.setPush(false);
        Intent intent = getIntent(context, orderBean, listener);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    public static void start(Context context, SpeakerHistory.OrderBean orderBean, ResponseCallBackListener listener) {
        orderBean.setPush(false);
        context.startActivity(getIntent(context, orderBean, listener));
    }

    public static void pushStart(Context context, SpeakerHistory.OrderBean orderBean, ResponseCallBackListener listener) {
        orderBean.setPush(true);
        Intent intent = getIntent(context, orderBean, listener);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, SpeakerHistory.OrderBean orderBean, ResponseCallBackListener listener) {
        String tag = OrionOrderDetailActivity.class.getSimpleName();
        // Side effect on the shared config singleton: status-bar darkness is chosen for this
        // screen's tag when the intent is built, before the activity exists.
        OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance().isFragmentTabBarColorDark(tag));
        Intent intent = new Intent(context, OrionOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, orderBean);
        createRequestParamBundle(bundle, listener);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The parameter named orderBean is the extras Bundle. With a null listener no key is stored,
     * and the lookup in setIntentData then receives a null key.
     */
    private static void createRequestParamBundle(Bundle orderBean, ResponseCallBackListener response) {
        if (null != response) {
            CallbackManager callbackManager = CallbackManager.getInstance();
            String key = callbackManager.genCallbackKey();
            callbackManager.setResponseCallBackListener(key, response);
            orderBean.putString(PARAMS_KEY_LISTENER, key);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_skill_eq_detail_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        mSource = intent.getStringExtra(KEY_SOURCE);
        // Turns a missing source into an empty string, so the page-view report never receives
        // null.
        if (TextUtils.isEmpty(mSource)) {
            mSource = "";
        }
        SpeakerHistory.OrderBean bean = (SpeakerHistory.OrderBean) intent.getSerializableExtra(KEY_DATA);
        PayDetailReport.pageViewReport(mSource, bean.getOrderNo(), bean.getAmount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen builds a new fragment that replaces
        // the old one.
        setIntentData();
    }

    /**
     * 设置fragment意图数据
     **/
    public void setIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            mBundle = intent.getExtras();
            if (null != mBundle) {
                mListener = CallbackManager.getInstance().getResponseCallBackListener(mBundle.getString(PARAMS_KEY_LISTENER));
            }
            SpeakerHistory.OrderBean orderBean = (SpeakerHistory.OrderBean) intent.getSerializableExtra(KEY_DATA);
            FragmentManager fm = getSupportFragmentManager();
            // The fragment registers the listener again under its own new key, so the activity and
            // the fragment hold separate keys for the same object.
            OrionOrderDetailFragment fragment = OrionOrderDetailFragment.newInstance(orderBean, mTheme, mListener);
            fm.beginTransaction().replace(R.id.eq_activity, fragment).commit();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that setIntentData, which runs from the onResume that follows,
        // reads its extras instead of those of the first intent.
        setIntent(intent);
    }

    /**
     * Back is reported to the listener as code "902" before the screen finishes. super is never
     * called; the screen finishes with or without a listener.
     */
    @Override
    public void onBackPressed() {
        if (null != mListener) {
            mListener.onError("902", getResources().getString(R.string.orion_sdk_pay_dialog_operation_back));
        }
        finish();
    }

    /**
     * 获取小卡片相对于底部的margin
     *
     * @return miniPlayer相对于底部的margin
     */
    @Override
    protected int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70f);
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

}
