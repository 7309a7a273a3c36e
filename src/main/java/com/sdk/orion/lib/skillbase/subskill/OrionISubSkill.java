package com.sdk.orion.lib.skillbase.subskill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.bean.SkillListBean;

import java.io.Serializable;

/**
 * 子技能接口
 */

public interface OrionISubSkill extends Serializable {
    /**
     * 设置额外参数
     */
    void setParameter(Bundle bundle);

    /**
     * 设置Activity
     */
    void setActivity(Activity activity);

    /**
     * 设置技能对象
     */
    void setSkillItemBean(SkillListBean.DataBean bean);

    /**
     * 初始化控件
     */
    void initView(Activity activity);

    /**
     * 初始化额外信息
     */
    void initExtraData();

    /**
     * 当界面显示时
     */
    void onResume(Activity activity);

    /**
     * 加载技能数据
     */
    void onLoadData(Activity activity);

    /**
     * 技能详情加载成功
     */
    void dataLoaded(SkillDetailData skillDetailData);

    /**
     * onDestroy
     */
    void onDestroy();

    /**
     * 设置支持设备的提示文案
     */
    void setSupportDeviceTips(String supportDeviceTips);

    /**
     * 获取ContainerView
     */
    View getContainerView();

    /**
     * 判断ContainerView是否在上面
     */
    boolean isContainerViewAbove();

    /**
     * Divider和展开布局是否可见
     */
    boolean isDividerAndExpandTvVisible();

    /**
     * onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
