/*
 * Pairs a skill class with the Bundle of arguments it is started with. Any class that is neither a
 * BaseFragment nor an OrionISubSkill subtype, null included, is replaced by OrionSimpleSkill.
 * Callers then ask for the class either as a sub-skill or as a fragment.
 */
package com.sdk.orion.lib.skillbase;

import android.os.Bundle;

import com.sdk.orion.lib.skillbase.subskill.OrionISubSkill;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;

import java.io.Serializable;

/**
 * 描    述: Skill-Class 与 Bundle 关联
 */
public class OrionSkillRecord implements Serializable {
    /**
     * 技能Class
     */
    private Class<?> clazz;
    /**
     * 技能Bundle
     */
    private Bundle bundle;

    public OrionSkillRecord(Class<?> clazz) {
        // A null or unrelated class is not rejected; it silently becomes OrionSimpleSkill.
        if (isCustomSkill(clazz)) {
            this.clazz = clazz;
        } else {
            this.clazz = OrionSimpleSkill.class;
        }
    }

    private boolean isCustomSkill(Class<?> clazz) {
        return clazz != null && (BaseFragment.class.isAssignableFrom(clazz) || OrionISubSkill.class.isAssignableFrom(clazz)) ;
    }

    public OrionSkillRecord(Class<?> clazz, int type) {
        this(clazz);
        // The int argument is stored under "args_type"; the boolean constructor below uses
        // "args_boolean".
        bundle = new Bundle();
        bundle.putInt("args_type", type);
    }

    public OrionSkillRecord(Class<?> clazz, boolean isOpen) {
        this(clazz);
        bundle = new Bundle();
        bundle.putBoolean("args_boolean", isOpen);
    }

    public OrionSkillRecord(Class<?> clazz, Bundle bundle) {
        this(clazz);
        // The Bundle is stored as passed and may be null.
        this.bundle = bundle;
    }

    /**
     * 获取技能
     *
     * @return 技能
     */
    public Class<? extends OrionISubSkill> getSubSkill() {
        // Throws ClassCastException when clazz is a BaseFragment that does not implement
        // OrionISubSkill; OrionSkillRegister.getSubSkill catches this.
        return clazz.asSubclass(OrionISubSkill.class);
    }

    /**
     * 获取技能所对应的Fragment
     *
     * @return Fragment Class
     */
    public Class<? extends BaseFragment> getFragment() {
        // Returns null for sub-skill classes that are not fragments, including the
        // OrionSimpleSkill fallback.
        if (BaseFragment.class.isAssignableFrom(clazz)) {
            return clazz.asSubclass(BaseFragment.class);
        }
        return null;
    }

    /**
     * 获取Bundle
     *
     * @return Bundle
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 设置Bundle
     *
     * @param bundle
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
