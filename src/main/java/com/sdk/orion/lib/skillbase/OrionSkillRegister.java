/*
 * Keeps a process-wide registry from integer skill IDs to OrionSkillRecord entries, held in a
 * singleton created on first use. Each register call adds a record only for an ID not yet present
 * and returns the registry, so calls can be chained. Lookups of unknown IDs get a fallback record
 * resolving to OrionSimpleSkill. getSubSkill instantiates the record's class by reflection and
 * hands it the record's Bundle.
 */
package com.sdk.orion.lib.skillbase;

import android.os.Bundle;

import com.sdk.orion.lib.skillbase.subskill.OrionISubSkill;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述: 技能注册中心
 */
public class OrionSkillRegister {
    /**
     * 文本
     */
    public static final int TEXT = 1;
    /**
     * 唤醒跳转
     */
    public static final int WAKEUP = 2;
    /**
     * 美的
     */
    public static final int MIDEA = 3;
    /**
     * YeeLight
     */
    public static final int YEELIGHT = 4;
    /**
     * 虾米音乐
     */
    public static final int XIAMI = 5;
    /**
     * 闹钟
     */
    public static final int ALARM = 6;
    /**
     * 提醒
     */
    public static final int REMINDER = 7;
    /**
     * 百度地图
     */
    public static final int BAIDU = 8;
    /**
     * 找手机
     */
    public static final int FIND_PHONE = 9;
    /**
     * 硬件定位
     */
    public static final int BL = 10;
    /**
     * 智米
     */
    public static final int SMART_MI = 11;
    /**
     * 卡路里的邮-快递
     */
    public static final int EXPOST = 12;
    /**
     * 卡路里的绿米
     */
    public static final int GREEN_MI = 13;
    /**
     * 路况查询
     */
    public static final int TRAFFIC = 14;
    public static final int HAIER = 15;
    /**
     * 欧瑞博
     */
    public static final int ORVIBO = 16;
    /**
     * 小美推荐
     */
    public static final int EQ_LOVE = 29;
    /**
     * 小美儿童
     */
    public static final int EQ_CHILD = 30;
    /**
     * 小米-米家
     */
    public static final int MIJIA = 31;
    /**
     * Ai指令
     */
    public static final int AI_COMMAND = 32;

    /**
     * 喜马拉雅
     */
    public static final int XIMALAYA = 33;
    /**
     * QQ音乐
     */
    public static final int QQ_MUSIC = 34;
    /**
     * 美居API
     */
    public static final int MIDEA_API = 35;

    /**
     * 新美-私人电台
     */
    public static final int PRIVATE_STATION = 36;
    /**
     * 蜻蜓
     */
    public static final int QINGTING = 37;
    /**
     * 文字问答
     */
    public static final int ASKFREE = 38;

    private OrionSkillRegister() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily.
     */
    public static OrionSkillRegister getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static OrionSkillRegister instance = new OrionSkillRegister();
    }

    private HashMap<Integer, OrionSkillRecord> recordMap = new HashMap<>();

    private boolean containKey(int key) {
        return recordMap.containsKey(key);
    }

    /**
     * 注册技能
     *
     * @param key 技能ID
     * @return 注册中心
     */
    public OrionSkillRegister register(int key, Class<?> value) {
        // The first registration for an ID wins; e.g. register(TEXT, A) followed by register(TEXT,
        // B) keeps A, and B is ignored without error.
        if (!containKey(key)) {
            // This overload stores the ID itself in the record's Bundle under "args_type".
            recordMap.put(key, new OrionSkillRecord(value, key));
        }
        return this;
    }

    /**
     * 注册技能
     *
     * @param key 技能ID
     * @return 注册中心
     */
    public OrionSkillRegister register(int key, Class<?> value, boolean isOpen) {
        if (!containKey(key)) {
            // Unlike the overload above, the ID is not put in the Bundle; only isOpen is stored.
            recordMap.put(key, new OrionSkillRecord(value, isOpen));
        }
        return this;
    }

    /**
     * 注册技能
     *
     * @param key 技能ID
     * @return 注册中心
     */
    public OrionSkillRegister register(int key, Class<?> value, Bundle bundle) {
        if (!containKey(key)) {
            recordMap.put(key, new OrionSkillRecord(value, bundle));
        }
        return this;
    }

    /**
     * 注册技能
     *
     * @param data 技能集合
     * @return 注册中心
     */
    public OrionSkillRegister register(Map<Integer, Class<? extends OrionISubSkill>> data) {
        // A null or empty map does nothing; each entry goes through the int-key overload, so IDs
        // already registered are kept.
        if (null != data && data.size() > 0) {
            for (Map.Entry<Integer, Class<? extends OrionISubSkill>> item : data.entrySet()) {
                register(item.getKey(), item.getValue());
            }
        }
        return this;
    }

    /**
     * 获取技能配置
     *
     * @param key 技能ID
     * @return 技能配置
     */
    public OrionSkillRecord getSkillRecord(int key) {
        if (!containKey(key)) {
            // The fallback record is not stored, and it holds OrionSimpleSkill with a null Bundle.
            return new OrionSkillRecord(null);
        }
        return recordMap.get(key);
    }

    /**
     * 获取技能实例(技能+参数)
     *
     * @param key 技能ID
     * @return 技能实例
     */
    public OrionISubSkill getSubSkill(int key) {

        OrionISubSkill iSubSkill;

        // For an unknown ID, this path creates an OrionSimpleSkill and calls setParameter(null).
        try {
            OrionSkillRecord skillRecord = getSkillRecord(key);
            iSubSkill = skillRecord.getSubSkill().newInstance();
            iSubSkill.setParameter(skillRecord.getBundle());
        } catch (Exception e) {
            // Any failure falls back to a plain OrionSimpleSkill without parameters: a fragment
            // class that is not a sub-skill, a class lacking an accessible no-argument
            // constructor, or an exception from setParameter.
            iSubSkill = new OrionSimpleSkill();
        }
        return iSubSkill;
    }

}
