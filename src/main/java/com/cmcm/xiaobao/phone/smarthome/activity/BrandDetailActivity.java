/*
 * Opens a brand detail screen for one skill entry and reacts to event bus messages while that
 * screen exists. start() sets the status bar tone and launches the activity with the skill as the
 * "data" extra. onCreate tints the top bar and right text, restyles the status bar, back icon and
 * title when OrionResConfig.isXiaomei() is true, and then registers with the default EventBus;
 * onDestroy undoes that registration. SkillSelectEvent messages work in order: channel 0 stores a
 * brand name and skill, and a later channel 1 shows a BindSuccessDialog built from whatever was
 * stored.
 */
package com.cmcm.xiaobao.phone.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.helper.StatusBarUtils;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.widget.BindSuccessDialog;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.lib.skillbase.OrionSkillActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import org.greenrobot.eventbus.Subscribe;

public class BrandDetailActivity extends OrionSkillActivity {

    static {
        // Runs once when the class is first loaded, so skill registration with SmartHomeManager is
        // done before start() or onCreate run.
        SmartHomeManager.registerSkills();
    }


    public static final void start(Context context, SkillListBean.DataBean dataBean) {
        // A null bean launches nothing, and the status bar setting below is skipped as well.
        if (dataBean == null) {
            return;
        }
        // This is global config state, set before startActivity so the tone is chosen before the
        // new screen is created.
        OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance()
                .isFragmentTabBarColorDark("BrandDetailActivity"));
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }

    /**
     * Filled only by a channel 0 selection event and null until then; channel 1 builds the dialog
     * from whatever these fields hold.
     */
    private SkillListBean.DataBean brandBean;
    private String brandName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        findViewById(R.id.rl_top).setBackgroundColor(ContextCompat.getColor(this,
                OrionResConfig.isXiaomei() ? R.color.sh_sdk_main_color : R.color.orion_sdk_white));
        ((TextView) findViewById(R.id.tv_right)).setTextColor(ContextCompat.getColor(this,
                OrionResConfig.isXiaomei() ? R.color.white : R.color.sh_sdk_text_color_blue));

        if (OrionResConfig.isXiaomei()) {
            // The status bar is made transparent only when the inherited mHandleStatusBar flag
            // allows it.
            if (mHandleStatusBar) {
                StatusBarUtils.setTransparentStatusBar(this);
            }
            ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.back_white);
            ((TextView) findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(this,
                    R.color.sh_sdk_main_color));
        }

        // Registered after the views are styled. The matching unregister in onDestroy is required,
        // or the bus keeps a reference to the destroyed activity and keeps delivering events to
        // it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Subscribe
    public void onEventMainThread(EventTag.FinishBrandDetail detail) {
        // Any code that posts FinishBrandDetail closes this screen.
        finish();
    }

    @Subscribe
    public void onEventMainThread(EventTag.SkillSelectEvent event) {
        // channel 0 remembers the selection, channel 1 shows the dialog for it
        if (event.channel == 0) {
            this.brandName = event.name;
            this.brandBean = event.skill;
        } else if (event.channel == 1) {
            // If channel 1 arrives before any channel 0 event, the dialog is created with null
            // brandName and brandBean.
            BindSuccessDialog dialog = new BindSuccessDialog(mActivity, brandName, brandBean);
            dialog.show();
        }
    }


}
