/*
 * Shows one order's name, picture, price and detail, and starts an Alipay payment for it.
 * newInstance packs the bean, a theme id and the listener's CallbackManager key into the
 * arguments, and onCreate unpacks them. onCreateView inflates the layout, applying the theme when
 * its id is non-zero. onResume fills the views and wires up the back arrow and the pay button. The
 * pay callback passes success or failure to the listener and closes the activity on success or on
 * certain error codes.
 */
package com.sdk.orion.lib.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.eq.R;
import com.sdk.orion.ui.baselibrary.base.OrionAliPayBean;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.record.PayDetailReport;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.alipay.AliPay;
import com.sdk.orion.ui.baselibrary.plantform.listener.CallbackManager;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.qualefen.common.util.ToastUtils;

public class OrionOrderDetailFragment extends Fragment {


    public static final String ORDER_BEAN = "order_bean";
    public static final String KEY_THEME = ":key_theme";
    /**
     * Order status for which initData shows the pay-success label and disables the button.
     */
    private static final int SUCCESS_CODE = 1;
    /**
     * Same argument key as the activity's extra, but the key stored under it is a new one
     * generated in newInstance.
     */
    private static final String PARAMS_KEY_LISTENER = "key_listener";
    private TextView mTitleTv;
    private ImageView mLeftIv;
    private SpeakerHistory.OrderBean mOrderBean;
    private TextView mOrderNameTv;
    private ImageView mOrderPicIv;
    private TextView mOrderPriceTv;
    private TextView mOrderDetailTv;
    private TextView mPayButtonTv;
    private CheckBox mPayCheckBox;
    private ResponseCallBackListener mListener;
    private int mKeyTheme;
    public static OrionOrderDetailFragment newInstance(SpeakerHistory.OrderBean orderBean, int theme, ResponseCallBackListener listener) {
        Bundle args = new Bundle();
        args.putSerializable(ORDER_BEAN, orderBean);
        args.putInt(KEY_THEME, theme);
        OrionOrderDetailFragment fragment = new OrionOrderDetailFragment();
        createRequestParamBundle(args, listener);
        fragment.setArguments(args);
        return fragment;
    }

