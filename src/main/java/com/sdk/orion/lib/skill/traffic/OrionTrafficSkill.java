/*
 * Traffic skill entry that supplies the skill's container layout, asks for it to sit above, and
 * wires the action button to open the address-setting screen through
 * OrionTrafficSetAddressFragment.startTrafficActivity.
 */
package com.sdk.orion.lib.skill.traffic;

import android.app.Activity;
import android.view.View;

import com.sdk.orion.lib.skill.traffic.fragment.OrionTrafficSetAddressFragment;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;

/**
 * 出行技能
 */
public class OrionTrafficSkill extends OrionSimpleSkill {

    @Override
    public View getContainerView() {
        return View.inflate(BaseApp.mContext, R.layout.orion_sdk_skill_traffic, null);
    }

    @Override
    public boolean isContainerViewAbove() {
        return true;
    }

    @Override
    public void initView(final Activity activity) {
        // The button is looked up on the activity, not on a freshly inflated container, so
        // bt_action must already be in the activity's view tree when initView runs.
        View selector = activity.findViewById(R.id.bt_action);
        CompatUtils.setBackground(selector, AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        // View.findViewById checks the view's own id first, so this lookup returns selector
        // itself.
        selector.findViewById(R.id.bt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrionTrafficSetAddressFragment.startTrafficActivity(activity);
            }
        });
    }
}
