/*
 * Defines the contract between a skill detail view and its presenter. The view is set up with the
 * host activity and a list item, gets detail data through onLoadData and receives the activity's
 * lifecycle and back events. The presenter is handed the same item through init.
 */
package com.sdk.orion.lib.skillbase.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.lib.skillbase.OrionSkillActivity;
import com.sdk.orion.ui.baselibrary.base.BasePresenter;
import com.sdk.orion.ui.baselibrary.base.BaseView;

public interface OrionSkillContract {

    abstract class View extends BaseView<Presenter> {

        public abstract void init(OrionSkillActivity activity, SkillListBean.DataBean dataBean);

        public abstract void initSkillViewData();

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void onResume();

        public abstract void onLoadData(SkillDetailData dataBean);

        public abstract boolean onBackPressed();
    }

    abstract class Presenter extends BasePresenter<OrionSkillContract.View> {

        public Presenter(@NonNull View view) {
            super(view);
        }

        /**
         * This must be called before loadData, which reads the stored item.
         */
        public abstract void init(SkillListBean.DataBean dataBean);
    }
}
