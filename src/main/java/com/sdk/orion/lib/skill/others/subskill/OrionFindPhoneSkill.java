/*
 * Shows the phone number bound to a skill and a button that opens an editing screen for it.
 * initView reads the "args_boolean" flag from mBundle, and that flag picks the mode. The
 * express-number mode uses the bind fragment and getExpostPhoneNumber, and the normal mode uses
 * the modify fragment and getFindPhoneNumber. The editing screen is started for result with the
 * current number. onActivityResult and the fetch callback both write mPhoneNum and refresh the
 * labels through setPhoneText. onResume fetches again while no number is known.
 */
package com.sdk.orion.lib.skill.others.subskill;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skill.others.R;
import com.sdk.orion.lib.skill.others.fragment.OrionBindPhoneFragment;
import com.sdk.orion.lib.skill.others.fragment.OrionModifyPhoneFragment;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.infoc.SkillDetailReporter;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

public class OrionFindPhoneSkill extends OrionSimpleSkill {

    /**
     * Matched in onActivityResult to recognise the reply from the editing screen.
     */
    private static final int REQUEST_CODE = 100;

    public static final String KEY_DATA = "key_data";

    private String mPhoneNum;  //绑定的号码

    private TextView mActionTv;
    private TextView mPhoneNumTv;

    /**
     * Read in initView. If initExtraData runs before initView, the default false selects the
     * find-phone endpoint.
     */
    private boolean mIsExpost = false;  //是否是快递号特殊入口

    @Override
    public View getContainerView() {
        return View.inflate(BaseApp.mContext, R.layout.orion_sdk_skill_find_phone, null);
    }

    @Override
    public void initView(final Activity activity) {

        if (mBundle != null) {
            mIsExpost = mBundle.getBoolean("args_boolean");
        }

        mActionTv = activity.findViewById(R.id.bt_action);
        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the target fragment and its title follow mIsExpost. The "cellphone" extra
                // is null while no number has been loaded.
                FragActivityBuilder.create(activity, mIsExpost ? OrionBindPhoneFragment.class : OrionModifyPhoneFragment.class)
                        .title(mIsExpost ? R.string.orion_sdk_setting_phone : R.string.orion_sdk_find_phone_title)
                        .hideDivider(true)
                        .putExtra(KEY_DATA, mSkill)
                        .putExtra("cellphone", mPhoneNum)
                        .startForResult(REQUEST_CODE);
                //技能埋点
                if(mSkill != null) {
                    SkillDetailReporter.reportSkill(mSkill.getSkill_id(), mSkill.getSkill_name(), "1");
                }
            }
        });
        CompatUtils.setBackground(mActionTv, AttrUtils.getDrawableAttr(activity, R.attr.orion_sdk_btn_selector_drawable));
        mPhoneNumTv = activity.findViewById(R.id.tv_current_num);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-empty "cellphone" extra decide the update; resultCode is
        // not examined.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                String phoneNum = data.getStringExtra("cellphone");
                if (!TextUtils.isEmpty(phoneNum)) {
                    mPhoneNum = phoneNum;
                    setPhoneText();
                }
            }
        }
    }

    @Override
    public void initExtraData() {
        JsonCallback<Slots.CellphoneBean> callback = new JsonCallback<Slots.CellphoneBean>() {
            @Override
            public void onSucceed(Slots.CellphoneBean bean) {
                // A missing or empty number leaves mPhoneNum empty, so the next onResume fetches
                // again.
                if (bean == null || TextUtils.isEmpty(bean.cellphone)) {
                    return;
                }
                mPhoneNum = bean.cellphone;
                if (!TextUtils.isEmpty(mPhoneNum)) {
                    setPhoneText();
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        if (!mIsExpost) {
            OrionClient.getInstance().getFindPhoneNumber(callback);
        } else {
            OrionClient.getInstance().getExpostPhoneNumber(callback);
        }
    }

    /**
     * With a number, the current-number line is formatted and shown and the button reads "modify";
     * without one, the line is hidden and the button reads "set".
     */
    private void setPhoneText() {
        if (!TextUtils.isEmpty(mPhoneNum)) {
            String phoneText = String.format(mActivity.getString(R.string.orion_sdk_find_phone_current_num), mPhoneNum);
            mPhoneNumTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setText(phoneText);
            mActionTv.setText(R.string.orion_sdk_find_phone_modify);
        } else {
            mPhoneNumTv.setVisibility(View.GONE);
            mActionTv.setText(R.string.orion_sdk_find_phone_set);
        }
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        // Fetches again on every resume until a number is known; after that, only onActivityResult
        // changes it.
        if (TextUtils.isEmpty(mPhoneNum)) {
            initExtraData();
        }
    }

    @Override
    public boolean isContainerViewAbove() {
        return true;
    }
}
