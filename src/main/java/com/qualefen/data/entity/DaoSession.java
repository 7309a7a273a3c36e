/*
 * greenDAO session that serves a single DAO, for UserCenterMsgBean. The constructor clones that
 * DAO's config from the passed map, gives the clone an identity scope of the requested type,
 * builds the DAO over it and registers it for the entity class. clear() empties that identity
 * scope.
 */
package com.qualefen.data.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userCenterMsgBeanDaoConfig;

    private final UserCenterMsgBeanDao userCenterMsgBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope instead of changing the config held
        // in the map; a missing map entry throws NullPointerException here.
        userCenterMsgBeanDaoConfig = daoConfigMap.get(UserCenterMsgBeanDao.class).clone();
        userCenterMsgBeanDaoConfig.initIdentityScope(type);

        userCenterMsgBeanDao = new UserCenterMsgBeanDao(userCenterMsgBeanDaoConfig, this);

        registerDao(UserCenterMsgBean.class, userCenterMsgBeanDao);
    }
    
    public void clear() {
        userCenterMsgBeanDaoConfig.clearIdentityScope();
    }

    public UserCenterMsgBeanDao getUserCenterMsgBeanDao() {
        return userCenterMsgBeanDao;
    }

}
