/*
 * Decides, per skill ID, whether skill data is taken from the local cache (true) or fetched from
 * the network (false).
 */
package com.sdk.orion.lib.skillbase;

/**
 * 描    述: 配置
 */
public class OrionSkillConfig {
    /**
     * 是否使用本地缓存数据
     *
     * @param type 技能ID
     * @return true->使用本地数据 false->使用网络
     */
    public static boolean useLocalCache(int type) {
        switch (type) {
            case OrionSkillRegister.WAKEUP:
            case OrionSkillRegister.FIND_PHONE:
            case OrionSkillRegister.EXPOST:
            case OrionSkillRegister.EQ_LOVE:
            case OrionSkillRegister.EQ_CHILD:
                return false;
            case OrionSkillRegister.MIJIA:
            case OrionSkillRegister.XIMALAYA:
            case OrionSkillRegister.QQ_MUSIC:
            case OrionSkillRegister.MIDEA_API:
            case OrionSkillRegister.QINGTING:
                return true;
            case OrionSkillRegister.AI_COMMAND:
            default:
                // AI_COMMAND and every unlisted ID fall through to this range test: IDs 17 to 28
                // use the network and the rest use the cache, e.g. TEXT (1) gives true, 20 gives
                // false, AI_COMMAND (32) gives true.
                return (type < 17 || type > 28);
        }
    }
}