    private static void createRequestParamBundle(Bundle orderBean, ResponseCallBackListener response) {
        if (null != response) {
            CallbackManager callbackManager = CallbackManager.getInstance();
            String key = callbackManager.genCallbackKey();
            callbackManager.setResponseCallBackListener(key, response);
            orderBean.putString(PARAMS_KEY_LISTENER, key);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // When no key was stored, the lookup receives null; every use of mListener below
            // checks for null.
            mListener = CallbackManager.getInstance().getResponseCallBackListener(args.getString(PARAMS_KEY_LISTENER));
            mOrderBean = (SpeakerHistory.OrderBean) args.getSerializable(ORDER_BEAN);
            // Defaults to 0, which onCreateView treats as no theme override.
            mKeyTheme = args.getInt(KEY_THEME, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A non-zero theme id wraps the activity in a ContextThemeWrapper, so the inflated views
        // resolve their attributes against that theme.
        if (mKeyTheme != 0) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), mKeyTheme));
        }
        View view = inflater.inflate(R.layout.orion_sdk_skill_order_detail, container, false);
        OrionResConfig.handleTitleBar(getActivity(), view.findViewById(R.id.rl_top), true);
        mLeftIv = view.findViewById(R.id.iv_left);
        mTitleTv = view.findViewById(R.id.tv_title);
        mOrderNameTv = view.findViewById(R.id.order_name);
        mOrderPicIv = view.findViewById(R.id.order_pic);
        mOrderPriceTv = view.findViewById(R.id.order_price);
        mOrderDetailTv = view.findViewById(R.id.order_detail);
        mPayCheckBox = view.findViewById(R.id.check_pay);
        // Pre-checked, so the pay button works right away; unchecking it makes the button only
        // show a notice.
        mPayCheckBox.setChecked(true);
        mPayButtonTv = view.findViewById(R.id.pay_button);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the views and sets both click listeners again on each resume; setting a listener
        // replaces the previous one, so they do not stack.
        initData();
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports "902" to a listener and closes the screen, matching the
                // activity's Back handling.
                if (null != mListener) {
                    mListener.onError("902", getResources().getString(R.string.orion_sdk_pay_dialog_operation_back));
                }
                getActivity().finish();
            }
        });
        mPayButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment starts only when the box is ticked and a bean is present. An unticked
                // box shows a notice, and a missing bean does nothing.
                if (mPayCheckBox.isChecked()) {
                    if (null != mOrderBean) {
                        PayDetailReport.clickReport(mOrderBean.getOrderNo());
                        startPay(mOrderBean.getOrderNo(), mOrderBean.getPayAccessToken(), mOrderBean.getPayClientId());
                    }
                } else {
                    ToastUtils.showToast(R.string.orion_sdk_order_pay_notice);
                }
            }
        });
    }

    private void initData() {
        mTitleTv.setText(R.string.orion_sdk_order_orion_pay);
        if (null != mOrderBean) {
            mOrderNameTv.setText(mOrderBean.getSubject());
            // Only the first picture is shown, with a default drawable as placeholder; a null or
            // empty list leaves the image view as inflated.
            if (mOrderBean.getPictures() != null && mOrderBean.getPictures().size() != 0) {
                ImageLoader.loadImage(mOrderBean.getPictures().get(0), R.drawable.orion_sdk_pic_payment_default, mOrderPicIv);
            }
            mOrderPriceTv.setText(String.format(getString(R.string.orion_sdk_order_s_yuan), mOrderBean.getAmount()));
            mOrderDetailTv.setText(mOrderBean.getDetail());
            // A paid order shows the success label and a disabled button; any other status keeps
            // the button enabled with the pay label.
            if (mOrderBean.getStatus() == SUCCESS_CODE) {
                mPayButtonTv.setText(R.string.orion_sdk_order_pay_success);
                mPayButtonTv.setEnabled(false);
            } else {
                mPayButtonTv.setText(R.string.orion_sdk_order_pay);
            }
        }
        // Applied even without a bean; the drawable id is read from an attribute of the activity's
        // theme.
        mPayButtonTv.setBackgroundResource(AttrUtils.getAttrId(getActivity(), R.attr.orion_sdk_btn_selector_drawable));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void  startPay(String out_trade_no, String pay_access_token, String pay_client_id){
        PlantFormProxy plantFormProxy = PlantFormProxy.getInstance();
        // The platform is set on the shared PlantFormProxy singleton right before each payment, so
        // this call always goes through the AliPay implementation.
        plantFormProxy.setPlantForm(new AliPay());
        plantFormProxy.startPay(getActivity(),
                OrionAliPayBean.newBuilder()
                .out_trade_no(out_trade_no)
                .pay_access_token(pay_access_token)
                .pay_client_id(pay_client_id)
                .isPush(mOrderBean.isPush())
                .build(), new ResponseCallBackListener<String>() {

            @Override
            public void onSuccess(String extra) {
                // Marks the button as paid before notifying the listener, then closes the activity
                // only if the fragment is still attached.
                mPayButtonTv.setText(R.string.orion_sdk_order_pay_success);
                mPayButtonTv.setEnabled(false);
                if (null != mListener) {
                    mListener.onSuccess(extra);
                }
                if(null!= getActivity()){
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String statusCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                if (null != mListener) {
                    mListener.onError(statusCode,errorMsg);
                }
                // Only these four codes close the screen. Any other code keeps the screen open
                // with the pay button still enabled, so payment can be tried again after the
                // toast.
                switch (statusCode){
                    case "901":
                    case "801":
                    case "802":
                    case "803":
                        if(null!= getActivity()){
                            getActivity().finish();
                        }
                        break;
                    default:

                        break;
                }

            }
        });
    }
}
