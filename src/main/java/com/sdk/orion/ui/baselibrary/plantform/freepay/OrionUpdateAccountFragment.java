/*
 * Lets the user rename an existing voice print. initView loads the voice print item and the
 * previous page's info from the arguments and pre-fills the name field, and the confirm button
 * checks the edited name with the same rules used at creation before updateAccountVoicePrint sends
 * it through OrionClient. On success the registered nickname listener, if there is one, gets the
 * new name and the activity closes. onResume and onPause time the visit for a page-view report
 * under code "12".
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.VoicePrintReport;
import com.sdk.orion.ui.baselibrary.listener.ModelCommUtil;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;

/**
 * @Desc: 声纹修改昵称
 */

public class OrionUpdateAccountFragment extends BaseFragment implements View.OnClickListener {

    private static final String VOICE_PRINT_ITEM = "VOICE_PRINT_ITEM";
    /**
     * Maximum nickname length after spaces are stripped.
     */
    private static final int NAME_COUNT = 6;
    private static final String PREVIOUS_CODE_KEY = "PREVIOUS_CODE";
    private static final String PREVIOUS_NAME_KEY = "PREVIOUS_NAME";

    private EditText mAccountEditText;
    private Button mSureButton;
    private ImageView mClearAccountImageView;
    /**
     * The item being renamed; its id is sent with the update and its nick_name seeds the text
     * field.
     */
    private OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean mVoicePrintItemBean;
    private String mStartTime, mEndTime;
    private String mPreviousName, mPreviousCode;


    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_my_voice_print_update_account;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70);
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = DateUtils.getDatetimeMills();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEndTime = DateUtils.getDatetimeMills();
        VoicePrintReport.reportPageViewMessage(new VoicePrintReport.PageViewMessage(getString(R.string.orion_sdk_voice_modify_voice_nickname),
                "12", mPreviousName, mPreviousCode, mStartTime, mEndTime, 1));
    }

    @Override
    protected void initView() {
        // Precondition: the arguments must carry frag_bundle with a VOICE_PRINT_ITEM whose
        // nick_name is set, since both are dereferenced below.
        Bundle munBundle = getArguments().getBundle("frag_bundle");
        //声纹数据
        mVoicePrintItemBean = (OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean)
                munBundle.getSerializable(VOICE_PRINT_ITEM);

        mPreviousName = munBundle.getString(PREVIOUS_NAME_KEY);
        mPreviousCode = munBundle.getString(PREVIOUS_CODE_KEY);

        mAccountEditText = (EditText) findViewById(R.id.account);
        mClearAccountImageView = (ImageView) findViewById(R.id.clear_account);

        // The watcher is attached before setText, so pre-filling the old name already shows the
        // clear icon; an empty old name leaves it hidden.
        mAccountEditText.addTextChangedListener(mTextWatcher);
        mAccountEditText.setText(mVoicePrintItemBean.nick_name);
        // Puts the cursor after the last character of the pre-filled name.
        mAccountEditText.setSelection(mVoicePrintItemBean.nick_name.length());
        mClearAccountImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAccountEditText.setText("");
            }
        });
        mSureButton = (Button) findViewById(R.id.btn_sure);
        mSureButton.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_btn_selector_drawable));
        mSureButton.setOnClickListener(this);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown whenever the field holds any text, even spaces only.
            if (!TextUtils.isEmpty(s.toString())) {
                mClearAccountImageView.setVisibility(View.VISIBLE);
            } else {
                mClearAccountImageView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 判断是否是中文字符
     */
    public static boolean isChinese(String string) {
        String regEx = "[\\u4e00-\\u9fa5]+";
        return string.matches(regEx);
    }


    private void updateAccountVoicePrint(int voicePrintId, String nickName) {
        OrionClient.getInstance().updateVoicePrintNickName(voicePrintId, nickName, new SkillDataCallBack<OrionSdkVoicePrintBean>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintBean bean) {
                if (bean == null) {
                    return;
                }
                // rst_code 0 means success, and the server's user_msg is shown in both branches; a
                // null body is ignored without a toast.
                if (bean.rst_code == 0) {
                    showToast(bean.user_msg);
                    if (ModelCommUtil.getUpdateNickNameListener() != null) {
                        // The name is read again from the field and stripped of spaces, which
                        // matches what onClick sent unless the text changed while the request was
                        // pending.
                        ModelCommUtil.getUpdateNickNameListener().updateNickName(mAccountEditText.getText().toString().replaceAll(" ", ""));
                    }
                    mActivity.finish();
                } else {
                    showToast(bean.user_msg);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // When offline, the generic network toast is shown; otherwise the failure message
                // from the callback is shown as is.
                if (!NetUtil.isNetworkConnected()) {
                    showToast(R.string.orion_sdk_network_not_good);
                } else {
                    showToast(s);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // Same checks in the same order as creating a voice print: empty first, then
            // non-Chinese characters, then more than six characters.
            String name = mAccountEditText.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(name)) {
                showToast(getResources().getString(R.string.orion_sdk_my_voice_update_account_name_null));
                return;
            } else if (!isChinese(name)) {
                showToast(getResources().getString(R.string.orion_sdk_my_voice_update_account_name_chinese));
                return;
            } else if (name.length() > NAME_COUNT) {
                showToast(getResources().getString(R.string.orion_sdk_my_voice_update_account_name_six));
                return;
            }

            // Sends the item's id together with the stripped name.
            updateAccountVoicePrint(mVoicePrintItemBean.id, name);
        }
    }
}
